/*
 * Part of the backend stand-in: the live area. The app's live endpoints (lists, reserve, join / replay, share link,
 * replay library, video watch records), and a plain stand-in for the outside live host the project's live SDK
 * (com.zalrerex.sdk) talks to: room login (GET /live/room/login, gives the access token) and its API
 * (POST /live/api, form "act" + "access_token"), answered as the SDK parses them: {code, msg, data}.
 * Live times come from the offsets in lives.json (startMin, minutes), fixed at the first read after the seed loads,
 * so upcoming (1), live (2), ended (3) and replay (4) rows exist. Init's "websocket" names the live host's socket.io
 * stand-in (LiveSocket).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.UUID;

public class LiveRoutes {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.systemDefault());
    static final String JSON = "application/json;charset=UTF-8";
    /** The materiaProper of live classes; orders whose props hold it unlock a subject's lives. */
    static final String LIVE = "4";
    static final int PAGE_SIZE = 10, TEACHER_XID = 1;
    static final String[] TEACH_KEYS = {"id", "roomId", "title", "xkwMoney", "subCourseIdStr", "subCourseId",
            "courseId", "teacherPic", "teacherName"};
    static final String[] STATE_NAMES = {"", "upcoming", "live now", "ended", "replay"};
    static final List<String> LIVE_ONLY = Arrays.asList("signIn", "vote", "rtc", "respondInvite", "mediaChannelKey");

    static void register(final Backend b) {

        // Config.EduAppLive: the default course's lives; needs login (1001 shows the app's login view)
        b.route("/app/live/getLiveList.do", req -> {
            if (req.userId() == null) {
                return Backend.reply(Backend.NOT_LOGGED_IN, null, "not logged in");
            }
            List<JsonObject> rows = b.store.where("lives", "courseId", req.num("courseId"));
            return rows.isEmpty() ? noData() : Backend.ok(obj("videoTeachs", teaches(b, rows)));
        });

        // Config.EduLiveNoLogin: a major's lives, a page at a time, with the ids the session's user has bought
        b.route("/app/live/getLiveListNoLogin.do", req -> {
            List<JsonObject> rows = b.store.where("lives", "courseId", req.num("courseAttrId"));
            int page = Math.max(1, req.num("pageIndex") == null ? 1 : req.num("pageIndex"));
            rows = rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE));
            if (rows.isEmpty()) {
                return noData();
            }
            StringJoiner ids = new StringJoiner(",");
            for (JsonObject l : rows) {
                if (bought(b.store, req.session.userId, l)) {
                    ids.add(l.get("id").getAsString());
                }
            }
            return Backend.ok(obj("videoTeachs", teaches(b, rows), "videoTeachIds", ids.toString()));
        });

        // Config.EduAppYY: reserve an upcoming live (its "userId" field carries a look type: the session's user is used)
        b.route("/app/live/reserveLive.do", req -> {
            JsonObject live = b.store.find("lives", req.num("videoTeachId"));
            Backend.Reply refused = refuse(b, req.session.userId, live, 1);
            return refused != null ? refused : Backend.ok(record(b, req.session.userId, live, "reserve"));
        });

        // Config.EduAppUserLive (CustomUtils.LookLive): type 1 joins a live, 2 watches its replay; the view is recorded
        b.route("/app/live/userLive.do", req -> {
            JsonObject u = b.store.find("users", "account", req.get("account"));
            JsonObject live = b.store.find("lives", req.num("videoteachId"));
            if (live != null && !live.get("roomId").getAsString().equals(req.get("roomId"))) {
                live = null;
            }
            boolean replay = Integer.valueOf(2).equals(req.num("type"));
            Integer uid = u == null ? null : u.get("id").getAsInt();
            Backend.Reply refused = refuse(b, uid, live, replay ? 4 : 2);
            return refused != null ? refused : Backend.ok(record(b, uid, live, replay ? "replay" : "join"));
        });

        // Config.EduAppLiveurl (LookLive type 0): the body is the room's share link, empty for an unknown room
        b.route("/app/live/getLiveUrl.do", req -> {
            JsonObject live = b.store.find("lives", "roomId", req.get("roomid"));
            Integer expire = req.num("expire");
            return Backend.raw(live == null ? "" : b.baseUrl() + "/live/room/watch?roomid=" + req.get("roomid")
                    + "&role=" + req.get("role") + "&expire="
                    + (System.currentTimeMillis() / 1000 + (expire == null ? 600 : expire)), "text/plain;charset=UTF-8");
        });

        // the page a share link opens: the room's title and state until the link expires
        b.route("/live/room/watch", req -> {
            JsonObject live = b.store.find("lives", "roomId", req.get("roomid"));
            String expire = req.get("expire");
            String text = live == null ? "No such live room"
                    : expire == null || Long.parseLong(expire) < System.currentTimeMillis() / 1000 ? "This link has expired"
                    : live.get("title").getAsString() + " - " + STATE_NAMES[state(live)];
            return Backend.raw("<html><body><h3>" + text + "</h3></body></html>", "text/html;charset=UTF-8");
        });

        // Config.EduLiveVidoesList: the course's subjects (groups) with their replays and the user's watch position
        b.route("/app/live/getLiveVideosList.do", req -> {
            JsonArray groups = new JsonArray();
            String materia = req.get("materiaProperId");
            for (JsonObject s : materia == null || LIVE.equals(materia) ? subjects(b.store, req.num("courseId"))
                    : new ArrayList<JsonObject>()) {
                JsonArray videos = new JsonArray();
                for (JsonObject l : b.store.where("lives", "subCourseId", s.get("id").getAsInt())) {
                    if (state(l) == 4) {
                        videos.add(video(b, req.userId(), l));
                    }
                }
                if (videos.size() > 0) {
                    groups.add(obj("id", s.get("id"), "name", s.get("name"), "videos", videos));
                }
            }
            return groups.size() == 0 ? noData() : Backend.ok(groups);
        });

        // Config.EduVidoesjl / EduVidoesjlNew: a video's watch position (s) and added study time, per user
        Backend.Route watched = req -> {
            Integer uid = req.userId(), vid = req.num("id"), watch = req.num("watchTime"), time = req.num("recordTime");
            if (uid == null) {
                return Backend.reply(Backend.NOT_LOGGED_IN, null, "not logged in");
            }
            if (vid == null || watch == null) {
                return Backend.reply(Backend.BAD_PARAMS, null, "id and watchTime are needed");
            }
            JsonObject r = watchRecord(b.store, uid, vid);
            if (r == null) {
                r = b.store.insert("videoRecords", obj("userId", uid, "videoId", vid, "recordTime", 0));
            }
            r.addProperty("watchTime", watch);
            r.addProperty("recordTime", r.get("recordTime").getAsInt() + (time == null ? 0 : time));
            // the day's study time, for the learning report (getUserCurrentState)
            String day = java.time.LocalDate.now().toString();
            JsonObject d = null;
            for (JsonObject s : b.store.where("studyRecords", "userId", uid)) {
                d = day.equals(s.get("date").getAsString()) ? s : d;
            }
            if (d == null) {
                d = b.store.insert("studyRecords", obj("userId", uid, "date", day, "studyTime", 0));
            }
            d.addProperty("studyTime", d.get("studyTime").getAsInt() + (time == null ? 0 : time));
            for (String k : new String[]{"courseId", "itemsId", "subcourseId", "materiaProper"}) {
                if (req.get(k) != null) {
                    r.addProperty(k, req.get(k));
                }
            }
            return Backend.ok(null);
        };
        b.route("/app/video/saveVideoRecord.do", watched);
        b.route("/app/video/saveVideoRecordNew.do", watched);

        // live host: room login (MainConsts.getLiveLogInUrl); the access token names the room and this viewer
        b.route("/live/room/login", req -> {
            JsonObject live = b.store.find("lives", "roomId", req.get("roomid"));
            if (live == null) {
                return host(10001, "room not found", null);
            }
            if (!live.get("password").getAsString().equals(req.get("password"))) {
                return host(10002, "wrong room password", null);
            }
            if (req.get("nickname") == null) {
                return host(10003, "nickname is empty", null);
            }
            JsonObject t = b.store.insert("liveTokens", obj("token", UUID.randomUUID().toString().replace("-", ""),
                    "roomId", req.get("roomid"), "nickname", req.get("nickname"), "role", req.get("role"),
                    "applyStatus", "", "video", 0, "audio", 0));
            return host(0, "ok", obj("access_token", t.get("token")));
        });

        // live host API: the room comes from the access token
        b.route("/live/api", req -> {
            JsonObject t = b.store.find("liveTokens", "token", req.get("access_token"));
            JsonObject live = t == null ? null : b.store.find("lives", "roomId", t.get("roomId").getAsString());
            if (live == null) {
                return host(10004, "access_token invalid", null);
            }
            String act = String.valueOf(req.get("act"));
            int state = state(live), xid = 1000 + t.get("id").getAsInt();
            if (state != 2 && LIVE_ONLY.contains(act)) {
                return host(1, "the live is not on", null);
            }
            switch (act) {
                case "init":
                    // 1262 with data.action "stop": the live has ended
                    return state > 2 ? host(1262, obj("msg", "直播已结束", "data", obj("action", "stop")).toString(), null)
                            : host(0, "ok", init(b, t, live, xid));
                case "command":
                    return Backend.raw(commands(live, req.num("start") == null ? 0 : req.num("start")).toString(), JSON);
                case "signIn":
                    if (req.get("sign_id") == null) {
                        return host(-1001, "sign id is null", null);
                    }
                    return acted(b, t, "signIn", "sign_id", req.get("sign_id")) != null ? host(1, "already signed in", null)
                            : keep(b, t, req, "ok");
                case "vote":
                    if (vote(live, req.get("vid")) == null) {
                        return host(1, "no such vote", null);
                    }
                    return acted(b, t, "vote", "vid", req.get("vid")) != null ? host(1, "already voted", null)
                            : keep(b, t, req, "投票成功");
                case "voteDetail":
                    return voteDetail(b, live, req.get("vid"));
                case "rtc": {
                    String action = String.valueOf(req.get("action")), status = t.get("applyStatus").getAsString();
                    Integer job = req.num("job");
                    if ("apply".equals(action) && status.isEmpty()) {
                        t.addProperty("applyStatus", "apply");
                    } else if ("cancel".equals(action) && "apply".equals(status) || "down".equals(action) && "up".equals(status)) {
                        t.addProperty("applyStatus", "");
                    } else if ("media".equals(action) && "up".equals(status) && job != null && job >= 1 && job <= 4) {
                        // 1/2 open/close video, 3/4 open/close audio
                        t.addProperty(job <= 2 ? "video" : "audio", job % 2);
                    } else {
                        return host(1, "not allowed now", null);
                    }
                    return keep(b, t, req, "ok");
                }
                case "respondInvite":
                    // the viewer takes the teacher's invitation to the stage
                    t.addProperty("applyStatus", "up");
                    return keep(b, t, req, "ok");
                case "mediaChannelKey":
                    return host(0, "ok", obj("appID", "live-stand-in", "channel", "room" + live.get("roomId").getAsString(),
                            "channelKey", Backend.md5(t.get("token").getAsString() + req.get("channel")),
                            "desktop_xid", TEACHER_XID + 1, "rtcType", "local", "xid", String.valueOf(xid),
                            "zhubo_xid", TEACHER_XID));
                case "videoType":
                    return state != 4 ? host(1, "no replay", null) : host(0, "ok", obj("enable", 1,
                            "name", live.get("title"), "videoList", arr(obj("duration",
                                    String.valueOf(live.get("minutes").getAsInt() * 60), "url", arr(url(b, live))))));
                case "interaction":
                case "statistical":
                    return keep(b, t, req, "ok");
                default:
                    return host(10005, "unknown act", null);
            }
        });
    }

    /** Start time (ms): now plus the seed's startMin, fixed at the first read after the seed loads. */
    static long begin(JsonObject l) {
        if (!l.has("beginAt")) {
            l.addProperty("beginAt", System.currentTimeMillis() + l.get("startMin").getAsLong() * 60000);
        }
        return l.get("beginAt").getAsLong();
    }

    static long end(JsonObject l) {
        return begin(l) + l.get("minutes").getAsLong() * 60000;
    }

    /** 1 upcoming, 2 live, 3 ended, 4 ended with a replay. */
    static int state(JsonObject l) {
        long now = System.currentTimeMillis();
        return now < begin(l) ? 1 : now < end(l) ? 2 : l.get("videoUrl").getAsString().isEmpty() ? 3 : 4;
    }

    static String url(Backend b, JsonObject l) {
        return b.baseUrl() + "/" + l.get("videoUrl").getAsString();
    }

    /** A live as the app's VideoTeach; the replay address only once the replay exists. */
    static JsonArray teaches(Backend b, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject l : rows) {
            JsonObject v = new JsonObject();
            for (String k : TEACH_KEYS) {
                v.add(k, l.get(k));
            }
            v.addProperty("state", state(l));
            v.addProperty("bTime", TIME.format(Instant.ofEpochMilli(begin(l))));
            v.addProperty("eTime", TIME.format(Instant.ofEpochMilli(end(l))));
            v.addProperty("videoUrl", state(l) == 4 ? url(b, l) : "");
            out.add(v);
        }
        return out;
    }

    /** A replay as the app's Video: state 4 when the user may play it. */
    static JsonObject video(Backend b, Integer uid, JsonObject l) {
        JsonObject r = uid == null ? null : watchRecord(b.store, uid, l.get("id").getAsInt());
        return obj("id", l.get("id"), "subcourseId", l.get("subCourseId"), "courseId", l.get("courseId"),
                "videoTitle", l.get("title"), "videoUrl", url(b, l), "state", open(b.store, uid, l) ? 4 : 1,
                "materiaProper", LIVE, "totalVideoTime", l.get("minutes").getAsInt() * 60,
                "watchTime", r == null ? 0 : r.get("watchTime").getAsInt(),
                "upLoadTime", TIME.format(Instant.ofEpochMilli(end(l))));
    }

    /** A course's subjects as {id, name}; the self-study course (no sub-courses) has its majors' exam subjects. */
    static List<JsonObject> subjects(Store st, Integer courseId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject c = st.find("courses", courseId);
        if (c != null && c.has("childrens") && c.getAsJsonArray("childrens").size() > 0) {
            for (JsonElement e : c.getAsJsonArray("childrens")) {
                out.add(e.getAsJsonObject());
            }
        } else if (c != null) {
            for (JsonObject m : st.table("coursesNew")) {
                for (JsonElement e : m.getAsJsonArray("subCourses")) {
                    out.add(obj("id", e.getAsJsonObject().get("subCourseId"), "name", e.getAsJsonObject().get("subCourseName")));
                }
            }
        }
        return out;
    }

    /** A paid order for this live, or for one of its subjects with the live material. */
    static boolean bought(Store st, Integer uid, JsonObject l) {
        List<String> subs = Arrays.asList(l.get("subCourseIdStr").getAsString().split(","));
        for (JsonObject o : st.where("orders", "userId", uid)) {
            if (o.has("paid") && o.get("paid").getAsBoolean()
                    && (o.has("videoTeachId") && o.get("videoTeachId").getAsString().equals(l.get("id").getAsString())
                    || subs.contains(o.get("subCourseId").getAsString()) && o.get("materiaProper").getAsString().contains(LIVE))) {
                return true;
            }
        }
        return false;
    }

    static boolean open(Store st, Integer uid, JsonObject l) {
        return l.get("xkwMoney").getAsDouble() <= 0 || bought(st, uid, l);
    }

    /** Why the user may not reserve / join / replay this live now, or null. */
    static Backend.Reply refuse(Backend b, Integer uid, JsonObject live, int needState) {
        if (uid == null) {
            return Backend.reply(Backend.NOT_LOGGED_IN, null, "not logged in");
        }
        if (live == null) {
            return Backend.reply(Backend.BAD_PARAMS, null, "no such live");
        }
        if (!open(b.store, uid, live)) {
            return Backend.reply(Backend.FAILED, null, "this live is not bought");
        }
        return state(live) == needState ? null
                : Backend.reply(Backend.FAILED, null, "the live is " + STATE_NAMES[state(live)]);
    }

    static JsonObject record(Backend b, Integer uid, JsonObject live, String type) {
        b.store.insert("liveRecords", obj("userId", uid, "videoTeachId", live.get("id"), "type", type,
                "time", System.currentTimeMillis()));
        return teaches(b, Arrays.asList(live)).get(0).getAsJsonObject();
    }

    static JsonObject watchRecord(Store st, Integer uid, Integer vid) {
        for (JsonObject o : st.where("videoRecords", "userId", uid)) {
            if (o.get("videoId").getAsInt() == vid) {
                return o;
            }
        }
        return null;
    }

    /** The live host's init data (LiveInitInfo) for this viewer. */
    static JsonObject init(Backend b, JsonObject t, JsonObject live, int xid) {
        long now = System.currentTimeMillis() / 1000, begin = begin(live) / 1000;
        boolean on = state(live) == 2;
        String status = t.get("applyStatus").getAsString();
        JsonObject ups = new JsonObject();
        if ("up".equals(status)) {
            ups.add(String.valueOf(xid), obj("xid", xid, "uid", String.valueOf(xid), "nickname", t.get("nickname"),
                    "role", "user", "video", t.get("video"), "audio", t.get("audio")));
        }
        JsonElement page = null;
        for (JsonElement c : commands(live, 0)) {
            if (c.getAsJsonObject().get("t").getAsInt() == 111) {
                page = c;
            }
        }
        JsonArray interactions = new JsonArray();
        for (JsonObject a : b.store.where("liveActs", "roomId", live.get("roomId").getAsString())) {
            if ("interaction".equals(a.get("act").getAsString())) {
                interactions.add(obj("auto", a.get("_auto"), "gid", 0, "message", a.get("message"), "time", a.get("time"),
                        "uniqid", a.get("id").getAsString()));
            }
        }
        JsonObject profile = obj("profile", "360p", "aspectRatio", obj("w", 16, "h", 9), "fps", 15, "kbps", 400);
        JsonObject rtc = rtcInfo(t, live);
        return obj("initData", obj("action", on ? "start" : "wait", "start_step", on ? "{\"t\":101}" : "",
                        "page_step", page == null ? "" : page.toString()),
                "roomInfo", obj("user", obj("roomid", Integer.parseInt(live.get("roomId").getAsString()), "pid", "1",
                                "xid", String.valueOf(xid), "uid", String.valueOf(xid), "sessionid", t.get("token"),
                                "nickname", t.get("nickname")),
                        "modeType", 1, "nowTime", now, "startTime", on ? begin : 0, "liveTitle", live.get("title")),
                "hostGroup", b.baseUrl() + "/live", "ctype", 1, "heartbeatInterval", 30,
                "ext", obj("avatarHost", b.baseUrl() + "/static/avatar/", "defaultAvatar", ""),
                "userCameraInfo", obj("status", rtc.get("status"), "autoUp", rtc.get("autoUp"), "userApplyStatus", status,
                        "drawPower", 0, "zhuboEntity", obj("xid", TEACHER_XID, "uid", "teacher", "nickname",
                                live.get("teacherName"), "role", "teacher", "avatar", b.baseUrl() + "/"
                                        + live.get("teacherPic").getAsString(), "video", 1, "audio", 1),
                        "upUserEntityHashMap", ups, "smallType", 0, "videoProfile", profile, "desktopProfile", profile,
                        "isCurrentUserUp", "up".equals(status), "rtcCtypeInfo", obj("default", 1, "desktop", 2),
                        "inviteList", new JsonArray()),
                "websocket", b.socketUrl(), "moduleConfig", obj("chat", 1, "question", 1, "vote", 1, "sign", 1),
                "duration", on ? now - begin : 0, "chatList", new JsonArray(), "interActionList", interactions);
    }

    /** The viewer's RTC info (init's camera info, the socket's "custom:connect:success"): the live's state, whether
     * the room takes viewers up to the stage by itself (the row's autoUp, 0 if unset) and the viewer's apply status. */
    static JsonObject rtcInfo(JsonObject t, JsonObject live) {
        return obj("status", state(live) == 2 ? "start" : "wait", "autoUp", live.has("autoUp") ? live.get("autoUp") : 0,
                "userApplyStatus", t.get("applyStatus"));
    }

    /** The room's commands from start (s) up to now, each with its time "st". */
    static JsonArray commands(JsonObject live, long start) {
        JsonArray out = new JsonArray();
        long begin = begin(live) / 1000, now = System.currentTimeMillis() / 1000;
        for (JsonElement e : live.has("commands") ? live.getAsJsonArray("commands") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            long st = begin + c.remove("at").getAsLong();
            if (st >= start && st <= now) {
                c.addProperty("st", st);
                out.add(c);
            }
        }
        return out;
    }

    static JsonObject vote(JsonObject live, String vid) {
        for (JsonElement e : live.has("votes") ? live.getAsJsonArray("votes") : new JsonArray()) {
            if (e.getAsJsonObject().get("vid").getAsString().equals(vid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A vote's question with the room's answers counted per option (VoteDetailEntity). */
    static Backend.Reply voteDetail(Backend b, JsonObject live, String vid) {
        JsonObject v = vote(live, vid);
        if (v == null) {
            return host(1, "no such vote", null);
        }
        List<JsonObject> votes = new ArrayList<>();
        JsonArray users = new JsonArray(), stats = new JsonArray();
        for (JsonObject a : b.store.where("liveActs", "roomId", live.get("roomId").getAsString())) {
            if ("vote".equals(a.get("act").getAsString()) && vid.equals(a.get("vid").getAsString())) {
                votes.add(a);
                JsonArray options = new JsonArray();
                for (String op : a.get("option").getAsString().split(",")) {
                    options.add(op);
                }
                users.add(obj("uid", a.get("xid").getAsString(), "nickname", a.get("nickname"), "vid", vid,
                        "time", a.get("time").getAsString(), "option", options));
            }
        }
        for (String op : v.get("optional").getAsString().split(",")) {
            int n = 0;
            for (JsonObject a : votes) {
                n += Arrays.asList(a.get("option").getAsString().split(",")).contains(op) ? 1 : 0;
            }
            stats.add(obj("op", op, "opNum", String.valueOf(n), "percent", (votes.isEmpty() ? 0 : n * 100 / votes.size()) + "%"));
        }
        return host(0, "ok", obj("info", v, "isShow", 1, "total", votes.size(), "statsList", stats, "user", users));
    }

    /** The viewer's earlier act with this field value, or null. */
    static JsonObject acted(Backend b, JsonObject t, String act, String key, String value) {
        for (JsonObject a : b.store.where("liveActs", "token", t.get("token").getAsString())) {
            if (act.equals(a.get("act").getAsString()) && a.has(key) && value.equals(a.get(key).getAsString())) {
                return a;
            }
        }
        return null;
    }

    /** Stores what the viewer posted (sign-ins, votes, rtc requests, interactions, statistics); replies code 0. */
    static Backend.Reply keep(Backend b, JsonObject t, Backend.Req req, String msg) {
        JsonObject row = obj("token", t.get("token"), "roomId", t.get("roomId"), "xid", 1000 + t.get("id").getAsInt(),
                "nickname", t.get("nickname"), "time", System.currentTimeMillis() / 1000);
        for (String k : req.form.keySet()) {
            if (!k.equals("access_token")) {
                row.addProperty(k, req.form.get(k));
            }
        }
        b.store.insert("liveActs", row);
        return host(0, msg, null);
    }

    /** The live host's reply shape. */
    static Backend.Reply host(int code, String msg, JsonObject data) {
        return Backend.raw(obj("code", code, "msg", msg, "data", data).toString(), JSON);
    }

    static Backend.Reply noData() {
        return Backend.reply(Backend.NO_DATA, null, "no data");
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            a.add(o instanceof JsonElement ? (JsonElement) o : new JsonPrimitive(String.valueOf(o)));
        }
        return a;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
