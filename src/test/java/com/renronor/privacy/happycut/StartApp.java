package com.renronor.privacy.happycut;

import static org.junit.Assert.assertTrue;

import com.valvatec.sdk.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host, Robolectric, as a tap on the launcher icon would, then leaves it and
 * comes back once. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ActivityController<MainActivity> controller = AppHost.launch();
        AppHost.idle();
        controller.pause().resume();
        AppHost.idle();
        assertTrue(AdsManager.getInstance(controller.get()).isInitSuccessfull());
    }
}
