/*
 * Base for the Robolectric tests: before each test, setup() runs create, start and resume on a
 * fresh MCTencentActivity, and the recorded native calls are emptied. Subclasses read native calls
 * through nativeMethods, which first waits until the queued GL work has run. They read what was
 * logged under a tag through log.
 */
package com.velsavio.tencent;

import static org.junit.Assert.assertTrue;

import com.velsavio.engine.NativeEngine;
import com.velsavio.framework.ThreadingContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Launches the game's activity from the manifest, as Android does, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<MCTencentActivity> controller;
    protected MCTencentActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MCTencentActivity.class).setup();
        activity = controller.get();
        // NativeEngine.calls is static, so it is cleared for each test; clearing it after setup
        // also drops any calls made during the launch itself.
        NativeEngine.calls.clear();
    }

    /** What the native game does first, signed out. */
    protected void initMsdk() {
        MCTencent.initMSDKWithTokensAndActivity(activity, "offer-1", "qq-app", "qq-key", "wx-app", "wx-key");
        MCTencent.LogoutUser();
    }

    /** Returns once the GL work queued so far has run. */
    protected void drainGl() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // GL events run in order on one thread (StartTest checks this), so once this marker runs,
        // every event queued before it has run. The test fails if that takes longer than five
        // seconds.
        activity.queueEvent(ThreadingContext.GlThread, done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    protected List<String> nativeMethods() throws InterruptedException {
        // Drains first, so that native calls made from queued GL work are already in the list.
        drainGl();
        List<String> methods = new ArrayList<String>();
        for (NativeEngine.Call call : NativeEngine.calls) {
            methods.add(call.method);
        }
        return methods;
    }

    protected static String log(String tag) {
        StringBuilder text = new StringBuilder();
        // Joins every message under the tag with a newline, which lets tests match entries on
        // consecutive lines, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
