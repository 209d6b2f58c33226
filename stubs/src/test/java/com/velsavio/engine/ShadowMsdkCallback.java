// Stand-in for the game's native side: the native methods of MsdkCallback (see NativeEngine).
package com.velsavio.engine;

import com.tencent.midas.api.APMidasResponse;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;
import com.velsavio.tencent.MsdkCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs each method here instead of the native one, and nothing reaches the engine.
 * Each method only records the call so that NativeEngine.await can find it.
 */
@Implements(MsdkCallback.class)
public class ShadowMsdkCallback {
    @Implementation
    protected static void handleShareNotifySuccess(ShareRet ret) {
        NativeEngine.record("handleShareNotifySuccess", ret);
    }

    @Implementation
    protected static void handleShareNotifyFailure(ShareRet ret) {
        NativeEngine.record("handleShareNotifyFailure", ret);
    }

    @Implementation
    protected static void handleLoginSuccess(LoginRet ret) {
        NativeEngine.record("handleLoginSuccess", ret);
    }

    @Implementation
    protected static void handleLoginFailure(LoginRet ret) {
        NativeEngine.record("handleLoginFailure", ret);
    }

    @Implementation
    protected static void handleRefreshWXTokenSuccess(LoginRet ret) {
        NativeEngine.record("handleRefreshWXTokenSuccess", ret);
    }

    @Implementation
    protected static void handleRefreshWXTokenFailure(LoginRet ret) {
        NativeEngine.record("handleRefreshWXTokenFailure", ret);
    }

    @Implementation
    protected static void handleFriendsListRequestSuccess(RelationRet ret) {
        NativeEngine.record("handleFriendsListRequestSuccess", ret);
    }

    @Implementation
    protected static void handleFriendsListRequestFailure(RelationRet ret) {
        NativeEngine.record("handleFriendsListRequestFailure", ret);
    }

    @Implementation
    protected static void handleAppWakeup(WakeupRet ret) {
        NativeEngine.record("handleAppWakeup", ret);
    }

    @Implementation
    protected static void handlePayCallback(APMidasResponse response) {
        NativeEngine.record("handlePayCallback", response);
    }

    @Implementation
    protected static void handleNeedLogin() {
        NativeEngine.record("handleNeedLogin");
    }

    @Implementation
    protected static void handleSecuritySendDataToServer(byte[] data, int size) {
        NativeEngine.record("handleSecuritySendDataToServer", data, size);
    }
}
