package com.renrovia.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of get_organization, filled by Gson. Serializable, with its entries, because the whole
 * model is passed to OrganisationActivity as an intent extra.
 */
public class OrganisationModel implements Serializable {

    /**
     * Named data to match the JSON key that Gson reads.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Must be Serializable too, or writing the model into the intent extra fails.
     */
    public static class DataBean implements Serializable {

        private String organization_id;
        private String organization;

        public String getOrganization_id() {
            return organization_id;
        }

        public String getOrganization() {
            return organization;
        }
    }
}
