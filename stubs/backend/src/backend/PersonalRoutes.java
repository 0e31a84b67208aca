/*
 * Part of the backend stand-in: the personal-centre endpoints (profile edit, the answer records a device downloads).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import static backend.QuestionRoutes.n;
import static backend.QuestionRoutes.notLoggedIn;
import static backend.QuestionRoutes.opt;
import static backend.QuestionRoutes.str;
import static backend.QuestionRoutes.user;

public class PersonalRoutes {

    static final String[] PROFILE = {"nickName", "phone", "qq", "email", "fullName", "idCard", "password"};

    static void register(final Backend b) {

        // the session's user: the profile fields sent are stored, the others stay
        b.route("/tiku/user/editUser.do", req -> {
            JsonObject u = b.store.find("users", user(b, req));
            if (u == null) {
                return notLoggedIn();
            }
            for (String k : PROFILE) {
                if (req.get(k) != null) {
                    u.addProperty(k, req.get(k));
                }
            }
            return Backend.ok(null);
        });

        // the user's answer records of a course, one per day, in the form the device keeps them (LearnRecord)
        b.route("/tiku/learnRecord/getLearnRecord.do", req -> {
            Integer uid = user(b, req);
            if (uid == null) {
                return notLoggedIn();
            }
            Map<String, JsonObject> days = new TreeMap<>();
            for (JsonObject r : b.store.where("didRecords", "userId", uid)) {
                if (!Objects.equals(opt(r, "courseId"), req.num("courseId"))) {
                    continue;
                }
                JsonObject d = days.computeIfAbsent(str(r, "recordTime").substring(0, 10), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", uid);
                    o.addProperty("courseId", req.num("courseId"));
                    o.addProperty("recordDate", k);
                    return o;
                });
                d.addProperty("didQuestionNum", n(d, "didQuestionNum") + n(r, "didNum"));
                d.addProperty("didQuestionCount", n(d, "didQuestionCount") + 1);
                d.addProperty("correctRate", n(d, "correctRate") + n(r, "correctRate"));
                d.addProperty("avgCorrectRate", n(d, "correctRate") / (float) n(d, "didQuestionCount"));
                d.addProperty("learnTime", n(d, "learnTime") + n(r, "usedTime"));
            }
            JsonArray out = new JsonArray();
            for (JsonObject d : days.values()) {
                out.add(d);
            }
            return Backend.ok(out);
        });
    }
}
