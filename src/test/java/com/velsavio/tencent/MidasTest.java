/*
 * Checks the purchase paths: while signed out, a purchase or subscription must end in
 * handleNeedLogin. After login, the request must carry the right offer, art resource and platform
 * credentials, and it must be answered unpaid on the GL thread. The log line under the Midas tag
 * shows exactly what APMidasPayAPI.launchPay received.
 */
package com.velsavio.tencent;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.midas.api.APMidasResponse;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.velsavio.R;
import com.velsavio.engine.NativeEngine;

import org.junit.Before;
import org.junit.Test;

public class MidasTest extends GameTest {
    @Before
    public void init() {
        initMsdk();
        // MsdkTest reads the bundle through fresh callbacks, so it is shared; clearing it removes
        // any credentials left by the signed-out init, and launchPay then answers needs-login
        // because openId or openKey is null.
        new MsdkCallback(activity).getBundle().clear();
    }

    @Test
    public void purchaseNeedsLoginThenSendsTheQqPayTokenAndIsAnsweredUnpaid() throws Exception {
        MCTencent.purchaseProduct("gems_60");
        assertEquals(asList("handleNeedLogin"), nativeMethods());
        // Cleared so that only the calls from the login and the purchase below are recorded.
        NativeEngine.calls.clear();

        MCTencent.LoginWithQQ();
        NativeEngine.await("handleLoginSuccess");
        MCTencent.purchaseProduct("gems_60");
        NativeEngine.Call call = NativeEngine.await("handlePayCallback");
        assertTrue(call.thread.startsWith("GLThread"));
        // launchPay answers every request that has both openId and openKey with PAY_NOT_DONE.
        assertEquals(APMidasResponse.PAY_NOT_DONE, ((APMidasResponse) call.args[0]).resultCode);
        LoginRet qq = MCTencent.GetLoginInfo();
        // After a QQ login, the openKey must be the QQ pay token and the art must be the
        // hard-currency drawable.
        assertTrue(log("Midas").contains("offer gems_60 resId " + R.drawable.hard_currency
                + " openId " + qq.open_id + " openKey " + qq.getTokenByType(TokenRet.QQ_PAY)));
    }

    @Test
    public void monthlySubscriptionCarriesTheServiceAndTheVipArt() throws Exception {
        MCTencent.monthlySubscription("month_1", "vip", "VIP club", 2, "pid-9");
        assertEquals(asList("handleNeedLogin"), nativeMethods());
        NativeEngine.calls.clear();

        MCTencent.LoginWithWeChat();
        NativeEngine.await("handleLoginSuccess");
        MCTencent.monthlySubscription("month_1", "vip", "VIP club", 2, "pid-9");
        NativeEngine.await("handlePayCallback");
        LoginRet wx = MCTencent.GetLoginInfo();
        // After a WeChat login, the openKey must be the access token, the art must be the drawable
        // looked up by the name vip, and the service code, name, type and remark must follow in
        // that order.
        assertTrue(log("Midas").contains("offer month_1 resId " + R.drawable.vip + " openId " + wx.open_id
                + " openKey " + wx.getAccessToken() + " service vip VIP club type 2 remark pid-9"));
    }
}
