/*
 * Gson maps each entry of the reply's data array to a DataBean by field name. All six values stay
 * strings, so by_when and group_pic keep the empty or zero forms noted below, and callers must
 * test for them before formatting a date or loading an image.
 */
package com.renrovia.Models;

import java.util.List;

/**
 * Reply of get_visit_details, filled by Gson: the answered questions of one visit.
 */
public class QuestionShowModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String question;
        private String answer;
        private String by_whom;
        /**
         * "", "0000-00-00" or yyyy-MM-dd.
         */
        private String by_when;
        private String how;
        /**
         * "" or an image URL.
         */
        private String group_pic;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getBy_whom() {
            return by_whom;
        }

        public String getBy_when() {
            return by_when;
        }

        public String getHow() {
            return how;
        }

        public String getGroup_pic() {
            return group_pic;
        }
    }
}
