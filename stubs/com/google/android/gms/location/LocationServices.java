// Stand-in for Google Play services' LocationServices (Play services cannot run here): hands out
// a FusedLocationProviderClient that reads the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
