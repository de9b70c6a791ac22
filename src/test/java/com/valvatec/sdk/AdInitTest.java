/*
 * Checks a full ad start: the app is launched, a listener is attached and init runs from the
 * bundled ad config. The results are then read from each service's log lines and from a MoPub
 * static field.
 */
package com.valvatec.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mopub.network.Networking;
import com.renronor.privacy.happycut.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdInitTest {

    @Test
    public void initLoadsTheBundledConfigAndStartsEveryNetwork() {
        // attachTo idles the main looper, so init has finished by the next line.
        AdsManager ads = new RecordingListener().attachTo(AppHost.launch().get());

        assertTrue(ads.isInitSuccessfull());
        assertFalse(ads.isRewardedVideoReady("rewarded_video"));
        // The expected line names the bundled banner unit, four mediation settings and the four
        // rewarded adapters, in this order.
        assertTrue(AppHost.logs("MoPub").contains("initializeSdk: ad unit happycut-banner-unit, 4 mediation settings,"
                + " networks [com.mopub.mobileads.GooglePlayServicesRewardedVideo, com.mopub.mobileads.FacebookRewardedVideo,"
                + " com.mopub.mobileads.UnityRewardedVideo, com.mopub.mobileads.AppLovinRewardedVideo]"));
        assertTrue(AppHost.logs("PersonalInfoManager").contains("showConsentDialog: consent UNKNOWN"));
        // A user agent set on MoPub's Networking shows that init prepared its networking.
        assertNotNull(ReflectionHelpers.getStaticField(Networking.class, "sUserAgent"));
        assertTrue(AppHost.logs("StatManager").stream().anyMatch(message -> message.startsWith("onEvent: app_open")));
    }
}
