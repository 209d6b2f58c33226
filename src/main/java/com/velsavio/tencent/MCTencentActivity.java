/*
 * Activity base that forwards lifecycle events, new intents and activity results to MCTencent, so
 * MSDK and TssSdk follow the app's state. Pause, stop and destroy notify MCTencent before calling
 * super; resume, restart, new intents and results call super first. Purchases started by MCTencent
 * pass MsdkCallback to launchPay, not this activity.
 */
package com.velsavio.tencent;

import android.content.Intent;
import android.util.Log;

import com.velsavio.framework.ThreadingContext;
import com.velsavio.nativeJNI.cocojava;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;

public class MCTencentActivity extends cocojava implements IAPMidasPayCallBack {

	@Override
	protected void onResume() {
		super.onResume();
		MCTencent.onResume();
	}

	@Override
	protected void onPause() {
		// Pause time and TssSdk status are recorded before the activity's own pause runs.
		MCTencent.onPause();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MCTencent.onRestart();
	}

	@Override
	protected void onStop() {
		MCTencent.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		MCTencent.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MCTencent.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MCTencent.onActivityResult(requestCode, resultCode, data);
	}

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
