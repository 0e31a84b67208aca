/*
 * Part of the backend stand-in: the home and course endpoints (ads, exam countdown, course packages, trial and
 * bought videos, my courses with progress, comments, FAQ, exam process, news, teacher WeChat, search, the self-study
 * majors) and billing. Orders are created unpaid; nothing here pays them. Paths without "NoLogin" need the session's
 * user (else 1001, and the app logs in again). Study-time uploads (videoRecords) and the learning report are in
 * LiveRoutes and QuestionRoutes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CourseRoutes {

    static final int PAGE = 10;

    static void register(final Backend b) {

        // banner ads of the agency (state 2: the dialog ad); the app keeps those of its course
        b.route("/app/ad/getImgNoLogin.do", req -> {
            String state = req.get("state") == null ? "1" : req.get("state");
            JsonArray out = new JsonArray();
            for (JsonObject a : b.store.where("ads", "state", state)) {
                if (visible(a, req)) {
                    out.add(absolute(b, a, "adUrl"));
                }
            }
            return Backend.ok(out);
        });

        // days left until the course's exam: V {"<courseId>": {"day": "n"}}
        b.route("/app/course/getExamTimeNoLogin.do", req -> {
            JsonObject v = new JsonObject();
            JsonObject exam = b.store.find("examTimes", "courseId", req.num("courseID"));
            if (exam != null) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                long left = f.parse(str(exam, "examDate")).getTime() - f.parse(today()).getTime();
                JsonObject d = new JsonObject();
                d.addProperty("day", String.valueOf(Math.round(left / 86400000.0)));
                v.add(String.valueOf(req.num("courseID")), d);
            }
            return Backend.ok(v);
        });

        // the course's class groups with their packages
        b.route("/app/course/getBanXingListNoLogin.do", req -> {
            JsonArray groups = new JsonArray();
            for (JsonObject g : b.store.where("banxings", "courseId", req.num("courseId"))) {
                JsonArray items = new JsonArray();
                for (JsonObject it : b.store.where("items", "banxingId", g.get("id").getAsInt())) {
                    if (visible(it, req)) {
                        items.add(it);
                    }
                }
                if (items.size() > 0) {
                    JsonObject o = g.deepCopy();
                    o.add("items", items);
                    groups.add(o);
                }
            }
            JsonObject v = new JsonObject();
            v.add("banXingList", groups);
            return groups.size() > 0 ? Backend.ok(v) : Backend.reply(Backend.NO_DATA, null, "no packages");
        });

        // price rows of the course's packages (id = group): all of them, or those of one class attribute
        Backend.Route priceRows = req -> {
            Integer courseId = req.num("courseId") != null ? req.num("courseId") : req.num("courseID");
            JsonArray rows = new JsonArray();
            for (JsonObject it : items(b, req, "courseId", courseId)) {
                JsonObject g = b.store.find("banxings", num(it, "banxingId"));
                if (g != null && (req.get("courseAttr") == null || req.get("courseAttr").equals(str(it, "courseAttr")))) {
                    JsonObject r = new JsonObject();
                    for (String k : Arrays.asList("config", "disPrice", "kcname", "price", "xkwMoneyPercent", "kcValid",
                            "bigPicUrl", "picUrl", "itemContent", "courseAttr")) {
                        r.add(k, it.get(k));
                    }
                    r.add("id", g.get("id"));
                    r.add("title", g.get("title"));
                    r.add("itemId", it.get("id"));
                    rows.add(r);
                }
            }
            JsonObject v = new JsonObject();
            v.add("itemList", rows);
            return rows.size() > 0 ? Backend.ok(v) : Backend.reply(Backend.NO_DATA, null, "no packages");
        };
        b.route("/app/course/getItemListNoLogin.do", priceRows);
        b.route("/app/course/getVideoListMoreNoLogin.do", priceRows);

        // all packages of the course
        b.route("/app/course/getCourseTypeListNoLogin.do", req -> list(items(b, req, "courseId", req.num("courseId"))));

        // the self-study packages of one major (courseAttrId)
        b.route("/tiku/course/getItemsByAttrIdNoLogin.do", req -> list(items(b, req, "courseAttr", req.num("courseAttrId"))));

        // packages whose name holds the search text
        b.route("/app/course/searchCourseNoLogin.do", req -> {
            List<JsonObject> found = new ArrayList<>();
            String text = req.get("kcName") == null ? "" : req.get("kcName").toLowerCase();
            for (JsonObject it : items(b, req, null, null)) {
                if (str(it, "kcname").toLowerCase().contains(text)) {
                    found.add(it);
                }
            }
            return list(found);
        });

        // each major asked for (ids): its own package, its subject packages and the schools of the province
        b.route("/app/course/getOfficialMajorInfoNoLogin.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : majors(b, req.get("ids"))) {
                int majorId = m.get("id").getAsInt();
                JsonObject v = new JsonObject();
                v.addProperty("majorId", majorId);
                JsonArray courseList = new JsonArray();
                for (JsonObject it : items(b, req, "courseAttr", majorId)) {
                    if (v.has("courseInfo")) {
                        courseList.add(it);
                    } else {
                        v.add("courseInfo", it);
                    }
                }
                v.add("courseList", courseList);
                JsonArray schools = new JsonArray();
                for (JsonObject s : b.store.where("schools", "privateId", req.num("provinceId"))) {
                    if (!"1".equals(str(s, "disabled")) && s.getAsJsonArray("majorIds").contains(m.get("id"))) {
                        schools.add(s);
                    }
                }
                v.add("schoolList", schools);
                out.add(v);
            }
            return out.size() > 0 ? Backend.ok(out) : Backend.reply(Backend.NO_DATA, null, "no data");
        });

        // the trial catalog of a package: each sub-course with its video kinds and chapters; free videos have state 4
        b.route("/app/course/getAuditionCourseNoLogin.do", req -> {
            JsonObject item = b.store.find("items", req.num("itemsId"));
            if (item == null) {
                return Backend.reply(Backend.NO_DATA, null, "no such package");
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, List<String>> sub : parts(str(item, "config")).entrySet()) {
                JsonObject s = new JsonObject();
                s.addProperty("id", sub.getKey());
                s.addProperty("name", subName(b.store, sub.getKey()));
                JsonArray kinds = new JsonArray();
                for (String prop : sub.getValue()) {
                    if (!videos(b.store, sub.getKey(), prop).isEmpty()) {
                        kinds.add(kind(b.store, prop));
                    }
                }
                s.add("videoMateriaPropers", kinds);
                s.add("chapters", chapters(b, sub.getKey(), sub.getValue(), req.session.userId));
                if (kinds.size() > 0) {
                    out.add(s);
                }
            }
            return out.size() > 0 ? Backend.ok(out) : Backend.reply(Backend.NO_DATA, null, "no videos");
        });

        // the bought videos of one sub-course and kind, with this user's position in each
        b.route("/app/video/getVideoList.do", req -> {
            if (req.session.userId == null) {
                return notLoggedIn();
            }
            boolean owns = false;
            for (JsonObject o : owned(b.store, req.session.userId)) {
                owns |= str(o, "subCourseId").equals(req.get("subCourseId"))
                        && str(o, "materiaProper").equals(req.get("materiaProperId"));
            }
            JsonArray out = owns ? chapters(b, req.num("subCourseId"),
                    Collections.singleton(req.get("materiaProperId")), req.session.userId) : new JsonArray();
            return out.size() > 0 ? Backend.ok(out) : Backend.reply(Backend.NO_DATA, null, "not bought");
        });

        // the user's paid, unexpired packages with their sub-courses by kind and the time watched
        b.route("/tiku/app/getMyCourseAndStudyProgress.do", req -> {
            if (req.session.userId == null) {
                return notLoggedIn();
            }
            Map<Integer, List<JsonObject>> byItem = new LinkedHashMap<>();
            for (JsonObject o : owned(b.store, req.session.userId)) {
                byItem.computeIfAbsent(num(o, "itemsId"), k -> new ArrayList<>()).add(o);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<Integer, List<JsonObject>> e : byItem.entrySet()) {
                JsonObject item = b.store.find("items", e.getKey());
                Map<String, List<Integer>> byKind = new LinkedHashMap<>();
                for (JsonObject o : e.getValue()) {
                    byKind.computeIfAbsent(str(o, "materiaProper"), k -> new ArrayList<>()).add(num(o, "subCourseId"));
                }
                int total = 0, watched = 0;
                JsonArray courses = new JsonArray();
                for (Map.Entry<String, List<Integer>> k : byKind.entrySet()) {
                    JsonArray childrens = new JsonArray();
                    for (int sub : k.getValue()) {
                        int[] t = progress(b.store, req.session.userId, videos(b.store, sub, k.getKey()));
                        if (t[0] > 0) {
                            JsonObject c = new JsonObject();
                            c.addProperty("id", sub);
                            c.addProperty("name", subName(b.store, sub));
                            c.addProperty("totalVideoTime", t[0]);
                            c.addProperty("watchedTime", t[1]);
                            childrens.add(c);
                            total += t[0];
                            watched += t[1];
                        }
                    }
                    if (childrens.size() > 0) {
                        JsonObject g = kind(b.store, k.getKey());
                        g.add("childrens", childrens);
                        courses.add(g);
                    }
                }
                JsonObject v = new JsonObject();
                v.addProperty("itemsId", e.getKey());
                v.add("courseId", e.getValue().get(0).get("courseId"));
                v.add("kcname", item.get("kcname"));
                v.add("picUrl", item.get("picUrl"));
                v.add("etime", e.getValue().get(0).get("etime"));
                v.addProperty("totalVideoTime", total);
                v.addProperty("watchedTime", watched);
                v.add("courses", courses);
                out.add(v);
            }
            return out.size() > 0 ? Backend.ok(out) : Backend.reply(Backend.NO_DATA, null, "no courses");
        });

        // comments of a course, newest first, 10 a page; 2000 when the first page is empty
        b.route("/app/comment/getCommentListNoLogin.do", req -> {
            List<JsonObject> all = b.store.where("comments", "courseId", req.num("courseId"));
            Collections.reverse(all);
            int page = Math.max(1, orZero(req.num("pageIndex")));
            JsonArray out = new JsonArray();
            for (JsonObject c : all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE))) {
                JsonObject o = c.deepCopy();
                JsonObject u = b.store.find("users", num(c, "userId"));
                JsonObject user = new JsonObject();
                user.add("nickName", u.get("nickName"));
                user.add("smalImageUrl", u.get("smalImageUrl"));
                o.add("user", user);
                out.add(o);
            }
            return out.size() == 0 && page == 1 ? Backend.reply(Backend.NO_DATA, null, "no comments") : Backend.ok(out);
        });

        b.route("/app/comment/addComment.do", req -> {
            if (req.session.userId == null) {
                return notLoggedIn();
            }
            if (req.num("courseId") == null || req.get("content") == null || req.get("content").trim().isEmpty()) {
                return Backend.reply(Backend.BAD_PARAMS, null, "empty comment");
            }
            JsonObject c = new JsonObject();
            c.addProperty("courseId", req.num("courseId"));
            c.addProperty("userId", req.session.userId);
            c.addProperty("content", req.get("content").trim());
            c.addProperty("diggUp", 0);
            c.addProperty("recordTime", now());
            c.add("toAppComment", new JsonArray());
            b.store.insert("comments", c);
            return Backend.reply(Backend.OK, null, "comment posted");
        });

        // a like adds one to the comment
        b.route("/app/comment/addDiggUp.do", req -> {
            if (req.session.userId == null) {
                return notLoggedIn();
            }
            JsonObject c = b.store.find("comments", req.num("id"));
            if (c == null) {
                return Backend.reply(Backend.BAD_PARAMS, null, "no such comment");
            }
            c.addProperty("diggUp", num(c, "diggUp") + 1);
            return Backend.reply(Backend.OK, null, "liked");
        });

        // FAQ titles (pages are static/html/appQuestion_<id>.html) and the exam steps of a course
        b.route("/tiku/question/getCommonProblemsNoLogin.do", req -> list(b.store.where("faqs", "courseId", req.num("courseId"))));
        b.route("/app/course/getProcessNoLogin.do", req -> list(b.store.where("processSteps", "courseId", req.num("courseId"))));

        // the education level chosen on the exam process screen, kept on the session's user
        b.route("/tiku/user/editEducation.do", req -> {
            JsonObject u = req.session.userId == null ? null : b.store.find("users", req.session.userId);
            if (u == null) {
                return notLoggedIn();
            }
            u.addProperty("education", req.get("education"));
            return Backend.ok(null);
        });

        // news of the course, newest first, 10 a page (pages are static/html/appNews_<id>.html)
        b.route("/app/news/getNewsListNoLogin.do", req -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : b.store.where("news", "courseId", req.num("courseId"))) {
                if (visible(n, req)) {
                    all.add(0, absolute(b, n, "videoUrl"));
                }
            }
            int page = Math.max(1, orZero(req.num("pageIndex")));
            return list(all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)));
        });

        // the teacher's WeChat of the course
        b.route("/app/course/getWeixinNoLogin.do", req -> {
            JsonObject w = b.store.find("weixins", "courseId", req.num("courseId"));
            return w != null ? Backend.ok(w) : Backend.reply(Backend.NO_DATA, null, "no contact");
        });

        // billing: an unpaid order (one row per "subId,kind" of the package); Alipay gets an order string,
        // WeChat the fields of a pay request. Nothing here marks an order paid.
        b.route("/alipay/app/toPay.do", req -> {
            JsonObject o = order(b, req);
            return o == null ? Backend.reply(Backend.BAD_PARAMS, null, "no such user or package")
                    : Backend.raw("app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + str(o, "orderNo")
                    + "&subject=" + str(o, "kcname") + "&total_amount=" + str(o, "price"), "text/plain;charset=UTF-8");
        });
        b.route("/weixin/pay/toPay.do", req -> {
            JsonObject o = order(b, req);
            JsonObject v = new JsonObject();
            if (o == null) {
                v.addProperty("retcode", -1);
                v.addProperty("retmsg", "no such user or package");
            } else {
                v.addProperty("appid", "YOUR_WECHAT_APP_ID"); // the app's WeChat app id
                v.addProperty("partnerid", "stand-in");
                v.addProperty("prepayid", str(o, "orderNo"));
                v.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                v.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                v.addProperty("package", "Sign=WXPay");
                v.addProperty("sign", Backend.md5(str(o, "orderNo")));
            }
            return Backend.raw(v.toString(), "application/json;charset=UTF-8");
        });
    }

    /** Creates the unpaid order rows of the package for the account (password checked when sent); null if either is unknown. */
    static JsonObject order(Backend b, Backend.Req req) {
        JsonObject u = b.store.find("users", "account", req.get("account"));
        JsonObject item = b.store.find("items", req.num("itemsId"));
        if (u == null || item == null || req.get("password") != null && !req.get("password").equals(str(u, "password"))) {
            return null;
        }
        String no = "T" + System.currentTimeMillis();
        String etime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(num(item, "kcValid"))));
        for (Map.Entry<Integer, List<String>> sub : parts(str(item, "config")).entrySet()) {
            for (String prop : sub.getValue()) {
                JsonObject o = new JsonObject();
                o.addProperty("orderNo", no);
                o.add("userId", u.get("id"));
                o.add("courseId", item.get("courseId"));
                o.add("itemsId", item.get("id"));
                o.addProperty("subCourseId", sub.getKey());
                o.addProperty("materiaProper", prop);
                o.addProperty("etime", etime);
                o.addProperty("paid", false);
                b.store.insert("orders", o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", no);
        o.add("kcname", item.get("kcname"));
        o.add("price", item.get("disPrice"));
        return o;
    }

    static Backend.Reply notLoggedIn() {
        return Backend.reply(Backend.NOT_LOGGED_IN, null, "not logged in");
    }

    /** V = the rows, or 2000 when there are none. */
    static Backend.Reply list(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            out.add(r);
        }
        return out.size() > 0 ? Backend.ok(out) : Backend.reply(Backend.NO_DATA, null, "no data");
    }

    /** A row without "dlId" is for everyone; one with it only for that agency. */
    static boolean visible(JsonObject row, Backend.Req req) {
        return !row.has("dlId") || str(row, "dlId").equals(req.get("dlId"));
    }

    /** The packages the agency sees whose field equals the value (all when field is null). */
    static List<JsonObject> items(Backend b, Backend.Req req, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : field == null ? b.store.table("items") : b.store.where("items", field, value)) {
            if (visible(it, req)) {
                out.add(it);
            }
        }
        return out;
    }

    /** The self-study majors (coursesNew) named in a comma list of ids. */
    static List<JsonObject> majors(Backend b, String ids) {
        List<JsonObject> out = new ArrayList<>();
        List<String> wanted = Arrays.asList((ids == null ? "" : ids).split(","));
        for (JsonObject m : b.store.table("coursesNew")) {
            if (wanted.contains(str(m, "id"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** A package config "subId,kind|subId,kind|..." as kinds by sub-course, in order. */
    static Map<Integer, List<String>> parts(String config) {
        Map<Integer, List<String>> out = new LinkedHashMap<>();
        for (String part : config.split("\\|")) {
            String[] p = part.split(",");
            for (int i = 1; i < p.length; i++) {
                out.computeIfAbsent(Integer.valueOf(p[0].trim()), k -> new ArrayList<>()).add(p[i].trim());
            }
        }
        return out;
    }

    /** The user's paid order rows that have not expired. */
    static List<JsonObject> owned(Store st, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.where("orders", "userId", userId)) {
            if (o.has("paid") && o.get("paid").getAsBoolean() && (!o.has("etime") || o.get("etime").isJsonNull()
                    || str(o, "etime").substring(0, 10).compareTo(today()) >= 0)) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> videos(Store st, int subId, String prop) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : st.where("videos", "subcourseId", subId)) {
            if (prop.equals(str(v, "materiaProper"))) {
                out.add(v);
            }
        }
        return out;
    }

    /** The sub-course's chapters holding its videos of the given kinds; each video carries the user's position. */
    static JsonArray chapters(Backend b, int subId, Collection<String> props, Integer userId) {
        JsonArray out = new JsonArray();
        for (JsonObject ch : b.store.where("chapters", "subcourseId", subId)) {
            JsonArray vs = new JsonArray();
            for (JsonObject v : b.store.where("videos", "chapterId", ch.get("id").getAsInt())) {
                if (props.contains(str(v, "materiaProper"))) {
                    JsonObject o = absolute(b, absolute(b, v, "videoUrl"), "coursewareUrl");
                    o.addProperty("watchTime", userId == null ? 0 : record(b.store, userId, num(v, "id"))[0]);
                    vs.add(o);
                }
            }
            if (vs.size() > 0) {
                JsonObject c = new JsonObject();
                c.add("id", ch.get("id"));
                c.add("name", ch.get("name"));
                c.add("videos", vs);
                out.add(c);
            }
        }
        return out;
    }

    /** {last position, seconds played} of the user in one video (videoRecords, kept by LiveRoutes' study-time upload). */
    static int[] record(Store st, int userId, int videoId) {
        for (JsonObject o : st.where("videoRecords", "userId", userId)) {
            if (num(o, "videoId") == videoId) {
                return new int[]{num(o, "watchTime"), num(o, "recordTime")};
            }
        }
        return new int[2];
    }

    /** {total seconds, seconds watched} of the videos: a video counts as watched up to the further of position and time played. */
    static int[] progress(Store st, int userId, List<JsonObject> videos) {
        int[] t = new int[2];
        for (JsonObject v : videos) {
            int[] r = record(st, userId, num(v, "id"));
            t[0] += num(v, "totalVideoTime");
            t[1] += Math.min(num(v, "totalVideoTime"), Math.max(r[0], r[1]));
        }
        return t;
    }

    /** {materiaProper, materiaProperName} of a material kind. */
    static JsonObject kind(Store st, String prop) {
        JsonObject m = st.find("materiaPropers", "id", prop);
        JsonObject k = new JsonObject();
        k.addProperty("materiaProper", prop);
        k.addProperty("materiaProperName", m == null ? prop : str(m, "name"));
        return k;
    }

    /** The name of a sub-course (courses' childrens) or exam subject (coursesNew). */
    static String subName(Store st, int id) {
        for (JsonObject c : st.table("courses")) {
            for (JsonElement s : c.getAsJsonArray("childrens")) {
                if (num(s.getAsJsonObject(), "id") == id) {
                    return str(s.getAsJsonObject(), "name");
                }
            }
        }
        for (JsonObject m : st.table("coursesNew")) {
            for (JsonElement s : m.getAsJsonArray("subCourses")) {
                if (num(s.getAsJsonObject(), "subCourseId") == id) {
                    return str(s.getAsJsonObject(), "subCourseName");
                }
            }
        }
        return String.valueOf(id);
    }

    /** A copy of the row with a stored relative path turned into a URL on this server. */
    static JsonObject absolute(Backend b, JsonObject row, String key) {
        JsonObject o = row.deepCopy();
        String p = str(o, key);
        if (!p.isEmpty() && !p.startsWith("http")) {
            o.addProperty(key, b.baseUrl() + "/" + p);
        }
        return o;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static int orZero(Integer i) {
        return i == null ? 0 : i;
    }
}
