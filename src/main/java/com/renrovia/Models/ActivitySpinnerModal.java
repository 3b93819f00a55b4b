/*
 * Gson fills the four lists by matching JSON keys to field names, so sites, subcontractors,
 * activity and measurement_units must keep these exact spellings, as must each bean's id and name
 * fields. A key missing from the reply leaves its list null rather than empty, so callers of the
 * getters need a null check before iterating.
 */
package com.renrovia.Models;

import java.util.List;

/**
 * Reply of get_dropdowns, filled by Gson: the sites, subcontractors, activities and measurement
 * units the activity planner offers.
 */
public class ActivitySpinnerModal {

    private List<SitesBean> sites;
    private List<SubcontractorsBean> subcontractors;
    /**
     * The list key is the singular "activity", and each ActivityBean also has a field named
     * activity that holds its name.
     */
    private List<ActivityBean> activity;
    private List<MeasurementUnitsBean> measurement_units;

    public List<SitesBean> getSites() {
        return sites;
    }

    public List<SubcontractorsBean> getSubcontractors() {
        return subcontractors;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public List<MeasurementUnitsBean> getMeasurement_units() {
        return measurement_units;
    }

    public static class SitesBean {

        private String site_id;
        private String site_name;

        public String getSite_id() {
            return site_id;
        }

        public String getSite_name() {
            return site_name;
        }
    }

    public static class SubcontractorsBean {

        private String subcontractor_id;
        private String subcontractor_name;

        public String getSubcontractor_id() {
            return subcontractor_id;
        }

        public String getSubcontractor_name() {
            return subcontractor_name;
        }
    }

    public static class ActivityBean {

        private String activity_id;
        private String activity;

        public String getActivity_id() {
            return activity_id;
        }

        public String getActivity() {
            return activity;
        }
    }

    public static class MeasurementUnitsBean {

        private String unit_id;
        /**
         * Units carry their label in title rather than a name field.
         */
        private String title;

        public String getUnit_id() {
            return unit_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
