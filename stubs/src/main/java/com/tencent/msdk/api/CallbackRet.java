// Stand-in for Tencent's MSDK: what every answer to the observer carries.
package com.tencent.msdk.api;

import com.tencent.msdk.consts.EPlatform;

public class CallbackRet {
    public int flag;
    public String desc = "";
    public EPlatform platform;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{flag=" + flag + ", desc=" + desc + ", platform=" + platform + "}";
    }
}
