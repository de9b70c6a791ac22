/*
 * Stand-in for GameAnalytics' GAProgressionStatus (analytics service, not served): the status a
 * game passes as a number.
 */
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Undefined,
    Start,
    Complete,
    Fail;

    public static GAProgressionStatus valueOf(int value) {
        return value > 0 && value < values().length ? values()[value] : Undefined;
    }
}
