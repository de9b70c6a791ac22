/*
 * Robolectric checks of how the app's start sets the attribution channel. Start is expected to
 * store the advertising id, the app id and a channel derived from the conversion data in the
 * stat_manager preferences. Each test reads that file directly. awaitChannel drains the main
 * looper and then polls, because the channel is written from another thread. The cases table pairs
 * an expected channel with conversion data given to AppsFlyerLib before AppsFlyerIntegrator.setup
 * runs again.
 */
package com.renronor.privacy.happycut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valvatec.sdk.AppsFlyerIntegrator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The same file that StatManager.initChannel writes.
     */
    private static SharedPreferences stats() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("stat_manager", Context.MODE_PRIVATE);
    }

    /**
     * The channel goes to StatManager from a thread of its own once the conversion data is in.
     */
    private static String awaitChannel() throws InterruptedException {
        // Idling first delivers the conversion data that startTracking posted to the main looper;
        // the poll then waits up to 100 × 50 ms = 5 s.
        AppHost.idle();
        for (int i = 0; i < 100 && !stats().contains("channel"); i++) {
            Thread.sleep(50);
        }
        // Null if no channel arrived within the wait.
        return stats().getString("channel", null);
    }

    private static Map<String, String> conversionData(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Reads key and value two at a time, so the arguments must come in pairs; an odd count
        // fails at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    @Test
    public void startReportsTheOrganicChannelWithTheAdvertisingId() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();

        // With no data set, the conversion data is af_status Organic, expected to give the channel
        // organic.
        assertEquals("organic", awaitChannel());
        assertEquals(AppConst.APP_ID, stats().getInt("app_id", 0));
        // Compares with whatever id the client returns here, so the test does not depend on a
        // fixed id.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), stats().getString("advertising_id", null));
        assertSame(app, Application.getInstance());
    }

    @Test
    public void theChannelFollowsTheConversionData() throws InterruptedException {
        // Each row is the expected channel followed by conversion keys and values. is_fb TRUE, or
        // a facebook media source, gives fb even next to a Google source. is_fb false leaves the
        // media source to decide, an unknown source passes through as is, and Non-organic with no
        // source still gives organic.
        String[][] cases = {
                {"fb", "is_fb", "TRUE", "media_source", "googleadwords_int"},
                {"fb", "media_source", "facebook ads"},
                {"adwords", "media_source", "adwords"},
                {"adwords", "is_fb", "false", "media_source", "googleadwords_int"},
                {"unityads_int", "media_source", "unityads_int"},
                {"organic", "af_status", "Non-organic"},
        };
        // The launch's own channel must land before the first clear, or its late write could be
        // read as a case's result.
        awaitChannel();
        for (String[] c : cases) {
            // Clearing makes awaitChannel wait for this case's write instead of returning the
            // previous one.
            stats().edit().clear().commit();
            // Drops the expected channel at index 0, leaving only the key-value pairs.
            AppsFlyerLib.getInstance().setConversionData(conversionData(Arrays.copyOfRange(c, 1, c.length)));
            AppsFlyerIntegrator.setup(RuntimeEnvironment.getApplication(), AppConst.APPSFLYER_KEY);
            // The message joins the whole row, so a failure names its case.
            assertEquals(String.join(",", c), c[0], awaitChannel());
        }
    }

    @Test
    public void theAdsProcessSkipsAttribution() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        int trackingStarts = AppHost.logs("AppsFlyer").size();
        // Makes the app see itself as running in the :adnw process before onCreate runs again.
        ShadowApplication.setProcessName(app.getPackageName() + ":adnw");

        app.onCreate();

        // An unchanged count of AppsFlyer lines means attribution was never started in that
        // process.
        assertEquals(trackingStarts, AppHost.logs("AppsFlyer").size());
    }
}
