/*
 * Holds one leave record: id, title, from and to dates, application date, status and comment, all
 * as unparsed strings. With private fields and only getters, the constructor at the end is the
 * only way to set them. OnCancelListner hands one of these, with its position, to its callback.
 */
package com.renrovia.Models;

public class GetAttandance {

    private String leave_id,leave_title,from_date,to_date,applied_on,leave_status,comment;


    public String getLeave_id() {
        return leave_id;
    }

    public String getLeave_title() {
        return leave_title;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getApplied_on() {
        return applied_on;
    }

    public String getLeave_status() {
        return leave_status;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Arguments follow field order. The two dates are never compared, so a reversed range is
     * stored as given.
     */
    public GetAttandance(String leave_id, String leave_title, String from_date, String to_date, String applied_on, String leave_status, String comment) {
        this.leave_id = leave_id;
        this.leave_title = leave_title;
        this.from_date = from_date;
        this.to_date = to_date;
        this.applied_on = applied_on;
        this.leave_status = leave_status;
        this.comment = comment;
    }
}
