// Stand-in for Tencent's MSDK: the game woken up by a platform's app.
package com.tencent.msdk.api;

public class WakeupRet extends CallbackRet {
}
