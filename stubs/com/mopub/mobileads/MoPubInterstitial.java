/*
 * Stand-in for MoPub's interstitial (an ad service, not served). A request with a non-empty ad
 * unit id fills, served by MoPub itself; an empty id fails. A shown interstitial reports shown,
 * then dismissed, and is used up. Events reach the listener on the main looper.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class MoPubInterstitial {
    private static final String TAG = "MoPubInterstitial";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final String mAdUnitId;
    private InterstitialAdListener mInterstitialAdListener;
    private CustomEventInterstitialAdapter mCustomEventInterstitialAdapter;
    private boolean mReady;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mInterstitialAdListener = listener;
    }

    public void load() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mAdUnitId)) {
                mInterstitialAdListener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                return;
            }
            mCustomEventInterstitialAdapter = new CustomEventInterstitialAdapter("MoPub");
            mReady = true;
            mInterstitialAdListener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean show() {
        if (!mReady) {
            return false;
        }
        mReady = false;
        Log.d(TAG, "show: " + mAdUnitId + " over " + mActivity.getLocalClassName());
        mHandler.post(() -> mInterstitialAdListener.onInterstitialShown(this));
        mHandler.post(() -> mInterstitialAdListener.onInterstitialDismissed(this));
        return true;
    }

    /**
     * Drops what is still posted and the listener.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mInterstitialAdListener = null;
        mReady = false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    /**
     * Holds the name of what served the interstitial.
     */
    private static class CustomEventInterstitialAdapter {
        private final String mCustomEventInterstitial;

        CustomEventInterstitialAdapter(String customEventInterstitial) {
            mCustomEventInterstitial = customEventInterstitial;
        }
    }
}
