/*
 * Holds GameAnalytics settings: the game key and secret, plus string arrays for currencies, item
 * types and three custom dimension sets.
 */
package com.valvatec.sdk.entity;

public class EventTrackConfig {
    public GameAnalyticsConfig gameanalytics;

    public static class GameAnalyticsConfig{
        public String gameKey;

        public String gameSecret;

        public String[] currencies;

        public String[] itemTypes;

        public String[] customDimensions01;

        public String[] customDimensions02;

        public String[] customDimensions03;
    }
}
