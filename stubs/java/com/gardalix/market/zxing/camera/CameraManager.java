/*
 * Stand-in for the camera and barcode decoder of the ZXing-style capture screen (the app keeps
 * only zxing/IntentSource of that client). This machine has no camera, so the text of the code
 * in view comes from the system property market.scan.code; unset or empty, nothing is in view
 * and no decode is ever reported.
 */
package com.gardalix.market.zxing.camera;

import android.content.Context;
import android.os.Handler;

public final class CameraManager {

    private boolean open;

    public CameraManager(Context context) {
    }

    public void openDriver() {
        open = true;
    }

    public void closeDriver() {
        open = false;
    }

    /**
     * Asks for one decoded frame: if a code is in view, its text arrives at handler as message
     * {@code what} with the text as obj, later on the handler's thread, like a real decode.
     */
    public void requestDecode(Handler handler, int what) {
        String text = System.getProperty("market.scan.code");
        if (open && text != null && !text.isEmpty()) {
            handler.obtainMessage(what, text).sendToTarget();
        }
    }
}
