/*
 * Wraps the command request, handing the reply text to a GetCommandListener or reporting an error
 * code. A network failure gives 10006, and a body that cannot be read gives 11000, matching
 * ErrorEvent's messages. Both outcomes arrive on the UI thread.
 */
package com.zalrerex.sdk.model;

import com.zalrerex.sdk.http.HttpRequests;
import com.zalrerex.sdk.http.HttpSubscriber;

import okhttp3.ResponseBody;

/**
 * 课堂指令数据模型
 */
public class GetCommandModel {
    public interface GetCommandListener {
        void getCommandError(int errorCode, String message);

        void getCommandSuccess(String response);
    }

    /**
     * The reply body is the commands themselves, as the command dispatcher takes them.
     */
    public void getCommand(String token, int startTime, final GetCommandListener listener) {
        HttpRequests.getCommand(token, startTime, new HttpSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                // Logs the failure before the listener hears of it.
                super.onError(e);
                listener.getCommandError(10006, e.getMessage());
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    listener.getCommandSuccess(body.string());
                } catch (Exception e) {
                    listener.getCommandError(11000, e.getMessage());
                }
            }
        });
    }
}
