package com.renrovia.Models;

/**
 * Holds one added task row; every value, including time and manpower counts, is an unparsed string.
 */
public class AddTaskModel {

    /**
     * Fields s, e and h hold the supervisor, electrician and helper counts.
     */
    private String subtask,s, e, h, time,sub_task_id,plan,unit_name,unit_id;
    /**
     * Argument order differs from field order: sub_task_id comes second, and the supervisor,
     * electrician and helper counts land in s, e and h.
     */
    public AddTaskModel(String subtask,String sub_task_id,String supervisors, String electricians, String helpers, String time,String plan,String unit_name,String unit_id) {
        this.subtask = subtask;
        this.sub_task_id = sub_task_id;
        this.s = supervisors;
        this.e = electricians;
        this.h = helpers;
        this.time = time;
        this.plan = plan;
        this.unit_name = unit_name;
        this.unit_id = unit_id;

    }

    /**
     * Unit id and unit name have getters only, so they are fixed once constructed.
     */
    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getSubtask() {
        return subtask;
    }

    public void setSubtask(String subtask) {
        this.subtask = subtask;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSub_task_id() {
        return sub_task_id;
    }

    public void setSub_task_id(String sub_task_id) {
        this.sub_task_id = sub_task_id;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
