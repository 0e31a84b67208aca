/*
 * Stand-in for the app's own backend, which cannot be had here: a small HTTP server on this machine
 * (loopback only) that answers the endpoints the app calls, the way the app calls them. Seed data comes
 * from stubs/backend/data/*.json, state lives in memory, static files come from stubs/backend/www/ (same paths as the URLs).
 * Every reply is the envelope {"S": code, "V": payload, "msg": text}.
 * Manual run: see the README (mvn -q test-compile exec:java ... or the java command there).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** The secret the app mixes into its time token (CustomUtils.getTimeStampToMd5). */
    static final String TOKEN_SECRET = "YOUR_WECHAT_APP_ID";

    public static final int OK = 1, LOGIN_OK = 1000, NOT_LOGGED_IN = 1001, FAILED = 1002, BAD_PARAMS = 1003,
            NO_DATA = 2000;

    /** One request: path, form fields and the session's user (or null). */
    public static class Req {
        public final String path;
        public final Map<String, String> form;
        public final Session session;

        Req(String path, Map<String, String> form, Session session) {
            this.path = path;
            this.form = form;
            this.session = session;
        }

        public String get(String key) {
            String v = form.get(key);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        public Integer num(String key) {
            String v = get(key);
            try {
                return v == null ? null : Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The user id the form names, else the session's user. */
        public Integer userId() {
            Integer id = num("userId");
            return id != null ? id : session.userId;
        }
    }

    /** A reply: envelope fields, or a raw body for plain-text and HTML routes. */
    public static class Reply {
        final Object s;
        final Object v;
        final String msg;
        String raw;
        String type = "application/json;charset=UTF-8";

        Reply(Object s, Object v, String msg) {
            this.s = s;
            this.v = v;
            this.msg = msg;
        }
    }

    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    public static class Session {
        public Integer userId;
    }

    public static Reply ok(Object v) {
        return new Reply(OK, v, "ok");
    }

    public static Reply reply(Object s, Object v, String msg) {
        return new Reply(s, v, msg);
    }

    public static Reply raw(String text, String type) {
        Reply r = new Reply(null, null, null);
        r.raw = text;
        r.type = type;
        return r;
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public Store store;
    final File baseDir;
    final File staticDir;
    HttpServer server;
    /** The live host's signalling server, started and stopped with this one. */
    LiveSocket socket;

    public Backend(File baseDir) throws IOException {
        this.baseDir = baseDir;
        store = new Store(new File(baseDir, "data"));
        staticDir = new File(baseDir, "www");
        Routes.register(this);
    }

    /** Back to the seed data; sessions are forgotten. */
    public synchronized void reset() throws IOException {
        store = new Store(new File(baseDir, "data"));
        sessions.clear();
    }

    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        socket = new LiveSocket(this).start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The live host's socket.io address: this host, the socket stand-in's port. */
    public String socketUrl() {
        return baseUrl().substring(0, baseUrl().lastIndexOf(':') + 1) + socket.port;
    }

    public void stop() {
        server.stop(0);
        socket.stop();
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            // the raw target: "//tiku/x.do" (URL_PAth ends with "/") would otherwise parse as a host
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = URLDecoder.decode(target[0], "UTF-8").replaceAll("/{2,}", "/");
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(target.length > 1 ? target[1] : null, form);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ct == null || ct.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            Session session = session(ex);
            Route route = routes.get(path);
            Reply r;
            if (route == null) {
                File f = new File(staticDir, path).getCanonicalFile();
                if (f.isFile() && f.getPath().startsWith(staticDir.getCanonicalPath())) {
                    sendFile(ex, Files.readAllBytes(f.toPath()), contentType(f.getName()));
                } else {
                    send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                }
                return;
            }
            if ("app".equals(form.get("xkwphone")) && !tokenValid(form.get("token"))) {
                r = reply(BAD_PARAMS, null, "token invalid");
            } else {
                synchronized (this) {
                    r = route.handle(new Req(path, form, session));
                }
            }
            if (session.userId != null && !sessions.containsValue(session)) {
                // like a servlet container: the cookie is issued once the session holds something (login)
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, session);
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
            }
            if (r.raw != null) {
                send(ex, 200, r.raw.getBytes(StandardCharsets.UTF_8), r.type);
            } else {
                JsonObject env = new JsonObject();
                env.add("S", gson.toJsonTree(r.s));
                env.add("V", r.v instanceof JsonElement ? (JsonElement) r.v : gson.toJsonTree(r.v));
                env.addProperty("msg", r.msg);
                send(ex, 200, gson.toJson(env).getBytes(StandardCharsets.UTF_8), r.type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, ("error: " + e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    Session session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && "JSESSIONID".equals(kv[0]) && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        return new Session();
    }

    /** The token is md5(secret + first 8 digits of epoch ms): it changes every 100 s; one window either side is accepted. */
    static boolean tokenValid(String token) {
        if (token == null) {
            return false;
        }
        long window = Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 8));
        for (long w = window - 1; w <= window + 1; w++) {
            if (token.equalsIgnoreCase(md5(TOKEN_SECRET + w))) {
                return true;
            }
        }
        return false;
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String contentType(String name) {
        if (name.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "text/plain;charset=UTF-8";
    }

    /** A static file; "Range: bytes=from-[to]" (a downloader resuming) gets that part with 206. */
    static void sendFile(HttpExchange ex, byte[] all, String type) throws IOException {
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (!m.matches()) {
            send(ex, 200, all, type);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(m.group(2)));
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
            send(ex, 416, new byte[0], type);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        send(ex, 206, Arrays.copyOfRange(all, from, to + 1), type);
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Manual run: java ... backend.Backend [port] (from the project root). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend b = new Backend(new File("stubs/backend")).start(port);
        System.out.println("backend stand-in on " + b.baseUrl() + ", live socket on " + b.socketUrl());
    }
}
