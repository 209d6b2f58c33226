// Stand-in for Tencent's MSDK: the answer to a share.
package com.tencent.msdk.api;

public class ShareRet extends CallbackRet {
}
