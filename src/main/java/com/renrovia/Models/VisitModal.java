package com.renrovia.Models;

import java.util.List;

/**
 * Reply of get_visits, filled by Gson: the visits made to one organisation.
 */
public class VisitModal {

    /**
     * This stays null when the reply has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Field names must match the JSON keys for Gson to fill them.
         */
        private String visit_id;
        private String visit_title;
        /**
         * yyyy-MM-dd.
         */
        private String visit_date;

        public String getVisit_id() {
            return visit_id;
        }

        public String getVisit_title() {
            return visit_title;
        }

        public String getVisit_date() {
            return visit_date;
        }
    }
}
