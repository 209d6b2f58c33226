// Stand-in for the Tapjoy ad SDK, which no registry here serves: logs what it receives and answers
// through the listeners it is given.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    static final String TAG = "Tapjoy";
    private static volatile boolean connected;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               TJConnectListener listener) {
        connected = sdkKey != null && !sdkKey.isEmpty();
        Log.i(TAG, "connect " + sdkKey + " " + flags);
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setUserID(String userID) {
        Log.i(TAG, "setUserID " + userID);
    }

    public static void onActivityStart(Activity activity) {
        Log.i(TAG, "onActivityStart " + activity);
    }

    public static void onActivityStop(Activity activity) {
        Log.i(TAG, "onActivityStop " + activity);
    }
}
