// Stand-in for the Baidu location SDK: LocationClient, a device reporting a set place.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fix is the place in the system property "wuliu.location" ("lon,lat,province,city,district"), by default
 * the app's own default place in Chengdu.
 */
public class LocationClient {
    static final String DEFAULT_PLACE = "104.071373,30.665282,四川省,成都市,青羊区";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Gives one fix per start or requestLocation and ignores scanSpan, while the real client
     * repeats every scanSpan ms from 1000 up.
     */
    public void start() {
        started = true;
        deliver();
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fresh fix; only a started client answers. */
    public void requestLocation() {
        if (started) {
            deliver();
        }
    }

    private void deliver() {
        String[] place = System.getProperty("wuliu.location", DEFAULT_PLACE).split(",");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        boolean address = option.needAddress;
        final BDLocation location = new BDLocation(Double.parseDouble(place[0].trim()), Double.parseDouble(place[1].trim()),
                address ? place[2].trim() : null, address ? place[3].trim() : null, address ? place[4].trim() : null, time);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
