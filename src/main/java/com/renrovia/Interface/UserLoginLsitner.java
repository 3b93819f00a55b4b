package com.renrovia.Interface;

/**
 * Notifies listeners when the user logs in or logs out.
 */
public interface UserLoginLsitner {

    void onLogin();
    void onLogout();
}
