/*
 * Checks how TapJoyManager drives Tapjoy: connecting with a key, forwarding the activity's stop
 * and restart, applying the user id, and showing a placement with a native report. Each test reads
 * what reached Tapjoy from the messages logged under the Tapjoy tag, and what reached native from
 * the recorded calls.
 */
package com.velsavio.tapjoy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tapjoy.Tapjoy;
import com.velsavio.engine.NativeEngine;
import com.velsavio.tencent.GameTest;

import org.junit.Before;
import org.junit.Test;

public class TapJoyTest extends GameTest {
    @Before
    public void disconnect() {
        // Tapjoy keeps its connected flag in a static field that outlives each activity, and an
        // empty key sets it false, so a connection made in an earlier test does not carry over.
        TapJoyManager.connect("");
    }

    /**
     * Polls the Tapjoy log for about five seconds (500 tries at 10 ms), because the entry may
     * appear after the call returns. It then asserts with the awaited text as the failure message.
     */
    private static void awaitLog(String text) throws InterruptedException {
        for (int i = 0; i < 500 && !log("Tapjoy").contains(text); i++) {
            Thread.sleep(10);
        }
        assertTrue(text, log("Tapjoy").contains(text));
    }

    @Test
    public void initConnectsAndActivityStartAndStopReachTapjoy() throws Exception {
        TapJoyManager.init(activity, "sdk-key");
        awaitLog("connect sdk-key");
        assertTrue(Tapjoy.isConnected());
        controller.pause().stop().restart();
        awaitLog("onActivityStop");
        awaitLog("onActivityStart");
    }

    @Test
    public void startTapjoyConnectsOnlyWithAKey() throws Exception {
        TapJoyManager.init(activity);
        // A null or an empty key must not connect, so the stop that follows must not reach Tapjoy.
        TapJoyManager.StartTapjoy(null);
        TapJoyManager.StartTapjoy("");
        controller.pause().stop();
        assertFalse(log("Tapjoy").contains("onActivityStop"));
        TapJoyManager.StartTapjoy("sdk-key");
        // Starting twice with the same key must register for activity events only once; the check
        // at the end, where the first and last onActivityStart positions are equal, proves there
        // is no second registration.
        TapJoyManager.StartTapjoy("sdk-key");
        awaitLog("connect sdk-key");
        controller.restart();
        awaitLog("onActivityStart");
        String tapjoy = log("Tapjoy");
        assertEquals(tapjoy.indexOf("onActivityStart"), tapjoy.lastIndexOf("onActivityStart"));
    }

    @Test
    public void userIdIsAppliedOnConnectAndAtOnceOnceConnected() throws Exception {
        TapJoyManager.SetUserID("early");
        // Before init the id is only held; it is expected to be applied once the connection is
        // made, and after that it is applied at once.
        assertFalse(log("Tapjoy").contains("setUserID early"));
        TapJoyManager.init(activity, "sdk-key");
        awaitLog("setUserID early");
        TapJoyManager.SetUserID("late");
        assertTrue(log("Tapjoy").contains("setUserID late"));
    }

    @Test
    public void placementIsShownAndReportedOnTheGlThreadOnlyWhileConnected() throws Exception {
        TapJoyManager.init(activity);
        TapJoyManager.ShowPlacement("offerwall");
        // While not connected, showing a placement neither requests content nor makes a native
        // call.
        assertTrue(nativeMethods().isEmpty());
        assertFalse(log("Tapjoy").contains("requestContent"));

        TapJoyManager.StartTapjoy("sdk-key");
        awaitLog("connect sdk-key");
        TapJoyManager.ShowPlacement("offerwall");
        NativeEngine.Call call = NativeEngine.await("TapJoyOfferCallback");
        assertEquals(asList(true, "Success"), asList(call.args));
        // GLSurfaceView names its render thread starting with GLThread, so this shows that the
        // offer callback ran on the GL thread.
        assertTrue(call.thread.startsWith("GLThread"));
        assertTrue(log("Tapjoy").contains("requestContent offerwall\nshowContent offerwall"));
    }
}
