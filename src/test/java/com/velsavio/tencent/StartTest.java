/*
 * Checks the framework once the activity is launched: the activity is Velsavio's facilitator, and
 * a listener hears stop and start once each and nothing after it is removed. GL work runs in order
 * on one thread that is not the main thread, while UI work goes to the main looper. Lifecycle
 * hooks and activity results reach the MSDK log, and game status changes reach the TSS log.
 */
package com.velsavio.tencent;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velsavio.framework.ActivityListener;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.framework.Velsavio;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class StartTest extends GameTest {
    @Test
    public void launchedActivityIsTheFacilitatorAndTellsItsListeners() {
        assertSame(activity, Velsavio.getActivity());
        final List<String> heard = new ArrayList<String>();
        ActivityListener listener = new ActivityListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onStop() {
                heard.add("stop");
            }
        };
        assertTrue(Velsavio.addListener(listener));
        // A second add of the same listener is refused and returns false, so the listener never
        // hears one event twice.
        assertFalse(Velsavio.addListener(listener));
        controller.pause().stop().restart();
        // The listener is removed before the next stop, so that stop is not heard; heard ends with
        // just one stop and one start.
        assertTrue(Velsavio.removeListener(listener));
        assertFalse(Velsavio.removeListener(listener));
        controller.stop();
        assertEquals(asList("stop", "start"), heard);
    }

    @Test
    public void glWorkRunsInOrderOnOneThreadAndUiWorkOnTheMainThread() throws Exception {
        final List<Integer> order = new ArrayList<Integer>();
        final List<Thread> threads = new ArrayList<Thread>();
        for (int i = 0; i < 5; i++) {
            final int n = i;
            Velsavio.queueEvent(ThreadingContext.GlThread, () -> {
                order.add(n);
                threads.add(Thread.currentThread());
            });
        }
        final AtomicReference<Thread> ui = new AtomicReference<Thread>();
        // This GL event queues UI work, so the UI work exists only after drainGl; idle() on the
        // main looper then runs it, and only after that is ui set.
        Velsavio.queueEvent(ThreadingContext.GlThread,
                () -> Velsavio.queueEvent(ThreadingContext.UiThread, () -> ui.set(Thread.currentThread())));
        drainGl();
        assertEquals(asList(0, 1, 2, 3, 4), order);
        // All five events ran on a single thread, and it is not the main thread.
        assertEquals(1, new HashSet<Thread>(threads).size());
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ui.get());
    }

    @Test
    public void activityLifecycleReachesMsdkAndTss() {
        // Runs pause through resume, then an activity result with request code 7 and RESULT_OK,
        // which is -1, then destroy; each hook must appear in the MSDK log.
        controller.pause().stop().restart().resume();
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        controller.destroy();
        String msdk = log("MSDK");
        for (String hook : asList("onPause", "onStop", "onRestart", "onResume", "onActivityResult 7 -1", "onDestory")) {
            assertTrue(hook, msdk.contains(hook));
        }
        // The TSS log must show game status 2 followed by 1, on consecutive lines.
        assertTrue(log("TSS").contains("setgamestatus 2\nsetgamestatus 1"));
    }
}
