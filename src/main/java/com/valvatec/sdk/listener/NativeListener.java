/*
 * Callbacks for native ad events by ad id, matching the interstitial set: ready, load failure,
 * opened, show success, click and close.
 */
package com.valvatec.sdk.listener;

import com.valvatec.sdk.base.TolerError;

public interface NativeListener {

    // 原生广告已准备好，等待展示
    void onNativeAdReady(String adId);

    // 原生广告加载失败
    void onNativeAdLoadFailed(String adId, TolerError tolerError);

    // 原生广告开始展示
    void onNativeAdOpened(String adId);

    // 原生广告被客户关闭
    void onNativeAdClosed(String adId);

    // 原生广告被点击了
    void onNativeAdClicked(String adId);

    // 原生广告展示成功
    void onNativeAdShowSucceeded(String adId);
}
