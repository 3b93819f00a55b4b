package com.renrovia.Interface;

/**
 * Notifies listeners when the user logs in or logs out, or that the server did not confirm it.
 */
public interface UserLoginLsitner {

    void onLogin();
    void onLogout();
    void onFailure();
}
