/*
 * Base for ad managers that work with the AdManager singleton, addressing ads by placement name.
 * The constructor keeps the activity and its Application, gets AdManager, and posts AdManager.init
 * onto the main thread. Subclasses implement loading, showing, removing and ready checks. The
 * listener setters hand listeners to AdManager through posts on the same main-thread handler.
 * Posts without delay run in the order they were made, so listeners set after construction are
 * registered after the posted init has run.
 */
package com.valvatec.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valvatec.sdk.AdManager;
import com.valvatec.sdk.listener.BannerListener;
import com.valvatec.sdk.listener.InterstitialListener;
import com.valvatec.sdk.listener.MessageCallBackListerner;
import com.valvatec.sdk.listener.NativeListener;
import com.valvatec.sdk.listener.RewardedVideoListener;

public abstract class AbstractAdsManager {
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, in the order
     * it was posted.
     */
    protected final Handler mHandler;
    protected Activity mActivity;
    protected Application mApplicationContext;
    /**
     * Static, so it is shared by every subclass; each constructor overwrites it with its own
     * class's simple name.
     */
    protected static String TAG;
    protected AdManager mAdManager;

    public AbstractAdsManager(Activity activity) {
        mHandler = new Handler(Looper.getMainLooper());
        mActivity = activity;
        mApplicationContext = activity.getApplication();
        mAdManager = AdManager.getInstance();
        TAG = getClass().getSimpleName();

        Log.i(TAG, "init Ad Manager ");

        // Init is posted rather than called, so it runs on the main thread only after the
        // constructor has returned, even when the constructor itself runs on the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdManager.init(mActivity);
            }
        });
    }

    public abstract void loadRewardedVideo();

    public abstract void loadRewardedVideo(final String placementName);

    public abstract void loadInterstitial();

    public abstract void loadInterstitial(final String placementName);

    public abstract void loadNative();

    public abstract void loadNative(final String placementName);

    public abstract void showRewardedVideo(final String placementName);

    public abstract void showInterstitial(final String placementName);

    public abstract void showBanner(final String placementName);

    public abstract void showNative(final String placementName, final int x, final int y);

    public abstract void removeBanner(final String placementName);

    public abstract void removeNative(final String placementName);

    public abstract boolean isInterstitialReady(final String placementName);

    public abstract boolean isRewardedVideoReady(final String placementName);

    public abstract boolean isNativeReady(final String placementName);

    public abstract void setMessageCallBackListerner(MessageCallBackListerner messageCallBackListerner);

    protected void setRewardedVideoListener(final RewardedVideoListener rewardedVideoListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.setRewardedVideoListener(rewardedVideoListener);
                Log.d(TAG, "run: setRewardedVideoListener");
            }
        });
    }

    protected void setInterstitialListener(final InterstitialListener interstitialListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.setInterstitialListener(interstitialListener);
                Log.d(TAG, "run: setInterstitialListener");
            }
        });
    }

    protected void setBannerListener(final BannerListener bannerListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.setBannerListener(bannerListener);
                Log.d(TAG, "run: setBannerListener");
            }
        });
    }

    protected void setNativeListener(final NativeListener nativeListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.setNativeListener(nativeListener);
                Log.d(TAG, "run: setNativeListener");
            }
        });
    }

    /**
     * Reads AdManager directly instead of posting, so it can return before the init posted by the
     * constructor has run.
     */
    public boolean isInitSuccessfull() {
        return mAdManager.isInitSuccessfull();
    }

    /**
     * Always posts, even on the main thread, so the runnable runs later rather than inline.
     */
    protected void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }
    /**
     * Only writes the string to the debug log under TAG.
     */
    protected void debugToast(String string){
        Log.d(TAG, string);
    }
}
