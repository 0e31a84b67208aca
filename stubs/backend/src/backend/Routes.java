/*
 * Part of the backend stand-in: the start and account endpoints (token, login, course lists, default course).
 * Each area's endpoints are registered from here. Paths are the app's Config constants with a leading "/".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.UUID;

public class Routes {

    static KeyPair keys;

    static void register(final Backend b) throws java.io.IOException {

        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            keys = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        // the public key the app encrypts its signed requests with, and the token it signs them with
        b.route("/tiku/user/getTokenNoLogin.do", req -> {
            JsonObject v = new JsonObject();
            v.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            v.addProperty("encryptToken", UUID.randomUUID().toString());
            return Backend.ok(v);
        });

        // password login: 1000 with the user, 1003 empty name, 2000 unknown user, 1002 wrong password
        b.route("/tiku/user/userLoginNoLogin.do", req -> {
            String account = req.get("account");
            if (account == null) {
                return Backend.reply(Backend.BAD_PARAMS, null, "account is empty");
            }
            JsonObject u = b.store.find("users", "account", account);
            if (u == null) {
                return Backend.reply(Backend.NO_DATA, null, "user not found");
            }
            if (!u.get("password").getAsString().equals(req.get("password"))) {
                return Backend.reply(Backend.FAILED, null, "wrong password");
            }
            req.session.userId = u.get("id").getAsInt();
            return Backend.reply(Backend.LOGIN_OK, userView(b.store, u), "login ok");
        });

        // the forgot-password page (www/static/appRegist/retrievePassword.html) and an agency's (flag=2): a new password
        // for a stored account
        b.route("/tiku/user/retrievePasswordNoLogin.do", req -> {
            JsonObject u = req.get("account") == null ? null : b.store.find("users", "account", req.get("account"));
            String pwd = req.get("password");
            if (u == null) {
                return Backend.reply(Backend.NO_DATA, null, "user not found");
            }
            if (!passwordOk(pwd)) {
                return Backend.reply(Backend.BAD_PARAMS, null, "password must have 6-20 characters");
            }
            u.addProperty("password", pwd);
            return Backend.ok(null);
        });

        // an agency's register page (www/appRegist/registAndEdit.html, flag=1): a new account under the agency id
        b.route("/tiku/user/registNoLogin.do", req -> {
            String account = req.get("account"), pwd = req.get("password");
            if (account == null || account.trim().isEmpty()) {
                return Backend.reply(Backend.BAD_PARAMS, null, "account is empty");
            }
            if (b.store.find("users", "account", account) != null) {
                return Backend.reply(Backend.FAILED, null, "the phone is already registered");
            }
            if (!passwordOk(pwd)) {
                return Backend.reply(Backend.BAD_PARAMS, null, "password must have 6-20 characters");
            }
            JsonObject u = new JsonObject();
            u.addProperty("account", account);
            u.addProperty("password", pwd);
            u.addProperty("nickName", account);
            u.addProperty("phone", account);
            u.addProperty("smalImageUrl", "");
            u.addProperty("dlId", req.get("dlId") == null ? "" : req.get("dlId"));
            u.addProperty("xkwMoney", 0);
            b.store.insert("users", u);
            return Backend.ok(null);
        });

        // the newest version (highest versionCode) for the update check
        b.route("/app/version/getNewVersionNoLogin.do", req -> {
            JsonObject newest = null;
            for (JsonObject v : b.store.table("versions")) {
                if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                    newest = v;
                }
            }
            if (newest == null) {
                return Backend.reply(Backend.NO_DATA, null, "no version");
            }
            JsonObject out = newest.deepCopy();
            out.addProperty("apkUrl", b.baseUrl() + "/" + newest.get("apk").getAsString());
            return Backend.ok(out);
        });

        // all courses with their sub-courses; agency-only courses go to that agency alone
        b.route("/tiku/course/getCourseListNoLogin.do", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : b.store.table("courses")) {
                if (!c.has("dlId") || c.get("dlId").getAsString().equals(req.get("dlId"))) {
                    out.add(c);
                }
            }
            return Backend.ok(out);
        });

        // the majors of the self-study course (491) with their exam subjects
        b.route("/tiku/course/getCourseListNewNoLogin.do", req -> Backend.ok(b.store.table("coursesNew")));

        // the user's default course
        b.route("/tiku/course/setUserCourse.do", req -> {
            JsonObject u = b.store.find("users", req.userId());
            if (u == null) {
                return Backend.reply(Backend.NOT_LOGGED_IN, null, "not logged in");
            }
            u.addProperty("courseId", req.num("courseId"));
            return Backend.ok(null);
        });

        QuestionRoutes.register(b);
        LiveRoutes.register(b);
        CourseRoutes.register(b);
        PersonalRoutes.register(b);
    }

    /** A password the account pages take: 6-20 characters. */
    static boolean passwordOk(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
    }

    /** The user as the app reads it, with what the user owns computed from the paid, unexpired orders. */
    static JsonObject userView(Store st, JsonObject u) {
        JsonObject v = u.deepCopy();
        StringBuilder config = new StringBuilder();
        JsonArray courseIds = new JsonArray();
        String etime = null;
        for (JsonObject o : CourseRoutes.owned(st, u.get("id").getAsInt())) {
            if (config.length() > 0) {
                config.append("|");
            }
            config.append(o.get("subCourseId").getAsInt()).append(",").append(o.get("materiaProper").getAsString());
            if (!courseIds.contains(o.get("courseId"))) {
                courseIds.add(o.get("courseId").getAsInt());
            }
            etime = o.get("etime").getAsString();
        }
        JsonObject od = new JsonObject();
        od.addProperty("config", config.toString());
        od.addProperty("etime", etime);
        od.add("courseIdList", courseIds);
        v.add("orderDetails", od);
        return v;
    }
}
