package com.renronor.privacy.happycut;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvatec.sdk.provider.LifeCycleProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host's part in starting the app: Robolectric has already created the Application, so
 * the manifest's provider comes next, then the launcher activity is created, started and resumed.
 * What they posted to the main looper (AdManager.init among it) runs at the next idle().
 */
public final class AppHost {
    public static final String PROVIDER_AUTHORITY = "com.renronor.privacy.happycut.lifecycleprovider";

    private AppHost() {
    }

    public static ActivityController<MainActivity> launch() {
        Robolectric.setupContentProvider(LifeCycleProvider.class, PROVIDER_AUTHORITY);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The messages logged under a tag: the stand-ins log what they would send.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
