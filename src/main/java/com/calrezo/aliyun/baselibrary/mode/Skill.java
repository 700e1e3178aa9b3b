/*
 * Holds a skill, task, intent and slots as four strings, with value equality across all four.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.Objects;

public class Skill {
    private String skill;
    private String task;
    private String intent;
    private String slots;

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getSlots() {
        return slots;
    }

    public void setSlots(String slots) {
        this.slots = slots;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, an instance of a subclass never equals a Skill, even
        // with the same four values.
        if (o == null || getClass() != o.getClass()) return false;

        Skill skill1 = (Skill) o;

        return Objects.equals(skill, skill1.skill) && Objects.equals(task, skill1.task) && Objects.equals(intent, skill1.intent) && Objects.equals(slots, skill1.slots);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal skills share a hash; changing
        // a field after insertion into a hash set leaves the entry under its old hash.
        return Objects.hash(skill, task, intent, slots);
    }
}
