/*
 * Stand-in for AppsFlyer's SDK (an ad attribution service, not rebuilt here): only the members
 * this app calls. There is no attribution server, so every install is organic: once started,
 * the conversion listener gets {"af_status": "Organic"} on the main thread. The user id is made
 * once per install and kept in the app's preferences.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerConversionListener listener;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The dev key and context are ignored in this stub, unlike the AppsFlyer SDK, which uses the
     * dev key to identify the app to its attribution servers.
     */
    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    public synchronized void start(Context context) {
        started = true;
        deliver();
    }

    public synchronized void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        this.listener = listener;
        deliver();
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        synchronized (this) {
            String uid = preferences.getString("uid", null);
            if (uid == null) {
                uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getLeastSignificantBits();
                preferences.edit().putString("uid", uid).apply();
            }
            return uid;
        }
    }

    /** Once started, the listener gets the organic conversion data on the main thread. */
    private void deliver() {
        AppsFlyerConversionListener target = listener;
        if (started && target != null) {
            Map<String, Object> conversionData = new HashMap<>();
            conversionData.put("af_status", "Organic");
            new Handler(Looper.getMainLooper()).post(() -> target.onConversionDataSuccess(conversionData));
        }
    }
}
