/*
 * Shared constants: one preference key string, one base address, five integer timing values whose
 * unit is not stated here, and a set of short string names.
 */
package com.renrovia.Utils;

public class Const {


    public static final String IS_USER_LOGIN = "islogin";
    /**
     * The trailing slash means a name such as login can be appended directly, with no separator of
     * its own.
     */
    public static final String baseUrl = "https://www.app-backend.example/admin/appservices/";


    /**
     * These five values carry no unit in the code; read them together with whatever call consumes
     * them.
     */
    public static final int STARTUP_DELAY = 500;
    public static final int ANIM_ITEM_DURATION = 2000;
    public static final int EDITTEXT_DELAY = 500;

    public static final int VIEW_DELAY = 400;
    public static final int BUTTON_DELAY = 500;

    //     Login
    public static final String login = "login";
    public static final String get_department = "get_department";


    /**
     * From this line on the fields are static but not final, so any code can reassign them at
     * runtime and every later reader sees the new value.
     */
    public static String check_otp = "check_otp";
    public static String check_email = "check_email";
    public static String registration = "registration";
    public static String setActivity = "setActivity";
    public static String check_attendane = "check_attendane";
    public static String emp_in = "emp_in";
    public static String get_designation = "get_designation";
    public static String get_email = "get_email";
    public static String emp_out = "emp_out";
    public static String getActivitySpinner = "getActivitySpinner";
    public static String site_name = "site_name";
    public static String client_name = "client_name";
    public static String product_unit = "product_unit";
    public static String send_loaction = "send_loaction";
    public static String set_allowance = "set_allowance";
    public static String submit_feedback = "submit_feedback";
    public static String update_profile = "update_profile";
    public static String getLeave = "getLeave";



}
