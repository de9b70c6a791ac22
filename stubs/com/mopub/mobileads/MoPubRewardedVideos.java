/*
 * Stand-in for MoPub's MoPubRewardedVideos (an ad service, not served): the static front of the
 * rewarded video manager.
 */
package com.mopub.mobileads;

public class MoPubRewardedVideos {

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideoManager.setVideoListener(listener);
    }

    public static void loadRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager.loadVideo(adUnitId);
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return MoPubRewardedVideoManager.hasVideo(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        MoPubRewardedVideoManager.showVideo(adUnitId);
    }
}
