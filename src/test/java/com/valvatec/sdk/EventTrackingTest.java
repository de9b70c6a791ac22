/*
 * Checks how EventManager fans game events out to GameAnalytics, Firebase Analytics and AppsFlyer,
 * judged by each service's log lines. Every call below reaches GameAnalytics. Only design events
 * reach Firebase, with ':' turned into '_' and the JSON fields plus any value put in a Bundle.
 * Only a design event with a value reaches AppsFlyer. An event logged before init must not stop
 * init from succeeding.
 */
package com.valvatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renronor.privacy.happycut.AppHost;
import com.renronor.privacy.happycut.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {

    @Test
    public void gameEventsReachTheAnalyticsServices() {
        // Built but not created, so EventManager starts before the launch and before its posted
        // init.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        EventManager events = EventManager.getInstance(activity);
        // Logged before the posted init has run, while Firebase is not set up yet.
        events.logEvent("boot", "{\"step\":1}", -1);
        AppHost.launch();
        AppHost.idle();
        assertTrue(events.isInitSuccessful());
        assertTrue(AppHost.logs("GameAnalytics").contains("configureAvailableResourceItemTypes: [hint, level, skin]"));
        ShadowLog.clear();

        // The value 2.5 is added to the fields, which is why the lines below show value=2.5.
        events.logEvent("level:start", "{\"level\":3}", 2.5);
        // -1 means no value, so these lines carry none. An empty field string still reaches
        // Firebase, with an empty Bundle.
        events.logEvent("hint", "", -1);
        events.logPurchaseEvent("buy", 99, "USD", "gem", "gem_pack", null, "receipt", null);
        // Amounts appear as floats, 10.0 and 5.0, with the flow type and item id joined as
        // level:level_1.
        events.addResourceSourceEventWithFlowType("coin", 10, "level", "level_1");
        events.addResourceSinkEventWithFlowType("coin", 5, "hint", "hint_1");
        // Status 1 maps to Start and 3 to Fail; a score of 120 shows as 120.0, while -1 leaves the
        // score out.
        events.addProgressionEventWithProgressionStatus(1, "world1", "level1", "", 120);
        events.addProgressionEventWithProgressionStatus(3, "world1", "level2", "", -1);
        events.setCustomDimension(2, "ninja");
        // Dimension 4 must produce no line, while 2 maps to setCustomDimension02.
        events.setCustomDimension(4, "ignored");

        assertEquals(Arrays.asList(
                "addDesignEvent: level:start value 2.5",
                "addDesignEvent: hint",
                "addBusinessEvent: buy 99 USD gem:gem_pack cart null receipt receipt signature null",
                "addResourceEvent: Source 10.0 coin level:level_1",
                "addResourceEvent: Sink 5.0 coin hint:hint_1",
                "addProgressionEvent: Start world1:level1: score 120.0",
                "addProgressionEvent: Fail world1:level2:",
                "setCustomDimension02: ninja"), AppHost.logs("GameAnalytics"));
        assertEquals(Arrays.asList(
                "logEvent: level_start Bundle[{level=3, value=2.5}]",
                "logEvent: hint Bundle[{}]"), AppHost.logs("FirebaseAnalytics"));
        assertEquals(Arrays.asList("trackEvent: level:start {level=3, value=2.5}"), AppHost.logs("AppsFlyer"));
    }
}
