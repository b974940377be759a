// API stand-in, job paths: textbooks, task lists, questions, answers and their marking, grading, revisions, paper pages, H5 pages.
package com.valbeto.gougou.stub;

import static com.valbeto.gougou.stub.StubServer.fail;
import static com.valbeto.gougou.stub.StubServer.num;
import static com.valbeto.gougou.stub.StubServer.ok;
import static com.valbeto.gougou.stub.StubServer.page;
import static com.valbeto.gougou.stub.StubServer.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbeto.gougou.stub.StubServer.Req;
import com.valbeto.gougou.stub.StubServer.Upload;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Jobs {
    static final long DAY = 24 * 3600_000L;
    // jobType of the jobs a user starts: practice of a knowledge point, of a paper, and a textbook lesson.
    static final int KNOW_PRACTICE = 4, PAPER_PRACTICE = 5, BOOK = 6;
    static final String SCRIPT = "<div id=\"list\"></div><script>\n"
            + "var list = document.getElementById('list');\n"
            + "function show(q) { var d = document.createElement('div'); d.innerHTML = (q.questionNum || '') + ' ' + (q.dataContent || ''); list.appendChild(d); return d; }\n"
            + "function renderTopic(q) { list.innerHTML = ''; var d = show(q);\n"
            + "  if (q.isObjective == 0 && window.android && android.setAnswer) ['A', 'B', 'C', 'D'].forEach(function (o) {\n"
            + "    var b = document.createElement('button'); b.textContent = o; b.onclick = function () { android.setAnswer(q.id, o); }; d.appendChild(b); }); }\n"
            + "function getTopicDetail(q) { renderTopic(q); }\n"
            + "function append(a, page) { if (page == 1) list.innerHTML = ''; a.forEach(show); }\n"
            + "function deleteViewTopicData(i) { if (list.children[i]) list.removeChild(list.children[i]); }\n"
            + "function collectViewTopicData(i) {}\nfunction handleMultiple() {}\n</script>";
    final StubServer s;
    final JsonObject w;

    // The store as another part of the stand-in reads it: Jobs.of(s).answers(userId), .question(id)...
    static Jobs of(StubServer s) {
        return new Jobs(s, s.db.getAsJsonObject("work"));
    }

    private Jobs(StubServer s, JsonObject w) {
        this.s = s;
        this.w = w;
    }

    Jobs(StubServer s) throws IOException {
        this.s = s;
        w = StubServer.load("seed-jobs.json");
        s.db.add("work", w);
        // Seed pictures (book covers, photographed answers) are upload/ paths here.
        s.placeholders(w);
        w.add("answers", new JsonArray());
        // Seed days count from today; the seed works are handed in, their answers marked as the app's would be.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 8 * 3600_000L;
        for (JsonObject t : list("tasks")) {
            fill(t, paper(num(t, "paperId")), today + num(t, "day") * DAY);
        }
        for (JsonObject wk : list("works")) {
            JsonObject job = job(num(wk, "jobId"));
            JsonArray given = wk.remove("answers").getAsJsonArray();
            List<JsonObject> qs = questions(job);
            for (int i = 0; i < qs.size(); i++) {
                JsonObject q = qs.get(i), rec = record(job, num(wk, "userId"), q, true);
                JsonElement e = given.get(i);
                if (e.isJsonArray()) {
                    rec.add("studentAnswer", e.getAsJsonArray().get(0));
                    grade(rec, q, e.getAsJsonArray().get(1).getAsDouble());
                } else if (e.getAsJsonPrimitive().isNumber()) {
                    grade(rec, q, e.getAsDouble());
                } else if (num(q, "isObjective") == 0) {
                    mark(rec, q, e.getAsString());
                } else {
                    rec.add("studentAnswer", e);
                }
            }
            wk.addProperty("isComplete", 1);
        }
        s.routes.put("book/findVersionQuestionBook", this::versions);
        s.routes.put("book/findStudentVersionBook", this::shelf);
        s.routes.put("book/synStudentVersionBook", this::synBook);
        s.routes.put("book/checkOwnBook", this::checkBook);
        s.routes.put("book/findBookKnowledge", this::bookKnowledge);
        s.routes.put("job/getTaskList", this::taskList);
        s.routes.put("job/genClassJob", this::genJob);
        s.routes.put("job/getQuestionList", this::questionList);
        s.routes.put("job/findDetailInfos", this::questionList);
        s.routes.put("job/startPractice", this::practice);
        s.routes.put("job/saveStudentAnswer", this::saveAnswer);
        s.routes.put("job/saveSubmitAll", this::submitAll);
        s.routes.put("job/submitScore", this::submitScore);
        s.routes.put("job/saveReviseAnswerDetail", this::saveRevise);
        s.routes.put("job/findReviseAnswerDetail", this::revise);
        s.routes.put("job/examPaperDetail", this::paperDetail);
        s.routes.put("job/pageListPaper", this::papers);
        // The H5 pages the app loads from Config.webUrl: a plain page defining the functions it calls.
        for (String p : new String[]{"answer", "answerDetail", "correctDetail", "topicList", "topicDetail", "graspList",
                "collectList", "collectDetail", "searchTopicDetail"}) {
            s.open.put("h5/" + p, r -> StubServer.html(p, SCRIPT));
        }
        new Reports(this);
    }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : w.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject find(String list, String key, int id) {
        for (JsonObject o : list(list)) {
            if (num(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    JsonObject paper(int id) {
        return find("papers", "id", id);
    }

    // A bank question: id, subjectId, category, isObjective, fullMark, difficulty, answer (the key),
    // analysis, content, and the dim ids it tests (know, cogn, comp, ability).
    JsonObject question(int id) {
        return find("questions", "id", id);
    }

    List<JsonObject> questions() {
        return list("questions");
    }

    JsonObject job(int id) {
        return find("tasks", "jobId", id);
    }

    JsonObject dim(int id) {
        return find("dims", "id", id);
    }

    // The names of dims, comma separated.
    String names(JsonArray ids) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : ids) {
            b.append(b.length() > 0 ? "," : "").append(dim(e.getAsInt()).get("name").getAsString());
        }
        return b.toString();
    }

    String category(JsonObject q) {
        return w.getAsJsonObject("categories").get(q.get("category").getAsString()).getAsString();
    }

    List<JsonObject> questions(JsonObject job) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : job.getAsJsonArray("questions")) {
            out.add(question(e.getAsInt()));
        }
        return out;
    }

    // A job carries its paper's name, subject, correction type, medium and questions.
    void fill(JsonObject job, JsonObject paper, long time) {
        job.add("paperId", paper.get("id"));
        for (String k : new String[]{"name", "subjectId", "correctType", "electronic", "questions"}) {
            job.add(k, paper.get(k));
        }
        job.addProperty("createTime", time);
        job.addProperty("endTime", time + 3 * DAY);
    }

    JsonObject newJob(int userId, int jobType, JsonObject paper) {
        int id = 0;
        for (JsonObject t : list("tasks")) {
            id = Math.max(id, num(t, "jobId"));
        }
        JsonObject job = new JsonObject();
        job.addProperty("jobId", id + 1);
        job.addProperty("jobType", jobType);
        job.addProperty("userId", userId);
        fill(job, paper, System.currentTimeMillis());
        w.getAsJsonArray("tasks").add(job);
        return job;
    }

    // Class jobs go to the students of the class; the others to the user who started them.
    boolean mine(JsonObject job, JsonObject user) {
        return job != null && (job.has("classId") ? num(job, "classId") == num(user, "classId") && num(user, "classId") != 0
                : num(job, "userId") == num(user, "userId"));
    }

    // The students a job's class figures are taken over: signed-up users and seed classmates.
    List<Integer> members(JsonObject job) {
        List<Integer> out = new ArrayList<>();
        if (!job.has("classId")) {
            out.add(num(job, "userId"));
            return out;
        }
        for (JsonElement e : s.users()) {
            if (num(e.getAsJsonObject(), "classId") == num(job, "classId")) {
                out.add(num(e.getAsJsonObject(), "userId"));
            }
        }
        for (JsonObject o : list("students")) {
            if (num(o, "classId") == num(job, "classId")) {
                out.add(num(o, "userId"));
            }
        }
        return out;
    }

    JsonObject work(JsonObject job, int userId, boolean create) {
        for (JsonObject o : list("works")) {
            if (num(o, "jobId") == num(job, "jobId") && num(o, "userId") == userId) {
                return o;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.add("jobId", job.get("jobId"));
        o.addProperty("userId", userId);
        o.addProperty("isComplete", 0);
        w.getAsJsonArray("works").add(o);
        return o;
    }

    boolean done(JsonObject job, int userId) {
        return num(work(job, userId, false), "isComplete") == 1;
    }

    // Handed in, and every question has its score.
    boolean graded(JsonObject job, int userId) {
        if (!done(job, userId)) {
            return false;
        }
        for (JsonObject q : questions(job)) {
            if (num(record(job, userId, q, false), "isCorrect") == 0) {
                return false;
            }
        }
        return true;
    }

    // The user's answers: jobId, userId, questionId, paperId, subjectId, jobType, isObjective, fullMark, time,
    // studentAnswer / pointData + penType when given, complete, isCorrect (1 once it has a score), score,
    // isTrue (full marks), revise and revision (the corrected answer).
    List<JsonObject> answers(int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list("answers")) {
            if (num(o, "userId") == userId) {
                out.add(o);
            }
        }
        return out;
    }

    JsonObject record(JsonObject job, int userId, JsonObject q, boolean create) {
        for (JsonObject o : list("answers")) {
            if (num(o, "jobId") == num(job, "jobId") && num(o, "userId") == userId && num(o, "questionId") == num(q, "id")) {
                return o;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.add("jobId", job.get("jobId"));
        o.addProperty("userId", userId);
        o.add("questionId", q.get("id"));
        for (String k : new String[]{"paperId", "subjectId", "jobType"}) {
            o.add(k, job.get(k));
        }
        o.add("isObjective", q.get("isObjective"));
        o.add("fullMark", q.get("fullMark"));
        o.addProperty("complete", false);
        o.addProperty("isCorrect", 0);
        o.addProperty("time", System.currentTimeMillis());
        w.getAsJsonArray("answers").add(o);
        return o;
    }

    // A user's joinErrorBook and isCollect of a question, as the error book's entries and collections give them.
    JsonObject marks(int userId, int questionId) {
        JsonObject o = new JsonObject();
        for (String[] kind : new String[][]{{"errorBook", "joinErrorBook"}, {"collects", "isCollect"}}) {
            for (JsonObject e : s.list(kind[0])) {
                if (num(e, "userId") == userId && num(e, "questionId") == questionId) {
                    o.addProperty(kind[1], 1);
                }
            }
        }
        return o;
    }

    // Letters in any order and case, spaces and separators aside: "a, c" matches "AC".
    static String norm(String answer) {
        String t = answer.toUpperCase().replaceAll("[\\s,，、;；]", "");
        if (t.matches("[A-Z]+")) {
            char[] c = t.toCharArray();
            Arrays.sort(c);
            t = new String(c);
        }
        return t;
    }

    static boolean right(String answer, String key) {
        return !answer.trim().isEmpty() && norm(answer).equals(norm(key));
    }

    void mark(JsonObject rec, JsonObject q, String answer) {
        rec.addProperty("studentAnswer", answer);
        grade(rec, q, right(answer, q.get("answer").getAsString()) ? dbl(q, "fullMark") : 0);
    }

    static void grade(JsonObject rec, JsonObject q, double score) {
        rec.addProperty("score", score);
        rec.addProperty("isCorrect", 1);
        rec.addProperty("isTrue", score >= dbl(q, "fullMark") ? 1 : 0);
    }

    static String level(double rate) {
        return rate >= 85 ? "A" : rate >= 70 ? "B" : rate >= 60 ? "C" : "D";
    }

    static boolean answered(JsonObject rec) {
        return rec.has("studentAnswer") || rec.has("pointData");
    }

    // A question as the app's QuestionBean, with the user's answer and score in this job; key adds
    // the answer key and analysis to the content.
    JsonObject view(JsonObject job, JsonObject q, int num, int userId, boolean key) {
        JsonObject o = new JsonObject();
        o.add("id", q.get("id"));
        o.add("questionId", q.get("id"));
        o.addProperty("questionNum", num);
        o.addProperty("serialCode", String.valueOf(num));
        o.addProperty("categoryName", category(q));
        o.addProperty("paperId", num(job, "paperId"));
        o.addProperty("jobId", num(job, "jobId"));
        o.addProperty("taskId", num(job, "jobId"));
        for (String k : new String[]{"subjectId", "isObjective", "fullMark"}) {
            o.add(k, q.get(k));
        }
        // Multiple choice is saved when its page is left, not on each tap.
        o.addProperty("flag", num(q, "category") == 2 ? 1 : 0);
        JsonObject p = paper(num(job, "paperId")), areas = p == null ? null : p.getAsJsonObject("areas");
        JsonArray area = areas == null ? null : areas.getAsJsonArray(q.get("id").getAsString());
        if (area != null) {
            String[] keys = {"pageId", "cx1", "cy1", "cx2", "cy2"};
            for (int i = 0; i < keys.length; i++) {
                o.add(keys[i], area.get(i));
            }
        }
        String html = q.get("content").getAsString();
        o.addProperty("dataContent", key ? html + "<p>答案：" + q.get("answer").getAsString() + "</p><p>解析："
                + q.get("analysis").getAsString() + "</p>" : html);
        JsonObject m = marks(userId, num(q, "id"));
        o.addProperty("joinErrorBook", num(m, "joinErrorBook"));
        o.addProperty("isCollect", num(m, "isCollect"));
        JsonObject rec = record(job, userId, q, false);
        if (rec != null) {
            for (String k : new String[]{"studentAnswer", "pointData", "penType", "complete", "revise"}) {
                if (rec.has(k)) {
                    o.add(k, s.media(rec.get(k)));
                }
            }
            if (num(rec, "isCorrect") == 1) {
                o.add("score", rec.get("score"));
                o.addProperty("scoreLevel", level(dbl(rec, "score") * 100 / dbl(q, "fullMark")));
                o.addProperty("isCorrect", 1);
                o.add("isTrue", rec.get("isTrue"));
                o.addProperty("isError", 1 - num(rec, "isTrue"));
            }
        }
        return o;
    }

    // The job's questions grouped by category (the app's List<QuestionTypeBean>), numbered in paper order.
    JsonArray grouped(JsonObject job, int userId, boolean key) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        int n = 0;
        for (JsonObject q : questions(job)) {
            groups.computeIfAbsent(category(q), k -> new JsonArray()).add(view(job, q, ++n, userId, key));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("categoryName", e.getKey());
            o.add("questionList", e.getValue());
            out.add(o);
        }
        return out;
    }

    // The user's jobs as task rows (TaskListBean.DataBean plus jobType), newest first.
    List<JsonObject> tasks(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject job : list("tasks")) {
            if (mine(job, user)) {
                out.add(row(job, num(user, "userId")));
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return out;
    }

    JsonObject row(JsonObject job, int userId) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"jobId", "paperId", "jobType", "subjectId", "createTime", "endTime", "correctType", "electronic"}) {
            o.add(k, job.get(k));
        }
        o.add("paperName", job.get("name"));
        JsonObject subject = Users.byKey(s.db.getAsJsonArray("subjects"), "id", job.get("subjectId").getAsString());
        o.add("subjectName", subject == null ? null : subject.get("name"));
        o.add("correctTypeName", w.getAsJsonObject("correctTypes").get(job.get("correctType").getAsString()));
        o.addProperty("paperFrom", 0);
        o.addProperty("isCompleteInt", done(job, userId) ? 1 : 0);
        o.addProperty("isCorrectInt", graded(job, userId) ? 1 : 0);
        return o;
    }

    // paperType is the jobType (1 homework, 2 test, 3 exam); subjectId -1 lists the unfinished ones
    // of every subject; isComplete 2 or absent lists both.
    Object taskList(Req r) {
        int subject = num(r, "subjectId", 0), type = num(r, "paperType", 0), complete = num(r, "isComplete", 2);
        int size = num(r, "size", 15), page = num(r, "page", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : tasks(r.user)) {
            int done = num(o, "isCompleteInt");
            if (num(o, "jobType") == type && (subject == -1 ? done == 0 : num(o, "subjectId") == subject)
                    && (complete == 2 || done == complete)) {
                rows.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("pages", (rows.size() + size - 1) / size);
        out.add("data", page(rows, page, size));
        return ok(out);
    }

    Object versions(Req r) {
        String name = r.get("bookName");
        JsonArray out = new JsonArray();
        for (JsonObject b : list("books")) {
            if (num(b, "subjectId") == num(r, "subjectId", 0) && (name == null || b.get("name").getAsString().contains(name.trim()))) {
                JsonObject o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("name", b.get("name"));
                o.add("cover", s.media(b.get("cover")));
                out.add(o);
            }
        }
        return ok(out);
    }

    List<JsonObject> shelves(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list("shelves")) {
            if (num(o, "userId") == uid(r) && num(o, "subjectId") == num(r, "subjectId", 0)) {
                out.add(o);
            }
        }
        return out;
    }

    // The user's books of a subject; flag 1 marks the one in use.
    Object shelf(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject o : shelves(r)) {
            JsonObject b = new JsonObject();
            b.add("id", o.get("bookId"));
            b.add("bookName", find("books", "id", num(o, "bookId")).get("name"));
            b.add("flag", o.get("flag"));
            out.add(b);
        }
        return ok(out);
    }

    // Puts a book on the user's shelf and uses it.
    Object synBook(Req r) {
        JsonObject book = find("books", "id", num(r, "bookId", 0));
        if (book == null || num(book, "subjectId") != num(r, "subjectId", 0)) {
            return fail(400, "教辅不存在");
        }
        if (use(r, num(book, "id")) == null) {
            JsonObject o = new JsonObject();
            o.add("userId", r.user.get("userId"));
            o.add("subjectId", book.get("subjectId"));
            o.add("bookId", book.get("id"));
            w.getAsJsonArray("shelves").add(o);
            use(r, num(book, "id"));
        }
        return ok(null);
    }

    // Flags bookId as the one in use among the user's books of the subject; null when it is not there.
    JsonObject use(Req r, int bookId) {
        JsonObject hit = null;
        for (JsonObject o : shelves(r)) {
            if (num(o, "bookId") == bookId) {
                hit = o;
            }
        }
        for (JsonObject o : shelves(r)) {
            o.addProperty("flag", hit == null ? num(o, "flag") : o == hit ? 1 : 0);
        }
        return hit;
    }

    // With id: switches to that book of the shelf; without: whether the subject has a book there.
    Object checkBook(Req r) {
        if (r.get("id") == null) {
            return ok(!shelves(r).isEmpty());
        }
        return use(r, num(r, "id", 0)) == null ? fail(400, "书架中没有该教辅") : ok(null);
    }

    JsonObject userJob(Req r, int jobType, int paperId) {
        JsonObject hit = null;
        for (JsonObject o : list("tasks")) {
            if (num(o, "userId") == uid(r) && num(o, "jobType") == jobType && num(o, "paperId") == paperId) {
                hit = o;
            }
        }
        return hit;
    }

    // A book's chapters and lesson papers, with the user's job of each; isComplete 0/1 keeps the
    // undone/done ones, 2 all.
    Object bookKnowledge(Req r) {
        JsonObject book = find("books", "id", num(r, "id", 0));
        if (book == null) {
            return fail(400, "教辅不存在");
        }
        int complete = num(r, "isComplete", 2);
        JsonArray out = new JsonArray();
        for (JsonElement c : book.getAsJsonArray("chapters")) {
            JsonArray items = new JsonArray();
            for (JsonElement id : c.getAsJsonObject().getAsJsonArray("papers")) {
                JsonObject p = paper(id.getAsInt()), job = userJob(r, BOOK, id.getAsInt()), o = new JsonObject();
                int done = job != null && done(job, uid(r)) ? 1 : 0;
                if (complete != 2 && done != complete) {
                    continue;
                }
                o.add("name", p.get("name"));
                o.add("jobId", job == null ? null : job.get("jobId"));
                o.add("paperId", p.get("id"));
                for (String k : new String[]{"subjectId", "electronic", "correctType"}) {
                    o.add(k, p.get(k));
                }
                o.addProperty("isComplete", done);
                o.addProperty("isCorrect", job != null && graded(job, uid(r)) ? 1 : 0);
                items.add(o);
            }
            if (items.size() > 0) {
                JsonObject o = new JsonObject();
                o.add("name", c.getAsJsonObject().get("name"));
                o.add("childList", items);
                out.add(o);
            }
        }
        return ok(out);
    }

    // The user's job of a lesson paper, made on first use.
    Object genJob(Req r) {
        JsonObject p = paper(num(r, "paperId", 0));
        if (p == null) {
            return fail(400, "试卷不存在");
        }
        int type = num(r, "jobType", BOOK);
        JsonObject job = userJob(r, type, num(p, "id"));
        if (job == null) {
            job = newJob(uid(r), type, p);
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"jobId", "paperId", "electronic", "correctType", "subjectId"}) {
            o.add(k, job.get(k));
        }
        o.addProperty("isComplete", done(job, uid(r)) ? 1 : 0);
        return ok(o);
    }

    // Once the job is handed in, answer=1 and analysis=1 show the key and analysis.
    Object questionList(Req r) {
        JsonObject job = job(num(r, "jobId", 0));
        if (!mine(job, r.user)) {
            return fail(400, "任务不存在");
        }
        return ok(grouped(job, uid(r), done(job, uid(r)) && "1".equals(r.get("answer"))));
    }

    // id is a training paper (from the paper list) or a knowledge point: the user's open practice of
    // it goes on, or a new one starts with the paper's questions or those testing the point.
    Object practice(Req r) {
        int id = num(r, "id", 0);
        JsonObject p = paper(id), job = null;
        if (p != null && p.has("paperFlag")) {
            job = userJob(r, PAPER_PRACTICE, id);
            if (job == null || done(job, uid(r))) {
                job = newJob(uid(r), PAPER_PRACTICE, p);
            }
        } else {
            JsonObject kp = dim(id);
            for (JsonObject o : list("tasks")) {
                if (num(o, "userId") == uid(r) && num(o, "knowId") == id && !done(o, uid(r))) {
                    job = o;
                }
            }
            if (job == null) {
                // A point no question tests (or an id that is none) gives no questions.
                JsonArray ids = new JsonArray();
                for (JsonObject q : kp == null ? new ArrayList<JsonObject>() : questions()) {
                    for (JsonElement k : q.getAsJsonArray("know")) {
                        if (under(k.getAsInt(), id) && !ids.contains(q.get("id"))) {
                            ids.add(q.get("id"));
                        }
                    }
                }
                if (ids.size() == 0) {
                    return ok(new JsonArray());
                }
                JsonObject src = new JsonObject();
                src.addProperty("id", 0);
                src.addProperty("name", "知识点练习：" + kp.get("name").getAsString());
                src.add("subjectId", question(ids.get(0).getAsInt()).get("subjectId"));
                src.addProperty("correctType", 4);
                src.addProperty("electronic", 0);
                src.add("questions", ids);
                job = newJob(uid(r), KNOW_PRACTICE, src);
                job.addProperty("knowId", id);
            }
        }
        return ok(grouped(job, uid(r), false));
    }

    // Whether dim leaf is ancestor or the dim itself.
    boolean under(int leaf, int ancestor) {
        for (JsonObject d = dim(leaf); d != null; d = d.has("parent") ? dim(num(d, "parent")) : null) {
            if (num(d, "id") == ancestor) {
                return true;
            }
        }
        return false;
    }

    // The user's job and one of its questions named by the request, or null.
    JsonObject[] target(Req r, String jobKey) {
        JsonObject job = job(num(r, jobKey, 0)), q = question(num(r, "questionId", 0));
        return mine(job, r.user) && q != null && job.getAsJsonArray("questions").contains(q.get("id")) ? new JsonObject[]{job, q} : null;
    }

    // A text answer, a photo (kept and served, its address the answer) or pen points with their pen type.
    boolean answer(Req r, JsonObject into, JsonObject q, String fileKey) {
        Upload f = r.file(fileKey);
        String text = r.get("studentAnswer"), points = r.get("pointDataStr");
        if (f != null) {
            into.addProperty("studentAnswer", s.store(s.newId() + "-" + f.filename, f.type, f.data));
        } else if (text != null && !text.trim().isEmpty()) {
            if (num(q, "isObjective") == 0) {
                mark(into, q, text);
            } else {
                into.addProperty("studentAnswer", text);
            }
        } else if (points != null && JsonParser.parseString(points).getAsJsonArray().size() > 0) {
            JsonArray pts = JsonParser.parseString(points).getAsJsonArray();
            for (JsonElement e : pts) {
                e.getAsJsonObject().addProperty("penType", num(r, "penType", 0));
            }
            into.add("pointData", pts);
            into.addProperty("penType", num(r, "penType", 0));
        } else {
            return false;
        }
        return true;
    }

    // One answer; objective ones are marked against the key at once. complete=1 locks it as handed in.
    Object saveAnswer(Req r) {
        JsonObject[] t = target(r, "jobId");
        if (t == null) {
            return fail(400, "题目不存在");
        }
        if (done(t[0], uid(r))) {
            return fail(400, "作业已提交");
        }
        work(t[0], uid(r), true);
        JsonObject rec = record(t[0], uid(r), t[1], true);
        answer(r, rec, t[1], "answerFiles[0]");
        if ("1".equals(r.get("complete"))) {
            rec.addProperty("complete", true);
        }
        return ok(null);
    }

    // Hands the job in; questions left unanswered score 0, answered subjective ones wait for a grader.
    Object submitAll(Req r) {
        JsonObject job = job(num(r, "jobId", 0));
        if (!mine(job, r.user)) {
            return fail(400, "任务不存在");
        }
        for (JsonObject q : questions(job)) {
            JsonObject rec = record(job, uid(r), q, true);
            rec.addProperty("complete", true);
            if (!answered(rec) && num(rec, "isCorrect") == 0) {
                grade(rec, q, 0);
            }
        }
        work(job, uid(r), true).addProperty("isComplete", 1);
        return ok(null);
    }

    // A grader's score of a handed-in answer (key-marked objective answers keep their mark);
    // isTotal ends the grading, scoring what is left 0.
    Object submitScore(Req r) {
        JsonObject[] t = target(r, "jobId");
        if (t == null) {
            return fail(400, "题目不存在");
        }
        if (!done(t[0], uid(r))) {
            return fail(400, "作业未提交");
        }
        double score = Double.parseDouble(r.get("score"));
        if (score < 0 || score > dbl(t[1], "fullMark")) {
            return fail(400, "分数超出范围");
        }
        JsonObject rec = record(t[0], uid(r), t[1], true);
        if (num(t[1], "isObjective") != 0 || num(rec, "isCorrect") == 0) {
            grade(rec, t[1], score);
            rec.addProperty("comment", r.get("comment"));
        }
        if (Boolean.parseBoolean(r.get("isTotal"))) {
            for (JsonObject q : questions(t[0])) {
                JsonObject o = record(t[0], uid(r), q, true);
                if (num(o, "isCorrect") == 0) {
                    grade(o, q, 0);
                }
            }
        }
        return ok(null);
    }

    // The correction of an answer short of full marks: text (marked when objective), photo or pen.
    Object saveRevise(Req r) {
        JsonObject[] t = target(r, "jobId");
        JsonObject rec = t == null ? null : record(t[0], uid(r), t[1], false);
        if (rec == null || !done(t[0], uid(r))) {
            return fail(400, "题目不存在");
        }
        if (num(rec, "isTrue") == 1) {
            return fail(400, "该题无需订正");
        }
        JsonObject v = new JsonObject();
        if (!answer(r, v, t[1], "file")) {
            return fail(400, "请作答完成，再保存");
        }
        v.remove("isCorrect");
        v.remove("score");
        v.addProperty("time", System.currentTimeMillis());
        rec.add("revision", v);
        rec.addProperty("revise", 1);
        return ok(null);
    }

    // The question with the user's correction in place of the answer.
    Object revise(Req r) {
        JsonObject[] t = target(r, "taskId");
        JsonObject rec = t == null ? null : record(t[0], uid(r), t[1], false);
        if (rec == null) {
            return fail(400, "题目不存在");
        }
        JsonObject o = view(t[0], t[1], questions(t[0]).indexOf(t[1]) + 1, uid(r), true);
        o.remove("studentAnswer");
        o.remove("pointData");
        o.remove("penType");
        if (rec.has("revision")) {
            for (Map.Entry<String, JsonElement> e : rec.getAsJsonObject("revision").entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return ok(o);
    }

    // A paper's questions for choosing which go to the error book.
    Object paperDetail(Req r) {
        JsonObject p = paper(num(r, "paperId", 0));
        if (p == null) {
            return fail(400, "试卷不存在");
        }
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement id : p.getAsJsonArray("questions")) {
            JsonObject o = new JsonObject();
            o.add("id", id);
            o.addProperty("serialCode", String.valueOf(++n));
            o.addProperty("joinErrorBook", num(marks(uid(r), id.getAsInt()), "joinErrorBook"));
            out.add(o);
        }
        return ok(out);
    }

    // Training papers, filtered by paperFlag, subject and name, with the user's latest practice of each:
    // practiceStatus 0 none / 1 going / 2 handed in; correctStatus 0 / 1 partly / 2 fully graded.
    Object papers(Req r) {
        String name = r.get("name");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : list("papers")) {
            if (!p.has("paperFlag") || r.get("paperFlag") != null && num(p, "paperFlag") != num(r, "paperFlag", 0)
                    || r.get("subjectId") != null && num(p, "subjectId") != num(r, "subjectId", 0)
                    || name != null && !p.get("name").getAsString().contains(name.trim())) {
                continue;
            }
            int popular = num(p, "popularity");
            for (JsonObject t : list("tasks")) {
                popular += num(t, "jobType") == PAPER_PRACTICE && num(t, "paperId") == num(p, "id") ? 1 : 0;
            }
            JsonObject job = userJob(r, PAPER_PRACTICE, num(p, "id")), o = new JsonObject();
            o.add("paperId", p.get("id"));
            o.addProperty("taskId", num(job, "jobId"));
            o.add("paperName", p.get("name"));
            o.addProperty("popularityCount", popular);
            o.addProperty("practiceStatus", job == null ? 0 : done(job, uid(r)) ? 2 : 1);
            int status = 0;
            if (job != null && graded(job, uid(r))) {
                status = 2;
            } else if (job != null) {
                for (JsonObject q : questions(job)) {
                    status = num(q, "isObjective") == 1 && num(record(job, uid(r), q, false), "isCorrect") == 1 ? 1 : status;
                }
            }
            o.addProperty("correctStatus", status);
            rows.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", page(rows, num(r, "current", 1), num(r, "size", 15)));
        out.addProperty("total", rows.size());
        return ok(out);
    }
}
