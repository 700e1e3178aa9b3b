package com.calrezo.commonlibrary.modle;

/**
 * One alarm kind a siren can be set to react to: its name, its alarm bit and whether it is chosen.
 */
public class ChoiceAlarm {

    private String name;
    private int alarm;
    private boolean choice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
