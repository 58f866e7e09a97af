// Stand-in for the Baidu location SDK: reports the position set in the Java system properties
// yrhy.location.lat, yrhy.location.lng, yrhy.location.city and yrhy.location.cityCode to its
// listeners on the main thread; without lat/lng it reports a failed location, without city a fix
// with no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private static BDLocation currentLocation() {
        String lat = System.getProperty("yrhy.location.lat");
        String lng = System.getProperty("yrhy.location.lng");
        try {
            return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(lat), Double.parseDouble(lng),
                    System.getProperty("yrhy.location.city"), System.getProperty("yrhy.location.cityCode", ""));
        } catch (RuntimeException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null);
        }
    }
}
