/*
 * Stand-in for MoPub's NativeAd (an ad service, not served). Its view is a solid green placeholder
 * marked "Ad"; once rendered it reports an impression, and a click on it reports clicked, both on
 * the main looper.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class NativeAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MoPubNativeEventListener mEventListener;

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mEventListener = listener;
    }

    public View createAdView(Context context) {
        TextView adView = new TextView(context);
        adView.setText("Ad");
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.rgb(46, 125, 50));
        adView.setPadding(48, 32, 48, 32);
        return adView;
    }

    public void renderAdView(final View adView) {
        adView.setOnClickListener(view -> mHandler.post(() -> mEventListener.onClick(view)));
        mHandler.post(() -> mEventListener.onImpression(adView));
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
