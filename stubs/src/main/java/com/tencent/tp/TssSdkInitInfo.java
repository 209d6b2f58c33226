// Stand-in for Tencent's TSS security SDK: what it is started with.
package com.tencent.tp;

public class TssSdkInitInfo {
    public int game_id;
}
