package com.renrovia.constant;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's current position from the GPS and network providers. It starts from the newest
 * last known fix and takes every fix that arrives later, so the getters give the latest one;
 * both are 0 until a first fix is known. Without location permission it stays at 0.
 */
public class NewLocation implements LocationListener {

    /**
     * Updates come at most every 10 s, and only after the device moves 10 m.
     */
    private static final long MIN_TIME_MS = 10000;
    private static final float MIN_DISTANCE_M = 10;

    private Location mLocation;

    public NewLocation(Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            // Lists providers the device has, whether on or off; asking for updates from an absent
            // one would throw.
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                Location last = manager.getLastKnownLocation(provider);
                // Fix times are compared, so an older fix from one provider never replaces a newer
                // one from the other.
                if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
                    mLocation = last;
                }
                // Also registered while the provider is off, so a fix comes once it is turned on.
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Each provider is tried on its own. Without permission, both fail here, the
                // object is still built and the getters return 0.
                e.printStackTrace();
            }
        }
    }

    public double getLatitude() {
        return mLocation == null ? 0 : mLocation.getLatitude();
    }

    public double getLongitude() {
        return mLocation == null ? 0 : mLocation.getLongitude();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Any later fix replaces the current one, with no check of its accuracy.
        mLocation = location;
    }

    // The three below are abstract before API 29.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
