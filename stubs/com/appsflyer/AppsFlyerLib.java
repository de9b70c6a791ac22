/*
 * Stand-in for AppsFlyer's AppsFlyerLib (attribution service; the old API that the code calls is
 * not served). With no network, the conversion data of this install is held here:
 * {"af_status":"Organic"} unless a test sets other data. startTracking hands it to the listener
 * on the main looper; events are logged, as they would be sent.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Map<String, String> mConversionData = Collections.singletonMap("af_status", "Organic");
    private AppsFlyerConversionListener mConversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init: devKey " + devKey + ", " + context.getPackageName());
        mConversionListener = listener;
        return this;
    }

    public void startTracking(Application application) {
        final AppsFlyerConversionListener listener = mConversionListener;
        final Map<String, String> conversionData = new HashMap<>(mConversionData);
        Log.d(TAG, "startTracking: " + application.getPackageName());
        if (listener != null) {
            mHandler.post(() -> listener.onInstallConversionDataLoaded(conversionData));
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent: " + eventName + " " + eventValues);
    }

    /**
     * Sets the conversion data that this install was attributed with.
     */
    public void setConversionData(Map<String, String> conversionData) {
        mConversionData = conversionData;
    }
}
