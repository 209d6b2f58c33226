/*
 * Checks the security bridge: setup starts security for game 2031 and signs in with WeChat. Both a
 * login report and a reply to data from the server must then come out as a native
 * handleSecuritySendDataToServer call on the GL thread.
 */
package com.velsavio.tencent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velsavio.engine.NativeEngine;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class SecurityTest extends GameTest {
    @Before
    public void init() throws Exception {
        initMsdk();
        MCTencent.initSecurity(2031);
        MCTencent.LoginWithWeChat();
        NativeEngine.await("handleLoginSuccess");
        NativeEngine.calls.clear();
    }

    /**
     * Checks that the length argument equals the length of the byte array, then returns the bytes
     * decoded as UTF-8.
     */
    private String sentToServer() throws InterruptedException {
        NativeEngine.Call call = NativeEngine.await("handleSecuritySendDataToServer");
        byte[] data = (byte[]) call.args[0];
        assertEquals(data.length, call.args[1]);
        assertTrue(call.thread.startsWith("GLThread"));
        return new String(data, StandardCharsets.UTF_8);
    }

    @Test
    public void loginReportReachesNativeForTheServer() throws Exception {
        MCTencent.successLoginWithWX();
        // The report must carry the game id and, as its uin, the signed-in open id.
        assertEquals("report game=2031 uin=" + MCTencent.GetLoginInfo().open_id, sentToServer());
    }

    @Test
    public void serverDataIsAnsweredThroughNative() throws Exception {
        MCTencent.onRecvDataWhichNeedSendToClientSdk(new byte[12], 12);
        // The reply must carry the count of bytes received, 12 here.
        assertEquals("reply game=2031 received=12", sentToServer());
    }
}
