/*
 * Stand-in for MoPub's ConsentStatusChangeListener (an ad service, not served).
 */
package com.mopub.common.privacy;

public interface ConsentStatusChangeListener {
    void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
                              boolean canCollectPersonalInfo);
}
