package com.renrovia.Utils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The manifest's application class. It holds the app's one Volley RequestQueue; requests are
 * tagged so a screen can cancel its own pending requests when it stops.
 */
public class MyApplication extends Application {

    private static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until Application.onCreate has run, so getInstance() must not be relied on before
        // that.
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Created on first use, so nothing is started for a process that never makes a request. Built
     * as Volley.newRequestQueue builds it on API 9 and up, without that method, whose old-API
     * branch needs the Apache HTTP classes that newer Android and the JVM lack.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // Volley's dispatcher threads run only after start(); without it, added requests would
            // wait forever.
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    /**
     * An empty tag puts the request under the default tag TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A request added with an empty tag is cancelled by passing TAG to cancelPendingRequests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If nothing was ever added, there is nothing to cancel, and reading the field avoids
        // creating a queue just to cancel it.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * 30 s per try and no retry: the calls are form POSTs (punch in/out, plans, requirements), and
     * a retry after a slow reply would store the same record twice.
     */
    public static RetryPolicy getDefaultRetryPolice() {
        // Zero retries means exactly one attempt of up to 30000 ms, so the backoff multiplier is
        // never used.
        return new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
