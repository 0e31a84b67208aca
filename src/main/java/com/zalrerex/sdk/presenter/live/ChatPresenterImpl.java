/*
 * Listens for chat messages on the shared socket and turns each one's args object into a
 * ChatEntity, which is delivered to the app's listener on the UI thread. sendMessage emits the
 * same event with an ack. Chat history given as a list goes to the same listener directly, on the
 * caller's thread. destroy unsubscribes and clears the listener.
 */
package com.zalrerex.sdk.presenter.live;

import android.content.Context;

import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtDispatchChatMessageListener;
import com.zalrerex.sdk.module.ChatEntity;
import com.zalrerex.sdk.rtc.impl.BaseEmitter;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天: sends over the socket and hands the room's messages ("chat:send" {args: ChatEntity}) to
 * the listener on the UI thread.
 */
public class ChatPresenterImpl extends BaseEmitter {
    private HtDispatchChatMessageListener chatListener;

    /**
     * Building the presenter already subscribes it to the socket, through BaseEmitter's
     * constructor.
     */
    public ChatPresenterImpl(Context context) {
    }

    @Override
    protected final void subscribe() {
        if (emitter == null)
            return;
        emitter.on("chat:send", this);
    }

    @Override
    protected final void unsubscribe() {
        if (emitter == null)
            return;
        emitter.off("chat:send", this);
    }

    @Override
    public void call(Object... args) {
        for (Object object : args) {
            // Only JSONObject arguments that carry an args object are handled; anything else is
            // skipped without notice.
            JSONObject msg = object instanceof JSONObject ? ((JSONObject) object).optJSONObject("args") : null;
            if (msg == null) {
                continue;
            }
            // Parsed on the socket's thread; only the delivery is posted to the UI thread.
            final ChatEntity chatEntity = ChatEntity.objectFromData(msg.toString());
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the post runs, so one cleared by destroy in the
                    // meantime is not called.
                    if (chatListener != null) chatListener.receiveChatMessage(chatEntity);
                }
            });
        }
    }

    public void sendMessage(String msg, Callback callback) {
        JSONObject args = new JSONObject();
        try {
            args.put("msg", msg);
        } catch (JSONException e) {
            callback.failed(e.getMessage());
            return;
        }
        // SocketManager.ack maps the server reply to success or failed on the UI thread. After
        // destroy, emitter is null and the callback fails at once with a not-connected message.
        if (emitter != null) emitter.emit("chat:send", args, SocketManager.ack(callback));
        else if (callback != null) callback.failed("服务未连接");
    }

    /** 聊天历史 */
    public void dispatchChatList(List<ChatEntity> chatList) {
        // Returns quietly when there is no list or no listener. Entities are delivered in list
        // order and synchronously.
        if (chatList == null || chatListener == null) {
            return;
        }
        for (ChatEntity chatEntity : chatList) {
            chatListener.receiveChatMessage(chatEntity);
        }
    }

    public void setOnDispatchChatListener(HtDispatchChatMessageListener listener) {
        chatListener = listener;
    }

    @Override
    public void destroy() {
        super.destroy();
        chatListener = null;
    }
}
