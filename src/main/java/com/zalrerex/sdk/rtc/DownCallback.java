/*
 * Wraps a caller's callback for a down request. On a confirmed reply it first resets the
 * repository's apply status to 0. It then lets the operator's stage listener react through onDown
 * and passes the returned entity to the caller, or null when there is no listener. Failures leave
 * the status unchanged.
 */
package com.zalrerex.sdk.rtc;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.rtc.entity.RtcInfoRepository;
import com.zalrerex.sdk.rtc.entity.RtcUserEntity;

final class DownCallback implements Callback<String> {
    private RtcUserOperator operator;

    private Callback<RtcUserEntity> callback;

    DownCallback(RtcUserOperator operator, Callback<RtcUserEntity> callback) {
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
        RtcUserEntity entity = null;
        if (this.operator.listener != null) {
            entity = this.operator.listener.onDown();
        }
        if (this.callback != null)
            this.callback.success(entity);
    }
}
