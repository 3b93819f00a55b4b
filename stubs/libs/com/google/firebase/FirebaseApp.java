// Stands in for pre-AndroidX Firebase (com.google.firebase:firebase-core), which no reachable
// registry serves: only what the app calls, working locally without Google's servers.
package com.google.firebase;

import android.content.Context;

/**
 * Keeps the application context that FirebaseInstanceId needs.
 */
public class FirebaseApp {

    private static FirebaseApp sInstance;

    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseApp(context.getApplicationContext());
        }
        return sInstance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
