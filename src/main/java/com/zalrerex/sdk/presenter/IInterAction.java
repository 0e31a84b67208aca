/*
 * Callback contracts for classroom interactions: timer, responder and dial listeners share
 * onApplicate and onClose from the base and add their own start and end events.
 */
package com.zalrerex.sdk.presenter;

public interface IInterAction {
    void onApplicate();

    void onClose();

    public interface ITimerListener extends IInterAction {
        void onEnd();

        void onPause(int i);

        void onReReady();

        void onStart(int i, int i2);
    }

    public interface IResponderListener extends IInterAction {
        void onEnd();

        void onResponder(boolean z, String str, int i);

        void onStart(long j);
    }

    public interface IDialListener extends IInterAction {
        void onStart(int i, int i2, int i3, boolean z);
    }
}
