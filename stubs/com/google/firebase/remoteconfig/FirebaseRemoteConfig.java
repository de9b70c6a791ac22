/*
 * Stand-in for Firebase Remote Config (a config service, served only as an AAR). With no server
 * here, the values that the server holds are kept in this class, and only a test sets them. A
 * fetch completes on the main looper with those values; activateFetched makes them active once;
 * getString gives the active value, else the default, else "".
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mServerValues = new HashMap<>();
    private final Map<String, String> mDefaults = new HashMap<>();
    private Map<String, String> mActive = new HashMap<>();
    private Map<String, String> mFetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public void setDefaults(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            mDefaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        final Task<Void> task = new Task<>();
        mHandler.post(() -> {
            mFetched = new HashMap<>(mServerValues);
            Log.d(TAG, "fetch: " + mFetched);
            task.complete();
        });
        return task;
    }

    public boolean activateFetched() {
        if (mFetched == null) {
            return false;
        }
        mActive = mFetched;
        mFetched = null;
        return true;
    }

    public String getString(String key) {
        if (mActive.containsKey(key)) {
            return mActive.get(key);
        }
        return mDefaults.containsKey(key) ? mDefaults.get(key) : "";
    }

    /**
     * Sets a value that the server holds, for the next fetch.
     */
    public void setServerValue(String key, String value) {
        mServerValues.put(key, value);
    }
}
