/*
 * Implements IRtcDesktop by adding a desktop video view from RtcController into a container and
 * notifying a DesktopCallback. Start and stop requests are forwarded to the callback.
 * switchVideoMode places the view for RTC mode and then, after a delay, posts message 1 so that
 * DesktopSwitchHandler reports videoModeSwitchSuccess on the main thread. release cancels pending
 * messages and drops every reference, after which mode switches do nothing.
 */
package com.zalrerex.sdk.rtc.desktop;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zalrerex.sdk.module.VideoModeType;
import com.zalrerex.sdk.rtc.RtcController;
import com.zalrerex.sdk.rtc.interfaces.IRtcDesktop;
import com.zalrerex.sdk.widget.MtVideoView;
import com.zalrerex.whiteboard.view.WhiteBoardView;

public final class DesktopVideoController implements IRtcDesktop {
    private Handler handler;
    /**
     * Package-private so that DesktopSwitchHandler can read it when a delayed message arrives.
     */
    DesktopCallback callback;
    private RtcController rtcController;
    private ViewGroup container;
    private View desktopView;
    /**
     * Tracks only start and stop requests; it is true after startRtcDesktop even if no desktop
     * view was ever added.
     */
    private boolean started;

    public interface DesktopCallback {
        void startRtcDesktop();

        void stopRtcDesktop();

        void videoModeSwitchSuccess();
    }

    public DesktopVideoController(ViewGroup viewGroup, RtcController rtcController) {
        this.container = viewGroup;
        this.started = false;
        this.handler = new DesktopSwitchHandler(this, Looper.getMainLooper());
        this.rtcController = rtcController;
    }

    public DesktopVideoController() {
        this.container = null;
        this.started = false;
        this.handler = new DesktopSwitchHandler(this, Looper.getMainLooper());
    }

    public final void release() {
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null removes every pending callback and message, so no late
            // videoModeSwitchSuccess fires after release.
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.container = null;
        this.rtcController = null;
        this.desktopView = null;
        this.callback = null;
    }

    public final void removeDesktopView() {
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            View view = this.desktopView;
            if (view != null) {
                // Colour 0 is fully transparent ARGB, which undoes the opaque black set when the
                // view was added.
                viewGroup.setBackgroundColor(0);
                if (this.container.indexOfChild(view) >= 0) {
                    this.container.removeView(this.desktopView);
                }
                this.desktopView = null;
            }
        }
    }

    public final void setContainer(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    public final void setDesktopCallback(DesktopCallback desktopCallback) {
        this.callback = desktopCallback;
    }

    @Override
    public final void startRtcDesktop() {
        this.started = true;
        DesktopCallback desktopCallback = this.callback;
        if (desktopCallback != null) {
            desktopCallback.startRtcDesktop();
        }
    }

    @Override
    public final void stopRtcDesktop() {
        this.started = false;
        // With no desktop view shown, only the flag changes: there is no callback and no switch
        // back to camera mode.
        if (this.desktopView == null) {
            return;
        }
        DesktopCallback desktopCallback = this.callback;
        if (desktopCallback != null) {
            desktopCallback.stopRtcDesktop();
        }
        removeDesktopView();
        // A mode other than RTC only posts the success message, here after 1000 ms.
        switchVideoMode(VideoModeType.CAMERA_MODE, 1000L);
    }

    public final void switchVideoMode(int mode, long delayMillis) {
        if (this.handler == null) {
            return;
        }
        if (mode == VideoModeType.RTC_MODE) {
            // Any earlier desktop view is dropped before a new one is created, so the container
            // holds at most one view added by this controller.
            removeDesktopView();
            RtcController rtcController = this.rtcController;
            if (rtcController != null) {
                this.desktopView = rtcController.createDesktopVideo();
            }
            ViewGroup viewGroup = this.container;
            if (viewGroup != null && this.desktopView != null && viewGroup.indexOfChild(this.desktopView) == -1) {
                // Place the desktop view right above the lowest whiteboard or video view, else on top.
                int insertIndex = 0;
                int childCount = this.container.getChildCount();
                if (childCount > 0) {
                    // Scanning downward, each match overwrites insertIndex, so the lowest match
                    // wins. For children [A, WhiteBoardView, B, MtVideoView] the result is 2,
                    // which inserts the view between the whiteboard and B. With no match,
                    // insertIndex stays 0 and becomes childCount.
                    for (int index = childCount - 1; index >= 0; index--) {
                        View childAt = this.container.getChildAt(index);
                        if ((childAt instanceof WhiteBoardView) || (childAt instanceof MtVideoView)) {
                            insertIndex = index + 1;
                        }
                    }
                    if (insertIndex == 0) {
                        insertIndex = childCount;
                    }
                }
                this.container.addView(this.desktopView, insertIndex);
                this.container.setBackgroundColor(-16777216);
            }
        }
        // Sent for every mode, including when no view could be created; the handler turns message
        // 1 into videoModeSwitchSuccess after delayMillis.
        this.handler.sendEmptyMessageDelayed(1, delayMillis);
    }

    @Override
    public final boolean isStartedRtcDesktop() {
        return this.started;
    }
}
