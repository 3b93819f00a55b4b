/*
 * Two callbacks that each deliver one date as an unparsed string.
 */
package com.renrovia.Interface;

public interface SetDateListner {

    void setDate1(String date);
    void setDate2(String date);
}
