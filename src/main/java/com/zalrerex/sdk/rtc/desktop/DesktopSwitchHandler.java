/*
 * Handler that, on the looper it is given, turns a message with what == 1 into
 * videoModeSwitchSuccess on the controller's callback; the callback is read when the message is
 * delivered, so nothing is called after release clears it.
 */
package com.zalrerex.sdk.rtc.desktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DesktopSwitchHandler extends Handler {
    private DesktopVideoController controller;

    DesktopSwitchHandler(DesktopVideoController desktopVideoController, Looper looper) {
        super(looper);
        this.controller = desktopVideoController;
    }

    @Override
    public final void handleMessage(Message message) {
        DesktopVideoController.DesktopCallback desktopCallback;
        if (message == null || 1 != message.what || this.controller.callback == null || (desktopCallback = this.controller.callback) == null) {
            return;
        }
        desktopCallback.videoModeSwitchSuccess();
    }
}
