/*
 * Forwards game and ad analytics events to GameAnalytics, Firebase Analytics and AppsFlyer from
 * one lazily created singleton. Construction only posts init() to the main looper. init() loads a
 * bundled JSON config, gets the Firebase instance, configures and starts GameAnalytics with the
 * config's key and secret, registers a local broadcast receiver for ad events, and finally sets
 * the finished flag. logEvent sends one event to all three services, turning its JSON parameters
 * into a map, while the receiver turns ad view and click broadcasts into AppsFlyer and Firebase
 * events. The other public methods pass straight through to GameAnalytics.
 */
package com.valvatec.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GAResourceFlowType;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valvatec.sdk.entity.EventTrackConfig;
import com.valvatec.sdk.rest.AdConfigLoader;
import com.valvatec.sdk.util.JsonObjectUtils;
import com.valvatec.sdk.util.Preconditions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventManager {
    /**
     * Held weakly so the singleton does not keep the Activity alive; every setup step and each
     * AppsFlyer call reads the Activity through it, and init() does nothing once it has been
     * cleared.
     */
    private final WeakReference<Activity> mWeakReference;
    /**
     * Created by the first getInstance call; later calls return it and their Activity argument is
     * ignored.
     */
    private static EventManager INSTANCE;
    private static final String TAG = EventManager.class.getSimpleName();
    /**
     * Set only as init()'s last step, so it stays false if init returned early or any setup step
     * threw.
     */
    private boolean mInitFinished = false;
    private static final String KEY_EVENT_CONFIG_FILE_NAME = "runtimeConfig/eventConfig.json";
    private EventTrackConfig mEventTrackConfig;
    private FirebaseAnalytics mFirebaseAnalytics;
    public Handler handler = new Handler(Looper.getMainLooper());

    private EventManager(Activity activity) {
        mWeakReference = new WeakReference<Activity>(activity);
        // Setup is deferred to a later main-thread message, so right after getInstance returns
        // there is no config, Firebase instance or receiver yet, even when called on the main
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });

    }

    public static EventManager getInstance(Activity activity) {
        if (INSTANCE == null) {
            INSTANCE = new EventManager(activity);
        }
        return INSTANCE;
    }


    public void init() {
        if (mWeakReference == null || mWeakReference.get() == null) {
            return;
        }
        // initConfig must run before initGameAnalytics, which reads mEventTrackConfig.
        initConfig();
        initFireBase();
        initGameAnalytics();
        // Registered on the application context, so the receiver is not tied to the Activity; each
        // run of init() registers another receiver instance.
        LocalBroadcastManager.getInstance(mWeakReference.get().getApplicationContext()).registerReceiver(new AdEventBroadCastReceiver(), new IntentFilter("action_ad_event"));
        mInitFinished = true;
    }

    private void initConfig() {
        // Gson returns null for null or empty input, and the Preconditions check that follows
        // guards against that before GameAnalytics dereferences the config.
        String configJson = AdConfigLoader.loadDefaultConfigData(mWeakReference.get(), KEY_EVENT_CONFIG_FILE_NAME);
        mEventTrackConfig = new Gson().fromJson(configJson, EventTrackConfig.class);
        Preconditions.checkNotNull(mEventTrackConfig);
    }

    private void initGameAnalytics() {
        GameAnalytics.setEnabledInfoLog(false);
        GameAnalytics.setEnabledVerboseLog(false);
        GameAnalytics.configureBuild("android 1.4.1");
        // Currencies and item types are passed unconditionally, while each custom dimension list
        // is configured only when it is present and non-empty.
        EventTrackConfig.GameAnalyticsConfig gameanalytics = mEventTrackConfig.gameanalytics;
        GameAnalytics.configureAvailableResourceCurrencies(gameanalytics.currencies);
        GameAnalytics.configureAvailableResourceItemTypes(gameanalytics.itemTypes);
        if (null != gameanalytics.customDimensions01 && gameanalytics.customDimensions01.length > 0) {
            GameAnalytics.configureAvailableCustomDimensions01(gameanalytics.customDimensions01);
        }
        if (null != gameanalytics.customDimensions02 && gameanalytics.customDimensions02.length > 0) {
            GameAnalytics.configureAvailableCustomDimensions02(gameanalytics.customDimensions02);
        }
        if (null != gameanalytics.customDimensions03 && gameanalytics.customDimensions03.length > 0) {
            GameAnalytics.configureAvailableCustomDimensions03(gameanalytics.customDimensions03);
        }
        // Initialization comes after every configure call above, so all of them apply to this
        // session.
        GameAnalytics.initializeWithGameKey(mWeakReference.get(), gameanalytics.gameKey, gameanalytics.gameSecret);
    }

    private void initFireBase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mWeakReference.get().getApplicationContext());
    }

    private void logFireBaseEvent(String eventName, String json, double value) {
        Preconditions.NoThrow.checkNotNull(eventName);
        // Before the posted init() has run there is no Firebase instance, and the event is not sent
        // there.
        if (Preconditions.NoThrow.checkNotNull(mFirebaseAnalytics) == null) {
            return;
        }
        // json becomes a map, which is empty for null, empty or malformed JSON, so the event is
        // still sent without parameters.
        logFireBaseEvent(eventName, getMapFromJson(json), value);
    }

    /**
     * Copies every map entry into the Bundle as a string and adds "value" when it is zero or
     * above, so -1 means no value. Colons become underscores because Firebase event names allow
     * only letters, digits and underscores, e.g. "level:start" is logged as "level_start".
     */
    private void logFireBaseEvent(String eventName, Map<String, Object> map, double value) {
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            bundle.putString(key, String.valueOf(map.get(key)));
        }
        if (value >= 0) {
            // Also put in the map only so the log line below shows it.
            map.put("value", String.valueOf(value));
            bundle.putString("value", String.valueOf(value));
        }
        eventName=eventName.replace(":","_");
        mFirebaseAnalytics.logEvent(eventName, bundle);
        Log.d(TAG, String.format("logFireBaseEvent: eventName :%s,map: %s , value:%f", eventName, map.toString(), value));
    }

    private void logAppsFlyerEvent(String eventName, String json, double value) {
        logAppsFlyerEvent(eventName, getMapFromJson(json), value);
    }

    @NonNull
    private Map<String, Object> getMapFromJson(String json) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                map.putAll(JsonObjectUtils.jsonToMap(new JSONObject(json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private void logAppsFlyerEvent(String eventName, Map<String, Object> map, double value) {
        // Unlike Firebase's test, this needs a value above zero, so a value of 0 is sent to
        // Firebase but not to AppsFlyer.
        if (value > 0) {
            map.put("value", String.valueOf(value));
        }
        AppsFlyerLib.getInstance().trackEvent(mWeakReference.get().getApplicationContext(), eventName, map);
        Log.d(TAG, String.format("logAppsFlyerEvent: eventName :%s,map: %s , value:%f", eventName, map.toString(), value));
    }

    /**
     * The -1 sentinel keeps both services from adding a "value" field.
     */
    private void logAppsFlyerAndFirebaseEvent(String event, Map<String, Object> map) {
        logAppsFlyerEvent(event, map, -1);
        logFireBaseEvent(event, map, -1);
    }

    private void logGameAnalyticEvent(String event, double value) {
        // A negative value picks the overload without a value: -1 sends a bare design event, while
        // 0 sends a value of 0.
        if (value >= 0) {
            GameAnalytics.addDesignEventWithEventId(event, value);
        } else {
            GameAnalytics.addDesignEventWithEventId(event);
        }
        Log.d(TAG, String.format("logGameAnalyticEvent: eventName :%s, value:%f", event, value));
    }

    public void logPurchaseEvent(String eventName,
                                 int amount,
                                 String currency,
                                 String itemType,
                                 String itemId,
                                 @Nullable String cartType,
                                 String receipt,
                                 @Nullable String signature) {
        // cartType and signature may be null; the other arguments go to GameAnalytics unchanged.
        GameAnalytics.addBusinessEventWithCurrency(eventName, amount, currency, itemType, itemId, cartType, receipt, signature);
    }

    public boolean isInitSuccessful() {
        return mInitFinished;
    }

    /**
     * @param event : 事件名
     * @param json  : 参数
     * @param value : 变现需要上传的货币价值
     */
    public void logEvent(String event, String json, double value) {
        // GameAnalytics always gets the event, Firebase only after init has run, and AppsFlyer
        // only when json is non-empty.
        Log.d(TAG, String.format("logEvent: event :%s ,json: %s ,value: %f", event, json, value));
        logGameAnalyticEvent(event, value);
        logFireBaseEvent(event, json, value);
        if (!TextUtils.isEmpty(json)) {
            logAppsFlyerEvent(event, json, value);
        }
    }

    public void addResourceSourceEventWithFlowType(String currency, float amount, String itemType, String itemId) {
        GameAnalytics.addResourceEventWithFlowType(GAResourceFlowType.Source, currency, amount, itemType, itemId);
    }

    public void addResourceSinkEventWithFlowType(String currency, float amount, String itemType, String itemId) {
        GameAnalytics.addResourceEventWithFlowType(GAResourceFlowType.Sink, currency, amount, itemType, itemId);
    }

    public void addProgressionEventWithProgressionStatus(int status, String progression01, String progression02, String progression03, double score) {
        // A negative score picks the overload that sends no score.
        if (score >= 0) {
            GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.valueOf(status), progression01, progression02, progression03, score);
        } else {
            GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.valueOf(status), progression01, progression02, progression03);
        }
    }

    public void setCustomDimension(int index, String value) {

        // Indexes other than 1 to 3 are ignored without any error.
        switch (index) {
            case 1:
                GameAnalytics.setCustomDimension01(value);
                break;
            case 2:
                GameAnalytics.setCustomDimension02(value);
                break;
            case 3:
                GameAnalytics.setCustomDimension03(value);
                break;
        }

    }

    /**
     * Turns "action_ad_event" broadcasts into AppsFlyer and Firebase events whose parameters are
     * the platform, ad type and placement name.
     */
    public class AdEventBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: " + intent);
            if ("action_ad_event".equals(action)) {
                String platform = intent.getStringExtra("platform");
                String placementName = intent.getStringExtra("placementName");
                String adType = intent.getStringExtra("adType");
                intent.getStringExtra("placementId");

                Map<String, Object> map = new HashMap<>();
                map.put("ad_platform", platform);
                map.put("af_adrev_ad_type", adType);
                map.put("placementname", placementName);
                // -1 when the extra is missing, which matches no case below, so nothing is logged.
                int adAction = intent.getIntExtra("action", -1);

                String event = "";
                String adTypeSuffix = "";
                // The suffix marks the ad type, e.g. an interstitial view becomes
                // "af_ad_view_inter"; an unknown type leaves it empty, giving "af_ad_view".
                if (AdConst.Type.TYPE_BANNER.toString().equals(adType)) {
                    adTypeSuffix = "_b";
                } else if (AdConst.Type.TYPE_INTERSTITIAL.toString().equals(adType)) {
                    adTypeSuffix = "_inter";
                } else if (AdConst.Type.TYPE_NATIVE.toString().equals(adType)) {
                    adTypeSuffix = "_native";
                } else if (AdConst.Type.TYPE_REWARDED_VIDEO.toString().equals(adType)) {
                    adTypeSuffix = "_rv";
                }
                // 0 = ad view, 1 = ad click; other actions are not reported
                switch (adAction) {
                    case 0: {
                        event = "af_ad_view" + adTypeSuffix;
                        break;
                    }
                    case 1: {
                        event = "af_ad_click" + adTypeSuffix;
                        break;
                    }
                }
                if (TextUtils.isEmpty(event)) {
                    return;
                }
                // Both handled actions log the same way, differing only in the event name built
                // above.
                switch (adAction) {
                    case 0: {
                        logAppsFlyerAndFirebaseEvent(event, map);
                        break;
                    }
                    case 1: {
                        logAppsFlyerAndFirebaseEvent(event, map);
                        break;
                    }
                }

            }
        }
    }

}
