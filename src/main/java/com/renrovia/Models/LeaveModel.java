/*
 * Holds one leave type's title with its allowed and taken counts as strings, with no setters. A
 * remaining balance needs both counts parsed: "12" and "4" give 8.
 */
package com.renrovia.Models;

public class LeaveModel {

    private String leave_type,title,leave_allowed,taken;

    public String getLeave_type() {
        return leave_type;
    }

    public String getTitle() {
        return title;
    }

    public String getLeave_allowed() {
        return leave_allowed;
    }

    public String getTaken() {
        return taken;
    }

    public LeaveModel(String leave_type, String title, String leave_allowed, String taken) {
        this.leave_type = leave_type;
        this.title = title;
        this.leave_allowed = leave_allowed;
        this.taken = taken;
    }
}
