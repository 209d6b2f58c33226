// Stand-in for the Tapjoy ad SDK: the connect callback.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
