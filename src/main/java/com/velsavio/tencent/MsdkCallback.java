/*
 * Receives MSDK and Midas callbacks and re-posts each result to the GL thread, where native
 * handle* methods deliver it to the game. Successful logins also rewrite a static Bundle of
 * payment credentials that MCTencent reads to fill Midas requests; QQBundle and WeChatBundle are
 * the only writers. The class also carries TssSdk outbound data through sendDataToSvr. Both fields
 * are static, so every instance uses the activity from the most recent construction.
 */
package com.velsavio.tencent;

import android.os.Bundle;
import android.util.Log;

import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.framework.ThreadingContext;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MsdkCallback implements WGPlatformObserver, IAPMidasPayCallBack {

	private static VelsavioAndroidActivity _activity = null;
	/**
	 * Keys from an earlier login stay unless overwritten. For example, qqAccessToken remains after
	 * a WeChat login, because WeChatBundle never writes it.
	 */
	private static Bundle _bundle = new Bundle();

	MsdkCallback(VelsavioAndroidActivity rootActivity) {
		_activity = rootActivity;
	}

	@Override
	public void OnLoginNotify(final LoginRet ret) {
		Logger.d("called on OnLoginNotify");
		Logger.d("ret.flag" + ret.flag);
		// Flags 0, 2005 and 3004 refresh the Bundle. 2005 then goes to the WeChat-refresh success
		// handler and the other two to login success. 2006 goes to refresh failure, and any other
		// flag counts as login failure.
		switch (ret.flag) {
		case 0:
		case 2005:
		case 3004: {
			// Grab open_id needed
			String openId = ret.open_id;
			String pf = ret.pf;
			String pfKey = ret.pf_key;
			String accessToken = "";
			String payToken = "";
			String wxAccessToken = "";
			boolean qqLogin = false;
			boolean weChatLogin = false;


			// A type 1 (QQ) or type 3 (WeChat) token decides which bundle is written. Type 2 is
			// kept as the QQ pay token; other types are ignored.
			for (TokenRet tr : ret.token) {
				switch (tr.type) {
				case 3: {
					wxAccessToken = tr.value;
					weChatLogin = true;
					break;
				}
				case 1: {
					accessToken = tr.value;
					qqLogin = true;
					break;
				}
				case 2: {
					payToken = tr.value;
					break;
				}
				}
			}
			// QQ wins if both token types are present. If neither is present, the Bundle is left
			// unchanged but a success handler is still queued.
			if (qqLogin)
				QQBundle(accessToken, payToken, openId, pf, pfKey);
			else if (weChatLogin)
				WeChatBundle(wxAccessToken, openId, pf, pfKey);

			// The Bundle is written synchronously before queueing, so a purchase started from the
			// native handler sees the new credentials.
			if (ret.flag == 2005)
			{
				_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

					@Override
					public void run() {
						handleRefreshWXTokenSuccess(ret);
						Logger.d("refresh token handled, flag: " + ret.flag);
					}
				});
			}
				else
				{
					_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

						@Override
						public void run() {
							handleLoginSuccess(ret);
							Logger.d("login handled, flag: " + ret.flag);
						}
					});
		}
			break;
		}
		case 2006: {
			_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

				@Override
				public void run() {
					handleRefreshWXTokenFailure(ret);
				}
			});
		}
			break;
			default: {
				_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

					@Override
					public void run() {
						handleLoginFailure(ret);
					}
				});
			}

		}
	}

	/**
	 * The WeChat access token serves as userKey, and zoneId is fixed at "1".
	 */
	public void WeChatBundle(String wxAccessToken, String openId, String pf,
			String pfKey) {
		_bundle.putString("paystyle", "wechatpay");
		_bundle.putString("userId", openId);
		_bundle.putString("userKey", wxAccessToken);
		_bundle.putString("sessionId", "hy_gameid");
		_bundle.putString("sessionType", "wc_actoken");
		_bundle.putString("pf", pf);
		_bundle.putString("pfKey", pfKey);
		_bundle.putString("acctType", "common");
		_bundle.putString("zoneId", "1");
	}

	/**
	 * userKey holds the pay token, while the access token is kept apart under qqAccessToken.
	 */
	public void QQBundle(String accessToken, String payToken, String openId,String pf, String pfKey) {
		_bundle.putString("paystyle", "qqpay");
		_bundle.putString("userId", openId);
		_bundle.putString("userKey", payToken);
		_bundle.putString("sessionId", "openid");
		_bundle.putString("sessionType", "kp_actoken");
		_bundle.putString("pf", pf);
		_bundle.putString("pfKey", pfKey);
		_bundle.putString("acctType", "common");
		_bundle.putString("qqAccessToken", accessToken);
		_bundle.putString("zoneId", "1");
	}

	/**
	 * Returns the shared live Bundle itself, so later logins change what callers hold.
	 */
	public Bundle getBundle() {
		return _bundle;
	}

	@Override
	public void OnRelationNotify(final RelationRet ret) {

		Logger.d("OnRelationNotify called AKA FriendsRequest");
		Logger.d("onRelation flag: " + ret.flag);

		// Only flag 0 counts as success; any other value goes to the failure handler.
		if (ret.flag == 0) {
			_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

				@Override
				public void run() {
					handleFriendsListRequestSuccess(ret);
				}
			});

		} else {
			_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

				@Override
				public void run() {
					handleFriendsListRequestFailure(ret);
				}
			});
		}

	}

	@Override
	public void OnFeedbackNotify(int flag, String data) {
		String result = String.format(Locale.CHINA, "flag: %d; desc: %s;",
				flag, data);
		Logger.d(result);
	}

	@Override
	public String OnCrashExtMessageNotify() {
		// rqd日志上报，app根据该接口返回需要额外上报的内容。如游戏用户ID：xxxxx。

		Logger.d("OnCrashExtMessageNotify called");
		Date nowTime = new Date();
		// The pattern is formatted with the default locale at the moment of the crash report.
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return "new Upload extra crashing message for rqd1.7.8 on "
				+ time.format(nowTime);
	}

	@Override
	public void OnLocationNotify(RelationRet relationRet) {
		Logger.d(relationRet);
	}

	@Override
	public void OnLocationGotNotify(final LocationRet locationRet) {
		Logger.d(locationRet.toString());
	}

	@Override
	public void OnShareNotify(final ShareRet ret) {
		Logger.d("called");
		// 0 success 其他数值失败
		switch (ret.flag) {
		case 0: {
			_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

				@Override
				public void run() {
					handleShareNotifySuccess(ret);
				}
			});
		}
			break;
		default:
			Logger.d(ret.desc);
			_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

				@Override
				public void run() {
					handleShareNotifyFailure(ret);
				}
			});
		}
	}

	public static native void handleShareNotifySuccess(ShareRet ret);

	public static native void handleShareNotifyFailure(ShareRet ret);

	public static native void handleLoginSuccess(LoginRet ret);

	public static native void handleLoginFailure(LoginRet ret);

	public static native void handleRefreshWXTokenSuccess(LoginRet ret);

	public static native void handleRefreshWXTokenFailure(LoginRet ret);

	public static native void handleFriendsListRequestSuccess(RelationRet ret);

	public static native void handleFriendsListRequestFailure(RelationRet ret);

	public static native void handleAppWakeup(WakeupRet ret);

	@Override
	public void OnWakeupNotify(final WakeupRet ret) {
		Logger.d("MSDK WAKING UP");
		Logger.d("called");
		Logger.d(ret.toString() + ":flag:" + ret.flag);
		Logger.d(ret.toString() + "desc:" + ret.desc);
		Logger.d(ret.toString() + "platform:" + ret.platform);
		// The native wakeup handler is queued for every flag; the branches below only log and do
		// not change what is dispatched.
		_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

			@Override
			public void run() {
					handleAppWakeup(ret);
			}
		});
		if (ret.flag == 0 || 3004 == ret.flag) {
			Logger.d("login success flag:" + ret.flag);
			return;
		}
		if (3002 == ret.flag) {
			return;
		} else if (3003 == ret.flag) {
			Logger.d("diff account");
			return;
		} else if (3001 == ret.flag) {
			Logger.d("need login");
			return;
		} else {
			Logger.d("logout");
			return;
		}
	}

	public static native void handlePayCallback(APMidasResponse response);

	@Override
	public void MidasPayCallBack(final APMidasResponse response) {
		Log.d("MSDK_PAY", "Callback pay sdk application");
		_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

			@Override
			public void run() {
				handlePayCallback(response);
			}
		});
	}

	public static native void handleNeedLogin();
	@Override
	public void MidasPayNeedLogin() {
		Log.d("MSDK_PAY", "Login bill expired, please login again");
		_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

			@Override
			public void run() {
					handleNeedLogin();
			}
		});
	}

	public static native void handleSecuritySendDataToServer(byte[] data, int size);


	/**
	 * Reached from TssSdk through SendDataToServerImp. It returns at once, and native delivery
	 * happens later on the GL thread.
	 */
	public void sendDataToSvr(final byte[] data, final int size) {
		// Concatenating data logs the array reference, not its bytes.
		Log.d("sendDataToSvr", "sendDataToSvr0 "
				+ data + " size:" + size);
		_activity.queueEvent(ThreadingContext.GlThread, new Runnable() {

			@Override
			public void run() {
				Log.d("sendDataToSvr", "sendDataToSvr1 "
						+ data + " size:" + size);
				handleSecuritySendDataToServer(data, size);
			}
		});
	}

}
