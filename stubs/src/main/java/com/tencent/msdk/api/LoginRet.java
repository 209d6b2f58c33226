// Stand-in for Tencent's MSDK: a login and its tokens.
package com.tencent.msdk.api;

import java.util.Vector;

public class LoginRet extends CallbackRet {
    public String open_id;
    public String pf;
    public String pf_key;
    public Vector<TokenRet> token = new Vector<TokenRet>();

    /** The value of the token of that type, or null. */
    public String getTokenByType(int type) {
        for (TokenRet t : token) {
            if (t.type == type) {
                return t.value;
            }
        }
        return null;
    }

    /** The platform's access token: QQ's or WeChat's. */
    public String getAccessToken() {
        String qq = getTokenByType(TokenRet.QQ_ACCESS);
        return qq != null ? qq : getTokenByType(TokenRet.WX_ACCESS);
    }
}
