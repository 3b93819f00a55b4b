/*
 * Models a daily planner reply in three nested levels: a status string, a list of plan entries,
 * and under each entry a list of sub-activities. Every field is a String or a List, read and
 * written through plain getters and setters. No constructors are declared, so a new object has
 * every field null until a setter fills it. The two nested classes implement Serializable but the
 * outer class does not, so one DataBean can be serialized together with its sub-activities, apart
 * from the reply. onTaskCompleted passes one DataBean, with its position, to its callback.
 */
package com.renrovia.Models;

import java.io.Serializable;
import java.util.List;

public class DAilyPlannerresponseModel {

    private String status;
    /**
     * Stays null until setData is called, so callers iterating it must check for null; an empty
     * list and an absent list are different states here.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializing succeeds only if the list given to setSub_activities is itself serializable, as
     * java.util.ArrayList is, because every other field is a String.
     */
    public static class DataBean implements Serializable {

        private String dp_id;
        private String plan_date;
        private String site_code;
        private String site_name;
        private String activity;
        /**
         * total_tasks and completed are counts held as text. A progress figure needs both parsed:
         * "5" and "3" give 3 of 5. A null or non-numeric value makes Integer.parseInt throw.
         */
        private String total_tasks;
        private String completed;
        private String subcontractor;
        /**
         * Null until set. The getter returns the stored list itself, so changes made through it
         * change this entry.
         */
        private List<SubActivitiesBean> sub_activities;

        public String getDp_id() {
            return dp_id;
        }

        public void setDp_id(String dp_id) {
            this.dp_id = dp_id;
        }

        public String getPlan_date() {
            return plan_date;
        }

        public void setPlan_date(String plan_date) {
            this.plan_date = plan_date;
        }

        public String getSite_code() {
            return site_code;
        }

        public void setSite_code(String site_code) {
            this.site_code = site_code;
        }

        public String getSite_name() {
            return site_name;
        }

        public void setSite_name(String site_name) {
            this.site_name = site_name;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getTotal_tasks() {
            return total_tasks;
        }

        public void setTotal_tasks(String total_tasks) {
            this.total_tasks = total_tasks;
        }

        public String getCompleted() {
            return completed;
        }

        public void setCompleted(String completed) {
            this.completed = completed;
        }

        public String getSubcontractor() {
            return subcontractor;
        }

        public void setSubcontractor(String subcontractor) {
            this.subcontractor = subcontractor;
        }

        public List<SubActivitiesBean> getSub_activities() {
            return sub_activities;
        }

        public void setSub_activities(List<SubActivitiesBean> sub_activities) {
            this.sub_activities = sub_activities;
        }

        /**
         * Must be Serializable for a DataBean to serialize, because Java serialization writes
         * every element of the list.
         */
        public static class SubActivitiesBean implements Serializable {

            private String sub_activity_id;
            private String sub_activity;
            private String plan;
            /**
             * start_time and finish_time are unparsed strings, and nothing checks that one comes
             * before the other.
             */
            private String start_time;
            /**
             * superviser, electrician and helper hold manpower as text, matching the s, e and h
             * counts in AddTaskModel.
             */
            private String superviser;
            private String electrician;
            private String helper;
            private String achieved;
            private String finish_time;

            /**
             * These accessors sit above the field's declaration, which Java allows.
             */
            public String getPartially_completed() {
                return partially_completed;
            }

            public void setPartially_completed(String partially_completed) {
                this.partially_completed = partially_completed;
            }

            private String partially_completed;
            /**
             * Separate from DataBean.completed; changing a sub-activity leaves the parent entry's
             * count unchanged.
             */
            private String completed;
            private String reason;
            private String snapshot;
            private String unit;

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

            public String getPlan() {
                return plan;
            }

            public void setPlan(String plan) {
                this.plan = plan;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getSuperviser() {
                return superviser;
            }

            public void setSuperviser(String superviser) {
                this.superviser = superviser;
            }

            public String getElectrician() {
                return electrician;
            }

            public void setElectrician(String electrician) {
                this.electrician = electrician;
            }

            public String getHelper() {
                return helper;
            }

            public void setHelper(String helper) {
                this.helper = helper;
            }

            public String getAchieved() {
                return achieved;
            }

            public void setAchieved(String achieved) {
                this.achieved = achieved;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(String finish_time) {
                this.finish_time = finish_time;
            }

            public String getCompleted() {
                return completed;
            }

            public void setCompleted(String completed) {
                this.completed = completed;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getSnapshot() {
                return snapshot;
            }

            public void setSnapshot(String snapshot) {
                this.snapshot = snapshot;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }




        }
    }
}
