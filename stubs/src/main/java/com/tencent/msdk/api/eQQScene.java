// Stand-in for Tencent's MSDK: where a QQ share goes, by the game's number for it.
package com.tencent.msdk.api;

public enum eQQScene {
    QQScene_None, QQScene_QZone, QQScene_Session;

    public static eQQScene getEnum(int value) {
        return values()[value];
    }
}
