/*
 * Stand-in for MoPub's Google Play Services rewarded video adapter (an ad service, not served): only
 * its mediation settings, the same as the banner's.
 */
package com.mopub.mobileads;

import android.os.Bundle;

public class GooglePlayServicesRewardedVideo {

    public static class GooglePlayServicesMediationSettings
            extends GooglePlayServicesBanner.GooglePlayServicesMediationSettings {
        public GooglePlayServicesMediationSettings(Bundle networkExtras) {
            super(networkExtras);
        }
    }
}
