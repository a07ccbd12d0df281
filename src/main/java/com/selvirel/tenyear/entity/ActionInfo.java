/*
 * Extends BaseInfo with an activity id, readable by public field or accessor.
 */
package com.selvirel.tenyear.entity;

public class ActionInfo extends BaseInfo {
    public int ActivityId;

    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int activityId) {
        ActivityId = activityId;
    }
}
