/*
 * Sends a question's content as the question:ask event through the shared SocketManager. The ack
 * reports to callback on the UI thread, and with no socket the callback fails without waiting for
 * a server.
 */
package com.zalrerex.sdk.presenter.live;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.socket.SocketManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问
 */
public class QuestionPresenterImpl {

    public void send(String content, Callback callback) {
        JSONObject args = new JSONObject();
        try {
            args.put("content", content);
        } catch (JSONException e) {
            callback.failed(e.getMessage());
            return;
        }
        SocketManager.getInstance().emit("question:ask", args, SocketManager.ack(callback));
    }
}
