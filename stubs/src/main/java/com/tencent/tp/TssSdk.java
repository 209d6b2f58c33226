// Stand-in for Tencent's TSS security SDK, which no registry here serves: it reports the signed-in
// user to the game's server and answers the server's data, both through the game's callback.
package com.tencent.tp;

import android.util.Log;

import java.nio.charset.StandardCharsets;

public class TssSdk {
    public interface ISendDataToSvr {
        int sendDataToSvr(byte[] data, int size);
    }

    private static final String TAG = "TSS";
    private static int gameId;
    private static boolean initialized;
    private static ISendDataToSvr sender;

    public static void init(TssSdkInitInfo info) {
        Log.i(TAG, "init game " + info.game_id);
        gameId = info.game_id;
        initialized = true;
    }

    public static void setsenddatatosvrcb(ISendDataToSvr callback) {
        Log.i(TAG, "setsenddatatosvrcb " + callback);
        sender = callback;
    }

    public static void setuserinfoex(TssSdkUserInfoEx info) {
        Log.i(TAG, "setuserinfoex entry " + info.entry_id + " app " + info.app_id_str + " uin " + info.uin_str);
        send("report game=" + gameId + " uin=" + info.uin_str);
    }

    public static void senddatatosdk(byte[] data, int size) {
        Log.i(TAG, "senddatatosdk " + size + " bytes");
        send("reply game=" + gameId + " received=" + size);
    }

    public static void setgamestatus(TssSdkGameStatusInfo info) {
        Log.i(TAG, "setgamestatus " + info.game_status);
    }

    /**
     * The packets here are readable UTF-8 text built by this class, while the real SDK builds its
     * own data for the server.
     */
    private static void send(String packet) {
        if (initialized && sender != null) {
            byte[] data = packet.getBytes(StandardCharsets.UTF_8);
            sender.sendDataToSvr(data, data.length);
        }
    }
}
