/*
 * Default ad-network adapter that network-specific managers extend. init stores the AdManager, the
 * activity and the network config. Load, show, remove and clear do nothing here, and the ready
 * checks return false until a subclass overrides them. The listener setters keep callbacks in
 * fields for subclasses to call. onLifeCycleChange passes pause and resume events to IronSource,
 * and getPlatformFromClassName maps an adapter class name to a Source.
 */
package com.valvatec.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.valvatec.sdk.AdConst;
import com.valvatec.sdk.AdManager;
import com.valvatec.sdk.lifecycle.LifeCycle;
import com.valvatec.sdk.listener.BannerListener;
import com.valvatec.sdk.listener.InterstitialListener;
import com.valvatec.sdk.listener.NativeListener;
import com.valvatec.sdk.listener.RewardedVideoListener;
import com.valvatec.sdk.rest.AdNetwork;
import com.valvatec.sdk.rest.AdUnit;

public class BaseAdManager {

    /**
     * Uses the looper of the thread that constructs the instance, not necessarily the main thread.
     */
    protected Handler mHandler = new Handler(Looper.myLooper());

    protected Activity mContext;

    protected AdManager mAdManager;

    protected AdNetwork mAdNetwork;

    /**
     * Never set in this class; a subclass must set it for isInitSuccessfull to return true.
     */
    protected boolean mInitSuccessful;

    protected NativeListener mNativeListener;
    protected RewardedVideoListener mRewardedVideoListener;
    protected BannerListener mBannerListener;
    protected InterstitialListener mInterstitialListener;

    /**
     * Only stores references; it starts no SDK and leaves mInitSuccessful unchanged.
     */
    public void init(AdManager adManager, Activity context, AdNetwork adNetwork) {
        mContext = context;
        mAdManager = adManager;
        mAdNetwork = adNetwork;
    }

    public void loadRewardedVideo(Context context, AdUnit adUnit) {

    }

    public void loadInterstitial(Context context, AdUnit adUnit) {

    }

    public void loadNative(AdUnit adUnit) {

    }


    public void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        mRewardedVideoListener = rewardedVideoListener;
    }

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        mInterstitialListener = interstitialListener;
    }

    public void setBannerListener(BannerListener bannerListener) {
        mBannerListener = bannerListener;
    }

    public void setNativeListener(NativeListener nativeListener) {
        mNativeListener = nativeListener;
    }

    public boolean isInitSuccessfull() {
        return mInitSuccessful;
    }

    public void showInterstitial(AdUnit adUnit) {

    }

    public void showRewardedVideo(AdUnit adUnit) {

    }

    public void showBannerAd(ViewGroup container, AdUnit adUnit) {

    }

    public void showNative(AdUnit adUnit, int verticalOffset, int horizontalOffset) {

    }

    public void removeNative(AdUnit adUnit) {

    }

    public void clear(AdUnit adUnit) {

    }

    public boolean isInterstitialReady(AdUnit adUnit) {
        return false;
    }

    public boolean isRewardedVideoAvailable(AdUnit adUnit) {
        return false;
    }

    public boolean isNativeReady(AdUnit adUnit) {
        return false;
    }

    @NonNull
    protected AdConst.Source getPlatformFromClassName(String className, AdConst.Source defaultSource) {
        // Lowercased first, so the substring checks below ignore case.
        String name = className.toLowerCase();
        AdConst.Source source;
        // An empty name yields SOURCE_MOPUB, whatever defaultSource is.
        if (TextUtils.isEmpty(name)) {
            source = AdConst.Source.SOURCE_MOPUB;
        } else if (name.contains("google")) {
            source = AdConst.Source.SOURCE_ADMOB;
        } else if (name.contains("facebook")) {
            source = AdConst.Source.SOURCE_FB;
        } else if (name.contains("ironsource")) {
            source = AdConst.Source.SOURCE_IRONSOURCE;
        } else if (name.contains("unity")) {
            source = AdConst.Source.SOURCE_UNITY;
        } else if (name.contains("applovin")) {
            source = AdConst.Source.SOURCE_APPLOVOIN;
        } else {
            // A name that contains none of the keywords, such as "com.example.adapter", falls back
            // to the caller's default.
            source = defaultSource;
        }
        return source;
    }

    public void onLifeCycleChange(LifeCycle lifeCycle) {
        // The event holds the activity weakly; if it has been collected, the event is ignored.
        Activity activity = lifeCycle.activity.get();
        if (activity == null) {
            return;
        }
        // Only PAUSED and RESUMED reach IronSource; every other state is dropped.
        switch (lifeCycle.state) {
            case PAUSED:
                IronSource.onPause(activity);
                break;

            case RESUMED:
                IronSource.onResume(activity);
                break;

            default:
                break;
        }
    }
}
