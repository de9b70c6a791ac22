/*
 * Stand-in for MoPub's ConsentStatus (an ad service, not served).
 */
package com.mopub.common.privacy;

public enum ConsentStatus {
    UNKNOWN,
    EXPLICIT_YES,
    EXPLICIT_NO
}
