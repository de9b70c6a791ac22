/*
 * Callbacks for a rewarded video ad by ad id: availability changes with a boolean status, show
 * failure, open, start, end, click, close and reward.
 */
package com.valvatec.sdk.listener;

import com.valvatec.sdk.base.TolerError;

/**
 * The reward callback is declared apart from the end-of-playback callback, so each one has its own
 * method.
 */
public interface RewardedVideoListener {

    // 视频是否可以播放.status 为true可以播放, false不可以播放
    void onRewardedVideoAvailabilityChanged(String adId, boolean status);

    // 播放视频失败
    void onRewardedVideoAdShowFailed(String adId, TolerError tolerError);

    // 视频打开
    void onRewardedVideoAdOpened(String adId);

    // 视频关闭
    void onRewardedVideoAdClosed(String adId);

    // 视频开始播放
    void onRewardedVideoAdStarted(String adId);

    // 视频播放完成
    void onRewardedVideoAdEnded(String adId);

    // 视频点击
    void onRewardedVideoAdClicked(String adId);

    // 视频播放完成给予奖励
    void onRewardedVideoAdRewarded(String adId);

}
