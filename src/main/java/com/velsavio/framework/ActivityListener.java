package com.velsavio.framework;

/**
 * Receives the start and stop of the running activity.
 */
public interface ActivityListener {
    void onStart();

    void onStop();
}
