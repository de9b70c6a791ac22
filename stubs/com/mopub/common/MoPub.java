/*
 * Stand-in for the MoPub SDK's entry point (an ad service, not served). It starts no network: the
 * start finishes on the main looper, and lifecycle calls are logged.
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static final String TAG = "MoPub";
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static PersonalInfoManager sPersonalInfoManager;

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     final SdkInitializationListener listener) {
        Log.d(TAG, "initializeSdk: " + sdkConfiguration);
        if (sPersonalInfoManager == null) {
            sPersonalInfoManager = new PersonalInfoManager();
        }
        if (listener != null) {
            sHandler.post(listener::onInitializationFinished);
        }
    }

    /**
     * Null until initializeSdk has been called.
     */
    public static PersonalInfoManager getPersonalInformationManager() {
        return sPersonalInfoManager;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate: " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume: " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause: " + activity.getLocalClassName());
    }
}
