/*
 * Declares the banner ad callbacks for load, load failure and click, each keyed by the ad id.
 */
package com.valvatec.sdk.listener;

import com.valvatec.sdk.base.TolerError;

public interface BannerListener {

    // 横幅广告已加载, 可以开始使用
    void onBannerAdLoaded(String adId);

    // 横幅广告加载失败
    void onBannerAdLoadFailed(String adId, TolerError tolerError);

    // 横幅广告被点击
    void onBannerAdClicked(String adId);
}
