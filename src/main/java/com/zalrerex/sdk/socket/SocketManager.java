/*
 * Wraps one socket.io client in a process-wide singleton. init stores the address and builds the
 * handshake query. connect creates the socket and puts on it three connection-state handlers plus
 * every stored event listener. disConnect tears the socket down but keeps the stored listeners for
 * the next connect. Emits go through emit, whose ack is usually built by ack so that replies reach
 * a Callback on the UI thread. Every method that touches the socket or the listener map is
 * synchronized on the instance.
 */
package com.zalrerex.sdk.socket;

import android.text.TextUtils;

import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnSocketConnectListener;
import com.zalrerex.utils.HandlerUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信号服务(socket.io). Listeners registered with on stay here across connects and are put on each
 * new socket, so they may be added before init; disConnect keeps them, release drops them.
 */
public class SocketManager {
    /**
     * Set lazily by getInstance, which is synchronized on the class so that concurrent first calls
     * create only one instance.
     */
    private static SocketManager instance;

    /**
     * Maps each event name to its listeners, in order of first subscription. This map, not the
     * socket, is the record that survives reconnects, and each list holds a given listener at most
     * once.
     */
    private final Map<String, List<Emitter.Listener>> listeners = new LinkedHashMap<>();
    /**
     * Copy-on-write, so notifyConnection can iterate on the UI thread while other threads add or
     * remove listeners without a lock.
     */
    private final List<OnSocketConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    private Socket socket;
    private String url;
    private String query;
    private String userAgent;
    /**
     * Read only when a socket is created, so a change takes effect at the next connect.
     */
    private int maxResetCount;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public static void runOnUiThread(Runnable runnable) {
        HandlerUtil.runOnUiThread(runnable);
    }

    /**
     * Acks an emit into callback on the UI thread; a reply {code:-1000|-1001, msg} is a failure.
     */
    public static Emitter.Listener ack(final Callback callback) {
        return new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // The reply check and the callback call both run inside the runOnUiThread post,
                // not on the socket's thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        Object reply = args.length > 0 ? args[0] : null;
                        // A reply that is not a JSONObject, or no reply at all, counts as code 0
                        // and so as success with that reply, which may be null. For example,
                        // {code:-1001, msg:"x"} calls failed("x"), and {code:-1000} without msg
                        // calls failed("emit failed").
                        int code = reply instanceof JSONObject ? ((JSONObject) reply).optInt("code") : 0;
                        if (code == -1000 || code == -1001) {
                            callback.failed(((JSONObject) reply).optString("msg", "emit failed"));
                        } else {
                            callback.success(reply);
                        }
                    }
                });
            }
        };
    }

    /**
     * websocket: the room's signalling address; liveId and args go in the handshake query.
     */
    public synchronized void init(String liveId, Map<String, String> args, String websocket) {
        // Closes any existing socket first, so the next connect builds one with the new address
        // and query. Stored listeners are kept.
        disConnect();
        url = websocket;
        // Keys are appended unencoded and values URL-encoded. For example, liveId "a b" with
        // {role:"1"} gives liveid=a+b&role=1.
        StringBuilder builder = new StringBuilder("liveid=").append(encode(liveId));
        if (args != null) {
            for (Map.Entry<String, String> entry : args.entrySet()) {
                builder.append('&').append(entry.getKey()).append('=').append(encode(entry.getValue()));
            }
        }
        query = builder.toString();
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** 重连次数, 0 for no limit */
    public void setMaxResetCount(int count) {
        maxResetCount = count;
    }

    public synchronized void connect() {
        // Does nothing while a socket is held, connected or not, or before init has set an
        // address. init's disConnect clears the way for a new socket.
        if (socket != null || TextUtils.isEmpty(url)) {
            return;
        }
        IO.Options options = new IO.Options();
        // forceNew makes a fresh manager each time instead of reusing a cached connection for the
        // same address.
        options.forceNew = true;
        options.query = query;
        options.reconnectionAttempts = maxResetCount;
        // Copied to a final local for the interceptor, so a later setUserAgent does not affect
        // this socket.
        final String agent = userAgent;
        if (!TextUtils.isEmpty(agent)) {
            // One OkHttpClient with a header-rewriting interceptor serves as both the call factory
            // and the WebSocket factory, so polling and WebSocket requests both carry the agent.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().header("User-Agent", agent).build());
                }
            }).build();
            options.callFactory = client;
            options.webSocketFactory = client;
        }
        try {
            socket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            ZalreRexLogger.e("bad websocket address: " + url);
            return;
        }
        // Connection handlers and stored listeners are all attached before socket.connect, so
        // events from the first connection reach them.
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                notifyConnection(0);
            }
        });
        socket.on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                notifyConnection(1);
            }
        });
        socket.on(Socket.EVENT_RECONNECT_FAILED, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                notifyConnection(2);
            }
        });
        // Replays every stored subscription onto the new socket. This is what lets presenters
        // subscribe before init and keep their subscriptions across a disConnect.
        for (Map.Entry<String, List<Emitter.Listener>> entry : listeners.entrySet()) {
            for (Emitter.Listener listener : entry.getValue()) {
                socket.on(entry.getKey(), listener);
            }
        }
        socket.connect();
    }

    public synchronized void disConnect() {
        if (socket == null) {
            return;
        }
        // The no-argument off drops every handler on this socket, the connection handlers
        // included, so late events from it reach no one. The stored map is untouched.
        socket.off();
        socket.disconnect();
        socket = null;
    }

    public synchronized void release() {
        disConnect();
        // Unlike disConnect, forgets every subscription and connection listener. url is cleared
        // too, so connect does nothing until the next init.
        listeners.clear();
        connectListeners.clear();
        url = null;
    }

    public synchronized boolean connected() {
        // False before connect and after disConnect or release.
        return socket != null && socket.connected();
    }

    /**
     * Without a socket, ack gets {code:-1000, msg} at once.
     */
    public synchronized void emit(String event, JSONObject args, final Emitter.Listener ack) {
        if (socket == null) {
            // The error has the same shape as a server failure, so a listener built by ack turns
            // it into callback.failed.
            if (ack != null) {
                JSONObject error = new JSONObject();
                try {
                    error.put("code", -1000);
                    error.put("msg", "服务未连接");
                } catch (JSONException ignored) {
                }
                ack.call(error);
            }
            return;
        }
        // args becomes the event's single payload argument. All of the server's reply arguments go
        // to ack, and the form built by ack inspects only the first.
        socket.emit(event, new Object[]{args}, new Ack() {
            @Override
            public void call(Object... reply) {
                if (ack != null) ack.call(reply);
            }
        });
    }

    public synchronized void on(String event, Emitter.Listener listener) {
        List<Emitter.Listener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        // Registering the same listener twice for an event is ignored, so a repeated subscribe
        // does not deliver twice.
        if (list.contains(listener)) {
            return;
        }
        list.add(listener);
        // With no socket, the listener is only stored, and it is put on the socket at the next
        // connect.
        if (socket != null) socket.on(event, listener);
    }

    public synchronized void off(String event, Emitter.Listener listener) {
        List<Emitter.Listener> list = listeners.get(event);
        // Removes the listener from both the stored map and the live socket. An emptied list stays
        // in the map and replays nothing.
        if (list != null) list.remove(listener);
        if (socket != null) socket.off(event, listener);
    }

    public synchronized void off(String event) {
        listeners.remove(event);
        // Removes every listener of the event, including ones that other presenters added.
        if (socket != null) socket.off(event);
    }

    /**
     * Clears all stored subscriptions but keeps the socket. Its three connection handlers stay
     * unless their events were also subscribed through on.
     */
    public synchronized void off() {
        for (String event : listeners.keySet()) {
            if (socket != null) socket.off(event);
        }
        listeners.clear();
    }

    public void addOnConnectionListener(OnSocketConnectListener listener) {
        // Null and a listener already in the list are ignored.
        if (listener != null && !connectListeners.contains(listener)) connectListeners.add(listener);
    }

    public void removeOnConnectionListener(OnSocketConnectListener listener) {
        connectListeners.remove(listener);
    }

    public void clearOnConnectionListener() {
        connectListeners.clear();
    }

    /** state: 0 connected, 1 disconnected, 2 reconnect attempts used up */
    private void notifyConnection(final int state) {
        // One post per state change. The listener list is read when the post runs, so a listener
        // removed in between is not called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (OnSocketConnectListener listener : connectListeners) {
                    // Any state other than 0 or 1 calls onConnectFailed.
                    if (state == 0) listener.onConnect();
                    else if (state == 1) listener.onDisconnect();
                    else listener.onConnectFailed();
                }
            }
        });
    }

    private static String encode(String value) {
        try {
            // Java guarantees UTF-8 support, so the catch below is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
