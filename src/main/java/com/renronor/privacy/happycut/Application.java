/*
 * Application subclass that initializes Audience Network, returns early when running in the ads
 * process, and otherwise starts AppsFlyer attribution and saves itself for getInstance.
 */
package com.renronor.privacy.happycut;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.valvatec.sdk.AppsFlyerIntegrator;

public class Application extends MultiDexApplication {
    private static final String TAG = Application.class.getSimpleName();
    private static Application INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            // In the ads process the setup below is skipped and INSTANCE stays null, so
            // getInstance returns null there.
            return;
        }

        AppsFlyerIntegrator.setup(this, AppConst.APPSFLYER_KEY);
        INSTANCE = this;
        Log.d(TAG, "onCreate: applicationoncreate ,to string" + toString());
    }

    public static Application getInstance() {
        return INSTANCE;
    }

}
