/*
 * Callback delivering two selected time strings in a single call.
 */
package com.renrovia.Interface;

public interface ontimeSelected {

    void timeSelected(String time,String time2);
}
