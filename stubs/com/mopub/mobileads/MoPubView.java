/*
 * Stand-in for MoPub's banner view (an ad service, not served). A request with a non-empty ad unit
 * id fills, served by MoPub itself, and shows as a solid blue placeholder; an empty id fails.
 * Events reach the listener on the main looper; a click on the loaded banner reports clicked.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private BannerAdListener mBannerAdListener;
    private CustomEventBannerAdapter mCustomEventBannerAdapter;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mBannerAdListener = listener;
    }

    public void loadAd() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mAdUnitId)) {
                mBannerAdListener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                return;
            }
            mCustomEventBannerAdapter = new CustomEventBannerAdapter("MoPub");
            setBackgroundColor(Color.rgb(21, 101, 192));
            setOnClickListener(view -> mHandler.post(() -> mBannerAdListener.onBannerClicked(this)));
            mBannerAdListener.onBannerLoaded(this);
        });
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    /**
     * Holds the name of what served the banner.
     */
    private static class CustomEventBannerAdapter {
        private final String mCustomEventBanner;

        CustomEventBannerAdapter(String customEventBanner) {
            mCustomEventBanner = customEventBanner;
        }
    }
}
