// Stands in for pre-AndroidX Firebase (com.google.firebase:firebase-iid), which no reachable
// registry serves: only what the app calls, working locally without Google's servers.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.FirebaseApp;

/**
 * Base of the app's token service. Any start of the service (startService, or Robolectric's
 * buildService(...).create().startCommand(0, 1)) counts as a token refresh and calls
 * onTokenRefresh.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Done by Firebase's own init provider in the real library.
        FirebaseApp.initializeApp(this);
    }

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
