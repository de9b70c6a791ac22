package com.renronor.privacy.happycut;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvatec.sdk.provider.LifeCycleProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part in starting the app: Robolectric has already created the Application, so
 * the manifest's provider comes next, then the launcher activity is created, started and resumed.
 */
public final class AppHost {
    public static final String PROVIDER_AUTHORITY = "com.renronor.privacy.happycut.lifecycleprovider";

    private AppHost() {
    }

    public static ActivityController<MainActivity> launch() {
        Robolectric.setupContentProvider(LifeCycleProvider.class, PROVIDER_AUTHORITY);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
