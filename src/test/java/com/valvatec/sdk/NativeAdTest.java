/*
 * Checks native ads. loadNative readies the placement native. showNative adds the ad's view as the
 * next child of the content view, with the given margins, and uses the ad up. A click reports
 * opened, and removeNative detaches the view and reports closed.
 */
package com.valvatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renronor.privacy.happycut.AppHost;
import com.renronor.privacy.happycut.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @Test
    public void aLoadedNativeAdShowsAtItsOffsetsAndIsRemoved() {
        RecordingListener listener = new RecordingListener();
        MainActivity activity = AppHost.launch().get();
        AdsManager ads = listener.attachTo(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Recorded so that the ad's view can be found by index and its removal checked by count.
        int childrenBefore = content.getChildCount();

        ads.loadNative();
        AppHost.idle();
        assertTrue(ads.isNativeReady("native"));

        // The arguments are top then left: 120 becomes topMargin and 40 becomes leftMargin.
        ads.showNative("native", 120, 40);
        AppHost.idle();
        assertFalse(ads.isNativeReady("native"));
        View adView = content.getChildAt(childrenBefore);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(120, params.topMargin);
        assertEquals(40, params.leftMargin);
        adView.performClick();
        AppHost.idle();

        ads.removeNative("native");
        AppHost.idle();
        // Detached, with the content view's child count back to what it was.
        assertNull(adView.getParent());
        assertEquals(childrenBefore, content.getChildCount());
        assertEquals(Arrays.asList("ready:native", "shown:native", "opened:native", "closed:native"), listener.events);
    }
}
