/*
 * Singleton that narrows app-wide activity lifecycle callbacks to this app's launcher activity and
 * passes them to one listener. initApplicationLifeCycleListener first resolves the launcher class
 * name through the package manager, then registers callbacks with the Application. Each callback
 * is forwarded only when the activity's canonical name equals that name and a listener is set. The
 * listener is checked on every event, so it can be set before or after init. Calling init twice
 * registers a second set of callbacks, and each event is then forwarded twice.
 */
package com.valvatec.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

public class LifeCycleManager {
    /**
     * Created lazily by getInstance and then reused.
     */
    private static LifeCycleManager INSTANCE;
    private String mLauncherActivityName;
    /**
     * Only one listener is kept; setting another one replaces it.
     */
    private LifeCycleListener mLifecycleListener;

    private LifeCycleManager() {
    }

    public void initApplicationLifeCycleListener(Application application) {
        // Runs before registration so the name is known by the time the first callback arrives.
        findLauncherActivityName(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // The same two checks guard all seven callbacks; events for other activities are
                // dropped.
                if (isLauncherActivity(activity) && mLifecycleListener != null) {
                    mLifecycleListener.onActivityCreated(activity, bundle);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (isLauncherActivity(activity) && mLifecycleListener != null) {
                    mLifecycleListener.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (isLauncherActivity(activity) && mLifecycleListener != null) {
                    mLifecycleListener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (isLauncherActivity(activity) && mLifecycleListener != null) {
                    mLifecycleListener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (isLauncherActivity(activity) && mLifecycleListener != null) {
                    mLifecycleListener.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if (isLauncherActivity(activity) && mLifecycleListener != null) {
                    mLifecycleListener.onActivitySaveInstanceState(activity, bundle);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (isLauncherActivity(activity) && mLifecycleListener != null) {
                    mLifecycleListener.onActivityDestroyed(activity);
                }
            }
        });
    }

    public static LifeCycleManager getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both passed the outer test from creating two instances.
        if (INSTANCE == null) {
            synchronized (LifeCycleManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LifeCycleManager();
                }
            }
        }
        return INSTANCE;
    }

    private boolean isLauncherActivity(Activity activity) {
        // If no launcher activity was found in this package, the stored name stays null, equals
        // returns false, and nothing is forwarded.
        return activity.getClass().getCanonicalName().equals(mLauncherActivityName);
    }

    // Remembers the launcher activity belonging to this app's own package.
    private void findLauncherActivityName(Application application) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Flags 0 queries launcher activities from all installed packages; the loop below keeps
        // only this app's own.
        List<ResolveInfo> resolveInfos = application.getPackageManager().queryIntentActivities(intent, 0);
        for (int j = 0; j < resolveInfos.size(); j++) {
            String activityName = resolveInfos.get(j).activityInfo.name;
            String pkg = resolveInfos.get(j).activityInfo.packageName;
            // If the package has several launcher activities, the last one in the list overwrites
            // the earlier ones.
            if (application.getPackageName().equals(pkg)) {
                mLauncherActivityName = activityName;
            }
        }
    }

    public void setLifeCycleListener(LifeCycleListener lifeCycleListener) {
        mLifecycleListener = lifeCycleListener;
    }

    /**
     * Every callback is a no-op, so a subclass overrides only the events it needs.
     */
    public static class LifeCycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
