// Stand-in for Tencent's TSS security SDK: the game's foreground (1) or background (2) status.
package com.tencent.tp;

public class TssSdkGameStatusInfo {
    public int game_status;
}
