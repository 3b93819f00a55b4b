/*
 * Pairs a site code string with its id string. Both are set by the constructor and can later be
 * replaced through setters, with no check for null or empty values.
 */
package com.renrovia.Models;

public class SiteCodeModel {
    private String site_code_id;
    private String site_code;


    public SiteCodeModel(String site_code_id, String site_code) {
        this.site_code_id = site_code_id;
        this.site_code = site_code;

    }

    public String getSite_code_id() {
        return site_code_id;
    }

    public void setSite_code_id(String site_code_id) {
        this.site_code_id = site_code_id;
    }

    public String getSite_code() {
        return site_code;
    }

    public void setSite_code(String site_code) {
        this.site_code = site_code;
    }
}
