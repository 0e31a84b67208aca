/*
 * Part of the backend stand-in: the live host's signalling server (socket.io, served by netty-socketio), which the
 * live SDK's SocketManager reaches at the room init's "websocket". A client names its access token in the handshake
 * query (liveid) and joins that live's room; on connect it gets "custom:connect:success" with its RTC info. Each event
 * a member emits goes to the room's other members (a teacher is just another client) and is acked {code, msg}: code 0,
 * or -1001 / -1000 when it is refused (the token is not known / the live is not on).
 */
package backend;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

import io.netty.channel.ChannelFuture;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveSocket {

    /** The events the SDK emits or listens to: netty-socketio hands on only events that have a listener. */
    static final String[] EVENTS = {"cmd", "interaction", "award:send", "chat:send", "question:ask", "vote:new",
            "vote:del", "lottery:start", "lottery:stop", "member:kick", "member:forceout", "rtc:start", "rtc:stop",
            "rtc:up", "rtc:down", "rtc:kick", "rtc:invite", "rtc:respondinvite", "rtc:apply", "rtc:cancel", "rtc:zoom",
            "rtc:media", "rtc:power"};

    final Backend b;
    final ObjectMapper json = new ObjectMapper();
    SocketIOServer server;
    int port;

    LiveSocket(Backend b) {
        this.b = b;
    }

    /** Starts on the loopback address and a free port. */
    LiveSocket start() {
        Configuration c = new Configuration();
        c.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        c.setPort(0);
        server = new SocketIOServer(c);
        server.addConnectListener(client -> {
            JsonObject info = null, live;
            synchronized (b) {
                JsonObject t = token(client);
                live = live(t);
                if (live != null) {
                    info = LiveRoutes.rtcInfo(t, live);
                }
            }
            if (live == null) {
                client.disconnect();
                return;
            }
            client.joinRoom(live.get("roomId").getAsString());
            client.sendEvent("custom:connect:success", plain(info));
        });
        for (final String event : EVENTS) {
            server.addEventListener(event, Object.class, (client, data, ack) -> relay(event, client, data, ack));
        }
        // startAsync gives the bind's future: its channel has the port that port 0 took
        ChannelFuture bound = (ChannelFuture) server.startAsync();
        port = ((InetSocketAddress) bound.syncUninterruptibly().channel().localAddress()).getPort();
        return this;
    }

    void stop() {
        server.stop();
    }

    void relay(String event, SocketIOClient client, Object data, AckRequest ack) {
        JsonObject live;
        int state;
        synchronized (b) {
            live = live(token(client));
            state = live == null ? 0 : LiveRoutes.state(live);
        }
        if (live == null) {
            reply(ack, -1001, "access_token invalid");
        } else if (state != 2) {
            reply(ack, -1000, "the live is not on");
        } else {
            server.getRoomOperations(live.get("roomId").getAsString()).sendEvent(event, client, data);
            reply(ack, 0, "ok");
        }
    }

    /** The access token the client named (the store is read under the backend's lock). */
    JsonObject token(SocketIOClient client) {
        return b.store.find("liveTokens", "token", client.getHandshakeData().getSingleUrlParam("liveid"));
    }

    JsonObject live(JsonObject t) {
        return t == null ? null : b.store.find("lives", "roomId", t.get("roomId").getAsString());
    }

    static void reply(AckRequest ack, int code, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        if (ack.isAckRequested()) {
            ack.sendAckData(r);
        }
    }

    /** A Gson object as the plain map netty-socketio sends. */
    Object plain(JsonObject o) {
        try {
            return json.readValue(o.toString(), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
