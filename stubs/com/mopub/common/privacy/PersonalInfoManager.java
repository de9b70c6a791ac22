/*
 * Stand-in for MoPub's PersonalInfoManager (an ad service, not served). Consent starts unknown and
 * no user answers the dialog here, so it stays unknown: the dialog is wanted, loads at once on the
 * main looper, and showing it is logged.
 */
package com.mopub.common.privacy;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PersonalInfoManager {
    private static final String TAG = "PersonalInfoManager";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ConsentStatus mConsentStatus = ConsentStatus.UNKNOWN;

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        Log.d(TAG, "subscribeConsentStatusChangeListener: consent " + mConsentStatus);
    }

    public boolean shouldShowConsentDialog() {
        return mConsentStatus == ConsentStatus.UNKNOWN;
    }

    public void loadConsentDialog(final ConsentDialogListener listener) {
        mHandler.post(listener::onConsentDialogLoaded);
    }

    public boolean showConsentDialog() {
        Log.d(TAG, "showConsentDialog: consent " + mConsentStatus);
        return true;
    }
}
