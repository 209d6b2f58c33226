package com.velsavio.framework;

/**
 * The thread on which a queued command runs: the game's GL thread or the Android UI thread.
 */
public enum ThreadingContext {
    GlThread,
    UiThread
}
