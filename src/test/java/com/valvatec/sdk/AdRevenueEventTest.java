/*
 * Checks that banner events turn into revenue events. The banner is shown, left to load for one
 * second and clicked, and then a failure event is broadcast directly. AppsFlyer and Firebase
 * Analytics must each log exactly one view and one click, each with the same three parameters.
 */
package com.valvatec.sdk;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.renronor.privacy.happycut.AppHost;
import com.renronor.privacy.happycut.MainActivity;
import com.valvatec.statistics.StatManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueEventTest {

    @Test
    public void bannerImpressionsAndClicksAreLoggedAsAdEvents() {
        MainActivity activity = AppHost.launch().get();
        AdsManager ads = new RecordingListener().attachTo(activity);
        // Drops the launch's log lines so the lists below hold only this test's events.
        ShadowLog.clear();

        ads.showBanner("banner");
        AppHost.idle();
        // The banner loads one second after showBanner, so the looper is advanced that far before
        // the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup container = activity.findViewById(R.id.banner_container);
        container.getChildAt(0).performClick();
        AppHost.idle();
        // Action 2 is a failure; the exact lists below show that it produces no revenue event in
        // either service.
        StatManager.getInstance().onAdEvent(activity, "", "happycut-banner-unit", "banner", AdConst.Type.TYPE_BANNER.toString(), 2);
        AppHost.idle();

        // The b suffix and the TYPE_BANNER value both come from the banner type; the placement
        // name is the one passed to showBanner.
        String params = "{placementname=banner, ad_platform=mopub, af_adrev_ad_type=TYPE_BANNER}";
        assertEquals(Arrays.asList("trackEvent: af_ad_view_b " + params, "trackEvent: af_ad_click_b " + params),
                AppHost.logs("AppsFlyer"));
        // The Firebase lines carry the same three parameters in a Bundle.
        String bundle = "Bundle[{af_adrev_ad_type=TYPE_BANNER, placementname=banner, ad_platform=mopub}]";
        assertEquals(Arrays.asList("logEvent: af_ad_view_b " + bundle, "logEvent: af_ad_click_b " + bundle),
                AppHost.logs("FirebaseAnalytics"));
    }
}
