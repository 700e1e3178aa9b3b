/*
 * Keeps one process-wide, in-memory list of ControlGroup objects and answers lookups on it by home
 * id or element id. Callers add groups with addControl, read them back filtered by home, and
 * remove them singly or per home; reads return either a new list or one stored object.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.mode.ControlGroup;

import java.util.ArrayList;
import java.util.List;

public class ControlGroupManage {

    private static ControlGroupManage instance;

    private ControlGroupManage() {
    }

    public static synchronized ControlGroupManage getInstance() {
        if (instance == null) {
            instance = new ControlGroupManage();
        }
        return instance;
    }

    /**
     * Insertion order is kept, so a group re-added through addControl ends up at the end.
     */
    private List<ControlGroup> controlGroups = new ArrayList<>();

    public void addControl(ControlGroup controlGroup) {
        if (controlGroup == null) {
            return;
        }

        // Equality is whatever ControlGroup.equals defines; an equal older entry is dropped before
        // the new one is appended, so this path adds no equal duplicates.
        if(controlGroups.contains(controlGroup)){
            controlGroups.remove(controlGroup);
        }

        this.controlGroups.add(controlGroup);
    }

    public List<ControlGroup> getControlGroups(String homeId) {
        // A new list each call, so callers can change it without touching the stored one; e.g.
        // stored [A(h1), B(h2), C(h1)] with "h1" gives [A, C].
        List<ControlGroup> controlGroups = new ArrayList<>();
        if (TextUtils.isEmpty(homeId)) {
            return controlGroups;
        }

        for (int i = 0; i < this.controlGroups.size(); i++) {
            ControlGroup controlGroup = this.controlGroups.get(i);
            if (homeId.equals(controlGroup.getHomeId())) {
                controlGroups.add(controlGroup);
            }
        }

        return controlGroups;
    }

    public void removeControlGroup(String ControlGroupId) {
        if (TextUtils.isEmpty(ControlGroupId)) {
            return;
        }
        for (int i = 0; i < this.controlGroups.size(); i++) {
            ControlGroup ControlGroup = this.controlGroups.get(i);
            if (ControlGroupId.equals(ControlGroup.getElementId())) {
                // Only the first entry with this element id goes, and returning at once keeps the
                // loop off the shifted indexes.
                this.controlGroups.remove(i);
                return;

            }
        }

    }

    public void removeControlGroup(ControlGroup dcaControlGroup) {
        if (dcaControlGroup == null) {
            return;
        }
        removeControlGroup(dcaControlGroup.getElementId());
    }

    public void removeControlGroups(String homeId) {
        // Matches are gathered first and removed in one removeAll so the indexed loop never sees
        // the list shrink.
        List<ControlGroup> deleteControls = new ArrayList<>();
        if (TextUtils.isEmpty(homeId)) {
            return;
        }
        for (int i = 0; i < this.controlGroups.size(); i++) {
            ControlGroup ControlGroup = this.controlGroups.get(i);
            if (homeId.equals(ControlGroup.getHomeId())) {
                deleteControls.add(ControlGroup);
            }
        }

        this.controlGroups.removeAll(deleteControls);

    }

    public ControlGroup getControlGroup(String ControlGroupId) {
        if (TextUtils.isEmpty(ControlGroupId)) {
            return null;
        }

        for (int i = 0; i < this.controlGroups.size(); i++) {
            ControlGroup ControlGroup = this.controlGroups.get(i);
            if (ControlGroupId.equals(ControlGroup.getElementId())) {
                return this.controlGroups.get(i);
            }
        }

        return null;
    }

}
