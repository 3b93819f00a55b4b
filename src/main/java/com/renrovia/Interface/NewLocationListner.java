/*
 * Callbacks reporting the GPS on/off state, a new Location, or a failure.
 */
package com.renrovia.Interface;

import android.location.Location;

public interface NewLocationListner {

    void isGpsOff(boolean flag);
    void newLocation(Location location);
    void locationError();
}
