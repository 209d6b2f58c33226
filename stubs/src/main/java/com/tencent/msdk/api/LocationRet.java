// Stand-in for Tencent's MSDK: the player's location.
package com.tencent.msdk.api;

public class LocationRet extends CallbackRet {
    public double longitude;
    public double latitude;
}
