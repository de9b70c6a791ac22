/*
 * Process-wide ad coordinator: init loads the ad configuration and hands each configured network
 * to the per-source manager that AdFactory returns. From then on, every load, readiness query,
 * show and listener call looks up an AdUnit by ad type and placement id and delegates to that
 * unit's manager. The single instance registers for activity lifecycle events as soon as it is
 * built, but forwards them only after init has finished. Every public method other than
 * getInstance, init and getActivity reads mAdConfig, so init must run before them. One
 * MessageCallBackListerner can be attached, and it receives the events of all four ad kinds
 * through a few generic callbacks.
 */
package com.valvatec.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.valvatec.sdk.base.AdFactory;
import com.valvatec.sdk.base.BaseAdManager;
import com.valvatec.sdk.base.TolerError;
import com.valvatec.sdk.lifecycle.LifeCycle;
import com.valvatec.sdk.lifecycle.LifeCycleManager;
import com.valvatec.sdk.lifecycle.LifeCycleState;
import com.valvatec.sdk.listener.AdsInterfaceAdapter;
import com.valvatec.sdk.listener.BannerListener;
import com.valvatec.sdk.listener.InterstitialListener;
import com.valvatec.sdk.listener.MessageCallBackListerner;
import com.valvatec.sdk.listener.NativeListener;
import com.valvatec.sdk.listener.RewardedVideoListener;
import com.valvatec.sdk.rest.AdConfig;
import com.valvatec.sdk.rest.AdConfigLoader;
import com.valvatec.sdk.rest.AdNetwork;
import com.valvatec.sdk.rest.AdUnit;
import com.valvatec.sdk.util.Preconditions;
import com.valvatec.statistics.StatManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AdManager {

    public static final String TAG = "AdManager";
    /**
     * Created eagerly, so the lifecycle registration in the constructor happens when this class is
     * first used, before init.
     */
    private static AdManager sInstance = new AdManager();
    /**
     * Null until init runs; every lookup of ad units, networks and sources reads it.
     */
    private AdConfig mAdConfig;
    /**
     * Set only at the end of init, so lifecycle events that arrive while init is still running are
     * dropped.
     */
    private boolean mInitialized = false;
    /**
     * Weak, so this long-lived singleton does not hold the activity after it is gone; see
     * getActivity.
     */
    private WeakReference<Activity> mActivityRef;

    private AdManager() {
        // Only the created, resumed and paused events are passed on from here, each tagged with
        // its LifeCycleState.
        LifeCycleManager.getInstance().setLifeCycleListener(new LifeCycleManager.LifeCycleListener() {

            @Override
            public void onActivityPaused(Activity activity) {
                AdManager.this.onLifeCycleChanged(LifeCycleState.PAUSED, activity, null);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AdManager.this.onLifeCycleChanged(LifeCycleState.CREATED, activity, savedInstanceState);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AdManager.this.onLifeCycleChanged(LifeCycleState.RESUMED, activity, null);
            }

        });
    }

    private void onLifeCycleChanged(LifeCycleState state, Activity activity, Bundle b) {
        // Before init the config is null, so this guard also keeps the loop from reading it.
        if (mInitialized) {
            for (AdNetwork network : mAdConfig.ads) {
                // A network whose source has no manager is skipped; each remaining manager gets a
                // new LifeCycle object for the event.
                BaseAdManager adManager = AdFactory.getManager(network.source);
                if (adManager != null) {
                    adManager.onLifeCycleChange(new LifeCycle(state, activity, b));
                }
            }
        }
    }

    public static AdManager getInstance() {
        return sInstance;
    }

    public void init(Activity activity) {
        Context context = activity.getApplicationContext();
        mActivityRef = new WeakReference<Activity>(activity);

        // The config is taken right after load returns, and every later call depends on it.
        AdConfigLoader loader = new AdConfigLoader();
        loader.load(context);
        mAdConfig = loader.getConfig();

        // Each configured network is initialized with this coordinator, the activity and its own
        // config entry.
        for (AdNetwork network : mAdConfig.ads) {
            BaseAdManager adManager = AdFactory.getManager(network.source);
            if (adManager != null) {
                adManager.init(AdManager.this, activity, network);
            }
        }

        // One app_open event is recorded per init call, so calling init twice records it twice.
        StatManager.getInstance().onEvent(activity.getBaseContext(), "app_open");

        // Set last, so lifecycle forwarding starts only after every network manager has been
        // initialized.
        mInitialized = true;
    }

    /**
     * Wraps the listener in one adapter that maps every ad event to a generic callback: clicks and
     * opens become opened, loads and readiness become ready, show success and rewarded start
     * become shown, closes and rewarded end become closed, failures become error with the
     * TolerError code and message, and rewards become rewared. A null listener still installs the
     * adapter, and its callbacks then do nothing.
     */
    public void setMessageCallBackListerner(final MessageCallBackListerner messageCallBackListerner) {
        AdsInterfaceAdapter adsInterfaceAdapter = new AdsInterfaceAdapter() {
            @Override
            public void onRewardedVideoAdOpened(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.opened(placementId);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.closed(placementId);
                }
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(String placementId, boolean available) {
                // Only a change to available is reported as ready; a change to unavailable is not
                // forwarded.
                if (messageCallBackListerner != null && available) {
                    messageCallBackListerner.ready(placementId);
                }
            }

            @Override
            public void onRewardedVideoAdStarted(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.shown(placementId);
                }
            }

            // Both the end and the close of a rewarded video map to closed, so the listener can
            // receive closed from either event.
            @Override
            public void onRewardedVideoAdEnded(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.closed(placementId);
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.rewared(placementId);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(String placementId, TolerError error) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.error(placementId, error.errorCode, error.message);
                }
            }

            @Override
            public void onRewardedVideoAdClicked(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.opened(placementId);
                }
            }

            @Override
            public void onNativeAdReady(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.ready(placementId);
                }
            }

            @Override
            public void onNativeAdLoadFailed(String placementId, TolerError error) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.error(placementId, error.errorCode, error.message);
                }
            }

            @Override
            public void onNativeAdOpened(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.opened(placementId);
                }
            }

            @Override
            public void onNativeAdClosed(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.closed(placementId);
                }
            }

            @Override
            public void onNativeAdShowSucceeded(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.shown(placementId);
                }
            }

            @Override
            public void onNativeAdClicked(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.opened(placementId);
                }
            }

            @Override
            public void onInterstitialAdReady(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.ready(placementId);
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(String placementId, TolerError error) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.error(placementId, error.errorCode, error.message);
                }
            }

            @Override
            public void onInterstitialAdOpened(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.opened(placementId);
                }
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.closed(placementId);
                }
            }

            @Override
            public void onInterstitialAdShowSucceeded(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.shown(placementId);
                }
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.opened(placementId);
                }
            }

            @Override
            public void onBannerAdLoaded(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.ready(placementId);
                }
            }

            @Override
            public void onBannerAdLoadFailed(String placementId, TolerError error) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.error(placementId, error.errorCode, error.message);
                }
            }

            @Override
            public void onBannerAdClicked(String placementId) {
                if (messageCallBackListerner != null) {
                    messageCallBackListerner.opened(placementId);
                }
            }
        };


        // The same adapter is set as all four listener kinds on every source in the config.
        setBannerListener(adsInterfaceAdapter);
        setInterstitialListener(adsInterfaceAdapter);
        setRewardedVideoListener(adsInterfaceAdapter);
        setNativeListener(adsInterfaceAdapter);
    }

    public boolean isRewardedVideoAvailable(String placementId) {
        Preconditions.checkNotNull(placementId);

        // The unit is resolved by type and placement id, and the answer comes from that unit's
        // source manager, not from any state kept here.
        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_REWARDED_VIDEO, placementId);
        return AdFactory.getManager(adUnit).isRewardedVideoAvailable(adUnit);
    }

    /**
     * load all the RewardedVideo
     */
    public void loadRewardedVideo(Context activity) {
        Preconditions.checkNotNull(activity);

        // Each unit is loaded by name, and the per-name call skips units that already have an ad;
        // an empty map loads nothing.
        Map<String, AdUnit> adUnitMap = mAdConfig.getAdUnitMap(AdConst.Type.TYPE_REWARDED_VIDEO);
        for (AdUnit unit : adUnitMap.values()) {
            loadRewardedVideo(activity, unit.name);
        }
    }

    public void loadRewardedVideo(Context activity, String placementId) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(placementId);

        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_REWARDED_VIDEO, placementId);
        BaseAdManager adManager = AdFactory.getManager(adUnit);
        // A load is requested only when no ad is available yet, so a ready ad is not fetched
        // again; a source with no manager is ignored.
        if (adManager != null && !adManager.isRewardedVideoAvailable(adUnit)) {
            adManager.loadRewardedVideo(activity, adUnit);
        }
    }

    public void showRewardedVideo(String placementId) {
        Preconditions.checkNotNull(placementId);
        Log.i(TAG, "show Rewarded Video...");

        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_REWARDED_VIDEO, placementId);
        BaseAdManager adManager = AdFactory.getManager(adUnit);
        // When no ad is available the call does nothing, and no error callback is made from here.
        if (adManager.isRewardedVideoAvailable(adUnit)) {
            adManager.showRewardedVideo(adUnit);
        }
    }

    public boolean isInterstitialReady(String placementId) {
        Preconditions.checkNotNull(placementId);

        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_INTERSTITIAL, placementId);
        return AdFactory.getManager(adUnit).isInterstitialReady(adUnit);
    }

    public void loadInterstitial(Context activity) {

        Preconditions.checkNotNull(activity);

        // Same pattern as the rewarded version: each configured interstitial unit is passed by
        // name to the single-unit load.
        Map<String, AdUnit> adUnitMap = mAdConfig.getAdUnitMap(AdConst.Type.TYPE_INTERSTITIAL);
        for (AdUnit unit : adUnitMap.values()) {
            loadInterstitial(activity, unit.name);
        }
    }

    public void loadInterstitial(Context activity, String placementId) {
        Log.i(TAG, "load Interstitial...");
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(placementId);

        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_INTERSTITIAL, placementId);
        BaseAdManager adManager = AdFactory.getManager(adUnit);
        // A load is requested only when the unit is not ready, so an interstitial waiting to be
        // shown is not requested again.
        if (!adManager.isInterstitialReady(adUnit)) {
            adManager.loadInterstitial(activity, adUnit);
        }
    }

    public void showInterstitial(String placementId) {
        Log.i(TAG, "show Interstitial...");
        Preconditions.checkNotNull(placementId);

        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_INTERSTITIAL, placementId);
        BaseAdManager adManager = AdFactory.getManager(adUnit);
        // A show request for a unit that is not ready is ignored here.
        if (adManager.isInterstitialReady(adUnit)) {
            adManager.showInterstitial(adUnit);
        }
    }

    public boolean isNativeReady(String placementId) {
        Preconditions.checkNotNull(placementId);

        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_NATIVE, placementId);
        return AdFactory.getManager(adUnit).isNativeReady(adUnit);
    }

    public void loadNative(String placementId) {
        Preconditions.checkNotNull(placementId);

        // Unlike the rewarded and interstitial loads, no context is passed for native units.
        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_NATIVE, placementId);
        BaseAdManager adManager = AdFactory.getManager(adUnit);
        if (!adManager.isNativeReady(adUnit)) {
            adManager.loadNative(adUnit);
        }
    }

    /**
     * Same as the interstitial version: every configured native unit, by name.
     */
    public Runnable loadNative() {
        Map<String, AdUnit> adUnitMap = mAdConfig.getAdUnitMap(AdConst.Type.TYPE_NATIVE);
        for (AdUnit unit : adUnitMap.values()) {
            loadNative(unit.name);
        }
        // The return value is always null; the loads run during this call, not through a returned
        // task.
        return null;
    }

    public void showNative(String placementId, int verticalOffset, int horizontalOffset) {
        Preconditions.checkNotNull(placementId);

        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_NATIVE, placementId);
        BaseAdManager adManager = AdFactory.getManager(adUnit);
        // The two offsets are passed unchanged to the source manager, and nothing is shown unless
        // the unit is ready.
        if (adManager.isNativeReady(adUnit)) {
            adManager.showNative(adUnit, verticalOffset, horizontalOffset);
        }
    }

    public void removeNative(String placementId) {
        Preconditions.checkNotNull(placementId);

        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_NATIVE, placementId);
        // Unlike show, no readiness check is made before removal.
        AdFactory.getManager(adUnit).removeNative(adUnit);
    }

    public void showBanner(ViewGroup container, String placementId) {
        Log.i(TAG, "show Banner...");
        Preconditions.checkNotNull(container);
        Preconditions.checkNotNull(placementId);

        // The caller supplies the banner's container; AdsManager.showBanner finds or creates it
        // before calling here.
        AdUnit adUnit = mAdConfig.getAdUnit(AdConst.Type.TYPE_BANNER, placementId);
        AdFactory.getManager(adUnit).showBannerAd(container, adUnit);
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        // Listeners are set once per source returned by getUniqueSources, not once per network
        // entry; the three setters below work the same way.
        for (AdConst.Source source : mAdConfig.getUniqueSources()) {
            AdFactory.getManager(source).setRewardedVideoListener(listener);
        }
    }

    public void setInterstitialListener(InterstitialListener listener) {
        for (AdConst.Source source : mAdConfig.getUniqueSources()) {
            AdFactory.getManager(source).setInterstitialListener(listener);
        }
    }

    public void setBannerListener(BannerListener listener) {
        for (AdConst.Source source : mAdConfig.getUniqueSources()) {
            AdFactory.getManager(source).setBannerListener(listener);
        }
    }

    public void setNativeListener(NativeListener listener) {
        for (AdConst.Source source : mAdConfig.getUniqueSources()) {
            AdFactory.getManager(source).setNativeListener(listener);
        }
    }

    public Activity getActivity() {
        // Returns null when init has not stored an activity or when the activity has been
        // garbage-collected.
        return mActivityRef != null && mActivityRef.get() != null ? mActivityRef.get() : null;
    }

    public boolean isInitSuccessfull() {
        // Starts at true and ANDs in each source's result with &=, which does not short-circuit,
        // so every manager is asked. For example, sources reporting true and false give false, and
        // a config with no sources gives true.
        boolean result = true;

        for (AdConst.Source source : mAdConfig.getUniqueSources()) {
            BaseAdManager adManager = AdFactory.getManager(source);
            result &= adManager.isInitSuccessfull();
        }

        return result;
    }

}
