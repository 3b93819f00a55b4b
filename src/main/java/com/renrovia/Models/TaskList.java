/*
 * Holds one planned task for an employee at a site. It stores the activity, quantity, title,
 * manpower, status, snapshot and reason as strings, plus an isDone flag. Every string is fixed at
 * construction and has only a getter, while isDone alone can change, through setDone.
 */
package com.renrovia.Models;

public class TaskList {

    private String plan_id;
    private String emp_name;
    private String employee_id;
    private String site_code;
    private String site_name;
    private String activity;
    private String quantity;
    private String title;
    private String manpower;
    private String task_status;
    private String snapshot;
    private String reason;
    /**
     * A completion flag kept apart from task_status. setDone changes only this flag and leaves the
     * status text as it was.
     */
    private boolean isDone;

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    /**
     * Takes all thirteen values in field declaration order, with isDone last, so a new task can
     * start already marked done.
     */
    public TaskList(String plan_id, String emp_name, String employee_id, String site_code, String site_name, String activity, String quantity, String title, String manpower, String task_status, String snapshot, String reason, boolean isDone) {
        this.plan_id = plan_id;
        this.emp_name = emp_name;
        this.employee_id = employee_id;
        this.site_code = site_code;
        this.site_name = site_name;
        this.activity = activity;
        this.quantity = quantity;
        this.title = title;
        this.manpower = manpower;
        this.task_status = task_status;
        this.snapshot = snapshot;
        this.reason = reason;
        this.isDone = isDone;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getSite_code() {
        return site_code;
    }

    public String getSite_name() {
        return site_name;
    }

    public String getActivity() {
        return activity;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTitle() {
        return title;
    }

    public String getManpower() {
        return manpower;
    }

    public String getTask_status() {
        return task_status;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getReason() {
        return reason;
    }
}
