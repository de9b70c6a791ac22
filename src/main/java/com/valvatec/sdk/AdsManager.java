/*
 * Public facade shared as one instance and backed by the AdManager held in mAdManager. Readiness
 * queries call straight through on the caller's thread and return the result. Load, show, remove
 * and listener calls are wrapped in Runnables handed to runOnUiThread and return nothing. Banner
 * calls also manage a container view with the id banner_container inside the activity's content
 * view, so a repeated showBanner reuses that container instead of adding another. Most calls also
 * pass a short description to debugToast.
 */
package com.valvatec.sdk;

import android.app.Activity;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valvatec.sdk.base.AbstractAdsManager;
import com.valvatec.sdk.listener.MessageCallBackListerner;

@Keep
public class AdsManager extends AbstractAdsManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AdsManager sInstance;

    public AdsManager(Activity activity) {
        super(activity);
    }

    @Override
    public void setMessageCallBackListerner(final MessageCallBackListerner messageCallBackListerner) {
        // Like the load and show calls, listener setup is handed to runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.setMessageCallBackListerner(messageCallBackListerner);
            }
        });
    }

    /**
     * Only the first call builds the instance, so a later call with a different activity still
     * gets the one built with the first activity; the later activity only appears in the toast
     * text. Synchronized so that two threads cannot both create it.
     */
    public static synchronized AdsManager getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new AdsManager(activity);
        }
        sInstance.debugToast("getInstance :" + activity.toString());
        return sInstance;
    }

    @Override
    public boolean isRewardedVideoReady(final String placementId) {
        debugToast("isRewardedVideoReady :" + placementId);
        // Checked synchronously on the calling thread, unlike the load and show calls, so the
        // answer is returned directly.
        return mAdManager.isRewardedVideoAvailable(placementId);
    }

    @Override
    public void loadRewardedVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.loadRewardedVideo(mActivity);
                debugToast("run: loadRewardedVideo");
            }
        });
    }

    /**
     * 下载广告位置
     */
    @Override
    public void loadRewardedVideo(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.loadRewardedVideo(mActivity, placementId);
                debugToast("loadRewardedVideo :" + placementId);
            }
        });
    }

    @Override
    public void showRewardedVideo(final String placementId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Availability is checked here and again inside AdManager.showRewardedVideo; the
                // toast appears only when an ad was available.
                if (mAdManager.isRewardedVideoAvailable(placementId)) {
                    mAdManager.showRewardedVideo(placementId);
                    debugToast("showRewardedVideo :" + placementId);
                }
            }
        });
    }

    @Override
    public boolean isInterstitialReady(final String placementId) {
        debugToast("isInterstitialReady :" + placementId);
        return mAdManager.isInterstitialReady(placementId);
    }

    @Override
    public void loadInterstitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.loadInterstitial(mActivity);
                debugToast("loadInterstitial");
            }
        });
    }

    @Override
    public void loadInterstitial(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.loadInterstitial(mActivity, placementId);
                debugToast("loadInterstitial :" + placementId);

            }
        });
    }

    @Override
    public void showInterstitial(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.showInterstitial(placementId);
                Log.d(TAG, "run: showInterstitial");
                debugToast("showInterstitial :" + placementId);
            }
        });

    }

    @Override
    public boolean isNativeReady(String placementId) {
        return mAdManager.isNativeReady(placementId);
    }

    @Override
    public void loadNative(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.loadNative(placementId);
                debugToast("loadNative :" + placementId);

            }
        });
    }

    @Override
    public void loadNative() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AdManager.loadNative returns a Runnable that is always null, and it is discarded
                // here.
                mAdManager.loadNative();

                debugToast("loadNative");
            }
        });
    }

    @Override
    public void showNative(final String placementId, final int verticalOffset, final int horizontalOffset) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.showNative(placementId, verticalOffset, horizontalOffset);
                debugToast("showNative :" + placementId);
            }
        });

    }

    @Override
    public void removeNative(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdManager.removeNative(placementId);
                debugToast("removeNative :" + placementId);
            }
        });

    }

    @Override
    public void showBanner(final String placementId) {
        Log.d(TAG, "run: showbanner");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the direct children of the content view are searched for a ViewGroup with
                // id banner_container; if several match, the last one found is used.
                ViewGroup container = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                ViewGroup bannerView = null;
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof ViewGroup) {
                        if (container.getChildAt(i).getId() == R.id.banner_container) {
                            bannerView = (ViewGroup) container.getChildAt(i);
                        }
                    }
                }
                // There are three cases. With no container yet, a bottom-centred wrap-content
                // FrameLayout is created and added to the content view, and the banner is shown in
                // it. An empty container is reused. A container that already holds a child gets
                // nothing new.
                if (bannerView == null) {
                    FrameLayout frameLayout = new FrameLayout(mActivity);
                    frameLayout.setId(R.id.banner_container);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    frameLayout.setLayoutParams(layoutParams);
                    container.addView(frameLayout);

                    mAdManager.showBanner(frameLayout, placementId);
                    Log.d(TAG, "run: showbanner");
                } else if (bannerView.getChildCount() == 0) {
                    mAdManager.showBanner(bannerView, placementId);
                } else {
                    Log.d(TAG, "banner view has been shown ,not show again.");
                }
                // The toast shows the bare placement id in all three cases.
                debugToast(placementId);
            }
        });

    }

    @Override
    public void removeBanner(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup container = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                for (int i = 0; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    // Children with the banner id are removed whatever placementId is; the
                    // placement id only appears in the toast.
                    if (child.getId() == R.id.banner_container) {
                        container.removeView(child);
                    }
                }
                debugToast("removeBanner :" + placementId);

            }
        });

    }

}
