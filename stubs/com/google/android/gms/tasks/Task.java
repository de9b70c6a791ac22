/*
 * Stand-in for Play services' Task (served only as an AAR): work that completes later. Listeners
 * hear of the completion on the main looper.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> mListeners = new ArrayList<>();
    private boolean mComplete;

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        if (mComplete) {
            mHandler.post(() -> listener.onComplete(this));
        } else {
            mListeners.add(listener);
        }
        return this;
    }

    /**
     * Called by the work that this task stands for, when it is done.
     */
    public void complete() {
        mComplete = true;
        for (final OnCompleteListener<TResult> listener : mListeners) {
            mHandler.post(() -> listener.onComplete(this));
        }
        mListeners.clear();
    }
}
