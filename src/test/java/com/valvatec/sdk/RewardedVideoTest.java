/*
 * Checks a rewarded video's cycle through the listener: after a load and an idle it is ready. A
 * show reports shown, closed, the reward and closed again, after which the video is no longer
 * ready.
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
public class RewardedVideoTest {

    @Test
    public void aLoadedVideoShowsRewardsAndIsUsedUp() {
        RecordingListener listener = new RecordingListener();
        AdsManager ads = listener.attachTo(AppHost.launch().get());

        ads.loadRewardedVideo();
        AppHost.idle();
        assertTrue(ads.isRewardedVideoReady("rewarded_video"));

        ads.showRewardedVideo("rewarded_video");
        AppHost.idle();

        // closed arrives twice, once before rewared and once after, and the list pins that order.
        assertEquals(Arrays.asList("ready:rewarded_video", "shown:rewarded_video", "closed:rewarded_video",
                "rewared:rewarded_video", "closed:rewarded_video"), listener.events);
        assertFalse(ads.isRewardedVideoReady("rewarded_video"));
    }
}
