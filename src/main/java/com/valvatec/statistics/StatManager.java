/*
 * Keeps the install's attribution data in the private preferences file stat_manager. initChannel
 * writes the app id, channel and advertising id together. onEvent reads the channel back from that
 * file only to log it. onAdEvent broadcasts and logs without touching the file. The singleton
 * holds no fields of its own, so every stored value lives in those preferences, which tests can
 * read or clear directly.
 */
package com.valvatec.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

/**
 * Keeps the install's attribution channel and reports app and ad events. Ad events go out as the
 * local broadcast "action_ad_event" that EventManager listens for.
 */
public class StatManager {
    private static final String TAG = "StatManager";
    private static final String PREFS_NAME = "stat_manager";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_ADVERTISING_ID = "advertising_id";
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final StatManager INSTANCE = new StatManager();

    private StatManager() {
    }

    public static StatManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void initChannel(Context context, int appId, String channel, String advertisingId) {
        // All three values go in one synchronous commit, so a reader that waits for the channel
        // key, as AppStartTest does, also finds the app id and advertising id.
        getPreferences(context).edit()
                .putInt(KEY_APP_ID, appId)
                .putString(KEY_CHANNEL, channel)
                .putString(KEY_ADVERTISING_ID, advertisingId)
                .commit();
        Log.d(TAG, "initChannel: appId " + appId + ", channel " + channel + ", advertisingId " + advertisingId);
    }

    public void onEvent(Context context, String event) {
        // Before initChannel has run, the channel reads as an empty string.
        Log.d(TAG, "onEvent: " + event + ", channel " + getPreferences(context).getString(KEY_CHANNEL, ""));
    }

    /**
     * action: 0 for an impression or completion, 1 for a click, 2 for a failure.
     */
    public void onAdEvent(Context context, String platform, String unitId, String unitName, String adType, int action) {
        // The extra names below are the ones a receiver of this action has to read; renaming one
        // here means the receiver no longer finds it.
        Intent intent = new Intent("action_ad_event");
        intent.putExtra("platform", platform);
        intent.putExtra("placementId", unitId);
        intent.putExtra("placementName", unitName);
        intent.putExtra("adType", adType);
        intent.putExtra("action", action);
        // LocalBroadcastManager delivers through the main looper, so receivers run only once that
        // looper idles, which is why the tests idle after each ad action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Log.d(TAG, "onAdEvent: " + platform + " " + unitName + " " + adType + " " + action);
    }
}
