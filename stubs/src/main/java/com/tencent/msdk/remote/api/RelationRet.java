// Stand-in for Tencent's MSDK: the answer to a friends query.
package com.tencent.msdk.remote.api;

import com.tencent.msdk.api.CallbackRet;

public class RelationRet extends CallbackRet {
}
