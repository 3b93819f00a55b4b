package com.renrovia.Models;

import java.util.List;

/**
 * Reply of get_safety_dropDwon, filled by Gson: the pickers of the safety alert form. The nested
 * class names and the lower-case list getters are the names the callers use.
 */
public class SafetyBean {

    /**
     * Gson matches field names, not the nested class names, to the JSON keys.
     */
    private String status;
    private List<clients> clients;
    private List<subcontractors> subcontractors;
    private List<employees> employees;

    public String getStatus() {
        return status;
    }

    public List<clients> getclients() {
        return clients;
    }

    public List<subcontractors> getsubcontractors() {
        return subcontractors;
    }

    public List<employees> getemployees() {
        return employees;
    }

    public static class clients {

        private String client_id;
        private String client_name;

        public String getClient_id() {
            return client_id;
        }

        public String getClient_name() {
            return client_name;
        }
    }

    public static class subcontractors {

        /**
         * The keys here are id and name, unlike the subcontractor_id in ActivitySpinnerModal.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class employees {

        private String emp_id;
        private String name;

        public String getEmp_id() {
            return emp_id;
        }

        public String getName() {
            return name;
        }
    }
}
