/*
 * Stand-in for Audience Network's AudienceNetworkAds (an ad service, served only as an AAR). It
 * serves no ads; it only tells the ads process from the app's main process.
 */
package com.facebook.ads;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    private static final String TAG = "AudienceNetworkAds";

    public static void initialize(Context context) {
        Log.d(TAG, "initialize: " + context.getPackageName());
    }

    /**
     * The app's main process carries the package name; the ads process runs under another name.
     */
    public static boolean isInAdsProcess(Context context) {
        String processName = Application.getProcessName();
        return processName != null && !processName.equals(context.getPackageName());
    }
}
