// Stand-in for Tencent's MSDK sign-in and social service, which no registry here serves. It keeps one
// login record on this device, answers the observer that WGSetObserver gave it, and reads its channel
// and notices from msdk.properties beside it. It logs what it receives under the tag MSDK.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.remote.api.RelationRet;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

public class WGPlatform {
    /** The extra that makes an intent a platform's wake-up; its value is an {@link EPlatform} name. */
    public static final String WAKEUP_PLATFORM = "msdk.wakeup.platform";
    /** The flag of an answer for which nobody is signed in to the platform asked for. */
    public static final int FLAG_NOT_SIGNED_IN = 1001;

    private static final String TAG = "MSDK";
    private static final Properties settings = new Properties();
    private static Activity activity;
    private static MsdkBaseInfo baseInfo;
    private static WGPlatformObserver observer;
    /**
     * The login lives only in this static field, so it is lost when the process ends, while the
     * real MSDK keeps it on the device.
     */
    private static LoginRet record;

    static {
        try (InputStream in = WGPlatform.class.getResourceAsStream("msdk.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }

    public static void Initialized(Activity gameActivity, MsdkBaseInfo info) {
        log("Initialized qq " + info.qqAppId + " wx " + info.wxAppId + " offer " + info.offerId);
        activity = gameActivity;
        baseInfo = info;
    }

    /**
     * The permissions are only logged here, whereas the real SDK asks QQ for them at login.
     */
    public static void WGSetPermission(int permissions) {
        log("WGSetPermission " + permissions);
    }

    public static void WGSetObserver(WGPlatformObserver platformObserver) {
        observer = platformObserver;
    }

    /**
     * The answer comes at once on the calling thread, with no QQ or WeChat app opened, unlike the
     * real SDK, which answers after the platform's app returns.
     */
    public static void WGLogin(EPlatform platform) {
        log("WGLogin " + platform);
        String appId = platform == EPlatform.ePlatform_QQ ? baseInfo.qqAppId : baseInfo.wxAppId;
        LoginRet ret = new LoginRet();
        ret.platform = platform;
        if (appId == null || appId.isEmpty()) {
            ret.flag = FLAG_NOT_SIGNED_IN;
            ret.desc = "no app id for " + platform;
        } else {
            ret.open_id = newToken();
            ret.pf = "msdk_" + appId;
            ret.pf_key = newToken();
            if (platform == EPlatform.ePlatform_QQ) {
                ret.token.add(new TokenRet(TokenRet.QQ_ACCESS, newToken()));
                ret.token.add(new TokenRet(TokenRet.QQ_PAY, newToken()));
            } else {
                ret.token.add(new TokenRet(TokenRet.WX_ACCESS, newToken()));
            }
            record = ret;
            ret = new LoginRet();
            WGGetLoginRecord(ret);
        }
        observer.OnLoginNotify(ret);
    }

    private static String newToken() {
        // A random UUID without hyphens gives 32 hex characters; no token comes from the
        // platform's servers.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void WGGetLoginRecord(LoginRet ret) {
        ret.token.clear();
        if (record == null) {
            ret.flag = FLAG_NOT_SIGNED_IN;
            ret.desc = "no login record";
            return;
        }
        ret.flag = 0;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        for (TokenRet token : record.token) {
            ret.token.add(new TokenRet(token.type, token.value));
        }
    }

    public static void WGLoginWithLocalInfo() {
        log("WGLoginWithLocalInfo");
        LoginRet ret = new LoginRet();
        WGGetLoginRecord(ret);
        observer.OnLoginNotify(ret);
    }

    /**
     * A new WeChat token is made locally, replacing every token in the record, and nothing is
     * asked of WeChat's servers.
     */
    public static void WGRefreshWXToken() {
        log("WGRefreshWXToken");
        LoginRet ret = new LoginRet();
        if (signedIn(EPlatform.ePlatform_Weixin)) {
            record.token.clear();
            record.token.add(new TokenRet(TokenRet.WX_ACCESS, newToken()));
            WGGetLoginRecord(ret);
            ret.flag = 2005;
        } else {
            ret.flag = 2006;
            ret.desc = "no WeChat login to refresh";
        }
        observer.OnLoginNotify(ret);
    }

    public static void WGLogout() {
        log("WGLogout");
        record = null;
    }

    private static boolean signedIn(EPlatform platform) {
        return record != null && record.platform == platform;
    }

    /** Sets the flag of an answer: 0 when signed in to the platform, else a failure with its reason. */
    private static <T extends CallbackRet> T answer(T ret, EPlatform platform) {
        ret.platform = platform;
        if (!signedIn(platform)) {
            ret.flag = FLAG_NOT_SIGNED_IN;
            ret.desc = "not signed in to " + platform;
        }
        return ret;
    }

    public static boolean WGIsPlatformInstalled(EPlatform platform) {
        String app = platform == EPlatform.ePlatform_QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void WGQueryQQGameFriendsInfo() {
        log("WGQueryQQGameFriendsInfo");
        observer.OnRelationNotify(answer(new RelationRet(), EPlatform.ePlatform_QQ));
    }

    public static void WGQueryWXGameFriendsInfo() {
        log("WGQueryWXGameFriendsInfo");
        observer.OnRelationNotify(answer(new RelationRet(), EPlatform.ePlatform_Weixin));
    }

    /**
     * Nothing is sent to QQ or WeChat: each share is only logged and answered at once.
     */
    private static void share(EPlatform platform, String what) {
        log(what);
        observer.OnShareNotify(answer(new ShareRet(), platform));
    }

    public static void WGSendToWeixin(String title, String desc, String mediaTagName, byte[] thumbData,
                                      int thumbDataLen, String messageExt) {
        share(EPlatform.ePlatform_Weixin, "WGSendToWeixin " + title + " " + thumbDataLen + " bytes");
    }

    public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] imgData,
                                               int imgDataLen, String messageExt, String messageAction) {
        share(EPlatform.ePlatform_Weixin, "WGSendToWeixinWithPhoto " + scene + " " + imgDataLen + " bytes");
    }

    public static void WGSendToWXGameFriend(String friendOpenId, String title, String description,
                                            String messageExt, String mediaTagName, String thumbMediaId) {
        share(EPlatform.ePlatform_Weixin, "WGSendToWXGameFriend " + friendOpenId + " " + title);
    }

    public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url,
                                             String mediaTagName, byte[] thumbImgData, int thumbImgDataLen,
                                             String messageExt) {
        share(EPlatform.ePlatform_Weixin, "WGSendToWeixinWithUrl " + scene + " " + url);
    }

    public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl,
                                  int imgUrlLen) {
        share(EPlatform.ePlatform_QQ, "WGSendToQQ " + scene + " " + title + " " + url);
    }

    public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
        share(EPlatform.ePlatform_QQ, "WGSendToQQWithPhoto " + scene + " " + imgFilePath);
    }

    public static void WGSendToQQGameFriend(int act, String friendOpenId, String title, String summary,
                                            String mediaTagName, String imageUrl, String gifUrl,
                                            String gameTag, String extInfo) {
        share(EPlatform.ePlatform_QQ, "WGSendToQQGameFriend " + friendOpenId + " " + title);
    }

    /**
     * Nothing is sent anywhere; the answer always has flag 0 and echoes the body back.
     */
    public static void WGFeedback(String body) {
        log("WGFeedback " + body);
        observer.OnFeedbackNotify(0, body);
    }

    public static String WGGetChannelId() {
        return settings.getProperty("channel");
    }

    public static Vector<NoticeInfo> WGGetNoticeData(String scene) {
        Vector<NoticeInfo> notices = new Vector<NoticeInfo>();
        String texts = settings.getProperty("notice." + scene);
        if (texts != null) {
            for (String text : texts.split("\\|")) {
                notices.add(new NoticeInfo(text));
            }
        }
        return notices;
    }

    /**
     * No notice is shown, only logged.
     */
    public static void WGShowNotice(String scene) {
        log("WGShowNotice " + scene + " " + WGGetNoticeData(scene));
    }

    public static void WGHideScrollNotice() {
        log("WGHideScrollNotice");
    }

    public static void WGOpenUrl(String url) {
        log("WGOpenUrl " + url);
        // The URL goes to whatever app handles ACTION_VIEW, not to an in-app browser as in the
        // real SDK.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Events are only logged here; nothing is reported.
     */
    public static void WGReportEvent(String name, String body, boolean isRealTime) {
        log("WGReportEvent " + name + " " + body + " realtime " + isRealTime);
    }

    public static void WGReportEvent(String name, HashMap<String, String> params, boolean isRealTime) {
        log("WGReportEvent " + name + " " + params + " realtime " + isRealTime);
    }

    public static boolean wakeUpFromHall(Intent intent) {
        return intent.hasExtra(WAKEUP_PLATFORM);
    }

    public static void handleCallback(Intent intent) {
        String platform = intent.getStringExtra(WAKEUP_PLATFORM);
        log("handleCallback " + intent + " wake-up " + platform);
        if (platform != null) {
            WakeupRet ret = new WakeupRet();
            ret.platform = EPlatform.valueOf(platform);
            ret.desc = "woken up by " + platform;
            observer.OnWakeupNotify(ret);
        }
    }

    public static void onResume() {
        log("onResume");
    }

    public static void onPause() {
        log("onPause");
    }

    public static void onRestart() {
        log("onRestart");
    }

    public static void onStop() {
        log("onStop");
    }

    public static void onDestory(Activity gameActivity) {
        log("onDestory");
    }

    /**
     * The result is only logged, and data is never read.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }
}
