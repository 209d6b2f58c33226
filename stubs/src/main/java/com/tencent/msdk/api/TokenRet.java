// Stand-in for Tencent's MSDK: a login token.
package com.tencent.msdk.api;

public class TokenRet {
    public static final int QQ_ACCESS = 1;
    public static final int QQ_PAY = 2;
    public static final int WX_ACCESS = 3;

    public final int type;
    public final String value;

    public TokenRet(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
