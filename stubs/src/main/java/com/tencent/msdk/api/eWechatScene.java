// Stand-in for Tencent's MSDK: where a WeChat share goes, by the game's number for it.
package com.tencent.msdk.api;

public enum eWechatScene {
    WechatScene_Session, WechatScene_Timeline;

    public static eWechatScene getEnum(int value) {
        return values()[value];
    }
}
