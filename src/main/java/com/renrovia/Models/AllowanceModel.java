/*
 * Holds one allowance entry as eleven strings: id, date, city, tier, distance, commute mode, the
 * two route endpoints, total cost, status and notes. The fields are private and have only getters,
 * so the values are fixed once the object is constructed.
 */
package com.renrovia.Models;

public class AllowanceModel {

    private String allowance_id,date,city,tier,travelling_distance,commuter_mode,from_place,to_place,total_cost,allowance_status,spcl_notes;

    /**
     * Arguments map one-to-one in field order. Nothing is parsed or validated, so a cost such as
     * "120.50" stays text, and any sum or comparison must parse it first.
     */
    public AllowanceModel(String allowance_id, String date, String city, String tier, String travelling_distance, String commuter_mode, String from_place, String to_place, String total_cost, String allowance_status, String spcl_notes) {
        this.allowance_id = allowance_id;
        this.date = date;
        this.city = city;
        this.tier = tier;
        this.travelling_distance = travelling_distance;
        this.commuter_mode = commuter_mode;
        this.from_place = from_place;
        this.to_place = to_place;
        this.total_cost = total_cost;
        this.allowance_status = allowance_status;
        this.spcl_notes = spcl_notes;
    }

    public String getAllowance_id() {
        return allowance_id;
    }

    public String getDate() {
        return date;
    }

    public String getCity() {
        return city;
    }

    public String getTier() {
        return tier;
    }

    public String getTravelling_distance() {
        return travelling_distance;
    }

    public String getCommuter_mode() {
        return commuter_mode;
    }

    public String getFrom_place() {
        return from_place;
    }

    public String getTo_place() {
        return to_place;
    }

    public String getTotal_cost() {
        return total_cost;
    }

    public String getAllowance_status() {
        return allowance_status;
    }

    public String getSpcl_notes() {
        return spcl_notes;
    }
}
