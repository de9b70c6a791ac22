/*
 * Starts AppsFlyer attribution with the given dev key. When install conversion data arrives, it
 * reduces that data to a single channel name and reports it to StatManager together with the
 * device advertising id. The conversion callback derives the channel, and initChannel fetches the
 * advertising id on a new thread before calling StatManager. The other attribution callbacks
 * ignore their input, so a conversion failure reports no channel.
 */
package com.valvatec.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renronor.privacy.happycut.AppConst;
import com.valvatec.statistics.StatManager;

import java.util.Map;

public class AppsFlyerIntegrator {

    private static final String LOG_TAG = ">>>" + AppsFlyerIntegrator.class.getSimpleName();

    public static void setup(final Application app, String devKey) {
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        instance.init(devKey, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(final Map<String, String> conversionData) {
                // Null or empty conversion data reports no channel at all.
                if (conversionData != null && !conversionData.isEmpty()) {
                    boolean is_fb = false;
                    boolean is_adwords = false;
                    String media_source = "";

                    // Only is_fb and media_source are read; is_fb counts as true only when its
                    // value equals true, ignoring case.
                    for (String attrName : conversionData.keySet()) {
                        if (TextUtils.isEmpty(attrName)) {
                            continue;
                        }

                        //debug info
                        Log.d(LOG_TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));

                        if (attrName.equals("is_fb")) {
                            is_fb = conversionData.get(attrName).equalsIgnoreCase(Boolean.TRUE.toString());
                        } else if (attrName.equals("media_source")) {
                            media_source = conversionData.get(attrName);
                        }
                    }

                    // Priority is fb, then adwords, then the raw media source, with organic when
                    // that is empty or missing. For example, media_source googleadwords_int gives
                    // adwords, Facebook Ads gives fb, and no media_source key gives organic.
                    if (!is_fb && "Facebook Ads".equalsIgnoreCase(media_source)) {
                        is_fb = true;
                    }

                    is_adwords = ("adwords".equalsIgnoreCase(media_source) || "googleadwords_int".equalsIgnoreCase(media_source));

                    String channel;
                    if (is_fb) {
                        channel = "fb";
                    } else if (is_adwords) {
                        channel = "adwords";
                    } else {
                        channel = TextUtils.isEmpty(media_source) ? "organic" : media_source;
                    }

                    initChannel(app.getApplicationContext(), channel);
                }
            }

            private void printMap(Map<String, String> map) {
                for (String key : map.keySet()) {
                    Log.d(LOG_TAG, key + "=" + map.get(key));
                }
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        }, app.getApplicationContext());
        instance.startTracking(app);
    }


    private static void initChannel(final Context context, final String channel) {
        // Runs on its own thread because the advertising id lookup blocks and must not be made on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the lookup throws, this single-space default is sent in place of an id.
                String advertisingId = " ";
                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    advertisingId = idInfo.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StatManager.getInstance().initChannel(context, AppConst.APP_ID, channel, advertisingId);
            }
        }).start();
    }
}
