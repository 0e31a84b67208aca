/*
 * Wraps a caller's callback for a cancel request. On success it resets the repository's user apply
 * status to 0 and then forwards the message. A failed cancel leaves the stored status as it was
 * and only forwards the reason.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;

final class CancelCallback implements Callback<String> {
    private RtcUserOperator operator;

    private Callback<String> callback;

    CancelCallback(RtcUserOperator operator, Callback<String> callback) {
        this.operator = operator;
        this.callback = callback;
    }

    @Override
    public void failed(String reason) {
        if (this.callback != null) {
            this.callback.failed(reason);
        }
    }

    @Override
    public void success(String msg) {
        RtcInfoRepository.getInstance().setUserApplyStatus(0);
        if (this.callback != null) {
            this.callback.success(msg);
        }
    }
}
