/*
 * Stand-in for MoPub's MoPubReward (an ad service, not served): what a completed rewarded video
 * grants.
 */
package com.mopub.common;

public class MoPubReward {
    private final String mLabel;
    private final int mAmount;

    public MoPubReward(String label, int amount) {
        mLabel = label;
        mAmount = amount;
    }
}
