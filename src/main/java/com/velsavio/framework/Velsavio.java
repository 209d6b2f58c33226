package com.velsavio.framework;

import android.app.Activity;

/**
 * Each method forwards to the single static facilitator, so behaviour depends on whichever one was
 * last set.
 */
public final class Velsavio {

    /**
     * Every method below reads this without a null check, so setFacilitator must run before any of
     * them.
     */
    private static VelsavioFacilitator facilitator;

    /**
     * Sets the facilitator to be used when invoking the framework.
     *
     * @param facilitator The facilitator to be used.
     */
    public static void setFacilitator(VelsavioFacilitator facilitator) {
        // A later call replaces the previous facilitator for every subsequent call.
        Velsavio.facilitator = facilitator;
    }

    /**
     * Retrieves the active {@link Activity} object from the facilitator.
     *
     * @return the {@link Activity} object.
     */
    public static Activity getActivity() {
        return facilitator.getActivity();
    }

    /**
     * Adds a delegate to receive callbacks.
     *
     * @param delegate {@link ActivityListener} The delegate to add.
     * @return the result reported by the facilitator.
     */
    public static boolean addListener(ActivityListener delegate) {
        return facilitator.addListener(delegate);
    }

    /**
     * Removes a delegate from receiving callbacks.
     *
     * @param delegate {@link ActivityListener} The delegate to remove.
     * @return the result reported by the facilitator.
     */
    public static boolean removeListener(ActivityListener delegate) {
        return facilitator.removeListener(delegate);
    }

    /**
     * Queues a command runnable in the specified queue.
     *
     * @param context  The {@link ThreadingContext} in which to queue the command.
     * @param commands The {@link Runnable} command to dispatch.
     */
    public static void queueEvent(ThreadingContext context, Runnable commands) {
        facilitator.queueEvent(context, commands);
    }
}
