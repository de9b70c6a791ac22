/*
 * Stand-in for GameAnalytics' GAResourceFlowType (analytics service, not served).
 */
package com.gameanalytics.sdk;

public enum GAResourceFlowType {
    Source,
    Sink
}
