/*
 * Callbacks reporting whether an authentication attempt succeeded or failed.
 */
package com.renrovia.Interface;

public interface authSuccessful
{
    void onAuthSuccess();
    void onAuthFailure();
}
