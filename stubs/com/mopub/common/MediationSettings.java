/*
 * Stand-in for MoPub's MediationSettings (an ad service, not served): settings handed to a
 * mediated network at SDK start.
 */
package com.mopub.common;

public interface MediationSettings {
}
