/*
 * Keeps small pieces of user state in the app's default SharedPreferences, each under its own key:
 * string values plus one boolean for first launch. Every setter writes synchronously with commit()
 * and prints, then swallows, any exception. Every string getter returns an empty string when the
 * key is missing or the read fails. The main user id under "id" is separate from the value under
 * "userid"; Helper reads both "id" and "last_image".
 */
package com.renrovia.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class Utils {

    /**
     * Stored under "userid", which is a different entry from the "id" key written by
     * setMainUserId.
     */
    public static void setUserId(Context mContext, String mStr) {
        // mStr must not be null: Log.e rejects a null message, and this call sits outside the try
        // block. The same holds for the other string setters.
        Log.e(" utils userid", mStr);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("userid", mStr);
            // commit() blocks until the write finishes, and its boolean result is ignored.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when nothing is stored, so callers cannot tell a missing value from a stored
     * empty one.
     */
    public static String getuserId(Context mContext) {

        String aStr = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            aStr = pref.getString("userid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStr;
    }

    /**
     * Holds a URI string that Helper.prepareFilePart parses back with Uri.parse when it gets no
     * URI. It is logged under the same tag as the id setters.
     */
    public static void setLastImage(Context mContext, String mStr) {
        Log.e(" utils userid", mStr);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("last_image", mStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty result means no image is stored, and prepareFilePart tests exactly that.
     */
    public static String getLastImage(Context mContext) {

        String aStr = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            aStr = pref.getString("last_image", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStr;
    }

    /**
     * Stored under "account" and logged under the shared tag.
     */
    public static void setAccount(Context mContext, String mStr) {
        Log.e(" utils userid", mStr);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("account", mStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no account has been stored.
     */
    public static String getAccount(Context mContext) {

        String aStr = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            aStr = pref.getString("account", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStr;
    }

    /**
     * Stored under "profile"; the getter below spells its name getprofile.
     */
    public static void setProfile(Context mContext, String mStr) {
        Log.e(" utils userid", mStr);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("profile", mStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no profile has been stored.
     */
    public static String getprofile(Context mContext) {

        String aStr = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            aStr = pref.getString("profile", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStr;
    }

    /**
     * Stored under "email".
     */
    public static void setEmail(Context mContext, String mStr) {
        Log.e(" utils userid", mStr);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("email", mStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no email has been stored.
     */
    public static String getEmail(Context mContext) {

        String aStr = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            aStr = pref.getString("email", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStr;
    }

    /**
     * Key "id". Helper.userLoginStatus sends this value as user_id.
     */
    public static void setMainUserId(Context mContext, String mStr) {
        Log.e(" utils userid", mStr);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("id", mStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no main id is stored, and that empty string is then posted by
     * userLoginStatus.
     */
    public static String getMainUserId(Context mContext) {

        String aStr = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            aStr = pref.getString("id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStr;
    }

    /**
     * The key is the capitalised "In"; preference keys are case-sensitive, so "in" would be a
     * different entry.
     */
    public static void setIn(Context mContext, String mStr) {
        Log.e(" utils userid", mStr);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("In", mStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when "In" was never written.
     */
    public static String getIn(Context mContext) {

        String aStr = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            aStr = pref.getString("In", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStr;
    }


    /**
     * Stored under "login" as a string, not as a boolean.
     */
    public static void setlogin(Context mContext, String mStr) {
        Log.e(" utils userid", mStr);
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("login", mStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when "login" was never written, which differs from any stored value.
     */
    public static String getlogin(Context mContext) {

        String aStr = "";
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            aStr = pref.getString("login", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aStr;
    }

    /**
     * Writes a boolean, unlike the string setters above, and logs nothing.
     */
    public static void setIsfirstTimeLAunch(Context mContext, boolean isfirstTimeLAunch) {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("isFirstTime", isfirstTimeLAunch);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Defaults to true when the key was never set, so a fresh install reports a first launch until
     * false is stored. Unlike the other getters it has no try block, so a failure to open
     * preferences reaches the caller.
     */
    public static boolean IsfirstTimeLAunch(Context mContext) {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return pref.getBoolean("isFirstTime", true);
    }
}
