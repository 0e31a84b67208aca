/*
 * Part of the backend stand-in: the question-bank endpoints (chapters and progress, papers, questions, submitting and
 * scoring answers, daily practice, challenges, records and reports, wrong questions, collections, ranking, Q&A, e-books).
 * Seeded tables: chapters, questions, papers, dailySets, challengeSets, books, syllabus, expertsSuggests, socials.
 * Filled by the app's calls: didRecords (one per submitted practice), wrongs, collections, feedbacks.
 * Question types: 1 single, 2 multiple, 3 judge, 4 indefinite, 5 short answer (not graded).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class QuestionRoutes {

    static final int PAGE_SIZE = 10;
    static final String CHALLENGE_RULES = "Answer the questions of a challenge. Reach its number of right answers to win its coins.";

    static void register(final Backend b) {

        // the sub-courses of the chosen profession with their chapters and which paper kinds they have
        b.route("/tiku/course/getAllCourseQuestionNoLogin.do", req -> {
            JsonArray out = new JsonArray();
            for (Integer id : ids(req.get("subCourseIds"))) {
                String name = subName(b.store, id);
                if (name == null) {
                    continue;
                }
                JsonObject c = course(id, name);
                JsonObject info = new JsonObject();
                info.addProperty("type1", hasPaper(b.store, id, "paperTypeId", "1"));
                info.addProperty("type3", hasPaper(b.store, id, "materiaProper", "3"));
                info.addProperty("type4", hasPaper(b.store, id, "paperTypeId", "4"));
                c.add("paperInfo", info);
                c.add("chapters", chapters(b.store, id));
                out.add(c);
            }
            return Backend.ok(out);
        });

        // self-study tab: the majors asked for (majorIds) with their exam subjects
        b.route("/tiku/course/getCourseLevelByidNoLogin.do", req -> {
            List<Integer> majors = ids(req.get("majorIds"));
            JsonArray out = new JsonArray();
            for (JsonObject m : b.store.table("coursesNew")) {
                if (majors.contains(n(m, "id"))) {
                    out.add(m);
                }
            }
            return Backend.ok(out);
        });

        b.route("/tiku/chapter/getChapterPractice.do", req -> Backend.ok(obj("chapters", chapters(b.store, req.num("subcourseId")))));

        // per chapter: the questions the user did in chapter practice and the wrong ones
        b.route("/tiku/chapter/getUserSummary.do", req -> {
            Integer uid = user(b, req);
            if (uid == null) {
                return notLoggedIn();
            }
            JsonArray out = new JsonArray();
            for (JsonObject ch : b.store.where("chapters", "subcourseId", req.num("subcourseId"))) {
                Set<Integer> did = new LinkedHashSet<>();
                for (JsonObject r : b.store.where("didRecords", "chapterId", ch.get("id").getAsInt())) {
                    if (uid.equals(opt(r, "userId")) && n(r, "doTypeId") != 3) {
                        did.addAll(ids(str(r, "didQuestionIdSet")));
                    }
                }
                JsonArray wrong = new JsonArray();
                for (JsonObject w : b.store.where("wrongs", "chapterId", ch.get("id").getAsInt())) {
                    if (uid.equals(opt(w, "userId"))) {
                        wrong.add(w.get("questionLibId"));
                    }
                }
                JsonObject p = new JsonObject();
                p.add("id", ch.get("id"));
                p.add("subcourseId", ch.get("subcourseId"));
                p.add("didQuestionIds", array(new ArrayList<>(did)));
                p.add("didPapers", new JsonArray());
                p.add("wrongQuestionIds", wrong);
                out.add(p);
            }
            return Backend.ok(obj("chapters", out));
        });

        // papers of a sub-course by kind (PaperTypeId) or by material (materiaProper)
        b.route("/tiku/paper/getPaperList.do", req -> {
            Integer type = req.num("PaperTypeId");
            String prop = req.get("materiaProper");
            JsonArray out = new JsonArray();
            for (JsonObject p : b.store.where("papers", "subCourseId", req.num("subcourseId"))) {
                if ((type == null || type == n(p, "paperTypeId")) && (prop == null || prop.equals(str(p, "materiaProper")))) {
                    JsonObject pv = paperView(b.store, p);
                    JsonObject row = new JsonObject();
                    row.add("id", p.get("id"));
                    row.add("questionIdTypes", pv.get("questionIdTypes"));
                    row.add("paper", pv);
                    out.add(row);
                }
            }
            return Backend.ok(obj("papers", out));
        });

        // questions in the order asked, with statistics and the user's collection mark
        b.route("/tiku/question/getQuestionList.do", req -> {
            Integer uid = user(b, req);
            JsonArray out = new JsonArray();
            for (Integer id : ids(req.get("questionIds"))) {
                JsonObject q = b.store.find("questions", id);
                if (q != null) {
                    out.add(questionView(b.store, q, uid));
                }
            }
            return out.size() == 0 ? Backend.reply(Backend.NO_DATA, out, "no questions") : Backend.ok(out);
        });

        b.route("/tiku/currentState/saveUserCurrentState.do", req -> submit(b, req));
        b.route("/tiku/daily/submitDailyPractice.do", req -> submit(b, req));
        b.route("/tiku/challenge/submitChallenge.do", req -> submit(b, req));

        // the daily practice sets of a course; state 1 = the user did it today
        b.route("/tiku/daily/getDailyPracticeList.do", req -> {
            Integer uid = user(b, req);
            String today = LocalDate.now().toString();
            JsonArray out = new JsonArray();
            for (JsonObject set : b.store.where("dailySets", "courseId", req.num("courseId"))) {
                Set<Integer> users = new HashSet<>();
                boolean done = false;
                for (JsonObject r : b.store.where("didRecords", "dailyPracticeSetId", set.get("id").getAsInt())) {
                    users.add(n(r, "userId"));
                    done |= uid != null && uid == n(r, "userId") && str(r, "recordTime").startsWith(today);
                }
                JsonObject s = set.deepCopy();
                s.addProperty("questionNum", ids(str(set, "questionIdSet")).size());
                s.addProperty("didUserNum", users.size());
                s.addProperty("recordTime", today + " 00:00:00");
                JsonObject row = obj("state", done ? 1 : 0);
                row.add("appDailyPracticeSet", s);
                out.add(row);
            }
            return out.size() == 0 ? Backend.reply(Backend.NO_DATA, out, "no practice") : Backend.ok(out);
        });

        // the challenges of a sub-course; state 0 new, 1 last try failed, 2 passed; msg = the rules
        b.route("/tiku/challenge/getChallengeList.do", req -> {
            Integer uid = user(b, req);
            JsonArray out = new JsonArray();
            for (JsonObject set : b.store.where("challengeSets", "subcourseId", req.num("subcourseId"))) {
                JsonObject s = set.deepCopy();
                s.addProperty("questionNum", ids(str(set, "questionIdSet")).size());
                s.addProperty("recordTime", now());
                JsonObject row = obj("state", challengeState(b.store, uid, set));
                row.add("appChallengeSet", s);
                out.add(row);
            }
            return Backend.reply(Backend.OK, out, CHALLENGE_RULES);
        });

        // users by questions answered; only the caller's entry carries its rank
        b.route("/tiku/ranking/getRankingList.do", req -> {
            Integer uid = user(b, req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : b.store.table("users")) {
                int did = 0;
                for (JsonObject r : b.store.where("didRecords", "userId", u.get("id").getAsInt())) {
                    did += n(r, "didNum");
                }
                JsonObject row = new JsonObject();
                row.add("userName", u.get("nickName"));
                row.add("userPhoto", u.get("smalImageUrl"));
                row.addProperty("didQuestionNum", did);
                row.addProperty("userId", u.get("id").getAsInt());
                rows.add(row);
            }
            rows.sort((x, y) -> n(y, "didQuestionNum") - n(x, "didQuestionNum"));
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i);
                row.add("ranking", uid != null && uid == n(row, "userId")
                        ? new JsonPrimitive(n(row, "didQuestionNum") > 0 ? i + 1 : 0) : JsonNull.INSTANCE);
                row.remove("userId");
            }
            return Backend.ok(rows);
        });

        // users by coins
        b.route("/tiku/ranking/getXkwMoneyList.do", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : b.store.table("users")) {
                JsonObject row = userBrief(u);
                row.addProperty("xkwMoney", n(u, "xkwMoney"));
                rows.add(row);
            }
            rows.sort((x, y) -> n(y, "xkwMoney") - n(x, "xkwMoney"));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("ranking", i + 1);
            }
            return Backend.ok(rows);
        });

        // advice for the kind of practice and the predicted score
        b.route("/tiku/report/getExpertsSuggest.do", req -> {
            int score = req.num("colligationScoreBegin") == null ? 0 : req.num("colligationScoreBegin");
            Integer sub = req.num("courseChapterId");
            JsonArray out = new JsonArray();
            for (JsonObject s : b.store.where("expertsSuggests", "doTypeId", req.num("doTypeId"))) {
                if (score >= n(s, "colligationScoreBegin") && score <= n(s, "colligationScoreEnd")
                        && (opt(s, "courseChapterId") == null || opt(s, "courseChapterId").equals(sub))) {
                    out.add(s);
                }
            }
            return Backend.ok(out);
        });

        // the sub-course's chapters, the last paper exam and the predicted score
        b.route("/tiku/report/getReportSummary.do", req -> {
            Integer uid = user(b, req);
            if (uid == null) {
                return notLoggedIn();
            }
            Integer sub = req.num("subcourseId");
            JsonObject paper = null;
            for (JsonObject r : b.store.where("didRecords", "userId", uid)) {
                if (n(r, "doTypeId") == 3 && sub != null && sub == n(r, "subcourseId")) {
                    paper = b.store.find("papers", opt(r, "paperId"));
                }
            }
            return Backend.ok(report(b.store, uid, sub, paper));
        });

        // the user's records of a sub-course, newest first, one page at a time; 2000 past the end
        Backend.Route reports = req -> {
            Integer uid = user(b, req);
            if (uid == null) {
                return notLoggedIn();
            }
            Integer sub = req.num("subcourseId"), type = req.num("doTypeId"), ch = req.num("chapterId");
            int page = req.num("pageIndex") == null ? 1 : Math.max(1, req.num("pageIndex"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : b.store.where("didRecords", "userId", uid)) {
                if ((sub == null || sub == n(r, "subcourseId")) && (ch == null || ch == n(r, "chapterId"))
                        && (type == null || (type == 3) == (n(r, "doTypeId") == 3))) {
                    JsonObject v = r.deepCopy();
                    v.add("didRecordId", r.get("id"));
                    rows.add(0, v);
                }
            }
            List<JsonObject> part = rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE));
            return part.isEmpty() ? Backend.reply(Backend.NO_DATA, new JsonArray(), "no records") : Backend.ok(part);
        };
        b.route("/tiku/report/getSubcourseReportDetialByPage.do", reports);
        b.route("/tiku/report/getPaperReport.do", reports);

        // what a record asked, to do it again
        b.route("/tiku/record/getRedoQuestion.do", req -> {
            Integer uid = user(b, req);
            JsonObject r = b.store.find("didRecords", req.num("didRecordId"));
            if (r == null || uid == null || uid != n(r, "userId")) {
                return Backend.reply(Backend.NO_DATA, null, "no record");
            }
            JsonObject ch = b.store.find("chapters", opt(r, "chapterId"));
            JsonObject paper = b.store.find("papers", opt(r, "paperId"));
            JsonObject v = new JsonObject();
            v.add("doTypeId", r.get("doTypeId"));
            v.add("questionIdTypes", idTypes(b.store, ids(str(r, "selectedQuestionIdSet"))));
            v.add("chapter", ch == null ? JsonNull.INSTANCE : course(n(ch, "id"), str(ch, "name")));
            v.add("subcourse", course(n(r, "subcourseId"), subName(b.store, n(r, "subcourseId"))));
            v.add("paper", paper == null ? JsonNull.INSTANCE : paperView(b.store, paper));
            return Backend.ok(v);
        });

        b.route("/tiku/collection/getUserCollections.do", req -> mine(b, req, "collections"));
        b.route("/tiku/wrong/getWrongReviews.do", req -> mine(b, req, "wrongs"));
        b.route("/tiku/collection/getSubcourseCount.do", req -> counts(b, req, "collections", "collectNum"));
        b.route("/tiku/wrong/getWrongReviewCount.do", req -> counts(b, req, "wrongs", "wrongNum"));

        // removes the given questions from the user's wrong book
        b.route("/tiku/wrong/delWrongReview.do", req -> {
            Integer uid = user(b, req);
            if (uid == null) {
                return notLoggedIn();
            }
            List<Integer> qids = ids(req.get("ids"));
            b.store.table("wrongs").removeIf(w -> uid == n(w, "userId") && qids.contains(n(w, "questionLibId")));
            return Backend.ok(null);
        });

        // collect / uncollect a question where it is met: in its chapter, or in the paper the form names
        b.route("/tiku/collection/editUserCollection.do", req -> {
            Integer uid = user(b, req);
            JsonObject q = b.store.find("questions", req.num("questionLibId"));
            if (uid == null) {
                return notLoggedIn();
            }
            if (q == null) {
                return Backend.reply(Backend.BAD_PARAMS, null, "no such question");
            }
            Integer paperId = nonZero(req.num("paperId"));
            if (b.store.table("collections").removeIf(c -> uid == n(c, "userId") && n(q, "id") == n(c, "questionLibId")
                    && Objects.equals(paperId, opt(c, "paperId")))) {
                return Backend.ok(obj("state", 0));
            }
            JsonObject c = bookRow(req, uid, q);
            b.store.insert("collections", c);
            return Backend.ok(obj("state", 1));
        });

        // a question error report
        b.route("/tiku/feedback/addFeedback.do", req -> feedback(b, req, "feedbacks", "Thank you, we will check the question."));
        // a custom live class asked for from the live tab (FeedbackPopMenu type 3)
        b.route("/tiku/feedback/addAppText.do", req -> feedback(b, req, "appTexts", "Thank you, we will plan the class."));

        // the topics asked on a question, newest first: top-level "rows"
        b.route("/tiku/social/getUserSocialList.do", req -> {
            int page = req.num("pageIndex") == null ? 1 : Math.max(1, req.num("pageIndex"));
            int size = req.num("pageSize") == null ? PAGE_SIZE : Math.max(1, req.num("pageSize"));
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject t : b.store.where("socials", "questionId", req.num("questionId"))) {
                if (opt(t, "topicId") == null && str(t, "socialType").equals(String.valueOf(req.get("socialType")))) {
                    topics.add(0, t);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject t : topics.subList(Math.min(topics.size(), (page - 1) * size), Math.min(topics.size(), page * size))) {
                rows.add(topicView(b.store, t));
            }
            JsonObject env = new JsonObject();
            env.addProperty("S", Backend.OK);
            env.addProperty("msg", "ok");
            env.addProperty("total", topics.size());
            env.add("rows", rows);
            return Backend.raw(b.gson.toJson(env), "application/json;charset=UTF-8");
        });

        // asks a question on a question; V = [the new topic]
        b.route("/tiku/social/addUserSocial.do", req -> {
            Integer uid = req.num("askUserId") != null ? req.num("askUserId") : user(b, req);
            if (uid == null || b.store.find("users", uid) == null) {
                return notLoggedIn();
            }
            JsonObject t = social(req, uid, "courseId", "subcourseId", "questionId", "title");
            JsonArray v = new JsonArray();
            v.add(topicView(b.store, b.store.insert("socials", t)));
            return Backend.ok(v);
        });

        // replies to a topic; V = the new reply
        b.route("/tiku/social/replyUserSocial.do", req -> {
            Integer uid = user(b, req);
            if (uid == null) {
                return notLoggedIn();
            }
            if (b.store.find("socials", req.num("topicId")) == null) {
                return Backend.reply(Backend.BAD_PARAMS, null, "no such topic");
            }
            return Backend.ok(replyView(b.store, b.store.insert("socials", social(req, uid, "topicId", "toUserId", "content"))));
        });

        b.route("/tiku/social/getReplyList.do", req -> Backend.ok(replies(b.store, req.num("topicId"))));

        // e-books of a sub-course; the typed list asks for one bookType
        Backend.Route books = req -> {
            Integer type = req.num("bookType");
            JsonArray out = new JsonArray();
            for (JsonObject bk : b.store.where("books", "subcourseId", req.num("subcourseId"))) {
                if (type == null ? n(bk, "bookType") != 2 : type == n(bk, "bookType")) {
                    out.add(bk);
                }
            }
            return out.size() == 0 ? Backend.reply(Backend.NO_DATA, out, "no books") : Backend.ok(out);
        };
        b.route("/tiku/book/getBooks.do", books);
        b.route("/tiku/book/getTypeBooks.do", books);

        // exam syllabus and chapter weights (HTML)
        b.route("/tiku/course/getChapterWeightNoLogin.do", req -> {
            Integer sub = req.num("subcourseId");
            JsonObject s = b.store.find("syllabus", sub);
            List<JsonObject> chs = b.store.where("chapters", "subcourseId", sub);
            if (s == null && chs.isEmpty()) {
                return Backend.reply(Backend.NO_DATA, null, "no syllabus");
            }
            StringBuilder w = new StringBuilder("<table>");
            for (JsonObject ch : chs) {
                w.append("<tr><td>").append(str(ch, "name")).append("</td><td>").append(n(ch, "weight")).append("%</td></tr>");
            }
            JsonObject v = new JsonObject();
            v.addProperty("examSyllabus", s == null ? "" : str(s, "examSyllabus"));
            v.addProperty("chapterWeight", w.append("</table>").toString());
            return Backend.ok(v);
        });

        // study state: days in a row, answers and accuracy from the answer records, daily accuracy, and the study
        // time per day (answering, plus the video study time the course area keeps in studyRecords)
        b.route("/tiku/currentState/getUserCurrentState.do", req -> {
            Integer uid = user(b, req);
            if (uid == null) {
                return notLoggedIn();
            }
            Map<String, int[]> days = new TreeMap<>();
            int did = 0, right = 0, graded = 0;
            for (JsonObject r : b.store.where("didRecords", "userId", uid)) {
                int[] d = days.computeIfAbsent(str(r, "recordTime").substring(0, 10), k -> new int[3]);
                d[0] += n(r, "answerCorrectNum");
                d[1] += n(r, "answerCorrectNum") + n(r, "answerWrongNum");
                d[2] += n(r, "usedTime");
                did += n(r, "didNum");
                right += n(r, "answerCorrectNum");
                graded += n(r, "answerCorrectNum") + n(r, "answerWrongNum");
            }
            for (JsonObject r : b.store.where("studyRecords", "userId", uid)) {
                days.computeIfAbsent(str(r, "date"), k -> new int[3])[2] += n(r, "studyTime");
            }
            int run = 0;
            for (LocalDate d = LocalDate.now(); days.containsKey(d.toString()); d = d.minusDays(1)) {
                run++;
            }
            String from = LocalDate.now().minusDays(30).toString();
            JsonArray rates = new JsonArray(), times = new JsonArray();
            for (Map.Entry<String, int[]> e : days.entrySet()) {
                if (e.getKey().compareTo(from) > 0) {
                    JsonObject cr = obj("date", e.getKey());
                    cr.addProperty("correctRate", rate(e.getValue()[0], e.getValue()[1]));
                    rates.add(cr);
                    JsonObject t = obj("date", e.getKey());
                    t.addProperty("watchTimes", e.getValue()[2]);
                    times.add(t);
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("continousDay", run);
            v.addProperty("totalAnswerNum", did);
            v.addProperty("correctRate", rate(right, graded));
            v.add("correctRateList", rates);
            v.add("timeList", times);
            return Backend.reply(Backend.OK, v, "study state loaded");
        });
    }

    /**
     * Scores a submitted practice (chapter practice/test, paper exam, daily practice, challenge) against the stored
     * answers, records it, updates question statistics, the wrong book and a won challenge's coins.
     */
    static Backend.Reply submit(Backend b, Backend.Req req) {
        Store st = b.store;
        Integer uid = user(b, req);
        JsonObject u = st.find("users", uid);
        if (u == null) {
            return notLoggedIn();
        }
        List<Integer> did = ids(req.get("didQuestionIdSet"));
        List<Integer> selected = ids(req.get("selectedQuestionIdSet"));
        String[] answers = req.get("didAnswerSet") == null ? new String[0] : req.get("didAnswerSet").split("\\|", -1);
        String[] codes = req.get("answerCorrectSet") == null ? new String[0] : req.get("answerCorrectSet").split("\\|", -1);
        Integer chapterId = nonZero(req.num("chapterId")), paperId = nonZero(req.num("paperId"));
        Integer daily = nonZero(req.num("dailyPracticeSetId")), chall = nonZero(req.num("challengeSetId"));
        JsonObject challSet = st.find("challengeSets", chall);
        boolean wonBefore = challSet != null && challengeState(st, uid, challSet) == 2;
        // daily practice and challenges leave the answered short answers (code 1) out of the id list
        boolean skipOnes = did.size() < answers.length;
        StringBuilder result = new StringBuilder();
        int right = 0, wrong = 0, k = 0, sub = req.num("subcourseId") == null ? 0 : req.num("subcourseId");
        double score = 0;
        for (int i = 0; i < answers.length && k < did.size(); i++) {
            if (skipOnes && i < codes.length && "1".equals(codes[i])) {
                continue;
            }
            JsonObject q = st.find("questions", did.get(k++));
            if (q == null) {
                continue;
            }
            sub = sub == 0 ? n(q, "subcourseId") : sub;
            String code = "1";
            if (q.getAsJsonObject("questionType").get("id").getAsInt() != 5) {
                boolean ok = !norm(answers[i]).isEmpty() && norm(answers[i]).equals(norm(str(q, "obAnswer")));
                q.addProperty("answeredCount", n(q, "answeredCount") + 1);
                if (ok) {
                    right++;
                    score += q.get("score").getAsDouble();
                    q.addProperty("rightCount", n(q, "rightCount") + 1);
                } else {
                    wrong++;
                    markWrong(st, req, uid, q);
                }
                code = ok ? "2" : "4";
            }
            result.append(result.length() > 0 ? "|" : "").append(code);
        }
        int didNum = req.get("didAnswerSet") == null ? 0 : answers.length;
        if (selected.isEmpty()) {
            selected = did;
        }
        JsonObject paper = st.find("papers", paperId);
        JsonObject ch = st.find("chapters", chapterId);
        JsonObject r = new JsonObject();
        r.addProperty("userId", uid);
        r.addProperty("doTypeId", req.num("doTypeId") == null ? 1 : req.num("doTypeId"));
        r.addProperty("courseId", req.num("courseId"));
        r.addProperty("subcourseId", sub);
        r.addProperty("chapterId", chapterId);
        r.addProperty("paperId", paperId);
        r.addProperty("dailyPracticeSetId", daily);
        r.addProperty("challengeSetId", chall);
        r.addProperty("selectedQuestionIdSet", join(selected));
        r.addProperty("didQuestionIdSet", join(did));
        r.addProperty("didAnswerSet", req.get("didAnswerSet"));
        r.addProperty("answerCorrectSet", result.toString());
        r.addProperty("selectedQuestionNum", selected.size());
        r.addProperty("didNum", didNum);
        r.addProperty("answerCorrectNum", right);
        r.addProperty("answerWrongNum", wrong);
        r.addProperty("answerNoNum", Math.max(0, selected.size() - didNum));
        r.addProperty("correctRate", rate(right, right + wrong));
        r.addProperty("examScore", (int) Math.round(score));
        r.addProperty("allScore", paper == null ? null : n(paperView(st, paper), "allScore"));
        r.addProperty("usedTime", num(req.get("usedTime")));
        r.addProperty("recordTime", now());
        r.addProperty("reportTitle", challSet != null ? "Challenge: " + str(challSet, "subcourseName")
                : daily != null ? "Daily practice " + LocalDate.now()
                : paper != null ? str(paper, "paperName")
                : ch != null ? str(ch, "name") + (n(r, "doTypeId") == 2 ? " test" : " practice")
                : "Practice " + LocalDate.now());
        st.insert("didRecords", r);
        if (challSet != null && !wonBefore && right >= n(challSet, "demand")) {
            u.addProperty("xkwMoney", n(u, "xkwMoney") + n(challSet, "reward"));
        }
        JsonObject v = report(st, uid, sub, paper);
        v.add("examScore", r.get("examScore"));
        v.add("correctRate", r.get("correctRate"));
        v.add("reportId", r.get("id"));
        v.addProperty("selectedQuestionIds", selected.size());
        v.addProperty("didQuestionIds", didNum);
        v.addProperty("answerCorrectNum", right);
        return Backend.ok(v);
    }

    /** A wrongly answered question goes into the user's wrong book, or counts once more there. */
    static void markWrong(Store st, Backend.Req req, int uid, JsonObject q) {
        for (JsonObject w : st.where("wrongs", "userId", uid)) {
            if (n(w, "questionLibId") == n(q, "id")) {
                w.addProperty("didWrongCount", n(w, "didWrongCount") + 1);
                w.addProperty("wrongTime", now());
                return;
            }
        }
        JsonObject w = bookRow(req, uid, q);
        w.addProperty("didWrongCount", 1);
        w.addProperty("wrongTime", now());
        st.insert("wrongs", w);
    }

    /** A wrong-book / collection row: where the question lives and where it was met (a paper, if any). */
    static JsonObject bookRow(Backend.Req req, int uid, JsonObject q) {
        JsonObject w = new JsonObject();
        w.addProperty("userId", uid);
        w.addProperty("courseId", req.num("courseId"));
        w.add("subcourseId", q.get("subcourseId"));
        w.add("chapterId", q.get("chapterId"));
        w.addProperty("paperId", nonZero(req.num("paperId")));
        w.add("questionLibId", q.get("id"));
        w.add("questionTypeId", q.getAsJsonObject("questionType").get("id"));
        w.addProperty("recordTime", now());
        return w;
    }

    /**
     * The user's rows of a table, filtered by the course, sub-course, chapter and paper the form names; a chapter
     * without a paper takes the rows met outside papers, as counts() groups them.
     */
    static List<JsonObject> rows(Backend b, Backend.Req req, String table, Integer uid) {
        List<JsonObject> out = new ArrayList<>();
        boolean chapterOnly = nonZero(req.num("chapterId")) != null && nonZero(req.num("paperId")) == null;
        for (JsonObject o : b.store.where(table, "userId", uid)) {
            boolean ok = !chapterOnly || opt(o, "paperId") == null;
            for (String k : new String[]{"courseId", "subcourseId", "chapterId", "paperId"}) {
                Integer v = nonZero(req.num(k));
                ok &= v == null || v.equals(opt(o, k));
            }
            if (ok) {
                out.add(o);
            }
        }
        return out;
    }

    static Backend.Reply mine(Backend b, Backend.Req req, String table) {
        Integer uid = user(b, req);
        return uid == null ? notLoggedIn() : Backend.ok(rows(b, req, table, uid));
    }

    /** Counts of the user's rows per paper (level null) or chapter (level 4), pid = sub-course. */
    static Backend.Reply counts(Backend b, Backend.Req req, String table, String key) {
        Integer uid = user(b, req);
        if (uid == null) {
            return notLoggedIn();
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject o : rows(b, req, table, uid)) {
            Integer paperId = opt(o, "paperId");
            int id = paperId != null ? paperId : n(o, "chapterId");
            JsonObject g = groups.get((paperId != null ? "p" : "c") + id);
            if (g == null) {
                JsonObject src = b.store.find(paperId != null ? "papers" : "chapters", id);
                g = course(id, str(src, paperId != null ? "paperName" : "name"));
                g.add("pid", o.get("subcourseId"));
                g.add("level", paperId != null ? JsonNull.INSTANCE : new JsonPrimitive(4));
                groups.put((paperId != null ? "p" : "c") + id, g);
            }
            g.addProperty(key, n(g, key) + 1);
        }
        return groups.isEmpty() ? Backend.reply(Backend.NO_DATA, new JsonArray(), "no data") : Backend.ok(groups.values());
    }

    /** The report part of a submit reply and of the summary: chapters, paper result, predicted score. */
    static JsonObject report(Store st, int uid, Integer sub, JsonObject paper) {
        JsonObject v = new JsonObject();
        v.add("chapters", chapters(st, sub));
        JsonObject pr = null;
        if (paper != null) {
            pr = course(n(paper, "id"), str(paper, "paperName"));
            pr.addProperty("requireExamNum", 3);
            for (JsonObject r : st.where("didRecords", "paperId", n(paper, "id"))) {
                if (uid == n(r, "userId")) {
                    pr.addProperty("examScore", n(r, "examScore"));
                    pr.addProperty("examCount", n(pr, "examCount") + 1);
                }
            }
        }
        v.add("paper", pr == null ? JsonNull.INSTANCE : pr);
        // predicted score: practice accuracy, averaged with the last paper exam in percent when there is one
        int right = 0, graded = 0;
        Double exam = null;
        for (JsonObject r : st.where("didRecords", "userId", uid)) {
            if (sub == null || sub != n(r, "subcourseId")) {
                continue;
            }
            if (n(r, "doTypeId") == 3) {
                exam = 100.0 * n(r, "examScore") / Math.max(1, n(r, "allScore"));
            } else {
                right += n(r, "answerCorrectNum");
                graded += n(r, "answerCorrectNum") + n(r, "answerWrongNum");
            }
        }
        double chapter = graded == 0 ? 0 : 100.0 * right / graded;
        double fin = exam == null ? chapter : graded == 0 ? exam : (chapter + exam) / 2;
        JsonObject s = new JsonObject();
        s.addProperty("userId", uid);
        s.addProperty("subcourseId", sub);
        s.addProperty("subcourseName", sub == null ? null : subName(st, sub));
        s.addProperty("chapterColligationScore", Math.round(chapter * 10) / 10.0);
        s.addProperty("lastExamScore", exam == null ? 0 : Math.round(exam * 10) / 10.0);
        s.addProperty("examScore", exam == null ? 0 : Math.round(exam * 10) / 10.0);
        s.addProperty("finalColligationScore", Math.round(fin * 10) / 10.0);
        s.addProperty("editTime", now());
        v.add("userColligationScore", s);
        return v;
    }

    /** 0 never tried, 1 the last try missed the demand, 2 passed. */
    static int challengeState(Store st, Integer uid, JsonObject set) {
        int state = 0;
        for (JsonObject r : st.where("didRecords", "challengeSetId", n(set, "id"))) {
            if (uid != null && uid == n(r, "userId")) {
                state = n(r, "answerCorrectNum") >= n(set, "demand") ? 2 : 1;
            }
        }
        return state;
    }

    static Backend.Reply feedback(Backend b, Backend.Req req, String table, String msg) {
        Integer uid = user(b, req);
        if (uid == null) {
            return notLoggedIn();
        }
        JsonObject f = new JsonObject();
        for (Map.Entry<String, String> e : req.form.entrySet()) {
            if (!e.getKey().equals("token") && !e.getKey().equals("xkwphone")) {
                f.addProperty(e.getKey(), e.getValue());
            }
        }
        f.addProperty("recordTime", now());
        b.store.insert(table, f);
        return Backend.reply(Backend.OK, null, msg);
    }

    /** A topic or reply row from the form fields named. */
    static JsonObject social(Backend.Req req, int uid, String... keys) {
        JsonObject t = new JsonObject();
        t.addProperty("socialType", req.get("socialType"));
        t.addProperty("userId", uid);
        for (String k : keys) {
            Integer v = k.endsWith("Id") ? req.num(k) : null;
            if (v != null) {
                t.addProperty(k, v);
            } else {
                t.addProperty(k, req.get(k));
            }
        }
        t.addProperty("recordTime", now());
        t.addProperty("userAddr", "Local");
        return t;
    }

    static JsonObject topicView(Store st, JsonObject t) {
        JsonObject v = replyView(st, t);
        v.add("title", t.get("title"));
        v.add("askUserReplyList", replies(st, n(t, "id")));
        return v;
    }

    static JsonObject replyView(Store st, JsonObject r) {
        JsonObject v = new JsonObject();
        v.add("id", r.get("id"));
        v.add("user", userBrief(st.find("users", opt(r, "userId"))));
        v.add("content", r.has("content") ? r.get("content") : JsonNull.INSTANCE);
        v.add("recordTime", r.get("recordTime"));
        v.add("userAddr", r.get("userAddr"));
        return v;
    }

    /** Replies to a topic, newest first. */
    static JsonArray replies(Store st, Integer topicId) {
        JsonArray out = new JsonArray();
        List<JsonObject> rs = st.where("socials", "topicId", topicId);
        Collections.reverse(rs);
        for (JsonObject r : rs) {
            out.add(replyView(st, r));
        }
        return out;
    }

    static JsonObject userBrief(JsonObject u) {
        JsonObject v = new JsonObject();
        if (u != null) {
            v.add("id", u.get("id"));
            v.add("nickName", u.get("nickName"));
            v.add("smalImageUrl", u.get("smalImageUrl"));
        }
        return v;
    }

    static JsonObject questionView(Store st, JsonObject q, Integer uid) {
        JsonObject v = q.deepCopy();
        int count = 0;
        boolean mine = false;
        for (JsonObject c : st.where("collections", "questionLibId", n(q, "id"))) {
            count++;
            mine |= uid != null && uid == n(c, "userId");
        }
        v.remove("rightCount");
        v.addProperty("answeredCount", n(q, "answeredCount"));
        v.addProperty("correctRate", rate(n(q, "rightCount"), n(q, "answeredCount")));
        v.addProperty("collectionCount", count);
        v.addProperty("collectionState", mine ? 1 : 0);
        v.addProperty("isPublic", 1);
        v.addProperty("state", 1);
        return v;
    }

    /** A paper as the app reads it: stored fields, [[questionId, type]], total score and how many users took it. */
    static JsonObject paperView(Store st, JsonObject p) {
        JsonObject v = p.deepCopy();
        List<Integer> qids = new ArrayList<>();
        double all = 0;
        for (JsonElement e : p.getAsJsonArray("questionIds")) {
            JsonObject q = st.find("questions", e.getAsInt());
            if (q != null) {
                qids.add(e.getAsInt());
                all += q.get("score").getAsDouble();
            }
        }
        Set<Integer> users = new HashSet<>();
        for (JsonObject r : st.where("didRecords", "paperId", n(p, "id"))) {
            users.add(n(r, "userId"));
        }
        v.remove("questionIds");
        v.add("questionIdTypes", idTypes(st, qids));
        v.addProperty("allScore", (int) Math.round(all));
        v.addProperty("didUserCount", users.size());
        v.addProperty("commentedCount", 0);
        return v;
    }

    /** The chapters of a sub-course with their [[questionId, type]]. */
    static JsonArray chapters(Store st, Integer sub) {
        JsonArray out = new JsonArray();
        for (JsonObject ch : st.where("chapters", "subcourseId", sub)) {
            List<Integer> qids = new ArrayList<>();
            for (JsonObject q : st.where("questions", "chapterId", n(ch, "id"))) {
                qids.add(n(q, "id"));
            }
            JsonObject c = course(n(ch, "id"), str(ch, "name"));
            c.add("pid", ch.get("subcourseId"));
            c.add("questionIdTypes", idTypes(st, qids));
            out.add(c);
        }
        return out;
    }

    static JsonArray idTypes(Store st, List<Integer> qids) {
        JsonArray out = new JsonArray();
        for (Integer id : qids) {
            JsonObject q = st.find("questions", id);
            if (q != null) {
                out.add(array(List.of(id, q.getAsJsonObject("questionType").get("id").getAsInt())));
            }
        }
        return out;
    }

    static int hasPaper(Store st, int sub, String field, String value) {
        for (JsonObject p : st.where("papers", "subCourseId", sub)) {
            if (value.equals(str(p, field))) {
                return 1;
            }
        }
        return 0;
    }

    /** A sub-course's name from the course tables (professions' childrens, self-study majors' subCourses). */
    static String subName(Store st, int id) {
        for (JsonObject c : st.table("courses")) {
            for (JsonElement e : c.getAsJsonArray("childrens")) {
                if (n(e.getAsJsonObject(), "id") == id) {
                    return str(e.getAsJsonObject(), "name");
                }
            }
        }
        for (JsonObject m : st.table("coursesNew")) {
            for (JsonElement e : m.getAsJsonArray("subCourses")) {
                if (n(e.getAsJsonObject(), "subCourseId") == id) {
                    return str(e.getAsJsonObject(), "subCourseName");
                }
            }
        }
        return null;
    }

    /** Answer letters in order: "对"/"错" count as A/B, anything but A..J is dropped ("A, c" -> "AC"). */
    static String norm(String answer) {
        Set<Character> letters = new TreeSet<>();
        for (char c : answer.replace("对", "A").replace("错", "B").toUpperCase().toCharArray()) {
            if (c >= 'A' && c <= 'J') {
                letters.add(c);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (char c : letters) {
            sb.append(c);
        }
        return sb.toString();
    }

    static Integer user(Backend b, Backend.Req req) {
        Integer uid = req.userId();
        return uid != null && b.store.find("users", uid) != null ? uid : null;
    }

    static Backend.Reply notLoggedIn() {
        return Backend.reply(Backend.NOT_LOGGED_IN, null, "not logged in");
    }

    /** Ids from "1,2,", "1|2" and the like; blanks and non-numbers are skipped. */
    static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        if (s != null) {
            for (String p : s.split("[,|]")) {
                Integer v = num(p);
                if (v != null && !p.trim().isEmpty()) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    static Integer num(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            sb.append(sb.length() > 0 ? "," : "").append(id);
        }
        return sb.toString();
    }

    static JsonArray array(List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (Integer id : ids) {
            a.add(id);
        }
        return a;
    }

    static JsonObject course(Integer id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        return c;
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else {
            o.addProperty(key, (String) value);
        }
        return o;
    }

    static int rate(int part, int whole) {
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    static Integer nonZero(Integer v) {
        return v == null || v == 0 ? null : v;
    }

    static Integer opt(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsInt();
    }

    static int n(JsonObject o, String k) {
        Integer v = opt(o, k);
        return v == null ? 0 : v;
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
