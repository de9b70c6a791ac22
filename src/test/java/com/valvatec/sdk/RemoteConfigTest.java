/*
 * Checks remote config through FirebaseManager. Before activation the in-app default applies, and
 * an unknown key gives an empty string. Once isRemoteConfigActivateFetched has run, the fetched
 * server value takes over, while keys with no server value keep their defaults.
 */
package com.valvatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renronor.privacy.happycut.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void defaultsHoldUntilTheFetchedValuesAreActivated() {
        FirebaseRemoteConfig.getInstance().setServerValue("InterCD", "40");
        AppHost.launch();
        AppHost.idle();
        FirebaseManager config = FirebaseManager.getInstance();

        assertEquals("25", config.getRemoteConfig("InterCD"));
        assertEquals("", config.getRemoteConfig("NoSuchKey"));
        // This call is expected to activate the fetched values, so the next read of InterCD
        // changes from 25 to 40.
        assertTrue(config.isRemoteConfigActivateFetched());
        assertEquals("40", config.getRemoteConfig("InterCD"));
        assertEquals("5", config.getRemoteConfig("FreeHint"));
    }
}
