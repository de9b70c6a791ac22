/*
 * Checks how a stored ad config in the preferences file ad_config.txt competes with the bundled
 * one. A stored config with a higher ad_version is used, one with an equal version loses to the
 * bundle, and one without an ads array still lets init succeed. storeConfig builds one MoPub
 * network whose four units have empty unit ids and are named stored_<type>, so using it shows up
 * as MISSING_AD_UNIT_ID errors.
 */
package com.valvatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renronor.privacy.happycut.AppHost;
import com.valvatec.sdk.rest.AdConfigLoader;


import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StoredAdConfigTest {

    /**
     * A config of the given version whose units all have an empty unit_id.
     */
    private static void storeConfig(int version) {
        // Builds the units JSON with a comma before every unit but the first.
        String units = "";
        for (String type : Arrays.asList("rewarded_video", "interstitial", "banner", "native")) {
            units += (units.isEmpty() ? "" : ",")
                    + "{\"unit_id\":\"\",\"source\":\"mopub\",\"type\":\"" + type + "\",\"name\":\"stored_" + type + "\"}";
        }
        String config = "{\"ad_version\":" + version + ",\"ads\":[{\"source\":\"mopub\",\"app_id\":\"stored-unit\","
                + "\"units\":[" + units + "]}]}";
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config.txt", Context.MODE_PRIVATE).edit()
                .putString("ad_config", config).putInt("ad_version", version).commit();
    }

    @Test
    public void aNewerStoredConfigIsUsedAndItsEmptyUnitsReachError() {
        // Version 2 beats the bundled config, which theBundledConfigWinsATie shows to be at
        // version 1.
        storeConfig(2);
        RecordingListener listener = new RecordingListener();
        AdsManager ads = listener.attachTo(AppHost.launch().get());

        ads.loadRewardedVideo();
        ads.loadInterstitial();
        ads.loadNative();
        // The banner is asked for by its stored name, since the stored config replaces the bundled
        // names.
        ads.showBanner("stored_banner");
        AppHost.idle();
        // Lets the banner's delayed load run so that its error joins the list.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(
                "error:stored_rewarded_video:MISSING_AD_UNIT_ID",
                "error:stored_interstitial:MISSING_AD_UNIT_ID",
                "error:stored_native:MISSING_AD_UNIT_ID",
                "error:stored_banner:MISSING_AD_UNIT_ID"), listener.events);
        // The bundled placement name does not exist under the stored config, and the lookup throws
        // rather than returning false.
        assertThrows(NullPointerException.class, () -> ads.isRewardedVideoReady("rewarded_video"));
    }

    @Test
    public void theBundledConfigWinsATie() {
        storeConfig(1);
        AdConfigLoader loader = new AdConfigLoader();
        loader.load(RuntimeEnvironment.getApplication());

        // Finding the bundled unit id shows that the bundle was chosen when the versions are
        // equal.
        assertEquals("happycut-rewarded-unit",
                loader.getConfig().getAdUnit(AdConst.Type.TYPE_REWARDED_VIDEO, "rewarded_video").unit_id);
    }

    @Test
    public void aNewerStoredConfigWithoutNetworksStartsWithNoAds() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config.txt", Context.MODE_PRIVATE).edit()
                .putString("ad_config", "{\"ad_version\":2}").putInt("ad_version", 2).commit();
        // Calls init directly on a launched activity; a config without an ads array must still let
        // it complete.
        AdManager.getInstance().init(AppHost.launch().get());

        assertTrue(AdManager.getInstance().isInitSuccessfull());
    }
}
