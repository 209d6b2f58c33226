/*
 * Static facade that connects the game to Tencent MSDK (login, sharing, friends, notices, events),
 * the TssSdk security SDK and Midas payments. initMSDKWithTokensAndActivity must run first,
 * because later calls depend on the static fields it sets. It stores the activity, registers a
 * MsdkCallback as the MSDK observer and wires a SendDataToServerImp to that callback. After a
 * login, successLoginWithQQ/WX tag the TssSdk user and rebuild the payment Bundle from the stored
 * login record; the purchase methods then build Midas requests from that Bundle on the UI thread.
 * Lifecycle methods forwarded from the activity also report foreground or background status to
 * TssSdk and record the pause time used by canAutoLogin.
 */
package com.velsavio.tencent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.framework.ThreadingContext;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.tp.TssSdk;
import com.tencent.tp.TssSdkGameStatusInfo;
import com.tencent.tp.TssSdkInitInfo;
import com.tencent.tp.TssSdkUserInfoEx;

import java.util.HashMap;
import java.util.Vector;

public class MCTencent {

	private static VelsavioAndroidActivity _activity = null;
	private static MsdkCallback _msdk = null;
	private static SendDataToServerImp _sendDataToServer;
	private static String _qqAppId;
	private static String _wxAppId;

	/**
	 * Seconds, not milliseconds: 30 * 60 = 1800, compared against whole seconds elapsed since the
	 * last pause.
	 */
	private static final long autoLoginTime = 30 * 60;
	/**
	 * Epoch seconds of the last onPause; 0 means no pause has happened yet, which canAutoLogin
	 * treats as not eligible.
	 */
	private static long appPauseTime = 0;

	/**
	 * Keeps both app ids so the successLogin methods can tag TssSdk user info. The single
	 * MsdkCallback created here is both the MSDK observer and, through SendDataToServerImp, the
	 * target for TssSdk outbound data.
	 */
	public static void initMSDKWithTokensAndActivity(
			VelsavioAndroidActivity activity, String offerId,
			String qqAppId, String qqAppKey, String wxAppId,
			String wxAppKey) {

		_activity = activity;

		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = qqAppId;
		baseInfo.offerId = offerId;
		baseInfo.wxAppId = wxAppId;
		baseInfo.wxAppKey = wxAppKey;
		baseInfo.qqAppKey = qqAppKey;
		_qqAppId = qqAppId;
		_wxAppId = wxAppId;

		// MSDK is initialized with the base info before the observer is registered.
		WGPlatform.Initialized(_activity, baseInfo);
		WGPlatform.WGSetPermission(16777215);
		_msdk = new MsdkCallback(_activity);
		WGPlatform.WGSetObserver(_msdk);
		_sendDataToServer = new SendDataToServerImp();
		_sendDataToServer.initWithMsdk(_msdk);
	}

	/**
	 * Requires initMSDKWithTokensAndActivity to have run; otherwise _sendDataToServer is still
	 * null when it is registered as the TssSdk send callback.
	 */
	public static void initSecurity(int gameID) {
		TssSdkInitInfo info = new TssSdkInitInfo();
		info.game_id = gameID;
		TssSdk.init(info);
		TssSdk.setsenddatatosvrcb(_sendDataToServer);
	}

	/**
	 * Fills a fresh LoginRet from MSDK's stored login record; each call queries again, so each
	 * caller below sees the current record.
	 */
	public static LoginRet GetLoginInfo() {
		LoginRet loginRet = new LoginRet();
		WGPlatform.WGGetLoginRecord(loginRet);
		return loginRet;

	}

	// security methods
	public static void successLoginWithQQ() {
		// Tags the TssSdk user for a QQ login, with entry_id 1 (the WeChat path uses 2) and the
		// open id as uin, then rebuilds the QQ payment Bundle.
		LoginRet loginRet = GetLoginInfo();
		TssSdkUserInfoEx info = new TssSdkUserInfoEx();
		info.app_id_type = 2;
		info.app_id_str = _qqAppId;
		info.entry_id = 1;
		info.uin_type = 2;
		info.uin_str = loginRet.open_id;
		info.world_id = 0;
		info.role_id = "";

		TssSdk.setuserinfoex(info);
		createQQLoginBundle();
	}

	public static void successLoginWithWX() {
		// Same TssSdk fields as the QQ path, except for the WeChat app id and entry_id 2, followed
		// by the WeChat payment Bundle.
		LoginRet loginRet = GetLoginInfo();
		TssSdkUserInfoEx info = new TssSdkUserInfoEx();
		info.app_id_type = 2;
		info.app_id_str = _wxAppId;
		info.entry_id = 2;
		info.uin_type = 2;
		info.uin_str = loginRet.open_id;
		info.world_id = 0;
		info.role_id = "";

		TssSdk.setuserinfoex(info);
		createWXLoginBundle();
	}

	public static void createQQLoginBundle() {
		// Token type 2 is taken as the pay token, the same way OnLoginNotify treats type 2. Needs
		// _msdk to be set.
		LoginRet loginRet = GetLoginInfo();
		String payToken = loginRet.getTokenByType(2);
		_msdk.QQBundle(loginRet.getAccessToken(), payToken, loginRet.open_id,
				loginRet.pf, loginRet.pf_key);
	}

	public static void createWXLoginBundle() {
		// No separate pay token here; QQBundle stores the access token as userKey for WeChat.
		LoginRet loginRet = GetLoginInfo();
		_msdk.WeChatBundle(loginRet.getAccessToken(), loginRet.open_id,
				loginRet.pf, loginRet.pf_key);
	}

	public static boolean isWXInstalled() {
		return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin);
	}

	public static boolean isQQInstalled() {
		return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_QQ);
	}


	public static void requestQQFriendsList() {
		WGPlatform.WGQueryQQGameFriendsInfo();
	}

	public static void requestWXFriendsList() {
		WGPlatform.WGQueryWXGameFriendsInfo();
	}

	public static void LoginWithLocalInfo() {
		WGPlatform.WGLoginWithLocalInfo();
	}

	public static boolean canAutoLogin() {
		// True only after a pause and when more than 1800 seconds have passed. Example: paused at
		// t=1000 and now 2900 gives 1900 > 1800, so true; at 2800 the gap is exactly 1800, so
		// false.
		return appPauseTime != 0
				&& (System.currentTimeMillis() / 1000 - appPauseTime) > autoLoginTime;
	}

	public static void LoginWithQQ() {
		WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
	}

	public static void LoginWithWeChat() {
		WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
	}

	public static void RefreshWXAccessToken() {
		WGPlatform.WGRefreshWXToken();
	}

	public static void LogoutUser() {
		WGPlatform.WGLogout();
	}

	public static void shareOnWX(String title, String desc, byte[] bigPictureArray,
			int bigPictureArrayLen, String msgExt, String msgAction) {
		// msgExt moves ahead of the picture bytes in the SDK's argument order.
		WGPlatform.WGSendToWeixin(title, desc, msgExt, bigPictureArray,
				bigPictureArrayLen, msgAction);
	}

	public static void shareOnWXWithBigPicture(int wxScene, String imageSdkCardTitle,
			byte[] imageSdkCardThumbData, int thumb_len, String imageSdkId,
			String imageSdkCardPath) {
		// The int scene from the caller is mapped through eWechatScene.getEnum.
		eWechatScene scene = eWechatScene.getEnum(wxScene);
		WGPlatform.WGSendToWeixinWithPhoto(scene, imageSdkCardTitle, imageSdkCardThumbData,  thumb_len,imageSdkId, imageSdkCardPath);
	}

	public static void shareToWXGameFriend(String friendOpenId, String title,
			String description, String thumbMediaId,
			String mediaTagName, String extInfo) {
		// extInfo and thumbMediaId swap positions when forwarded to the SDK.
		WGPlatform.WGSendToWXGameFriend(friendOpenId, title, description,
				extInfo, mediaTagName, thumbMediaId);
	}
	public static void shareOnWXWithURL(int wxScene, final String title, String desc,
			final String targetUrlPath, String mediaTagName, byte[] thumb_data, int thumb_len, String extInfo) {
		eWechatScene scene = eWechatScene.getEnum(wxScene);
		WGPlatform.WGSendToWeixinWithUrl(scene, title, desc,
				targetUrlPath, mediaTagName, thumb_data, thumb_len, extInfo);
	}

	public static void shareOnQQ(int qqScene, final String title, String desc,
			final String targetUrlPath, final String imageLocalUrl) {
		eQQScene scene = eQQScene.getEnum(qqScene);
		// imageLocalUrl must not be null, because its string length is passed as the size
		// argument.
		WGPlatform.WGSendToQQ(scene, title, desc, targetUrlPath, imageLocalUrl, imageLocalUrl.length());
	}

	public static void shareOnQQWithBigPicture(int qqScene, final String sdcardImagePath) {
		eQQScene scene = eQQScene.getEnum(qqScene);
		WGPlatform.WGSendToQQWithPhoto(scene, sdcardImagePath);
	}

	public static void shareToQQGameFriend(int extraFlag, String openId,
			String title, String desc, String mediaTagName, String imageUrl,
			String gifUrl, String gameTag, String msdkExtInfo) {
		WGPlatform.WGSendToQQGameFriend(extraFlag, openId, title, desc,
				mediaTagName, imageUrl, gifUrl, gameTag, msdkExtInfo);

	}

	public static String getChannelId() {
		return WGPlatform.WGGetChannelId();
	}

	public static void onResume() {
		WGPlatform.onResume();
		TssSdkGameStatusInfo gameStatus = new TssSdkGameStatusInfo();
		// The game status is 1 on resume and 2 on pause, so TssSdk follows the app's foreground
		// state.
		gameStatus.game_status = 1;
		TssSdk.setgamestatus(gameStatus);
	}

	public static void onPause() {
		WGPlatform.onPause();
		// Stored in whole seconds to match the units of autoLoginTime.
		appPauseTime = System.currentTimeMillis() / 1000;

		TssSdkGameStatusInfo gameStatus = new TssSdkGameStatusInfo();
		gameStatus.game_status = 2;
		TssSdk.setgamestatus(gameStatus);
	}

	public static void onRestart() {
		WGPlatform.onRestart();
	}

	public static void onStop() {
		WGPlatform.onStop();
	}

	public static void onDestroy(Activity activity) {
		WGPlatform.onDestory(activity);
	}

	public static void onNewIntent(Intent intent) {
		// The intent goes to MSDK's callback handling whether or not wakeUpFromHall accepts it.
		if (WGPlatform.wakeUpFromHall(intent)) {
			WGPlatform.handleCallback(intent);
		} else {
			WGPlatform.handleCallback(intent);
		}
	}

	public static void onRecvDataWhichNeedSendToClientSdk(byte[] data, int size) {
		// Inbound direction for security data: bytes from the game go into TssSdk, the reverse of
		// the sendDataToSvr path.
		TssSdk.senddatatosdk(data, size);
	}

	public static void sendNewBeaconEvent(String key, String value, boolean isRealTime) {
		WGPlatform.WGReportEvent(key, value, isRealTime);
	}

	public static void sendNewBeaconEvent(String key, String[] objectKeys , String[] objectValues, boolean isRealTime ) {
		// Pairs objectKeys[i] with objectValues[i]. objectValues must be at least as long as
		// objectKeys or indexing throws. For a duplicate key, the last value wins.
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < objectKeys.length; i++){
			Log.i("BEACON", "Event param with - key: " +  objectKeys[i] + " -> object: " +  objectValues[i]);
			params.put(objectKeys[i], objectValues[i]);
		}

		WGPlatform.WGReportEvent(key, params, isRealTime);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		WGPlatform.onActivityResult(requestCode, resultCode, data);
	}

	public static void purchaseProduct(final String productId) {
		Log.d("MCTencent", "purchaseProduct " + productId);
		// Returns without doing anything before initialization. The request is built inside the
		// runnable, so it reads the Bundle as it is when the UI thread runs it. Results go to the
		// MsdkCallback passed to launchPay.
		if (_msdk == null || _activity == null)
			return;
			_activity.queueEvent(ThreadingContext.UiThread, new Runnable() {

				@Override
				public void run() {
					APMidasGameRequest gameRequest = createMidasGameRequest(productId);
					APMidasPayAPI.launchPay(_activity, gameRequest, _msdk);
					Log.d("MSDKCallback", "launchPay");
				}
			});
	}

	private static APMidasGameRequest createMidasGameRequest(String productId) {
		APMidasGameRequest request = new APMidasGameRequest();
		fillRequestWithBundleData(request);
		// offerId is set after the Bundle fill, so it always carries the product id.
		request.offerId = productId;
		request.resId = _activity.getHardCurrencyResourceId();
		return request;
	}

	public static void monthlySubscription(final String productId, final String serviceCode, final String serviceName, final int serviceType, final String vipPid) {
		Log.d("MCTencent", "monthlySubscription " + serviceCode + " " + serviceType);
		// Same flow as purchaseProduct, but for a monthly subscription request.
		if (_msdk == null || _activity == null)
				return;
				_activity.queueEvent(ThreadingContext.UiThread, new Runnable() {

					@Override
					public void run() {
						APMidasMonthRequest monthRequest = createMidasMonthRequest(
								productId, serviceCode, serviceName, serviceType, vipPid);
						APMidasPayAPI.launchPay(_activity, monthRequest, _msdk);
						Log.d("MSDKCallback", "launchPay monthly");
					}
				});
	}

	private static APMidasMonthRequest createMidasMonthRequest(String productId, String serviceCode, String serviceName, int serviceType, String vipPid) {
		APMidasMonthRequest request = new APMidasMonthRequest();
		fillRequestWithBundleData(request);


		request.offerId = productId;
		request.serviceCode = serviceCode;
		request.serviceName = serviceName;
		request.serviceType = serviceType;
		// vipPid travels in remark, and the resource id is looked up by serviceCode.
		request.remark = vipPid;

		request.resId = _activity.getVIPResourceIdForVIPType(serviceCode);
		return request;
	}

	private static void fillRequestWithBundleData(APMidasBaseRequest request) {
		// Copies the fields written by QQBundle/WeChatBundle. Before any login the Bundle lacks
		// these keys and each getString gives null. paystyle and qqAccessToken are not copied, and
		// saveValue is always empty.
		Bundle bundle = _msdk.getBundle();
		request.openId = bundle.getString("userId");
		request.openKey = bundle.getString("userKey");
		request.sessionId = bundle.getString("sessionId");
		request.sessionType = bundle.getString("sessionType");
		request.zoneId = bundle.getString("zoneId");
		request.pf = bundle.getString("pf");
		request.pfKey = bundle.getString("pfKey");
		request.acctType = bundle.getString("acctType");
		request.saveValue = "";
	}

	public static int showAnnouncement(String message) {
		// Shows the notices for the given scene string and returns how many notice entries MSDK
		// reports for it.
		WGPlatform.WGShowNotice(message);
		Vector<NoticeInfo> news = WGPlatform.WGGetNoticeData(message);
		return news.size();
	}

	public static void hideScrollAnnouncements(){
		WGPlatform.WGHideScrollNotice();
	}

	public static void sendFeedback(String message) {
		WGPlatform.WGFeedback(message);
	}

	public static void openURL(String url) {
		WGPlatform.WGOpenUrl(url);
	}

}
