// Stand-in for Google Play services' FusedLocationProviderClient (Play services cannot run here):
// the last location is the platform LocationManager's last known location, asking the GPS
// provider first, then the network provider, then the platform fused provider. The task's result
// is null when none of them has a fix; it fails with SecurityException without location
// permission.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER,
    };

    private final Context appContext;

    FusedLocationProviderClient(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Location> getLastLocation() {
        LocationManager manager = appContext.getSystemService(LocationManager.class);
        if (manager == null) {
            return Tasks.forException(new IllegalStateException("No LocationManager on this device"));
        }
        try {
            for (String provider : PROVIDERS) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (IllegalArgumentException noSuchProvider) {
                    continue;
                }
                if (location != null) {
                    return Tasks.forResult(location);
                }
            }
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
