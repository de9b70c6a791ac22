/*
 * Checks where a banner is placed and what it reports. showBanner must add a container at the
 * bottom center of the content view, holding a MoPub view of 320 × 50 dp. Nothing is reported
 * until the one-second load delay passes; then ready comes first and a click adds opened.
 * removeBanner takes the whole container out again.
 */
package com.valvatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.renronor.privacy.happycut.AppHost;
import com.renronor.privacy.happycut.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void aBannerShowsAtTheBottomLoadsASecondLaterAndIsRemoved() {
        RecordingListener listener = new RecordingListener();
        MainActivity activity = AppHost.launch().get();
        AdsManager ads = listener.attachTo(activity);

        ads.showBanner("banner");
        AppHost.idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout container = content.findViewById(R.id.banner_container);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        MoPubView banner = (MoPubView) container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The same rounding as Utils.dip2px: at density 2.0, for example, 320 dp becomes (int)
        // 640.5 = 640 px.
        assertEquals((int) (320 * density + 0.5f), banner.getLayoutParams().width);
        assertEquals((int) (50 * density + 0.5f), banner.getLayoutParams().height);
        // Empty so far, because the delayed load has not run yet.
        assertEquals(Collections.emptyList(), listener.events);

        // Runs the one-second load delay so that ready fires before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        banner.performClick();
        AppHost.idle();
        assertEquals(Arrays.asList("ready:banner", "opened:banner"), listener.events);

        ads.removeBanner("banner");
        AppHost.idle();
        // The whole container goes, not just the banner inside it.
        assertNull(content.findViewById(R.id.banner_container));
    }
}
