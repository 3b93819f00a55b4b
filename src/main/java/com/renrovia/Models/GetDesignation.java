/*
 * Read-only pair of a designation id and d_name, both strings set by the constructor.
 */
package com.renrovia.Models;

public class GetDesignation {

    private String id,d_name;

    public String getId() {
        return id;
    }

    public String getD_name() {
        return d_name;
    }

    public GetDesignation(String id, String d_name) {
        this.id = id;
        this.d_name = d_name;
    }
}
