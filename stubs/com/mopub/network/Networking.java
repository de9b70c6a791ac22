/*
 * Stand-in for MoPub's networking layer (an ad service, not served): it only holds the user agent
 * that the SDK sends with its requests.
 */
package com.mopub.network;

public class Networking {
    private static volatile String sUserAgent;
}
