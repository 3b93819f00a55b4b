/*
 * Holds a title, a message and a publish date as strings, set once by the constructor. There are
 * no setters, and the date is never parsed.
 */
package com.renrovia.Models;

public class NewAndBroadcast {

    private String title, message,publish_date;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public NewAndBroadcast(String title, String message, String publish_date) {
        this.title = title;
        this.message = message;
        this.publish_date = publish_date;
    }
}
