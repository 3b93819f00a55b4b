/*
 * Wraps one message string set at construction and returned by getMessage.
 */
package com.renrovia.Models;

public class Pusher {
    String message;

    public String getMessage() {
        return message;
    }

    public Pusher(String message) {
        this.message = message;
    }
}
