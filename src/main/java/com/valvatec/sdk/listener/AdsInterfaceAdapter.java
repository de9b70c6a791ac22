/*
 * Merges the banner, interstitial, rewarded video and native ad callbacks into one type.
 */
package com.valvatec.sdk.listener;

public interface AdsInterfaceAdapter extends BannerListener, InterstitialListener, RewardedVideoListener, NativeListener {

}
