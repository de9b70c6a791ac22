/*
 * Stand-in for MoPub's SdkInitializationListener (an ad service, not served).
 */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
