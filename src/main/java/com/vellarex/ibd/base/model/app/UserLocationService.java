package com.vellarex.ibd.base.model.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.vellarex.ibd.base.model.cache.UserLocationCache;
import com.vellarex.ibd.base.model.event.RefreshLocation;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：用户定位服务。Listens to the system LocationManager (every enabled provider) and hands each
 * fix to UserLocationCache, which falls back to the city centre without one; every fix is
 * announced with RefreshLocation(1). Without a location permission nothing is requested.
 */
public class UserLocationService implements LocationListener {

    private LocationManager manager;

    /** Starts listening (once; again after onDestroy); the newest last known fix is taken at once. */
    public void start(Context context) {
        if (manager != null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                last = fix;
            }
            manager.requestLocationUpdates(provider, 10_000L, 10f, this, Looper.getMainLooper());
        }
        if (last != null) {
            onLocationChanged(last);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location fix) {
        UserLocationCache.setLocation(new AMapLocation(fix));
        EventBus.getDefault().post(new RefreshLocation(1));
    }

    /** Stops listening; the last fix stays in the cache. */
    public void onDestroy() {
        if (manager != null) {
            manager.removeUpdates(this);
            manager = null;
        }
    }
}
