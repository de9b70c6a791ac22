/*
 * Stand-in for the multidex library's MultiDexApplication, which Maven Central serves only as an
 * AAR. On the host here every class sits in one class path, so it is a plain Application.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
