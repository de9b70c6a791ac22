/*
 * Checks an interstitial's cycle: after a load and an idle it is ready, and a show then reports
 * shown and closed. Afterwards it is no longer ready, so each load serves a single show.
 */
package com.valvatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renronor.privacy.happycut.AppHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void aLoadedInterstitialShowsClosesAndIsUsedUp() {
        RecordingListener listener = new RecordingListener();
        AdsManager ads = listener.attachTo(AppHost.launch().get());

        // The load runs through the main looper, so readiness is checked only after idling.
        ads.loadInterstitial("interstitial");
        AppHost.idle();
        assertTrue(ads.isInterstitialReady("interstitial"));

        ads.showInterstitial("interstitial");
        AppHost.idle();

        assertEquals(Arrays.asList("ready:interstitial", "shown:interstitial", "closed:interstitial"), listener.events);
        assertFalse(ads.isInterstitialReady("interstitial"));
    }
}
