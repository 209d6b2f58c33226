// Stand-in for the game's native side: the native method of TapJoyManager (see NativeEngine).
package com.velsavio.engine;

import com.velsavio.tapjoy.TapJoyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TapJoyManager.class)
public class ShadowTapJoyManager {
    @Implementation
    protected static void TapJoyOfferCallback(boolean b, String message) {
        NativeEngine.record("TapJoyOfferCallback", b, message);
    }
}
