/*
 * Wraps Firebase Remote Config in a lazily created singleton that sets local defaults for ad and
 * game tuning keys, starts one fetch at construction, and serves string lookups. A flag set by the
 * fetch listener, together with activateFetched(), tells callers whether fetched values can be
 * treated as active. getRemoteConfig reads through the client and turns an empty result into "".
 */
package com.valvatec.sdk;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseManager {
    private static FirebaseManager INSTANCE;
    private final FirebaseRemoteConfig mRemoteConfig;
    /**
     * Set when the fetch completes; the listener does not check task.isSuccessful(), so a failed
     * fetch also sets it.
     */
    private boolean mRemoteConfigActivateFetched = false;
    private static final String TAG = FirebaseManager.class.getSimpleName();
    private Handler mHandler=new Handler(Looper.getMainLooper());
    int delay = 10000;

    private FirebaseManager() {
        mRemoteConfig = FirebaseRemoteConfig.getInstance();
        initRemoteConfig();
    }

    private void initRemoteConfig() {
        // 默认值
        Map<String, Object> defaultConfigMap = new HashMap<>();
        // Defaults are strings; lookups return them until fetched values are activated.
        defaultConfigMap.put("InterCD", "25");
        defaultConfigMap.put("InterWinCount1", "5");
        defaultConfigMap.put("InterFailCount1", "0");
        defaultConfigMap.put("InterWinCount2", "5");
        defaultConfigMap.put("InterFailCount2", "5");
        defaultConfigMap.put("RVProtection", "30");
        defaultConfigMap.put("FreeHint", "5");
        defaultConfigMap.put("BannerStart", "5");
        defaultConfigMap.put("VariantVersion", "default");
        mRemoteConfig.setDefaults(defaultConfigMap);

        // 开始获取
        mRemoteConfig.fetch(21600).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d(TAG, "initRemoteConfig featchactived");
                mRemoteConfigActivateFetched = true;
            }
        });
    }

    public boolean isRemoteConfigActivateFetched() {
        // The log reads only the flag and does not call activateFetched(), so it can print false
        // while the return value is true.
        Log.d(TAG, "isRemoteConfigActivateFetched: " + (mRemoteConfig != null && mRemoteConfigActivateFetched));
        // activateFetched() makes fetched values active and is true only once, so the completion
        // flag keeps the answer true on later calls.
        return null != mRemoteConfig && (mRemoteConfig.activateFetched() || mRemoteConfigActivateFetched);
    }

    public static FirebaseManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FirebaseManager();
        }
        return INSTANCE;
    }

    public String getRemoteConfig(String key) {
        // Keys with neither a default nor a fetched value come back from Remote Config as "", and
        // so does every key when the client is null.
        String result = "";
        if (null != mRemoteConfig) {
            result = mRemoteConfig.getString(key);
        }
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }
}
