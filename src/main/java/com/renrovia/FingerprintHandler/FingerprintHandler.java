/*
 * Runs one fingerprint authentication and turns the system's callbacks into two outcomes on an
 * authSuccessful listener. doAuth starts the scan with this object as the callback. A match calls
 * onAuthSuccess, while a rejected finger or an unrecoverable error both call onAuthFailure. Help
 * messages are not passed on.
 */
package com.renrovia.FingerprintHandler;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.renrovia.Interface.authSuccessful;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private CancellationSignal cancellationSignal;
    private Context appContext;
    private authSuccessful listen;

    public FingerprintHandler(Context context, authSuccessful listenr){
        appContext = context;
        listen = listenr;
    }

    /**
     * Also reached when the scan is cancelled or times out, which the listener sees as a failure.
     */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        Log.e("FingerprintHandler","onAuthenticationError");
        listen.onAuthFailure();
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        Log.e("FingerprintHandler","onAuthenticationSucceeded");
        listen.onAuthSuccess();
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Log.e("FingerprintHandler","onAuthenticationFailed");
        listen.onAuthFailure();
    }

    /**
     * If authenticate throws SecurityException, as it does without the fingerprint permission,
     * only a stack trace is printed and the listener hears nothing.
     */
    public void doAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject){
        CancellationSignal signal = new CancellationSignal();
        try {
            manager.authenticate(cryptoObject, signal, 0 ,this, null);
        } catch (SecurityException sce) {
            sce.printStackTrace();
        }
    }
}
