/*
 * Stand-in for the GameAnalytics SDK (analytics service, not served): each call logs what it would
 * send or set.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * Each call only writes a debug log line, so nothing is queued, checked or sent, whereas the real
 * SDK sends events to the GameAnalytics servers; the two log flags only change the text of the
 * initialize log line.
 */
public class GameAnalytics {
    private static final String TAG = "GameAnalytics";
    private static boolean sInfoLog;
    private static boolean sVerboseLog;

    public static void setEnabledInfoLog(boolean enabled) {
        sInfoLog = enabled;
    }

    public static void setEnabledVerboseLog(boolean enabled) {
        sVerboseLog = enabled;
    }

    public static void configureBuild(String build) {
        Log.d(TAG, "configureBuild: " + build);
    }

    public static void configureAvailableResourceCurrencies(String[] currencies) {
        Log.d(TAG, "configureAvailableResourceCurrencies: " + Arrays.toString(currencies));
    }

    public static void configureAvailableResourceItemTypes(String[] itemTypes) {
        Log.d(TAG, "configureAvailableResourceItemTypes: " + Arrays.toString(itemTypes));
    }

    public static void configureAvailableCustomDimensions01(String[] dimensions) {
        Log.d(TAG, "configureAvailableCustomDimensions01: " + Arrays.toString(dimensions));
    }

    public static void configureAvailableCustomDimensions02(String[] dimensions) {
        Log.d(TAG, "configureAvailableCustomDimensions02: " + Arrays.toString(dimensions));
    }

    public static void configureAvailableCustomDimensions03(String[] dimensions) {
        Log.d(TAG, "configureAvailableCustomDimensions03: " + Arrays.toString(dimensions));
    }

    /**
     * The activity and game secret are ignored here, while the real SDK uses the key and secret to
     * authenticate its requests.
     */
    public static void initializeWithGameKey(Activity activity, String gameKey, String gameSecret) {
        Log.d(TAG, "initializeWithGameKey: " + gameKey + " (info log " + sInfoLog + ", verbose log "
                + sVerboseLog + ")");
    }

    public static void addDesignEventWithEventId(String eventId, double value) {
        Log.d(TAG, "addDesignEvent: " + eventId + " value " + value);
    }

    public static void addDesignEventWithEventId(String eventId) {
        Log.d(TAG, "addDesignEvent: " + eventId);
    }

    public static void addBusinessEventWithCurrency(String eventName, int amount, String currency, String itemType,
                                                    String itemId, String cartType, String receipt, String signature) {
        Log.d(TAG, "addBusinessEvent: " + eventName + " " + amount + " " + currency + " " + itemType + ":" + itemId
                + " cart " + cartType + " receipt " + receipt + " signature " + signature);
    }

    public static void addResourceEventWithFlowType(GAResourceFlowType flowType, String currency, float amount,
                                                    String itemType, String itemId) {
        Log.d(TAG, "addResourceEvent: " + flowType + " " + amount + " " + currency + " " + itemType + ":" + itemId);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01,
                                                                String progression02, String progression03,
                                                                double score) {
        Log.d(TAG, "addProgressionEvent: " + status + " " + progression01 + ":" + progression02 + ":"
                + progression03 + " score " + score);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01,
                                                                String progression02, String progression03) {
        Log.d(TAG, "addProgressionEvent: " + status + " " + progression01 + ":" + progression02 + ":"
                + progression03);
    }

    public static void setCustomDimension01(String dimension) {
        Log.d(TAG, "setCustomDimension01: " + dimension);
    }

    public static void setCustomDimension02(String dimension) {
        Log.d(TAG, "setCustomDimension02: " + dimension);
    }

    public static void setCustomDimension03(String dimension) {
        Log.d(TAG, "setCustomDimension03: " + dimension);
    }
}
