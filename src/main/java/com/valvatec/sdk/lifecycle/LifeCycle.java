/*
 * Immutable record of one activity lifecycle event, holding its state, the activity and the
 * saved-state bundle.
 */
package com.valvatec.sdk.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class LifeCycle {

    public final LifeCycleState state;
    /**
     * Held weakly so the event does not keep the activity alive; readers must handle get()
     * returning null.
     */
    public final WeakReference<Activity> activity;
    public final Bundle saveBundle;

    public LifeCycle(LifeCycleState state, Activity activity, Bundle saveBundle) {
        this.state = state;
        this.activity = new WeakReference<>(activity);
        this.saveBundle = saveBundle;
    }
}
