// Stand-in for Tencent's MSDK: the platforms one signs in with.
package com.tencent.msdk.consts;

public enum EPlatform {
    ePlatform_QQ, ePlatform_Weixin
}
