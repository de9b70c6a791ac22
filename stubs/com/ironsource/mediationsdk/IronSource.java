/*
 * Stand-in for the IronSource mediation SDK (an ad service, not served): it logs the lifecycle
 * calls that it is handed.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {
    private static final String TAG = "IronSource";

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause: " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume: " + activity.getLocalClassName());
    }
}
