/*
 * Checks that activity lifecycle events are forwarded to MoPub only once AdManager.init has run.
 * The launch creates and resumes MainActivity before init's posted work runs, so those early
 * events are lost. After that, the launcher's pause and resume must each log one line.
 */
package com.renronor.privacy.happycut;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifeCycleTest {

    @Test
    public void onceInitHasRunTheLauncherActivitysEventsReachMoPub() {
        ActivityController<MainActivity> launcher = AppHost.launch();
        AppHost.idle();
        // Created and resumed came before AdManager.init had run: dropped.
        assertEquals(1, AppHost.logs("MoPub").size());
        ShadowLog.clear();

        launcher.pause().resume();
        // A plain Activity, not the launcher: its resume and pause are expected to add no MoPub
        // line, which the exact list below checks.
        Robolectric.buildActivity(Activity.class).setup().pause();

        assertEquals(Arrays.asList("onPause: MainActivity", "onResume: MainActivity"), AppHost.logs("MoPub"));
    }
}
