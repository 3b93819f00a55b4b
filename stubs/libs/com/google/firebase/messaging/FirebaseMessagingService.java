// Stands in for pre-AndroidX Firebase (com.google.firebase:firebase-messaging), which no
// reachable registry serves: only what the app calls, working locally without Google's servers.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.firebase.FirebaseApp;

/**
 * Base of the app's message service. A message is delivered by starting the service with an
 * intent whose string extras are the message's data map, e.g.
 * {@code startService(new Intent(context, MyFirebaseMessagingService.class).putExtra("tag", "news"))}
 * or, in a test,
 * {@code Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1)}.
 * onMessageReceived runs on the main thread before onStartCommand returns.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Done by Firebase's own init provider in the real library.
        FirebaseApp.initializeApp(this);
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // Runs on the main thread here; Firebase calls onMessageReceived on a background thread.
        onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
