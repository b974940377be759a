// API stand-in, error book paths: error lists, tags, collections, export, error reports, similar-question training and question search.
package com.valbeto.gougou.stub;

import static com.valbeto.gougou.stub.Content.paged;
import static com.valbeto.gougou.stub.Jobs.dbl;
import static com.valbeto.gougou.stub.StubServer.fail;
import static com.valbeto.gougou.stub.StubServer.has;
import static com.valbeto.gougou.stub.StubServer.num;
import static com.valbeto.gougou.stub.StubServer.ok;
import static com.valbeto.gougou.stub.Users.array;
import static com.valbeto.gougou.stub.Users.byKey;
import static com.valbeto.gougou.stub.Users.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbeto.gougou.stub.StubServer.Req;
import com.valbeto.gougou.stub.StubServer.Upload;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class Errors {
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-M");
    // A training passes when its scores reach this share of its full marks (the app's 优分 line).
    static final double PASS = 0.8;
    final StubServer s;
    final Map<Integer, JsonObject> bank = new LinkedHashMap<>();
    // Question id to the SHA-256 of its served picture, filled as pictures are drawn.
    final Map<Integer, String> pictures = new HashMap<>();
    final Map<Integer, JsonObject> jobsBank = new HashMap<>();
    // The jobs part's answers (user:job:question) that have joined the book.
    final Set<String> seen = new HashSet<>();
    int next = 100;

    Errors(StubServer s) throws IOException {
        this.s = s;
        s.seed("seed-errors.json");
        // Similar questions take their origin's subject, type, marks, difficulty and figures.
        for (JsonObject q : s.list("errorQuestions")) {
            bank.put(num(q, "id"), q);
            for (JsonElement e : q.getAsJsonArray("similar")) {
                JsonObject c = q.deepCopy();
                c.remove("similar");
                c.addProperty("of", num(q, "id"));
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    c.add(f.getKey(), f.getValue());
                }
                bank.put(num(c, "id"), c);
            }
        }
        // Seed times are days from today; seed pen traces become point lists.
        for (String name : new String[]{"errorBook", "collects", "trains"}) {
            for (JsonObject o : s.list(name)) {
                o.addProperty("time", LocalDate.now().plusDays(num(o, "day")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                points(o);
                if (o.has("questionId")) {
                    o.add("subjectId", question(num(o, "questionId")).get("subjectId"));
                }
                for (JsonElement i : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
                    points(i.getAsJsonObject());
                    mark(i.getAsJsonObject());
                }
            }
        }
        s.routes.put("error/getErrorList", r -> listed(r, false));
        s.routes.put("error/getMasterList", r -> listed(r, true));
        s.routes.put("error/getCollectionList", this::collected);
        s.routes.put("error/deleteErrorBookItem", this::delete);
        s.routes.put("error/addMasteredQuestion", this::master);
        s.routes.put("error/collectionQuestion", this::collect);
        s.routes.put("error/getErrorTagList", r -> ok(s.db.getAsJsonArray("errorTags")));
        s.routes.put("error/commitTags", this::commitTags);
        s.routes.put("error/errorQuestionsExport", this::export);
        s.routes.put("error/userErrorReportClassify", r -> report(r, this::classify));
        s.routes.put("error/userErrorReportKnowMateInfo", r -> report(r, es -> figures(es, "knows", 1, "knowName")));
        s.routes.put("error/userErrorReportCognInfo", r -> report(r, es -> figures(es, "cogn", level(r), "cognName")));
        s.routes.put("error/userErrorReportCompInfo", r -> report(r, es -> figures(es, "comp", 1, "compName")));
        s.routes.put("error/userErrorReporTabilityInfo", r -> report(r, es -> figures(es, "ability", level(r), "knowName")));
        s.routes.put("error/userErrorTrainReport", this::trainReport);
        s.routes.put("error/addOrRemoveErrorQuestions", this::addOrRemove);
        s.routes.put("job/getQuestionDetail", this::detail);
        s.routes.put("job/getAnswerTrace", this::trace);
        s.routes.put("train/createTrainQuestionList", this::createTrain);
        s.routes.put("train/trainInfo", this::trainQuestions);
        s.routes.put("train/getTrainList", this::trainQuestions);
        s.routes.put("train/trainSaveStudentAnswer", this::saveTrainAnswer);
        s.routes.put("train/submitSimilarAnswer", this::submitSimilar);
        s.routes.put("train/errorCorrectPractice", this::correct);
        s.routes.put("search/searchByText", this::searchText);
        s.routes.put("search/searchByImg", this::searchImg);
        // The jobs part marks answers; before each request of it or of the book the user's wrong ones join the book.
        s.routes.replaceAll((path, h) -> path.matches("(job|report|error|train|search)/.*") ? r -> {
            sync(r.user);
            return h.handle(r);
        } : h);
    }

    // The user's rows of a list, newest first.
    List<JsonObject> own(String name, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.list(name)) {
            if (num(o, "userId") == num(u, "userId")) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong()).thenComparingInt(o -> num(o, "id")).reversed());
        return out;
    }

    List<JsonObject> entries(JsonObject u, int questionId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : own("errorBook", u)) {
            if (num(e, "questionId") == questionId) {
                out.add(e);
            }
        }
        return out;
    }

    JsonObject entry(Req r) {
        for (JsonObject e : own("errorBook", r.user)) {
            if (str(e, "id", "").equals(r.get("id"))) {
                return e;
            }
        }
        return null;
    }

    JsonObject collect(JsonObject u, int questionId) {
        for (JsonObject c : own("collects", u)) {
            if (num(c, "questionId") == questionId) {
                return c;
            }
        }
        return null;
    }

    JsonObject question(int id) {
        return bank.containsKey(id) ? bank.get(id) : jobsBank.computeIfAbsent(id, k -> convert(Jobs.of(s), id));
    }

    // A question of the jobs part in this class's shape: its content as html (text without tags),
    // difficulty as level 1-3, dims as names, "a/b/c" paths from the top level for the levelled kinds.
    JsonObject convert(Jobs j, int id) {
        JsonObject q = j.question(id), o = new JsonObject();
        if (q == null) {
            return null;
        }
        for (String k : new String[]{"id", "subjectId", "isObjective", "fullMark", "answer", "analysis"}) {
            o.add(k, q.get(k));
        }
        o.addProperty("type", j.category(q));
        o.add("html", q.get("content"));
        o.addProperty("text", q.get("content").getAsString().replaceAll("<[^>]*>", " "));
        o.addProperty("level", dbl(q, "difficulty") < 0.4 ? 1 : dbl(q, "difficulty") < 0.7 ? 2 : 3);
        JsonArray knows = new JsonArray();
        q.getAsJsonArray("know").forEach(k -> knows.add(j.dim(k.getAsInt()).get("name")));
        o.add("knows", knows);
        for (String kind : new String[]{"cogn", "comp", "ability"}) {
            List<String> path = new ArrayList<>();
            for (JsonObject d = j.dim(q.getAsJsonArray(kind).get(0).getAsInt()); d != null; d = d.has("parent") ? j.dim(num(d, "parent")) : null) {
                path.add(0, d.get("name").getAsString());
            }
            o.addProperty(kind, String.join("/", path));
        }
        return o;
    }

    List<JsonObject> all() {
        List<JsonObject> out = new ArrayList<>(bank.values());
        Jobs.of(s).questions().forEach(q -> out.add(question(num(q, "id"))));
        return out;
    }

    // The jobs part's wrong answers (scored short of full marks) of the user join the book once each.
    void sync(JsonObject u) {
        for (JsonObject rec : Jobs.of(s).answers(num(u, "userId"))) {
            if (num(rec, "isCorrect") == 1 && num(rec, "isTrue") == 0 && seen.add(rec.get("userId") + ":" + rec.get("jobId") + ":" + rec.get("questionId"))) {
                JsonObject e = recorded(rec);
                e.addProperty("id", next++);
                for (String k : new String[]{"userId", "questionId", "subjectId", "jobId", "paperId", "time"}) {
                    e.add(k, rec.get(k));
                }
                e.addProperty("joinCate", num(rec, "jobType") == Jobs.BOOK ? 4 : num(rec, "jobType"));
                s.db.getAsJsonArray("errorBook").add(e);
            }
        }
    }

    // A jobs part answer record's answer as kept here.
    JsonObject recorded(JsonObject rec) {
        JsonObject o = new JsonObject();
        if (rec != null && rec.has("studentAnswer")) {
            o.add("answer", s.media(rec.get("studentAnswer")));
        }
        if (rec != null && rec.has("pointData")) {
            o.add("points", rec.get("pointData"));
        }
        return o;
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    void points(JsonObject o) {
        if (!o.has("trace")) {
            return;
        }
        JsonObject t = o.remove("trace").getAsJsonObject();
        JsonArray pts = t.getAsJsonArray("pts"), out = new JsonArray();
        for (int i = 0; i < pts.size(); i++) {
            JsonObject p = new JsonObject();
            p.add("x", pts.get(i).getAsJsonArray().get(0));
            p.add("y", pts.get(i).getAsJsonArray().get(1));
            p.addProperty("type", i == 0 ? "PEN_DOWN" : i == pts.size() - 1 ? "PEN_UP" : "PEN_MOVE");
            p.addProperty("force", 300);
            p.addProperty("timelong", o.has("time") ? o.get("time").getAsLong() + i * 20 : i * 20);
            p.add("penType", t.get("pen"));
            out.add(p);
        }
        o.add("points", out);
    }

    // Objective answers are marked against the key; the others keep no score until corrected.
    void mark(JsonObject item) {
        JsonObject q = question(num(item, "questionId"));
        if (num(q, "isObjective") == 0) {
            item.addProperty("score", Jobs.right(str(item, "answer", ""), str(q, "answer", "")) ? dbl(q, "fullMark") : 0);
        }
    }

    // The question as a QuestionBean; key adds the answer and analysis to its content.
    JsonObject view(JsonObject q, JsonObject u, boolean key) {
        int id = num(q, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("questionId", id);
        o.add("subjectId", q.get("subjectId"));
        o.add("categoryName", q.get("type"));
        o.add("isObjective", q.get("isObjective"));
        o.add("fullMark", q.get("fullMark"));
        o.addProperty("dataContent", content(q, key));
        o.addProperty("isCollect", collect(u, id) == null ? 0 : 1);
        o.addProperty("joinErrorBook", entries(u, id).isEmpty() ? 0 : 1);
        return o;
    }

    static String content(JsonObject q, boolean key) {
        StringBuilder h = new StringBuilder(q.has("html") ? q.get("html").getAsString() : "<p>" + str(q, "text", "") + "</p>");
        JsonArray options = q.has("options") ? q.getAsJsonArray("options") : new JsonArray();
        for (int i = 0; i < options.size(); i++) {
            h.append("<p>").append((char) ('A' + i)).append(". ").append(options.get(i).getAsString()).append("</p>");
        }
        if (key) {
            h.append("<p>【答案】").append(str(q, "answer", "")).append("</p><p>【解析】").append(str(q, "analysis", "")).append("</p>");
        }
        return h.toString();
    }

    // The stored answer: text, a photo's address (also as userAnswer) or pen points.
    static void answer(JsonObject o, JsonObject from) {
        String a = str(from, "answer", null);
        if (a != null) {
            o.addProperty("studentAnswer", a);
            if (a.startsWith("http")) {
                o.addProperty("userAnswer", a);
            }
        }
        if (from.has("points")) {
            o.add("pointData", from.get("points"));
            if (from.getAsJsonArray("points").size() > 0) {
                o.add("penType", from.getAsJsonArray("points").get(0).getAsJsonObject().get("penType"));
            }
        }
    }

    JsonObject bean(JsonObject e, JsonObject u) {
        JsonObject o = view(question(num(e, "questionId")), u, true);
        o.add("id", e.get("id"));
        o.addProperty("jobId", num(e, "jobId"));
        o.addProperty("paperId", num(e, "paperId"));
        List<String> names = new ArrayList<>();
        for (JsonElement t : array(e, "tags")) {
            names.add(str(byKey(s.db.getAsJsonArray("errorTags"), "id", t.getAsString()), "name", ""));
        }
        o.addProperty("errorReason", String.join(",", names));
        answer(o, e);
        return o;
    }

    // The filters of the list and the report: subject, source (joinCate), difficulty and time
    // (1 a week, 2 a month, 3 this term from Feb 1 or Aug 1, 4 a year, 5 the month queryTime "yyyy-M").
    boolean matches(Req r, JsonObject e) {
        LocalDate d = Instant.ofEpochMilli(e.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate(), now = LocalDate.now();
        int type = r.get("queryTimeType") == null ? 0 : num(r, "queryTimeType"), m = now.getMonthValue();
        LocalDate from = type == 1 ? now.minusWeeks(1) : type == 2 ? now.minusMonths(1) : type == 4 ? now.minusYears(1)
                : type == 3 ? now.minusMonths(m >= 8 ? m - 8 : m >= 2 ? m - 2 : m + 4).withDayOfMonth(1) : LocalDate.MIN;
        return is(r, "subjectId", num(e, "subjectId")) && is(r, "joinCate", num(e, "joinCate"))
                && is(r, "diffiLevel", num(question(num(e, "questionId")), "level")) && !d.isBefore(from)
                && (type != 5 || YearMonth.from(d).equals(YearMonth.parse(r.get("queryTime"), MONTH)));
    }

    static boolean is(Req r, String key, int value) {
        return r.get(key) == null || num(r, key) == value;
    }

    static boolean badMonth(Req r) {
        try {
            return "5".equals(r.get("queryTimeType")) && YearMonth.parse(String.valueOf(r.get("queryTime")), MONTH) == null;
        } catch (RuntimeException e) {
            return true;
        }
    }

    Object listed(Req r, boolean mastered) {
        if (badMonth(r)) {
            return fail(400, "请选择月份");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : own("errorBook", r.user)) {
            if (flag(e, "mastered") == mastered && matches(r, e)) {
                rows.add(bean(e, r.user));
            }
        }
        return ok(paged(rows, r));
    }

    Object collected(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : own("collects", r.user)) {
            JsonObject q = question(num(c, "questionId"));
            if (num(q, "subjectId") == num(r, "subjectId")) {
                List<JsonObject> es = entries(r.user, num(q, "id"));
                JsonObject o = es.isEmpty() ? view(q, r.user, true) : bean(es.get(0), r.user);
                o.add("id", q.get("id"));
                rows.add(o);
            }
        }
        return ok(paged(rows, r));
    }

    Object delete(Req r) {
        JsonObject e = entry(r);
        if (e == null) {
            return fail(400, "错题不存在");
        }
        s.db.getAsJsonArray("errorBook").remove(e);
        return ok(null);
    }

    Object master(Req r) {
        JsonObject e = entry(r);
        if (e == null) {
            return fail(400, "错题不存在");
        }
        e.addProperty("mastered", true);
        return ok(null);
    }

    // Collecting is a switch: a collected question is let go, any other is collected.
    Object collect(Req r) {
        JsonObject q = question(num(r, "questionId")), c = collect(r.user, num(r, "questionId"));
        if (q == null) {
            return fail(400, "题目不存在");
        }
        if (c != null) {
            s.db.getAsJsonArray("collects").remove(c);
        } else {
            c = new JsonObject();
            c.add("userId", r.user.get("userId"));
            c.add("questionId", q.get("id"));
            c.addProperty("time", System.currentTimeMillis());
            s.db.getAsJsonArray("collects").add(c);
        }
        return ok(null);
    }

    // The tags (at most two) go to every entry the user has of that question.
    Object commitTags(Req r) {
        List<JsonObject> es = entries(r.user, num(r, "questionId"));
        JsonArray ids = new JsonArray();
        for (String t : String.valueOf(r.get("tags")).split(",")) {
            if (byKey(s.db.getAsJsonArray("errorTags"), "id", t) != null) {
                ids.add(Integer.parseInt(t));
            } else if (!t.isEmpty() && !t.equals("null")) {
                return fail(400, "错误标签不存在");
            }
        }
        if (es.isEmpty()) {
            return fail(400, "错题不存在");
        }
        if (ids.size() > 2) {
            return fail(400, "只能选择两个错误标签");
        }
        for (JsonObject e : es) {
            e.add("tags", ids.deepCopy());
        }
        return ok(null);
    }

    // An HTML file of the chosen entries (ids), with their similar questions when exportSimilar.
    Object export(Req r) {
        List<JsonObject> es = new ArrayList<>();
        for (String id : String.valueOf(r.get("ids")).split(",")) {
            Req one = new Req();
            one.user = r.user;
            one.params.put("id", id.trim());
            JsonObject e = entry(one);
            if (e == null) {
                return fail(400, "错题不存在");
            }
            es.add(e);
        }
        for (JsonObject e : es) {
            if (!s.member(r, num(e, "subjectId"))) {
                return fail(403, "开通会员后才能导出错题");
            }
        }
        String name = r.get("fileName") == null ? "" : r.get("fileName");
        StringBuilder h = new StringBuilder("<h2>" + name + "错题</h2>");
        for (int i = 0; i < es.size(); i++) {
            JsonObject q = question(num(es.get(i), "questionId"));
            h.append("<h3>").append(i + 1).append(". ").append(str(q, "type", "")).append("</h3>").append(content(q, true));
            for (JsonObject c : "true".equals(r.get("exportSimilar")) ? similar(q) : new ArrayList<JsonObject>()) {
                h.append("<h4>相似题</h4>").append(content(c, true));
            }
        }
        return ok(s.store("export-" + s.newId() + ".html", "text/html; charset=utf-8", StubServer.html(name, h.toString()).getBytes(StandardCharsets.UTF_8)));
    }

    // The error report serves a member of the chosen subject only; its figures count the user's
    // entries that pass the filters.
    Object report(Req r, Function<List<JsonObject>, Object> figure) {
        if (r.get("subjectId") == null || !s.member(r, num(r, "subjectId"))) {
            return fail(403, "开通该科会员后才能查看错题报告");
        }
        if (badMonth(r)) {
            return fail(400, "请选择月份");
        }
        List<JsonObject> es = new ArrayList<>();
        for (JsonObject e : own("errorBook", r.user)) {
            if (matches(r, e)) {
                es.add(e);
            }
        }
        return ok(figure.apply(es));
    }

    static int level(Req r) {
        return r.get("level") == null ? 1 : Math.max(1, Math.min(3, num(r, "level")));
    }

    JsonObject classify(List<JsonObject> es) {
        int master = 0;
        for (JsonObject e : es) {
            master += flag(e, "mastered") ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("errorQuestions", es.size());
        o.addProperty("master", master);
        o.addProperty("notMaster", es.size() - master);
        return o;
    }

    // For each name of the attribute (knowledge points, or the level's part of a "a/b/c" path):
    // num entries carry it out of totalNum entries; most first.
    JsonArray figures(List<JsonObject> es, String attr, int level, String nameKey) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject e : es) {
            JsonElement v = question(num(e, "questionId")).get(attr);
            List<String> names = new ArrayList<>();
            if (v != null && v.isJsonArray()) {
                v.getAsJsonArray().forEach(n -> names.add(n.getAsString()));
            } else if (v != null && v.getAsString().split("/").length >= level) {
                names.add(v.getAsString().split("/")[level - 1]);
            }
            names.forEach(n -> counts.merge(n, 1, Integer::sum));
        }
        JsonArray out = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(c -> {
            JsonObject o = new JsonObject();
            o.addProperty(nameKey, c.getKey());
            o.addProperty("num", c.getValue());
            o.addProperty("totalNum", es.size());
            out.add(o);
        });
        return out;
    }

    // The origin and its similar questions, less the question itself.
    List<JsonObject> similar(JsonObject q) {
        int group = q.has("of") ? num(q, "of") : num(q, "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : bank.values()) {
            if (c != q && (num(c, "id") == group || num(c, "of") == group)) {
                out.add(c);
            }
        }
        // Questions outside the seed groups: those of the subject sharing a knowledge point.
        for (JsonObject c : out.isEmpty() ? all() : new ArrayList<JsonObject>()) {
            for (JsonElement k : num(c, "id") != num(q, "id") && num(c, "subjectId") == num(q, "subjectId") ? c.getAsJsonArray("knows") : new JsonArray()) {
                if (q.getAsJsonArray("knows").contains(k) && !out.contains(c)) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    JsonObject train(Req r) {
        for (JsonObject t : own("trains", r.user)) {
            if (str(t, "id", "").equals(r.get("trainId"))) {
                return t;
            }
        }
        return null;
    }

    static JsonObject item(JsonObject t, String questionId) {
        return byKey(t.getAsJsonArray("items"), "questionId", String.valueOf(questionId));
    }

    static boolean marked(JsonObject t) {
        for (JsonElement i : t.getAsJsonArray("items")) {
            if (!i.getAsJsonObject().has("score")) {
                return false;
            }
        }
        return true;
    }

    double share(JsonObject t) {
        double got = 0, full = 0;
        for (JsonElement i : t.getAsJsonArray("items")) {
            got += i.getAsJsonObject().has("score") ? dbl(i.getAsJsonObject(), "score") : 0;
            full += dbl(question(num(i.getAsJsonObject(), "questionId")), "fullMark");
        }
        return full == 0 ? 0 : got / full;
    }

    // A handed-in training whose answers are all marked passes at PASS; passing masters the
    // user's entries of its question.
    JsonObject settle(JsonObject t) {
        int n = 0;
        for (JsonObject c : s.list("trains")) {
            n += flag(c, "done") && num(c, "userId") == num(t, "userId") && num(c, "questionId") == num(t, "questionId") ? 1 : 0;
        }
        // The jobs part's error analysis reads the trainings of a question off the answer records.
        for (JsonObject rec : Jobs.of(s).answers(num(t, "userId"))) {
            if (num(rec, "questionId") == num(t, "questionId")) {
                rec.addProperty("trainNum", n);
            }
        }
        boolean pass = flag(t, "done") && marked(t) && share(t) >= PASS;
        if (pass) {
            for (JsonObject e : s.list("errorBook")) {
                if (num(e, "userId") == num(t, "userId") && num(e, "questionId") == num(t, "questionId")) {
                    e.addProperty("mastered", true);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("pass", pass);
        return o;
    }

    // The user's handed-in trainings of a question, newest first.
    Object trainReport(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : own("trains", r.user)) {
            if (flag(t, "done") && str(t, "questionId", "").equals(r.get("questionId"))) {
                int right = 0;
                for (JsonElement i : t.getAsJsonArray("items")) {
                    JsonObject item = i.getAsJsonObject();
                    right += item.has("score") && dbl(item, "score") >= dbl(question(num(item, "questionId")), "fullMark") ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.add("id", t.get("id"));
                o.add("createTime", t.get("time"));
                o.addProperty("isCorrect", marked(t) ? 1 : 0);
                o.addProperty("trueQuestionNum", right);
                o.addProperty("totalQuestionNum", t.getAsJsonArray("items").size());
                if (marked(t)) {
                    o.addProperty("ability", share(t) >= PASS ? "优分" : share(t) < 0.4 ? "低分" : "中等");
                }
                out.add(o);
            }
        }
        return ok(out);
    }

    // A new training of the question's similar ones; it is kept once handed in.
    Object createTrain(Req r) {
        JsonObject q = question(num(r, "questionId")), t = new JsonObject(), o = new JsonObject();
        if (q == null) {
            return fail(400, "题目不存在");
        }
        JsonArray items = new JsonArray(), questions = new JsonArray();
        for (JsonObject c : similar(q)) {
            JsonObject item = new JsonObject();
            item.add("questionId", c.get("id"));
            items.add(item);
            questions.add(view(c, r.user, false));
        }
        t.addProperty("id", next++);
        t.add("userId", r.user.get("userId"));
        t.add("questionId", q.get("id"));
        t.add("subjectId", q.get("subjectId"));
        t.addProperty("time", System.currentTimeMillis());
        t.add("items", items);
        if (items.size() > 0) {
            s.db.getAsJsonArray("trains").add(t);
        }
        o.add("trainId", t.get("id"));
        o.add("questionList", questions);
        return ok(o);
    }

    Object trainQuestions(Req r) {
        JsonObject t = train(r);
        if (t == null) {
            return fail(400, "训练不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement i : t.getAsJsonArray("items")) {
            JsonObject item = i.getAsJsonObject(), q = question(num(item, "questionId")), o = view(q, r.user, flag(t, "done"));
            answer(o, item);
            if (item.has("score")) {
                o.add("score", item.get("score"));
                o.addProperty("isTrue", dbl(item, "score") >= dbl(q, "fullMark") ? 1 : 0);
            }
            out.add(o);
        }
        return ok(out);
    }

    // One answer of a training: a photo (answerFiles[0]), pen points (pointDataStr, penType) or
    // text (studentAnswer). complete 2 hands the training in; isExit 2 drops it.
    Object saveTrainAnswer(Req r) {
        JsonObject t = train(r), item = t == null ? null : item(t, r.get("questionId"));
        if (t == null || flag(t, "done")) {
            return fail(400, "训练不存在或已提交");
        }
        if ("2".equals(r.get("isExit"))) {
            s.db.getAsJsonArray("trains").remove(t);
            return ok(null);
        }
        if (item == null) {
            return fail(400, "题目不在本次训练中");
        }
        Upload f = r.file("answerFiles[0]");
        if (f != null) {
            item.addProperty("answer", s.store("train-", f));
        } else if (r.get("pointDataStr") != null) {
            JsonArray pts = JsonParser.parseString(r.get("pointDataStr")).getAsJsonArray();
            pts.forEach(p -> p.getAsJsonObject().addProperty("penType", num(r, "penType")));
            item.add("points", pts);
        } else {
            item.addProperty("answer", "null".equals(r.get("studentAnswer")) ? "" : String.valueOf(r.get("studentAnswer")));
        }
        mark(item);
        if ("2".equals(r.get("complete"))) {
            t.addProperty("done", true);
            settle(t);
        }
        return ok(null);
    }

    // Hands in the user's open training of questionId with the answers in the JSON body.
    Object submitSimilar(Req r) {
        JsonObject t = null;
        for (JsonObject c : own("trains", r.user)) {
            if (t == null && !flag(c, "done") && str(c, "questionId", "").equals(r.get("questionId"))) {
                t = c;
            }
        }
        if (t == null) {
            return fail(400, "训练不存在或已提交");
        }
        for (JsonElement a : r.json.getAsJsonObject().getAsJsonArray("questionList")) {
            JsonObject item = item(t, str(a.getAsJsonObject(), "id", ""));
            if (item == null) {
                return fail(400, "题目不在本次训练中");
            }
            if (a.getAsJsonObject().has("studentAnswer")) {
                item.add("answer", a.getAsJsonObject().get("studentAnswer"));
                mark(item);
            }
        }
        t.addProperty("done", true);
        return ok(settle(t));
    }

    // The student's own score of a subjective answer (0 to full marks); complete settles the training.
    Object correct(Req r) {
        JsonObject t = train(r), item = t == null ? null : item(t, r.get("questionId"));
        if (t == null || !flag(t, "done") || item == null) {
            return fail(400, "训练不存在或未提交");
        }
        JsonObject q = question(num(item, "questionId"));
        double score = Double.parseDouble(r.get("score"));
        if (score < 0 || score > dbl(q, "fullMark")) {
            return fail(400, "分数超出范围");
        }
        if (num(q, "isObjective") == 1) {
            item.addProperty("score", score);
        }
        if ("true".equals(r.get("complete")) && !marked(t)) {
            return fail(400, "还有题目未批改");
        }
        return ok(settle(t));
    }

    // Each listed question leaves the book if the user has it there, else joins it; the source is
    // the job's type for joinType 1 (a task), search for 2, practice for 3, other otherwise.
    Object addOrRemove(Req r) {
        List<JsonObject> qs = new ArrayList<>();
        for (String id : String.valueOf(r.get("questionIds")).split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject q = id.trim().matches("\\d+") ? question(Integer.parseInt(id.trim())) : null;
                if (q == null) {
                    return fail(400, "题目不存在");
                }
                qs.add(q);
            }
        }
        if (qs.isEmpty()) {
            return fail(400, "请选择题目");
        }
        String type = String.valueOf(r.get("joinType"));
        int jobId = r.get("jobId") == null ? 0 : num(r, "jobId");
        JsonObject job = Jobs.of(s).job(jobId);
        for (JsonObject q : qs) {
            List<JsonObject> es = entries(r.user, num(q, "id"));
            es.forEach(e -> s.db.getAsJsonArray("errorBook").remove(e));
            if (es.isEmpty()) {
                JsonObject e = recorded(answerOf(r.user, jobId, num(q, "id")));
                e.addProperty("id", next++);
                e.add("userId", r.user.get("userId"));
                e.add("questionId", q.get("id"));
                e.add("subjectId", q.get("subjectId"));
                e.addProperty("joinCate", type.equals("1") ? job == null ? 1 : num(job, "jobType") == Jobs.BOOK ? 4 : num(job, "jobType")
                        : type.equals("2") ? 6 : type.equals("3") ? 4 : 9);
                e.addProperty("jobId", jobId);
                e.addProperty("paperId", r.get("paperId") == null ? 0 : num(r, "paperId"));
                e.addProperty("time", System.currentTimeMillis());
                s.db.getAsJsonArray("errorBook").add(e);
            }
        }
        return ok(null);
    }

    JsonObject answerOf(JsonObject u, int jobId, int questionId) {
        for (JsonObject rec : Jobs.of(s).answers(num(u, "userId"))) {
            if (num(rec, "jobId") == jobId && num(rec, "questionId") == questionId) {
                return rec;
            }
        }
        return null;
    }

    // The question with the user's latest entry of it (that job's, when jobId is given), else with
    // the user's answer in that job.
    Object detail(Req r) {
        JsonObject q = question(num(r, "questionId"));
        if (q == null) {
            return fail(400, "题目不存在");
        }
        JsonObject o = view(q, r.user, true);
        answer(o, recorded(answerOf(r.user, num(r, "jobId"), num(q, "id"))));
        for (JsonObject e : entries(r.user, num(q, "id"))) {
            if ("0".equals(r.get("jobId")) || str(e, "jobId", "0").equals(r.get("jobId"))) {
                o = bean(e, r.user);
                o.add("id", q.get("id"));
                break;
            }
        }
        JsonArray out = new JsonArray();
        out.add(o);
        return ok(out);
    }

    // The pen points of the user's answer to question topicIndex in job jobId.
    Object trace(Req r) {
        for (JsonObject e : entries(r.user, num(r, "topicIndex"))) {
            if (str(e, "jobId", "0").equals(r.get("jobId")) && e.has("points")) {
                return ok(e.get("points"));
            }
        }
        JsonObject rec = recorded(answerOf(r.user, num(r, "jobId"), num(r, "topicIndex")));
        return ok(rec.has("points") ? rec.get("points") : new JsonArray());
    }

    // Questions of the stage's subjects (all when the stage is unknown).
    List<JsonObject> stage(Req r) {
        JsonObject grade = byKey(s.db.getAsJsonArray("grades"), "id", String.valueOf(r.get("studyId")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : all()) {
            if (grade == null || has(grade.getAsJsonArray("subjects"), num(q, "subjectId"))) {
                out.add(q);
            }
        }
        return out;
    }

    JsonObject hit(JsonObject q, JsonObject u) {
        JsonObject o = new JsonObject();
        o.add("id", q.get("id"));
        o.addProperty("dataId", 0);
        o.add("subjectId", q.get("subjectId"));
        o.addProperty("joinErrorBook", entries(u, num(q, "id")).isEmpty() ? 0 : 1);
        o.addProperty("searchImg", picture(q));
        return o;
    }

    // Text search: questions holding at least two thirds of the query's two-character pieces, most
    // pieces first, at most five.
    Object searchText(Req r) {
        String text = String.valueOf(r.get("content")).replaceAll("\\s", "").toLowerCase();
        if (r.get("content") == null || text.isEmpty()) {
            return fail(400, "输入你要搜索关键字");
        }
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < Math.max(1, text.length() - 1); i++) {
            parts.add(text.substring(i, Math.min(text.length(), i + 2)));
        }
        Map<JsonObject, Integer> found = new LinkedHashMap<>();
        for (JsonObject q : stage(r)) {
            String body = (str(q, "text", "") + q.get("options")).replaceAll("\\s", "").toLowerCase();
            int n = (int) parts.stream().filter(body::contains).count();
            if (n > 0 && n * 3 >= parts.size() * 2) {
                found.put(q, n);
            }
        }
        JsonArray out = new JsonArray();
        found.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(5).forEach(e -> out.add(hit(e.getKey(), r.user)));
        return ok(out);
    }

    // Photo search: the questions whose served picture (searchImg) has the same bytes as the photo.
    Object searchImg(Req r) {
        Upload f = r.file("file");
        if (f == null || f.data.length == 0) {
            return fail(400, "请上传图片");
        }
        JsonArray out = new JsonArray();
        for (JsonObject q : stage(r)) {
            picture(q);
            if (pictures.get(num(q, "id")).equals(sha(f.data))) {
                out.add(hit(q, r.user));
            }
        }
        return ok(out);
    }

    // The question drawn as a PNG, stored and served at upload/question-<id>.png.
    String picture(JsonObject q) {
        int id = num(q, "id");
        if (!pictures.containsKey(id)) {
            BufferedImage img = new BufferedImage(640, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 640, 120);
            g.setColor(Color.BLACK);
            g.drawString(id + ". " + str(q, "text", ""), 10, 30);
            g.drawString(String.valueOf(q.get("options")), 10, 70);
            g.dispose();
            byte[] png = StubServer.png(img);
            s.store("question-" + id + ".png", "image/png", png);
            pictures.put(id, sha(png));
        }
        return s.url + "upload/question-" + id + ".png";
    }

    static String sha(byte[] data) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
