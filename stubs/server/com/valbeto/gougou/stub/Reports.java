// API stand-in, report paths: every figure of a job's report, computed from the answers and scores Jobs holds.
package com.valbeto.gougou.stub;

import static com.valbeto.gougou.stub.Jobs.dbl;
import static com.valbeto.gougou.stub.Jobs.level;
import static com.valbeto.gougou.stub.StubServer.fail;
import static com.valbeto.gougou.stub.StubServer.num;
import static com.valbeto.gougou.stub.StubServer.ok;
import static com.valbeto.gougou.stub.StubServer.page;
import static com.valbeto.gougou.stub.StubServer.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valbeto.gougou.stub.StubServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class Reports {
    final Jobs j;

    Reports(Jobs j) {
        this.j = j;
        put("report/getMyScore", "jobId", this::myScore);
        put("report/getTaskReport", "id", this::myScore);
        put("report/findStudentReportTotalScore", "id", this::totalScore);
        put("report/getClassScore", "jobId", this::classScore);
        put("report/getAbilityAnalysisDetail", "id", this::abilities);
        put("report/getQuestionTypeList", "jobId", this::questionTypes);
        put("report/findStudentCognitionLevel", "jobId", c -> dims(c, "cogn"));
        put("report/findStudentKeyCompetencies", "jobId", c -> dims(c, "comp"));
        put("report/findStudentKeyAbility", "jobId", c -> dims(c, "ability"));
        put("report/studentKnowledgeDimensionReport", "jobId", c -> dims(c, "know"));
        put("report/getQuestionAnalysis", "jobId", this::questionAnalysis);
        put("report/ErrorQuestionAnalysis", "jobId", this::errors);
        put("report/getKnowledgeAnalysisDetail", "jobId", this::knowledge);
        put("report/getKnowStructure", "jobId", this::structure);
        put("report/getPaperAnalysisDetail", "jobId", this::paperAnalysis);
        put("report/scoreStatis", "trainingId", this::training);
        j.s.routes.put("report/getReportList", this::reportList);
    }

    void put(String path, String key, Function<Ctx, Object> f) {
        j.s.routes.put(path, r -> {
            JsonObject job = j.job(num(r, key, 0));
            return j.mine(job, r.user) ? ok(f.apply(new Ctx(job, r))) : fail(400, "任务不存在");
        });
    }

    // One job's figures: its questions, the signed-in student and the classmates whose work is graded.
    class Ctx {
        final JsonObject job;
        final Req r;
        final int me;
        final List<JsonObject> qs;
        final List<Integer> graded = new ArrayList<>();

        Ctx(JsonObject job, Req r) {
            this.job = job;
            this.r = r;
            me = uid(r);
            qs = j.questions(job);
            for (int u : j.members(job)) {
                if (j.graded(job, u)) {
                    graded.add(u);
                }
            }
        }

        double score(int u, JsonObject q) {
            JsonObject rec = j.record(job, u, q, false);
            return num(rec, "isCorrect") == 1 ? dbl(rec, "score") : 0;
        }

        double total(int u) {
            double t = 0;
            for (JsonObject q : qs) {
                t += score(u, q);
            }
            return t;
        }

        double full() {
            double t = 0;
            for (JsonObject q : qs) {
                t += dbl(q, "fullMark");
            }
            return t;
        }

        double classMean(JsonObject q) {
            double t = 0;
            for (int u : graded) {
                t += score(u, q);
            }
            return graded.isEmpty() ? 0 : t / graded.size();
        }

        // A student's share of the marks on the job's questions that share a knowledge point with q, 0 to 1.
        double ability(int u, JsonObject q) {
            double got = 0, full = 0;
            for (JsonObject o : qs) {
                for (JsonElement k : o.getAsJsonArray("know")) {
                    if (q.getAsJsonArray("know").contains(k)) {
                        got += score(u, o);
                        full += dbl(o, "fullMark");
                        break;
                    }
                }
            }
            return full == 0 ? 0 : got / full;
        }

        double classAbility(JsonObject q) {
            double t = 0;
            for (int u : graded) {
                t += ability(u, q);
            }
            return graded.isEmpty() ? 0 : t / graded.size();
        }

        // 1 plus the graded classmates above the student.
        int rank() {
            int rank = 1;
            for (int u : graded) {
                rank += u != me && total(u) > total(me) ? 1 : 0;
            }
            return rank;
        }

        // A right answer (full marks) on a question above the student's ability, or a wrong one within it.
        String excep(JsonObject q) {
            boolean right = score(me, q) >= dbl(q, "fullMark"), able = ability(me, q) >= dbl(q, "difficulty");
            return right ? able ? "正常得分" : "异常得分" : able ? "异常失分" : "正常失分";
        }
    }

    static double r1(double d) {
        return Math.round(d * 10) / 10.0;
    }

    static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static double pct(double got, double full) {
        return full == 0 ? 0 : r1(got * 100 / full);
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(r1(d));
    }

    static String evaluate(double rate) {
        return rate >= 85 ? "优秀" : rate >= 70 ? "良好" : rate >= 60 ? "及格" : "待提高";
    }

    static String rating(double rate) {
        return rate >= 80 ? "优分" : rate >= 60 ? "良分" : rate >= 40 ? "中分" : "低分";
    }

    // The dims of a kind a question tests, taken at the given level of their tree (ids).
    Set<String> at(JsonObject q, String kind, int level) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : q.getAsJsonArray(kind)) {
            for (JsonObject d = j.dim(e.getAsInt()); d != null; d = d.has("parent") ? j.dim(num(d, "parent")) : null) {
                if (num(d, "level") == level) {
                    out.add(d.get("id").getAsString());
                }
            }
        }
        return out;
    }

    String name(String dimId) {
        return j.dim(Integer.parseInt(dimId)).get("name").getAsString();
    }

    // Per group of questions: the student's score, the full marks, the class's mean score.
    Map<String, double[]> groups(Ctx c, Function<JsonObject, Collection<String>> keys) {
        Map<String, double[]> m = new LinkedHashMap<>();
        for (JsonObject q : c.qs) {
            for (String k : keys.apply(q)) {
                double[] a = m.computeIfAbsent(k, x -> new double[3]);
                a[0] += c.score(c.me, q);
                a[1] += dbl(q, "fullMark");
                a[2] += c.classMean(q);
            }
        }
        return m;
    }

    Object myScore(Ctx c) {
        double mine = c.total(c.me), full = c.full();
        JsonObject m = new JsonObject();
        m.addProperty("studentId", c.me);
        m.addProperty("score", mine);
        m.addProperty("totalScore", full);
        m.addProperty("evaluate", evaluate(pct(mine, full)));
        m.add("paperId", c.job.get("paperId"));
        m.add("jobName", c.job.get("name"));
        m.addProperty("correctNum", c.graded.size());
        m.addProperty("rank", c.rank());
        List<Double> totals = new ArrayList<>();
        for (int u : c.graded) {
            totals.add(c.total(u));
        }
        JsonObject three = new JsonObject();
        three.addProperty("mineScore", mine);
        three.addProperty("minScore", totals.isEmpty() ? 0 : Collections.min(totals));
        three.addProperty("maxScore", totals.isEmpty() ? 0 : Collections.max(totals));
        three.addProperty("avgScore", totals.isEmpty() ? 0 : r1(totals.stream().mapToDouble(Double::doubleValue).sum() / totals.size()));
        JsonArray subjective = new JsonArray(), objective = new JsonArray();
        for (int i = 0; i < c.qs.size(); i++) {
            JsonObject q = c.qs.get(i), o = new JsonObject();
            o.addProperty("questionSerial", i + 1);
            o.addProperty("knowName", j.names(q.getAsJsonArray("know")));
            o.add("difficulty", q.get("difficulty"));
            o.addProperty("scoreRate", pct(c.score(c.me, q), dbl(q, "fullMark")));
            o.addProperty("classScoreRate", pct(c.classMean(q), dbl(q, "fullMark")));
            o.add("isObjective", q.get("isObjective"));
            (num(q, "isObjective") == 0 ? objective : subjective).add(o);
        }
        JsonObject out = new JsonObject();
        out.add("mineResults", m);
        out.add("threePoins", three);
        out.add("subjective", subjective);
        out.add("objective", objective);
        return out;
    }

    Object totalScore(Ctx c) {
        JsonObject o = new JsonObject();
        o.add("jobName", c.job.get("name"));
        o.addProperty("scoreLevel", level(pct(c.total(c.me), c.full())));
        o.addProperty("score", c.total(c.me));
        o.addProperty("totalScore", c.full());
        o.addProperty("rank", c.rank());
        return o;
    }

    // The graded totals in size equal bands of the full marks: counts and shares (%).
    Object classScore(Ctx c) {
        int n = Math.max(1, num(c.r, "size", 10));
        double width = c.full() / n;
        int[] count = new int[n];
        for (int u : c.graded) {
            count[Math.min(n - 1, (int) (c.total(u) / width))]++;
        }
        JsonArray x = new JsonArray(), y = new JsonArray(), rate = new JsonArray();
        for (int i = 0; i < n; i++) {
            x.add(fmt(i * width) + "-" + fmt((i + 1) * width));
            y.add(count[i]);
            rate.add(pct(count[i], c.graded.size()));
        }
        JsonObject o = new JsonObject();
        o.add("xData", x);
        o.add("yData", y);
        o.add("yDataRate", rate);
        return o;
    }

    // Per question: its difficulty as the ability it needs, the student's and the class's ability.
    Object abilities(Ctx c) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < c.qs.size(); i++) {
            JsonObject q = c.qs.get(i), o = new JsonObject();
            o.addProperty("serialCode", String.valueOf(i + 1));
            o.add("difficulty", q.get("difficulty"));
            o.add("abilityNeed", q.get("difficulty"));
            o.addProperty("ability", r2(c.ability(c.me, q)));
            o.addProperty("classAvgAbility", r2(c.classAbility(q)));
            out.add(o);
        }
        return out;
    }

    // Per question type; scoringRate is the class's rate (%).
    Object questionTypes(Ctx c) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : groups(c, q -> Collections.singleton(j.category(q))).entrySet()) {
            double[] a = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("category", e.getKey());
            o.addProperty("scoringRate", String.valueOf(pct(a[2], a[1])));
            o.addProperty("scoreRate", pct(a[0], a[1]));
            o.addProperty("classScoreRate", pct(a[2], a[1]));
            out.add(o);
        }
        return out;
    }

    // Cognition levels, key competencies, key abilities or knowledge points at the requested level.
    Object dims(Ctx c, String kind) {
        int level = num(c.r, "level", 1);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : groups(c, q -> at(q, kind, level)).entrySet()) {
            double[] a = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("name", name(e.getKey()));
            o.addProperty("cognName", name(e.getKey()));
            o.addProperty("num", a[0]);
            o.addProperty("totalNum", a[1]);
            o.addProperty("scoreRate", pct(a[0], a[1]));
            o.addProperty("classScoreRate", pct(a[2], a[1]));
            out.add(o);
        }
        return out;
    }

    JsonObject row(Ctx c, JsonObject q, int n) {
        double mine = c.score(c.me, q), full = dbl(q, "fullMark");
        JsonObject o = new JsonObject();
        o.add("id", q.get("id"));
        o.add("questionId", q.get("id"));
        o.add("questionCategory", q.get("category"));
        o.addProperty("serialCode", String.valueOf(n));
        o.addProperty("knowledges", j.names(q.getAsJsonArray("know")));
        o.addProperty("category", j.category(q));
        o.add("difficulty", q.get("difficulty"));
        o.add("abilityNeed", q.get("difficulty"));
        o.addProperty("ability", r2(c.ability(c.me, q)));
        o.addProperty("classAvgAbility", r2(c.classAbility(q)));
        o.addProperty("cognName", j.names(q.getAsJsonArray("cogn")));
        o.addProperty("compName", j.names(q.getAsJsonArray("comp")));
        o.addProperty("abilityName", j.names(q.getAsJsonArray("ability")));
        o.addProperty("scoreRate", String.valueOf(pct(mine, full)));
        o.addProperty("classScoreRate", String.valueOf(pct(c.classMean(q), full)));
        o.addProperty("totalScore", full);
        o.addProperty("scoreAndFullScore", fmt(mine) + "/" + fmt(full));
        o.addProperty("excepName", c.excep(q));
        return o;
    }

    // Every question's analysis, and the exceptions: marks won above the student's ability and
    // marks lost within it (the latter are the room to improve).
    Object questionAnalysis(Ctx c) {
        JsonArray rows = new JsonArray(), exceptions = new JsonArray();
        int trueNum = 0, errorNum = 0;
        double trueScore = 0, lost = 0;
        for (int i = 0; i < c.qs.size(); i++) {
            JsonObject q = c.qs.get(i), o = row(c, q, i + 1);
            double mine = c.score(c.me, q), full = dbl(q, "fullMark");
            o.addProperty("scoreLevel", level(pct(mine, full)));
            o.addProperty("classAvgScoreLevel", level(pct(c.classMean(q), full)));
            JsonObject e = o.deepCopy();
            o.addProperty("studentScore", mine);
            rows.add(o);
            if (c.excep(q).startsWith("异常")) {
                boolean won = c.excep(q).equals("异常得分");
                trueNum += won ? 1 : 0;
                trueScore += won ? mine : 0;
                errorNum += won ? 0 : 1;
                lost += won ? 0 : full - mine;
                e.addProperty("studentScore", fmt(mine));
                e.addProperty("excepScore", won ? "+" + fmt(mine) : "-" + fmt(full - mine));
                exceptions.add(e);
            }
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("totalQuestionNum", String.valueOf(c.qs.size()));
        sum.addProperty("examScore", fmt(c.total(c.me)));
        sum.addProperty("paperTotalScore", fmt(c.full()));
        sum.addProperty("countExceptTrueNum", String.valueOf(trueNum));
        sum.addProperty("totalExceptTrueScore", fmt(trueScore));
        sum.addProperty("countExceptErrorNum", String.valueOf(errorNum));
        sum.addProperty("totalExceptErrorScore", fmt(lost));
        sum.addProperty("upSpaceScore", fmt(lost));
        sum.add("reportVoList", exceptions);
        JsonObject out = new JsonObject();
        out.add("exemQuestionDataAnalysis", rows);
        out.add("exemQuestionExpetionAnalysis", sum);
        return out;
    }

    // The questions short of full marks; avgCorrectRate is the share (%) of graded classmates with full marks.
    Object errors(Ctx c) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < c.qs.size(); i++) {
            JsonObject q = c.qs.get(i), rec = j.record(c.job, c.me, q, false);
            double mine = c.score(c.me, q), full = dbl(q, "fullMark");
            if (mine >= full) {
                continue;
            }
            int right = 0;
            for (int u : c.graded) {
                right += c.score(u, q) >= full ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", String.valueOf(i + 1));
            o.add("difficulty", q.get("difficulty"));
            o.addProperty("knowName", j.names(q.getAsJsonArray("know")));
            o.addProperty("avgCorrectRate", BigDecimal.valueOf(pct(right, c.graded.size())));
            o.addProperty("score", mine);
            o.addProperty("scoreLevel", level(pct(mine, full)));
            o.addProperty("excepName", c.excep(q));
            o.addProperty("revise", num(rec, "revise"));
            o.addProperty("trainNum", num(rec, "trainNum"));
            o.addProperty("flag", rec != null && rec.has("revision") ? num(rec.getAsJsonObject("revision"), "isTrue") : 0);
            out.add(o);
        }
        return out;
    }

    // Per knowledge point: rating of the student's rate, type 1 where it is at least the class's.
    Object knowledge(Ctx c) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : groups(c, q -> at(q, "know", 3)).entrySet()) {
            double[] a = e.getValue();
            double mine = pct(a[0], a[1]), cls = pct(a[2], a[1]);
            JsonObject o = new JsonObject();
            o.addProperty("code", String.valueOf(out.size() + 1));
            o.addProperty("knowledges", name(e.getKey()));
            o.addProperty("rating", rating(mine));
            o.addProperty("type", mine >= cls ? "1" : "0");
            o.addProperty("rateData", cls + "%");
            o.addProperty("scoringRate", String.valueOf(mine));
            o.addProperty("scoreRate", mine);
            o.addProperty("classScoreRate", cls);
            out.add(o);
        }
        return out;
    }

    Object structure(Ctx c) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : groups(c, q -> at(q, "know", 3)).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("knowId", Integer.parseInt(e.getKey()));
            o.addProperty("name", name(e.getKey()));
            o.addProperty("scoreRate", pct(e.getValue()[0], e.getValue()[1]));
            o.addProperty("classScoreRate", pct(e.getValue()[2], e.getValue()[1]));
            out.add(o);
        }
        return out;
    }

    Object paperAnalysis(Ctx c) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < c.qs.size(); i++) {
            JsonObject q = c.qs.get(i), o = new JsonObject();
            o.addProperty("code", String.valueOf(i + 1));
            o.addProperty("difficulty", q.get("difficulty").getAsString());
            o.addProperty("scoreRate", pct(c.score(c.me, q), dbl(q, "fullMark")));
            o.addProperty("classScoreRate", pct(c.classMean(q), dbl(q, "fullMark")));
            out.add(o);
        }
        return out;
    }

    // A practice's statistics by question type and by question (whole scores, as the app keeps them).
    Object training(Ctx c) {
        JsonObject out = new JsonObject();
        out.addProperty("totalScore", c.full());
        out.addProperty("score", Math.round(c.total(c.me)));
        out.addProperty("level", level(pct(c.total(c.me), c.full())));
        JsonArray cats = new JsonArray(), rows = new JsonArray();
        for (Map.Entry<String, double[]> e : groups(c, q -> Collections.singleton(q.get("category").getAsString())).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("category", Integer.parseInt(e.getKey()));
            o.add("categoryName", j.w.getAsJsonObject("categories").get(e.getKey()));
            o.addProperty("totalScore", e.getValue()[1]);
            o.addProperty("score", Math.round(e.getValue()[0]));
            o.addProperty("percent", pct(e.getValue()[0], e.getValue()[1]));
            cats.add(o);
        }
        for (int i = 0; i < c.qs.size(); i++) {
            JsonObject q = c.qs.get(i), o = new JsonObject();
            o.add("questionId", q.get("id"));
            o.addProperty("questionCode", String.valueOf(i + 1));
            o.addProperty("dataId", q.get("id").getAsString());
            o.add("category", q.get("category"));
            o.add("dataCategory", q.get("category"));
            o.addProperty("categoryName", j.category(q));
            o.addProperty("dataCategoryName", j.category(q));
            o.add("difficulty", q.get("difficulty"));
            for (String[] k : new String[][]{{"know", "knowIds", "knowNames"}, {"comp", "compIds", "compNames"},
                    {"cogn", "cognIds", "cognNames"}, {"ability", "abilityIds", "abilityNames"}}) {
                o.addProperty(k[1], q.getAsJsonArray(k[0]).toString().replaceAll("[\\[\\]]", ""));
                o.addProperty(k[2], j.names(q.getAsJsonArray(k[0])));
            }
            o.add("totalScore", q.get("fullMark"));
            o.addProperty("score", Math.round(c.score(c.me, q)));
            o.addProperty("percent", pct(c.score(c.me, q), dbl(q, "fullMark")));
            rows.add(o);
        }
        out.add("categoryStatisList", cats);
        out.add("questionStatisList", rows);
        return out;
    }

    // The knowledge points the user practised in a subject: how often, the share of marks won
    // (ability, 0 to 1) and the difficulty to practise next.
    Object reportList(Req r) {
        Map<Integer, double[]> m = new LinkedHashMap<>();
        for (JsonObject t : j.list("tasks")) {
            if (num(t, "userId") == uid(r) && num(t, "knowId") != 0 && num(t, "subjectId") == num(r, "subjectId", 0)) {
                double[] a = m.computeIfAbsent(num(t, "knowId"), k -> new double[3]);
                a[0]++;
                for (JsonObject q : j.questions(t)) {
                    JsonObject rec = j.record(t, uid(r), q, false);
                    if (num(rec, "isCorrect") == 1) {
                        a[1] += dbl(rec, "score");
                        a[2] += dbl(q, "fullMark");
                    }
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, double[]> e : m.entrySet()) {
            double ability = e.getValue()[2] == 0 ? 0 : r2(e.getValue()[1] / e.getValue()[2]);
            int difficulty = ability >= 0.8 ? 3 : ability >= 0.5 ? 2 : 1;
            JsonObject o = new JsonObject();
            o.addProperty("knowId", e.getKey());
            o.add("knowName", j.dim(e.getKey()).get("name"));
            o.addProperty("times", (int) e.getValue()[0]);
            o.addProperty("ability", ability);
            o.addProperty("difficultyInt", difficulty);
            o.addProperty("difficultyName", new String[]{"容易", "中等", "困难"}[difficulty - 1]);
            o.addProperty("subjectId", num(r, "subjectId", 0));
            rows.add(o);
        }
        int page = num(r, "page", 1);
        JsonObject out = new JsonObject();
        out.addProperty("currentPage", page);
        out.addProperty("total", rows.size());
        out.add("data", page(rows, page, num(r, "size", 10)));
        return ok(out);
    }
}
