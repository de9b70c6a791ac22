/*
 * Null checks: checkNotNull throws a bare NullPointerException on null, while NoThrow.checkNotNull
 * logs an error under the tag Preconditions and hands the null back.
 */
package com.valvatec.sdk.util;

import android.util.Log;

public class Preconditions {
    private static final String TAG = "Preconditions";

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * The same checks, logged instead of thrown.
     */
    public static class NoThrow {
        public static <T> T checkNotNull(T reference) {
            if (reference == null) {
                // The exception is built only to put a stack trace in the log; the caller still
                // receives null.
                Log.e(TAG, "checkNotNull: null reference", new NullPointerException());
            }
            return reference;
        }
    }
}
