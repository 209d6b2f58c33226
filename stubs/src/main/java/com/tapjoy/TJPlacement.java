// Stand-in for the Tapjoy ad SDK: a placement whose content arrives as soon as it is requested and
// is used up once shown.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        Log.i(Tapjoy.TAG, "requestContent " + name);
        listener.onRequestSuccess(this);
        contentReady = true;
        listener.onContentReady(this);
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        Log.i(Tapjoy.TAG, "showContent " + name);
        contentReady = false;
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
