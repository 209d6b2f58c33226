/*
 * Checks MCTencent and MsdkCallback: initialization, app-install checks, each login route, the
 * credentials kept in the shared bundle, WeChat token refresh, friend lists, shares, reporting,
 * wake-up intents, and the handlers that only log. Native effects are read as the ordered method
 * names in NativeEngine.calls, after the GL queue has drained. SDK effects are read from the log
 * under the MSDK tag. Every test starts signed out, because initMsdk ends with a logout.
 */
package com.velsavio.tencent;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.velsavio.engine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MsdkTest extends GameTest {
    @Before
    public void init() {
        initMsdk();
    }

    private Bundle bundle() {
        // The callback is made only to reach the bundle; every test reads it through a new
        // instance, so the values it holds are shared rather than kept per callback.
        return new MsdkCallback(activity).getBundle();
    }

    /**
     * Runs one login route, takes its LoginRet from the handleLoginSuccess call, and clears the
     * calls so that later checks see only what follows.
     */
    private LoginRet login(Runnable how) throws InterruptedException {
        how.run();
        LoginRet ret = (LoginRet) NativeEngine.await("handleLoginSuccess").args[0];
        NativeEngine.calls.clear();
        return ret;
    }

    @Test
    public void initGivesTheChannelAndTellsWhichAppsAreInstalled() {
        assertTrue(log("MSDK").contains("Initialized qq qq-app wx wx-app offer offer-1"));
        assertEquals("10000144", MCTencent.getChannelId());
        // At first, Robolectric's package manager has neither app; installing a PackageInfo named
        // com.tencent.mobileqq makes only the QQ check pass.
        assertFalse(MCTencent.isQQInstalled());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        assertTrue(MCTencent.isQQInstalled());
        assertFalse(MCTencent.isWXInstalled());
    }

    @Test
    public void qqLoginReachesNativeOnTheGlThreadWithThePayTokenInTheBundle() throws Exception {
        MCTencent.LoginWithQQ();
        NativeEngine.Call call = NativeEngine.await("handleLoginSuccess");
        // The login reaches native on the GL thread, and it carries the same account that
        // GetLoginInfo returns.
        assertTrue(call.thread.startsWith("GLThread"));
        LoginRet info = MCTencent.GetLoginInfo();
        assertEquals(((LoginRet) call.args[0]).open_id, info.open_id);
        // A QQ login stores the QQ pay token as userKey with sessionType kp_actoken; the WeChat
        // test below expects the WeChat access token with wc_actoken.
        assertEquals(info.getTokenByType(TokenRet.QQ_PAY), bundle().getString("userKey"));
        assertEquals("kp_actoken", bundle().getString("sessionType"));
    }

    @Test
    public void weChatLoginLocalLoginLogoutAndAutoLogin() throws Exception {
        LoginRet wx = login(MCTencent::LoginWithWeChat);
        assertEquals(wx.getTokenByType(TokenRet.WX_ACCESS), bundle().getString("userKey"));
        assertEquals("wc_actoken", bundle().getString("sessionType"));
        // Local login must bring back the WeChat account that was just signed in.
        assertEquals(wx.open_id, login(MCTencent::LoginWithLocalInfo).open_id);
        MCTencent.LogoutUser();
        MCTencent.LoginWithLocalInfo();
        // After logout no local account is left, so the same route must report handleLoginFailure
        // instead.
        assertEquals(asList("handleLoginFailure"), nativeMethods());
        controller.pause();
        // After a logout and then a pause, auto-login must not be offered.
        assertFalse(MCTencent.canAutoLogin());
    }

    @Test
    public void loginFlagsChooseTheNativeHandler() throws Exception {
        MsdkCallback callback = new MsdkCallback(activity);
        // Each flag goes straight to OnLoginNotify; in this order, 0 and 3004 must give
        // handleLoginSuccess, 2005 handleRefreshWXTokenSuccess, 2006 handleRefreshWXTokenFailure
        // and 1001 handleLoginFailure.
        for (int flag : new int[] {0, 3004, 2005, 2006, 1001}) {
            LoginRet ret = new LoginRet();
            ret.flag = flag;
            callback.OnLoginNotify(ret);
        }
        assertEquals(asList("handleLoginSuccess", "handleLoginSuccess", "handleRefreshWXTokenSuccess",
                "handleRefreshWXTokenFailure", "handleLoginFailure"), nativeMethods());
    }

    @Test
    public void tokenTypesChooseTheBundleAndQqWins() throws Exception {
        MsdkCallback callback = new MsdkCallback(activity);
        LoginRet ret = new LoginRet();
        // With only a WeChat access token, that token becomes the userKey.
        ret.token.add(new TokenRet(TokenRet.WX_ACCESS, "wx-token"));
        callback.OnLoginNotify(ret);
        assertEquals("wx-token", bundle().getString("userKey"));
        // Once QQ tokens are present, the QQ pay token takes userKey over the WeChat token, and
        // the QQ access token is stored as qqAccessToken.
        ret.token.add(new TokenRet(TokenRet.QQ_ACCESS, "qq-token"));
        ret.token.add(new TokenRet(TokenRet.QQ_PAY, "qq-pay"));
        callback.OnLoginNotify(ret);
        assertEquals("qq-pay", bundle().getString("userKey"));
        assertEquals("qq-token", bundle().getString("qqAccessToken"));
        // A login with an empty token list keeps the stored userKey unchanged, yet still reports
        // success, which gives three successes in all.
        ret.token.clear();
        callback.OnLoginNotify(ret);
        assertEquals("qq-pay", bundle().getString("userKey"));
        assertEquals(asList("handleLoginSuccess", "handleLoginSuccess", "handleLoginSuccess"), nativeMethods());
    }

    @Test
    public void weChatTokenRefreshSucceedsOnlyWithAWeChatLogin() throws Exception {
        String old = login(MCTencent::LoginWithWeChat).getAccessToken();
        // A refresh after a WeChat login must return flag 2005 and a new access token, and that
        // token replaces userKey.
        MCTencent.RefreshWXAccessToken();
        LoginRet refreshed = (LoginRet) NativeEngine.await("handleRefreshWXTokenSuccess").args[0];
        assertEquals(2005, refreshed.flag);
        assertNotEquals(old, refreshed.getAccessToken());
        assertEquals(refreshed.getAccessToken(), bundle().getString("userKey"));
        MCTencent.LogoutUser();
        NativeEngine.calls.clear();
        // Once signed out, the same refresh must fail with flag 2006.
        MCTencent.RefreshWXAccessToken();
        assertEquals(2006, ((LoginRet) NativeEngine.await("handleRefreshWXTokenFailure").args[0]).flag);
    }

    @Test
    public void friendsAndSharesSucceedOnlyOnTheSignedInPlatform() throws Exception {
        // Signed in with QQ, only the QQ friend request and the three QQ shares succeed; the
        // WeChat friend request and the four WeChat shares fail.
        login(MCTencent::LoginWithQQ);
        MCTencent.requestQQFriendsList();
        MCTencent.requestWXFriendsList();
        MCTencent.shareOnQQ(1, "title", "desc", "https://game.example/", "/sdcard/icon.png");
        MCTencent.shareOnQQWithBigPicture(2, "/sdcard/shot.png");
        MCTencent.shareToQQGameFriend(1, "friend", "title", "desc", "tag", "img", "gif", "gametag", "ext");
        MCTencent.shareOnWX("title", "desc", new byte[3], 3, "ext", "action");
        MCTencent.shareOnWXWithBigPicture(1, "title", new byte[3], 3, "id", "/sdcard/shot.png");
        MCTencent.shareToWXGameFriend("friend", "title", "desc", "media", "tag", "ext");
        MCTencent.shareOnWXWithURL(0, "title", "desc", "https://game.example/", "tag", new byte[3], 3, "ext");
        assertEquals(asList("handleFriendsListRequestSuccess", "handleFriendsListRequestFailure",
                "handleShareNotifySuccess", "handleShareNotifySuccess", "handleShareNotifySuccess",
                "handleShareNotifyFailure", "handleShareNotifyFailure", "handleShareNotifyFailure",
                "handleShareNotifyFailure"), nativeMethods());
        // Index 1 is the WeChat friend request, and its failure carries
        // WGPlatform.FLAG_NOT_SIGNED_IN.
        assertEquals(WGPlatform.FLAG_NOT_SIGNED_IN, ((RelationRet) NativeEngine.calls.get(1).args[0]).flag);
    }

    @Test
    public void eventsNoticesFeedbackAndUrls() {
        // Events with one value, and events with parallel key and value arrays, both reach the
        // MSDK log; the arrays pair up by position, giving item=sword and count=2.
        MCTencent.sendNewBeaconEvent("level", "3", true);
        MCTencent.sendNewBeaconEvent("buy", new String[] {"item", "count"}, new String[] {"sword", "2"}, false);
        // The test expects 2 announcements for the login scene and 0 for shop.
        assertEquals(2, MCTencent.showAnnouncement("login"));
        assertEquals(0, MCTencent.showAnnouncement("shop"));
        MCTencent.hideScrollAnnouncements();
        MCTencent.sendFeedback("too slow");
        MCTencent.openURL("https://game.example/news");
        String msdk = log("MSDK");
        assertTrue(msdk.contains("WGReportEvent level 3 realtime true"));
        assertTrue(msdk.contains("item=sword") && msdk.contains("count=2"));
        assertTrue(msdk.contains("WGHideScrollNotice"));
        // Feedback must be logged as a flag of 0 followed by the text given.
        assertTrue(msdk.contains("flag: 0; desc: too slow;"));
        // openURL must start a VIEW intent for the address; Robolectric records the intent rather
        // than opening it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://game.example/news", opened.getDataString());
    }

    @Test
    public void onlyAWakeUpIntentReachesNative() throws Exception {
        // A plain MAIN intent carries no wake-up platform, so it must reach no native handler. An
        // intent with WGPlatform.WAKEUP_PLATFORM set gives handleAppWakeup, with the value parsed
        // to EPlatform.ePlatform_QQ.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertTrue(nativeMethods().isEmpty());
        controller.newIntent(new Intent().putExtra(WGPlatform.WAKEUP_PLATFORM, "ePlatform_QQ"));
        WakeupRet ret = (WakeupRet) NativeEngine.await("handleAppWakeup").args[0];
        assertEquals(EPlatform.ePlatform_QQ, ret.platform);
    }

    @Test
    public void handlersTheSdksCallOnlyLog() throws Exception {
        MsdkCallback callback = new MsdkCallback(activity);
        // The crash-message, location and Midas handlers only log: relation and location results
        // under MSDK, and the two Midas callbacks, one with a null response, as two entries under
        // MSDK_PAY. None of them makes a native call.
        assertTrue(callback.OnCrashExtMessageNotify().startsWith("new Upload extra crashing message"));
        callback.OnLocationNotify(new RelationRet());
        LocationRet location = new LocationRet();
        location.latitude = 22.5;
        callback.OnLocationGotNotify(location);
        activity.MidasPayCallBack(null);
        activity.MidasPayNeedLogin();
        assertTrue(log("MSDK").contains("RelationRet{flag=0"));
        assertTrue(log("MSDK").contains("LocationRet{flag=0"));
        assertEquals(2, ShadowLog.getLogsForTag("MSDK_PAY").size());
        assertTrue(nativeMethods().isEmpty());
    }
}
