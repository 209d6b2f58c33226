/*
 * Runs the game's start in one pass: the launched activity is set up, Tapjoy gets a user id and
 * key, MSDK and security are initialized, the player logs in with QQ, and then the offerwall is
 * shown and a product is bought. After each step the test waits for the native callback that step
 * should produce. The order matters because the security report, the placement and the purchase
 * all come after login or connection.
 */
package com.velsavio;

import com.tapjoy.Tapjoy;
import com.velsavio.engine.NativeEngine;
import com.velsavio.tapjoy.TapJoyManager;
import com.velsavio.tencent.MCTencent;
import com.velsavio.tencent.MCTencentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Android (here Robolectric) launches the game's activity, then this plays the
 * native game's part, calling what it calls through JNI, and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        MCTencentActivity activity = Robolectric.buildActivity(MCTencentActivity.class).setup().get();

        TapJoyManager.init(activity);
        TapJoyManager.SetUserID("player-1");
        TapJoyManager.StartTapjoy("example-sdk-key");

        MCTencent.initMSDKWithTokensAndActivity(activity, "1450000001", "1105000001", "qq-app-key",
                "wx0000000001", "wx-app-key");
        MCTencent.initSecurity(2031);
        MCTencent.LoginWithQQ();
        NativeEngine.await("handleLoginSuccess");
        // Called only after the login callback, so the security report it produces has a signed-in
        // user; that report is the handleSecuritySendDataToServer call awaited next.
        MCTencent.successLoginWithQQ();
        NativeEngine.await("handleSecuritySendDataToServer");

        // Polls 500 times at 10 ms, about five seconds, because TapJoyTest shows that a placement
        // reaches neither Tapjoy nor native until Tapjoy is connected.
        for (int i = 0; i < 500 && !Tapjoy.isConnected(); i++) {
            Thread.sleep(10);
        }
        TapJoyManager.ShowPlacement("offerwall");
        NativeEngine.await("TapJoyOfferCallback");

        MCTencent.purchaseProduct("gems_60");
        NativeEngine.await("handlePayCallback");
    }
}
