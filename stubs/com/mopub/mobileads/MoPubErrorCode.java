/*
 * Stand-in for MoPub's MoPubErrorCode (an ad service, not served): the one failure that the
 * stand-in ad requests can meet.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
