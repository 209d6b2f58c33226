package com.velsavio.framework;

import android.app.Activity;

/**
 * What {@link Velsavio} forwards to: the running activity, its listeners and its work queues.
 */
public interface VelsavioFacilitator {
    Activity getActivity();

    boolean addListener(ActivityListener delegate);

    boolean removeListener(ActivityListener delegate);

    void queueEvent(ThreadingContext context, Runnable commands);
}
