package com.zalrerex.sdk.rtc.impl;

import com.zalrerex.sdk.socket.SocketManager;

import io.socket.emitter.Emitter;

/**
 * A socket listener: subscribes its events on the signalling socket when made, until destroy.
 */
public abstract class BaseEmitter implements Emitter.Listener {
    protected SocketManager emitter;

    public BaseEmitter() {
        emitter = SocketManager.getInstance();
        subscribe();
    }

    /**
     * 订阅指定消息; runs in the constructor, so it may use emitter only.
     */
    protected abstract void subscribe();

    /**
     * 取消订阅指定消息
     */
    protected abstract void unsubscribe();

    public void destroy() {
        unsubscribe();
        emitter = null;
    }
}
