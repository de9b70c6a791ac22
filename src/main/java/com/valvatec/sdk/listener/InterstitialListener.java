/*
 * Callbacks that follow an interstitial ad from ready or load failure through opening, successful
 * show, clicks and closing, each reporting the ad id.
 */
package com.valvatec.sdk.listener;

import com.valvatec.sdk.base.TolerError;

public interface InterstitialListener {

    // 插页广告已准备好，等待展示
    void onInterstitialAdReady(String adId);

    // 插页广告加载失败
    void onInterstitialAdLoadFailed(String adId, TolerError tolerError);

    // 插页广告开始展示，即插页广告视图弹出外层页面
    void onInterstitialAdOpened(String adId);

    // 插页广告被客户关闭
    void onInterstitialAdClosed(String adId);

    // 插页广告被点击了
    void onInterstitialAdClicked(String adId);

    // 插页广告展示成功
    void onInterstitialAdShowSucceeded(String adId);
}
