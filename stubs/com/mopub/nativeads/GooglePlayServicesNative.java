/*
 * Stand-in for MoPub's Google Play Services native adapter (an ad service, not served): only its
 * mediation settings, the same as the banner's.
 */
package com.mopub.nativeads;

import android.os.Bundle;

import com.mopub.mobileads.GooglePlayServicesBanner;

public class GooglePlayServicesNative {

    public static class GooglePlayServicesMediationSettings
            extends GooglePlayServicesBanner.GooglePlayServicesMediationSettings {
        public GooglePlayServicesMediationSettings(Bundle networkExtras) {
            super(networkExtras);
        }
    }
}
