/*
 * Stand-in for MoPub's rewarded video manager (an ad service, not served). A request with a
 * non-empty ad unit id fills, served by MoPub itself; an empty id fails. A shown video reports
 * started, completed (its unit id and a reward) and closed, and is used up. Events reach the one
 * listener on the main looper.
 */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideoManager {
    private static MoPubRewardedVideoManager sInstance = new MoPubRewardedVideoManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final RewardedAdData mRewardedAdData = new RewardedAdData();
    private MoPubRewardedVideoListener mVideoListener;

    static void setVideoListener(MoPubRewardedVideoListener listener) {
        sInstance.mVideoListener = listener;
    }

    static void loadVideo(final String adUnitId) {
        sInstance.mHandler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                sInstance.mVideoListener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
                return;
            }
            sInstance.mRewardedAdData.mAvailable.add(adUnitId);
            sInstance.mVideoListener.onRewardedVideoLoadSuccess(adUnitId);
        });
    }

    static boolean hasVideo(String adUnitId) {
        return sInstance.mRewardedAdData.mAvailable.contains(adUnitId);
    }

    static void showVideo(final String adUnitId) {
        if (!sInstance.mRewardedAdData.mAvailable.remove(adUnitId)) {
            return;
        }
        final MoPubRewardedVideoListener listener = sInstance.mVideoListener;
        sInstance.mHandler.post(() -> listener.onRewardedVideoStarted(adUnitId));
        sInstance.mHandler.post(() -> listener.onRewardedVideoCompleted(
                Collections.singleton(adUnitId), new MoPubReward("coins", 10)));
        sInstance.mHandler.post(() -> listener.onRewardedVideoClosed(adUnitId));
    }

    /**
     * The loaded videos. Every one is served by MoPub itself, so no unit has a custom event.
     */
    private static class RewardedAdData {
        private final Set<String> mAvailable = new HashSet<>();

        private Object getCustomEvent(String adUnitId) {
            return null;
        }
    }
}
