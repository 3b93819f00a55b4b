/*
 * Pairs a sub-activity id with its name, both strings replaceable through setters. The same two
 * values appear in DAilyPlannerresponseModel.SubActivitiesBean as sub_activity_id and
 * sub_activity.
 */
package com.renrovia.Models;

public class SubActivityModel {

    private String sub_activity_id,sub_activity;

    public SubActivityModel(String sub_activity_id, String sub_activity) {
        this.sub_activity_id = sub_activity_id;
        this.sub_activity = sub_activity;

    }

    public String getSub_activity_id() {
        return sub_activity_id;
    }

    public void setSub_activity_id(String sub_activity_id) {
        this.sub_activity_id = sub_activity_id;
    }

    public String getSub_activity() {
        return sub_activity;
    }

    public void setSub_activity(String sub_activity) {
        this.sub_activity = sub_activity;
    }
}
