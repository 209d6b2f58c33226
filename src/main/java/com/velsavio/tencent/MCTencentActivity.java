package com.velsavio.tencent;

import android.util.Log;

import com.velsavio.framework.ThreadingContext;
import com.velsavio.nativeJNI.cocojava;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;

/**
 * MCTencent passes MsdkCallback, not this activity, as the Midas callback to launchPay. These
 * overrides only log and queue onto the GL thread.
 */
public class MCTencentActivity extends cocojava implements IAPMidasPayCallBack {

	@Override
	public void MidasPayCallBack(APMidasResponse response) {
		Log.d("MSDK_PAY", "Callback pay sdk application");
		queueEvent(ThreadingContext.GlThread, new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	@Override
	public void MidasPayNeedLogin() {
		Log.d("MSDK_PAY", "Login bill expired, please login again");
		queueEvent(ThreadingContext.GlThread, new Runnable() {

			@Override
			public void run() {

			}
		});
	}
}
