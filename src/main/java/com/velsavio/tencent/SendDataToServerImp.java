/*
 * Adapter that TssSdk calls for outbound security data. It forwards to the MsdkCallback from
 * initWithMsdk, which must be called first, and returns 1 before the GL-thread delivery runs.
 */
package com.velsavio.tencent;

import com.tencent.tp.TssSdk;

class SendDataToServerImp implements TssSdk.ISendDataToSvr {
	private static MsdkCallback _msdk = null;

	public void initWithMsdk(MsdkCallback msdk) {
		_msdk = msdk;
	}

	@Override
	public int sendDataToSvr(byte[] data, int size) {
		_msdk.sendDataToSvr(data, size);
		return 1;
	}
}
