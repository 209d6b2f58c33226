package com.velsavio.framework;

/**
 * An {@link ActivityListener} that does nothing, for listeners that need only some callbacks.
 */
public abstract class AbstractActivityListener implements ActivityListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
