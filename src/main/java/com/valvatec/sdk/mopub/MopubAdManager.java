/*
 * Connects the host SDK's BaseAdManager contract to the MoPub library for rewarded video,
 * interstitial, banner and native ads. init starts MoPub with mediation settings and network
 * adapters, hooks up consent handling, installs one rewarded-video listener for all units, and
 * creates the per-AdUnit maps that the load, ready and show methods share. Callbacks are forwarded
 * to the host listeners by AdUnit name. Load failures, clicks and impression or completion events
 * are also reported to StatManager, with the serving network read from MoPub internals through
 * reflection in getPlatformFromMopub. Activity lifecycle changes reach MoPub through
 * onLifeCycleChange.
 */
package com.valvatec.sdk.mopub;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mopub.common.MediationSettings;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.GooglePlayServicesInterstitial;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.GooglePlayServicesNative;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.valvatec.sdk.AdConst;
import com.valvatec.sdk.AdManager;
import com.valvatec.sdk.base.BaseAdManager;
import com.valvatec.sdk.base.TolerError;
import com.valvatec.sdk.lifecycle.LifeCycle;
import com.valvatec.sdk.rest.AdNetwork;
import com.valvatec.sdk.rest.AdUnit;
import com.valvatec.sdk.util.Utils;
import com.valvatec.statistics.StatManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MopubAdManager extends BaseAdManager {
    private static final String TAG = "MopubAdManager";
    /**
     * Created by getInstance on first use and kept in this static field from then on.
     */
    private static MopubAdManager sInstance = null;

    /**
     * One MoPubInterstitial per ad unit; loadInterstitial replaces the entry whenever the current
     * one is missing or not ready, and isInterstitialReady and showInterstitial look it up here.
     */
    private HashMap<AdUnit, MoPubInterstitial> mInterstitialHashMap;
    // Loaded native ads until shown, then the views that show them until removed.
    private HashMap<AdUnit, NativeAd> mNativeAdHashMap;
    private HashMap<AdUnit, View> mNativeViewHashMap;
    /**
     * Fetched from MoPub right after initializeSdk; it may be null, so every consent path checks
     * it first.
     */
    private PersonalInfoManager mPersonalInfoManager;

    private MopubAdManager() {
    }

    /**
     * The first call creates the instance and later calls return the same one; init must still run
     * before any ad method, because the maps are created there.
     */
    public static MopubAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new MopubAdManager();
        }
        return sInstance;
    }

    /**
     * Must run before any load, ready or show call: the three ad maps are created only at its end,
     * so earlier calls would find them null. MoPub is started first, then the consent manager is
     * read and subscribed, then the rewarded listener is registered.
     */
    @Override
    public void init(AdManager adManager, Activity context, AdNetwork config) {
        super.init(adManager, context, config);
        // Rewarded video adapter class names that MoPub is asked to initialize at startup through
        // withNetworksToInit.
        List<String> customRewardedVideoAdapterNames = new ArrayList<>();

        // For initializing Google Play Services ad network for Mopub rewarded video
        customRewardedVideoAdapterNames.add("com.mopub.mobileads.GooglePlayServicesRewardedVideo");
        // For initilaizing facebook ad network Mopub rewarded video
        customRewardedVideoAdapterNames.add("com.mopub.mobileads.FacebookRewardedVideo");
        // For initilaizing UnityAds ad network Mopub rewarded video
        customRewardedVideoAdapterNames.add("com.mopub.mobileads.UnityRewardedVideo");
        // For initilaizing AppLovin ad network Mopub rewarded video
        customRewardedVideoAdapterNames.add("com.mopub.mobileads.AppLovinRewardedVideo");

        // One empty Bundle is shared by all four mediation settings objects, so the banner,
        // interstitial, rewarded and native adapters get the same configuration.
        Bundle mediatedNetworkConfiguration = new Bundle();
        MediationSettings[] mediationSettings = new MediationSettings[]{
                // To enable GoogleAdMob
                new GooglePlayServicesBanner.GooglePlayServicesMediationSettings(mediatedNetworkConfiguration),
                new GooglePlayServicesInterstitial.GooglePlayServicesMediationSettings(mediatedNetworkConfiguration),
                new GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings(mediatedNetworkConfiguration),
                new GooglePlayServicesNative.GooglePlayServicesMediationSettings(mediatedNetworkConfiguration),
        };
        // The adapter list and the shared mediation settings are attached to a configuration built
        // from config.app_id.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(config.app_id)
                .withMediationSettings(mediationSettings)
                .withNetworksToInit(customRewardedVideoAdapterNames)
                .build();
        // Initialization finishes asynchronously; the listener from initSdkListener later runs the
        // consent check, rewrites the user agent and sets mInitSuccessful.
        MoPub.initializeSdk(context, sdkConfiguration, initSdkListener(context, config));
        // Consent gathering
        mPersonalInfoManager = MoPub.getPersonalInformationManager();
        // If MoPub returns no manager, consent changes are not subscribed and every later consent
        // check is skipped, since the field stays null.
        if (mPersonalInfoManager != null) {
            mPersonalInfoManager.subscribeConsentStatusChangeListener(initConsentChangeListener());
        }
        // setRewardedVideoListener is static, so this one instance serves every rewarded ad unit;
        // CustomMoPubRewardedVideoListener turns each unit id string into the AdUnit from config
        // before these overrides run.
        MoPubRewardedVideos.setRewardedVideoListener(new CustomMoPubRewardedVideoListener(config) {
            @Override
            protected void onRewardedVideoLoadSuccess(@NonNull AdUnit adUnit) {
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                // Reports availability as true for this unit name, so the host can go on to
                // showRewardedVideo.
                if (mRewardedVideoListener != null) mRewardedVideoListener.onRewardedVideoAvailabilityChanged(adUnit.name, true);
            }

            @Override
            protected void onRewardedVideoLoadFailure(@NonNull AdUnit adUnit, @NonNull MoPubErrorCode errorCode) {
                Log.e(TAG, "Rewarded video ad failed to load: " + errorCode.toString());
                // Load failures go to the host's show-failed callback, carrying the MoPub error
                // name.
                if (mRewardedVideoListener != null) mRewardedVideoListener.onRewardedVideoAdShowFailed(adUnit.name,new TolerError(errorCode.name()));
                // Failure reports use the application context and an empty platform string.
                StatManager.getInstance().onAdEvent(mContext.getApplicationContext(), "", adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_REWARDED_VIDEO.toString(), 2);
            }

            @Override
            public void onRewardedVideoStarted(@NonNull AdUnit adUnit) {
                Log.d(TAG, "Rewarded video ad impression logged!");
                if (mRewardedVideoListener != null) mRewardedVideoListener.onRewardedVideoAdStarted(adUnit.name);
            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull AdUnit adUnit, @NonNull MoPubErrorCode errorCode) {
                Log.d(TAG, "onRewardedVideoPlaybackError: " + errorCode.toString());
                if (mRewardedVideoListener != null) mRewardedVideoListener.onRewardedVideoAdShowFailed(adUnit.name,new TolerError(errorCode.name()));
            }

            @Override
            public void onRewardedVideoClosed(@NonNull AdUnit adUnit) {
                Log.d(TAG, "Rewarded video ad closed!");
                if (mRewardedVideoListener != null) mRewardedVideoListener.onRewardedVideoAdClosed(adUnit.name);
            }

            @Override
            public void onRewardedVideoClicked(@NonNull AdUnit adUnit) {
                Log.d(TAG, "Rewarded video ad opened!");
                if (mRewardedVideoListener != null) mRewardedVideoListener.onRewardedVideoAdClicked(adUnit.name);
                // Passing null makes getPlatformFromMopub take its rewarded video branch and look
                // up the custom event by this unit's id.
                StatManager.getInstance().onAdEvent(mContext, getPlatformFromMopub(null,adUnit), adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_REWARDED_VIDEO.toString(), 1);
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull Set<AdUnit> adUnitSet, @NonNull MoPubReward reward) {
                Log.d(TAG, "Rewarded video completed!");
                // Defaults kept when MoPub reports no ad units: the MoPub source name and empty id
                // and name strings.
                String platform = AdConst.Source.SOURCE_MOPUB.name();
                String unitId ="";
                String unitName = "";
                if (adUnitSet.size() > 0) {
                    // The set is a HashSet, so with several units this picks whichever one
                    // iteration yields first; with a single unit it is that unit.
                    AdUnit adUnit = (AdUnit) adUnitSet.toArray()[0];
                    unitId = adUnit.unit_id;
                    unitName = adUnit.name;
                    platform = getPlatformFromMopub(null,adUnit);
                }
                // Ended is sent before rewarded, so the host sees playback end first.
                if (mRewardedVideoListener != null) {
                    mRewardedVideoListener.onRewardedVideoAdEnded(unitName);
                    mRewardedVideoListener.onRewardedVideoAdRewarded(unitName);
                }
                StatManager.getInstance().onAdEvent(mContext, platform, unitId, unitName, AdConst.Type.TYPE_REWARDED_VIDEO.toString(), 0);
            }
        });
        // Created only here, after MoPub setup; a second init call replaces them and drops any
        // interstitials and native ads held so far.
        mInterstitialHashMap = new HashMap<>();
        mNativeAdHashMap = new HashMap<>();
        mNativeViewHashMap = new HashMap<>();
    }

    /**
     * Each status change re-checks whether MoPub wants the consent dialog and, if so, loads it
     * with a fresh dialog listener.
     */
    private ConsentStatusChangeListener initConsentChangeListener() {
        return new ConsentStatusChangeListener() {
            @Override
            public void onConsentStateChange(@NonNull ConsentStatus oldConsentStatus,
                                             @NonNull ConsentStatus newConsentStatus,
                                             boolean canCollectPersonalInfo) {
                // The user's consent status has changed; ask again if the dialog is required.
                if (mPersonalInfoManager != null && mPersonalInfoManager.shouldShowConsentDialog()) {
                    mPersonalInfoManager.loadConsentDialog(initDialogLoadListener());
                }
            }

        };
    }

    /**
     * Builds the listener that shows the consent dialog as soon as it has loaded; a failed load is
     * only logged, so nothing shows until the next status change triggers another load.
     */
    private ConsentDialogListener initDialogLoadListener() {
        return new ConsentDialogListener() {
            @Override
            public void onConsentDialogLoaded() {
                if (mPersonalInfoManager != null) {
                    mPersonalInfoManager.showConsentDialog();
                }
            }

            @Override
            public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode moPubErrorCode) {
                Log.d(TAG, "onConsentDialogLoadFailed: Consent dialog failed to load.");
            }
        };
    }

    /**
     * Runs once MoPub reports initialization finished: consent check first, then the user agent
     * rewrite, and only then mInitSuccessful, so the flag is set only after both steps have
     * returned.
     */
    private SdkInitializationListener initSdkListener(Activity context, AdNetwork config) {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                /* MoPub SDK initialized.
                 Check if you should show the consent dialog here. */
                if (mPersonalInfoManager != null && mPersonalInfoManager.shouldShowConsentDialog()) {
                    mPersonalInfoManager.loadConsentDialog(initDialogLoadListener());
                }
                fixUserAgent(context);
                Log.d(TAG, "onInitializationFinished: ");
                mInitSuccessful = true;
            }
        };
    }

    /**
     * Finds the device's WebView user agent and writes it into MoPub's networking layer by
     * reflection. On API 17 and later it uses WebSettings.getDefaultUserAgent. Below that it uses
     * a new WebView's settings on the main thread, since a WebView must be created there, and the
     * http.agent system property on other threads.
     */
    private void fixUserAgent(Context context) {
        String userAgent = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } else {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                } else {
                    userAgent = System.getProperty("http.agent");
                }
            }
        } catch (Exception e) {
            // Any failure while reading the WebView user agent falls back to the http.agent system
            // property.
            userAgent = System.getProperty("http.agent");
        }
        String settedUserAgent = null;
        try {
            // Overwrite the user agent cached inside the MoPub networking layer
            Class clazz = Class.forName("com.mopub.network.Networking");
            // sUserAgent is a static field, so null is passed as the target for both set and get.
            Field field = clazz.getDeclaredField("sUserAgent");
            field.setAccessible(true);
            field.set(null, userAgent);
            // Read back only for the log line; it stays null if the class or field is not found or
            // access is refused, and those cases only print a stack trace.
            settedUserAgent = (String) field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "fixUserAgent: " + userAgent);
        Log.d(TAG, "fixUserAgent: settedUserAgent " + settedUserAgent);
    }

    @Override
    public void loadRewardedVideo(Context context, AdUnit unit) {
        Log.d(TAG, "loadRewardedVideo: ");
        // The load result arrives through the rewarded listener set in init, keyed by this
        // unit_id.
        MoPubRewardedVideos.loadRewardedVideo(unit.unit_id);
    }

    @Override
    public boolean isRewardedVideoAvailable(AdUnit unit) {
        // Asks MoPub directly by unit id; no local state is kept for rewarded video.
        return MoPubRewardedVideos.hasRewardedVideo(unit.unit_id);
    }

    @Override
    public void showRewardedVideo(AdUnit unit) {
        MoPubRewardedVideos.showRewardedVideo(unit.unit_id);
    }

    @Override
    public void loadInterstitial(Context context, AdUnit adUnit) {
        // A ready interstitial is kept and the call does nothing. Otherwise a new one with its own
        // listener replaces the map entry before load starts, so the listener's adUnit and the map
        // key always match.
        MoPubInterstitial interstitial = mInterstitialHashMap.get(adUnit);
        if (interstitial == null || !interstitial.isReady()) {
            // Built with the manager's mContext, while the listener keeps the caller's context and
            // uses it only for StatManager reports.
            interstitial = new MoPubInterstitial(mContext, adUnit.unit_id);
            interstitial.setInterstitialAdListener(createInterstitialAdListener(context, adUnit));
            mInterstitialHashMap.put(adUnit, interstitial);
            interstitial.load();
        }
    }

    /**
     * Each listener is bound to one AdUnit and to the context given to loadInterstitial, so
     * callbacks can report the unit's name even though MoPub passes only the interstitial.
     */
    @NonNull
    private MoPubInterstitial.InterstitialAdListener createInterstitialAdListener(Context context, AdUnit adUnit) {
        return new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
                Log.i(TAG, "Loaded mopub interstitial");
                if (mInterstitialListener!=null) {
                    mInterstitialListener.onInterstitialAdReady(adUnit.name);
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial mopubInterstitial, MoPubErrorCode error) {
                Log.d(TAG, "mopub show interstitial onError: " + error.toString());
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialAdLoadFailed(adUnit.name, new TolerError(error.name()));
                }
                // The next load replaces a failed interstitial, so it is released here.
                mopubInterstitial.destroy();
                // Failure reports carry an empty platform string, since no lookup is made on this
                // path.
                StatManager.getInstance().onAdEvent(context, "", adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_INTERSTITIAL.toString(), 2);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
                Log.i(TAG, "mopub Interstitial Ad Impression");
                if (mInterstitialListener != null) {
                    mInterstitialListener.onInterstitialAdShowSucceeded(adUnit.name);
                }
                // The platform is read from the interstitial's internal adapter; see
                // getPlatformFromMopub.
                String platform = getPlatformFromMopub(mopubInterstitial,adUnit);
                StatManager.getInstance().onAdEvent(context, platform, adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_INTERSTITIAL.toString(), 0);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial mopubInterstitial) {
                if (mInterstitialListener!=null) {
                    mInterstitialListener.onInterstitialAdClicked(adUnit.name);
                }
                String platform = getPlatformFromMopub(mopubInterstitial,adUnit);
                StatManager.getInstance().onAdEvent(context, platform, adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_INTERSTITIAL.toString(), 1);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {
                if (mInterstitialListener!=null) {
                    mInterstitialListener.onInterstitialAdClosed(adUnit.name);
                }
            }
        };
    }

    /**
     * False until loadInterstitial has created an instance for the unit; after that it is whatever
     * MoPub's isReady reports.
     */
    @Override
    public boolean isInterstitialReady(AdUnit unit) {
        MoPubInterstitial interstitial = mInterstitialHashMap.get(unit);
        if (interstitial != null) {
            return interstitial.isReady();
        }
        return false;
    }

    @Override
    public void showInterstitial(AdUnit unit) {
        // Does nothing when the unit was never loaded.
        MoPubInterstitial interstitial = mInterstitialHashMap.get(unit);
        if (interstitial != null) {
            interstitial.show();
        }
    }

    /**
     * Each call creates a new MoPubView and adds it to container; the view is not kept in any map,
     * so only the caller's container holds it.
     */
    @Override
    public void showBannerAd(final ViewGroup container, final AdUnit adUnit) {
        final Context context = mContext;
        final MoPubView moPubView = new MoPubView(context);
        // Fixed 320 by 50 size, both values converted with Utils.dip2px for this context.
        moPubView.setLayoutParams(new FrameLayout.LayoutParams(
                Utils.dip2px(context, 320.0F), Utils.dip2px(context, 50.0F)));

        moPubView.setAdUnitId(adUnit.unit_id);

        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                Log.d(TAG, "Loaded mopub banner onAdLoaded");
                if (mBannerListener!=null) {
                    mBannerListener.onBannerAdLoaded(adUnit.name);
                }
                // Banners send the stat with last argument 0 when the ad loads, whereas
                // interstitials and native ads send 0 on impression.
                String platform = getPlatformFromMopub(banner,adUnit);
                StatManager.getInstance().onAdEvent(context, platform, adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_BANNER.toString(), 0);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.d(TAG, "mopub show banner onError: " + errorCode.toString());
                if (mBannerListener!=null) {
                    mBannerListener.onBannerAdLoadFailed(adUnit.name, new TolerError(errorCode.name()));
                }
                // Uses the container's context here, while the other banner reports use mContext.
                StatManager.getInstance().onAdEvent(container.getContext(), "", adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_BANNER.toString(), 2);
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                if (mBannerListener!=null) {
                    mBannerListener.onBannerAdClicked(adUnit.name);
                }
                String platform = getPlatformFromMopub(banner,adUnit);
                StatManager.getInstance().onAdEvent(context, platform, adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_BANNER.toString(), 1);
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                Log.d(TAG, "onBannerExpanded: ");
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                Log.d(TAG, "onBannerCollapsed: ");
            }
        });

        // The view is attached first and loadAd runs 1000 ms later on mHandler, so the request
        // starts only after that delay even though the banner is already in the layout.
        container.addView(moPubView);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moPubView.loadAd();
            }
        }, 1000);
    }

    @Override
    public void loadNative(final AdUnit adUnit) {
        // A new MoPubNative is made per call and only the NativeAd it returns is kept, so a later
        // successful load for the same unit overwrites an unshown ad.
        new MoPubNative(mContext, adUnit.unit_id, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                Log.i(TAG, "Loaded mopub native");
                // Storing the ad is what makes isNativeReady true for this unit.
                mNativeAdHashMap.put(adUnit, nativeAd);
                if (mNativeListener != null) {
                    mNativeListener.onNativeAdReady(adUnit.name);
                }
            }

            @Override
            public void onNativeFail(MoPubErrorCode errorCode) {
                Log.d(TAG, "mopub native onError: " + errorCode.toString());
                if (mNativeListener != null) {
                    mNativeListener.onNativeAdLoadFailed(adUnit.name, new TolerError(errorCode.name()));
                }
                StatManager.getInstance().onAdEvent(mContext, "", adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_NATIVE.toString(), 2);
            }
        }).makeRequest();
    }

    @Override
    public boolean isNativeReady(AdUnit adUnit) {
        // True from a successful load until showNative takes the ad out.
        return mNativeAdHashMap.containsKey(adUnit);
    }

    /**
     * The ad is used up once shown. Its view goes into the activity's content view, offset from
     * the top left corner.
     */
    @Override
    public void showNative(final AdUnit adUnit, int verticalOffset, int horizontalOffset) {
        // Removing it here makes isNativeReady false until loadNative succeeds again.
        final NativeAd nativeAd = mNativeAdHashMap.remove(adUnit);
        // The event listener is attached before the view is created and rendered, so the
        // impression and click callbacks can report this unit.
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                if (mNativeListener != null) {
                    mNativeListener.onNativeAdShowSucceeded(adUnit.name);
                }
                String platform = getPlatformFromMopub(nativeAd, adUnit);
                StatManager.getInstance().onAdEvent(mContext, platform, adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_NATIVE.toString(), 0);
            }

            @Override
            public void onClick(View view) {
                if (mNativeListener != null) {
                    mNativeListener.onNativeAdClicked(adUnit.name);
                }
                String platform = getPlatformFromMopub(nativeAd, adUnit);
                StatManager.getInstance().onAdEvent(mContext, platform, adUnit.unit_id, adUnit.name, AdConst.Type.TYPE_NATIVE.toString(), 1);
            }
        });
        // createAdView builds the view; it is added to the layout before renderAdView fills it.
        View adView = nativeAd.createAdView(mContext);
        // Margins are pixel values: verticalOffset becomes topMargin and horizontalOffset
        // leftMargin, so offsets 100 and 20 place the view 100 px down and 20 px right of the
        // content view's top left.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = verticalOffset;
        layoutParams.leftMargin = horizontalOffset;
        // mContext is the Activity passed to init, so its android.R.id.content view is the root
        // the ad is placed in.
        ViewGroup container = mContext.findViewById(android.R.id.content);
        container.addView(adView, layoutParams);
        nativeAd.renderAdView(adView);
        // Stored so removeNative can detach this exact view later.
        mNativeViewHashMap.put(adUnit, adView);
    }

    @Override
    public void removeNative(AdUnit adUnit) {
        // When no view is recorded for the unit, nothing happens and no closed callback fires.
        View adView = mNativeViewHashMap.remove(adUnit);
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            // Closed is reported only after the view is detached from its parent.
            if (mNativeListener != null) {
                mNativeListener.onNativeAdClosed(adUnit.name);
            }
        }
    }

    /**
     * Returns the platform name for StatManager by finding which custom event MoPub used. Banners
     * and interstitials go through their private adapter fields, null selects the rewarded video
     * path, and any other object, such as a NativeAd, leaves the text empty. The text is
     * lowercased and mapped by getPlatformFromClassName with MoPub as fallback, so a toString of
     * com.mopub.mobileads.GooglePlayServicesBanner@1f becomes
     * com.mopub.mobileads.googleplayservicesbanner@1f before mapping.
     */
    private String getPlatformFromMopub(Object obj, AdUnit adUnit) {
        String platform = "";
        try {
            if (obj instanceof MoPubView) {
                long startTime = System.currentTimeMillis();
                MoPubView banner = (MoPubView) obj;
                Field field = banner.getClass().getDeclaredField("mCustomEventBannerAdapter");
                field.setAccessible(true);
                Object bannerAdapter = field.get(banner);
                Field field1 = bannerAdapter.getClass().getDeclaredField("mCustomEventBanner");
                field1.setAccessible(true);
                platform = field1.get(bannerAdapter).toString();
                Log.d(TAG, "getPlatformFromMopub:banner" + platform + ":cost:" + (System.currentTimeMillis() - startTime));
            } else if (obj instanceof MoPubInterstitial) {
                long startTime = System.currentTimeMillis();
                MoPubInterstitial interstitial = (MoPubInterstitial) obj;
                Field field = interstitial.getClass().getDeclaredField("mCustomEventInterstitialAdapter");
                field.setAccessible(true);
                Object interstitialAdapter = field.get(interstitial);
                Field field1 = interstitialAdapter.getClass().getDeclaredField("mCustomEventInterstitial");
                field1.setAccessible(true);
                platform = field1.get(interstitialAdapter).toString();
                Log.d(TAG, "getPlatformFromMopub:MoPubInterstitial" + platform + ":cost:" + (System.currentTimeMillis() - startTime));
            } else if (obj == null){
                try {
                    // Rewarded video: look up the custom event held by the rewarded video manager
                    Field instance = MoPubRewardedVideoManager.class.getDeclaredField("sInstance");
                    instance.setAccessible(true);
                    MoPubRewardedVideoManager manager = (MoPubRewardedVideoManager) instance.get(null);
                    Field field1 = MoPubRewardedVideoManager.class.getDeclaredField("mRewardedAdData");
                    field1.setAccessible(true);
                    Object mRewardedAdData = field1.get(manager);
                    Method getCustomEvent = mRewardedAdData.getClass().getDeclaredMethod("getCustomEvent", String.class);
                    getCustomEvent.setAccessible(true);
                    Object event = getCustomEvent.invoke(mRewardedAdData, adUnit.unit_id);
                    // With no custom event for the unit, MoPub's own source name is used.
                    if (event == null) {
                        platform = AdConst.Source.SOURCE_MOPUB.getName();
                    } else {
                        // Class.toString puts a "class " prefix before the full class name; the
                        // text is lowercased below.
                        platform = event.getClass().toString();
                    }
                    Log.d(TAG, "getPlatformFromMopub:rewardvideo" + platform);
                } catch (Exception e1) {
                    Log.e(TAG, "getPlatformFromMopub:rewardvideo", e1);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getPlatformFromMopub: ", e);
            // Outer failures return the enum name directly, skipping the lowercase mapping used on
            // the normal path.
            return AdConst.Source.SOURCE_MOPUB.name();
        }
        platform = platform.toLowerCase();
        return getPlatformFromClassName(platform, AdConst.Source.SOURCE_MOPUB).getName();
    }

    /**
     * Forwards only CREATED, RESUMED and PAUSED to MoPub; every other state is ignored, as is a
     * payload whose activity reference is already null.
     */
    @Override
    public void onLifeCycleChange(LifeCycle payload) {
        Activity activity = payload.activity.get();
        if (activity == null) {
            return;
        }
        switch (payload.state) {
            case CREATED:
                MoPub.onCreate(activity);
                break;
            case RESUMED:
                MoPub.onResume(activity);
                break;
            case PAUSED:
                MoPub.onPause(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Adapts MoPub's id-string rewarded callbacks to AdUnit-based ones: each public override
     * resolves the id with mAdNetwork.getUnitByAdUnitID and calls the abstract overload of the
     * same name, which subclasses such as the one in init implement.
     */
    public static abstract class CustomMoPubRewardedVideoListener implements MoPubRewardedVideoListener {
        private final AdNetwork mAdNetwork;

        public CustomMoPubRewardedVideoListener(AdNetwork adNetwork) {
            this.mAdNetwork = adNetwork;
        }

        @Override
        public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
            onRewardedVideoLoadSuccess(mAdNetwork.getUnitByAdUnitID(adUnitId));
        }

        @Override
        public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            onRewardedVideoLoadFailure(mAdNetwork.getUnitByAdUnitID(adUnitId), errorCode);
        }

        @Override
        public void onRewardedVideoStarted(@NonNull String adUnitId) {
            onRewardedVideoStarted(mAdNetwork.getUnitByAdUnitID(adUnitId));
        }

        @Override
        public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
            onRewardedVideoPlaybackError(mAdNetwork.getUnitByAdUnitID(adUnitId), errorCode);
        }

        @Override
        public void onRewardedVideoClicked(@NonNull String adUnitId) {
            onRewardedVideoClicked(mAdNetwork.getUnitByAdUnitID(adUnitId));
        }

        @Override
        public void onRewardedVideoClosed(@NonNull String adUnitId) {
            onRewardedVideoClosed(mAdNetwork.getUnitByAdUnitID(adUnitId));
        }

        @Override
        public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
            // Ids that resolve to equal AdUnits collapse into one entry; the raw id set is still
            // passed alongside.
            Set<AdUnit> adUnitSet = new HashSet<>();
            for (String adUnitId : adUnitIds) {
                adUnitSet.add(mAdNetwork.getUnitByAdUnitID(adUnitId));
            }
            onRewardedVideoCompleted(adUnitIds, adUnitSet, reward);
        }

        protected abstract void onRewardedVideoLoadSuccess(@NonNull AdUnit adUnit);

        protected abstract void onRewardedVideoLoadFailure(@NonNull AdUnit adUnit, @NonNull MoPubErrorCode errorCode);

        public abstract void onRewardedVideoStarted(@NonNull AdUnit adUnit);

        public abstract void onRewardedVideoPlaybackError(@NonNull AdUnit adUnit, @NonNull MoPubErrorCode errorCode);

        public abstract void onRewardedVideoClicked(@NonNull AdUnit adUnit);

        public abstract void onRewardedVideoClosed(@NonNull AdUnit adUnit);

        public abstract void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull Set<AdUnit> adUnitSet, @NonNull MoPubReward reward);
    }
}
