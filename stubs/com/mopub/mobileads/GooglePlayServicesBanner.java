/*
 * Stand-in for MoPub's Google Play Services banner adapter (an ad service, not served): only its
 * mediation settings, which keep the network's extras.
 */
package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesBanner {

    public static class GooglePlayServicesMediationSettings implements MediationSettings {
        private final Bundle mNetworkExtras;

        public GooglePlayServicesMediationSettings(Bundle networkExtras) {
            mNetworkExtras = networkExtras;
        }
    }
}
