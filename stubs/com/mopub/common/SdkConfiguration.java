/*
 * Stand-in for MoPub's SdkConfiguration (an ad service, not served): the ad unit that starts the
 * SDK, its mediation settings and the networks to start with it.
 */
package com.mopub.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the builder's values only for toString, which MoPub.initializeSdk in this stub logs; no
 * mediated network starts from them.
 */
public class SdkConfiguration {
    private final String mAdUnitId;
    private final MediationSettings[] mMediationSettings;
    private final List<String> mNetworksToInit;

    private SdkConfiguration(Builder builder) {
        mAdUnitId = builder.mAdUnitId;
        mMediationSettings = builder.mMediationSettings;
        mNetworksToInit = builder.mNetworksToInit;
    }

    @Override
    public String toString() {
        return "ad unit " + mAdUnitId + ", " + mMediationSettings.length + " mediation settings, networks "
                + mNetworksToInit;
    }

    public static class Builder {
        private final String mAdUnitId;
        private MediationSettings[] mMediationSettings = new MediationSettings[0];
        private List<String> mNetworksToInit = new ArrayList<>();

        public Builder(String adUnitId) {
            mAdUnitId = adUnitId;
        }

        public Builder withMediationSettings(MediationSettings... mediationSettings) {
            mMediationSettings = mediationSettings;
            return this;
        }

        public Builder withNetworksToInit(List<String> networksToInit) {
            mNetworksToInit = new ArrayList<>(networksToInit);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
