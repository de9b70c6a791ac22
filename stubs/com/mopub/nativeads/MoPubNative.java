/*
 * Stand-in for MoPub's native ad request (an ad service, not served). A request with a non-empty
 * ad unit id fills with a NativeAd served by MoPub itself; an empty id fails. The answer reaches
 * the listener on the main looper.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mopub.mobileads.MoPubErrorCode;

public class MoPubNative {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private final MoPubNativeNetworkListener mListener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    public void makeRequest() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mAdUnitId)) {
                mListener.onNativeFail(MoPubErrorCode.MISSING_AD_UNIT_ID);
            } else {
                mListener.onNativeLoad(new NativeAd());
            }
        });
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(MoPubErrorCode errorCode);
    }
}
