/*
 * Reacts to draw-power events. It tracks whether the local user may draw and passes that to the
 * whiteboard presenter, then updates the RTC presenter's user record and tells the listener about
 * a grant or revoke.
 */
package com.zalrerex.sdk.rtc.whiteboard;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.presenter.WhiteboardPresenterImpl;
import com.zalrerex.sdk.rtc.RtcEventDispatcher;
import com.zalrerex.sdk.rtc.RtcPresenter;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;
import com.zalrerex.sdk.rtc.interfaces.OnWhiteboardPowerListener;

public final class WhiteboardPowerReceiver implements RtcEventDispatcher.DrawPowerListener {
    private RtcPresenter rtcPresenter;
    private WhiteboardPresenterImpl whiteboardPresenter;
    private OnWhiteboardPowerListener powerListener;
    private boolean drawEnabled = false;

    public WhiteboardPowerReceiver(RtcPresenter rtcPresenter, WhiteboardPresenterImpl whiteboardPresenterImpl, OnWhiteboardPowerListener onWhiteboardPowerListener) {
        this.rtcPresenter = rtcPresenter;
        this.whiteboardPresenter = whiteboardPresenterImpl;
        this.powerListener = onWhiteboardPowerListener;
    }

    @Override
    public final void receiveDrawPower(int xid, int drawPower, boolean enabled) {
        // A disabled event only turns local drawing off; drawEnabled, the user record and the
        // listener are left as they were.
        if (!enabled) {
            WhiteboardPresenterImpl whiteboardPresenterImpl = this.whiteboardPresenter;
            if (whiteboardPresenterImpl != null) {
                whiteboardPresenterImpl.setIsDraw(false);
                return;
            }
            return;
        }
        if (MtConfig.xid.equals(String.valueOf(xid))) {
            this.drawEnabled = drawPower == 1;
        } else if (this.drawEnabled) {
            this.drawEnabled = false;
        }
        WhiteboardPresenterImpl whiteboardPresenterImpl2 = this.whiteboardPresenter;
        if (whiteboardPresenterImpl2 != null) {
            whiteboardPresenterImpl2.setIsDraw(this.drawEnabled);
        }
        RtcPresenter rtcPresenter = this.rtcPresenter;
        if (rtcPresenter != null) {
            RtcUserEntity updateDrawPower = rtcPresenter.updateDrawPower(xid, drawPower);
            // There is no listener call when the presenter has no record for xid.
            if (updateDrawPower == null) {
                return;
            }
            if (this.powerListener != null) {
                // Only 1 counts as a grant; every other value is reported through onDrawDisable.
                if (drawPower == 1) {
                    this.powerListener.onDrawEnable(updateDrawPower);
                } else {
                    this.powerListener.onDrawDisable(updateDrawPower);
                }
            }
        }
    }
}
