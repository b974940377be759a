// API stand-in, content paths: articles, job counts, live lessons, courses and videos, stages and subjects.
package com.valbeto.gougou.stub;

import static com.valbeto.gougou.stub.StubServer.fail;
import static com.valbeto.gougou.stub.StubServer.has;
import static com.valbeto.gougou.stub.StubServer.num;
import static com.valbeto.gougou.stub.StubServer.ok;
import static com.valbeto.gougou.stub.StubServer.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valbeto.gougou.stub.StubServer.Req;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Content {
    final StubServer s;

    Content(StubServer s) throws IOException {
        this.s = s;
        s.placeholders(s.seed("seed-content.json"));
        // Seed times are days from today, so today's courses and upcoming lessons stay so.
        stamp("lives", "startTime");
        stamp("videos", "openTime");
        s.routes.put("article/listPage", this::articles);
        s.routes.put("article/detail", this::article);
        s.routes.put("job/getJobsNum", this::jobsNum);
        s.routes.put("live/pageList", this::lives);
        s.routes.put("live/getDetail", this::live);
        s.routes.put("live/freeJoin", this::freeJoin);
        s.routes.put("course/findMyCourse", this::myCourses);
        s.routes.put("course/getVideoDetail", this::video);
        s.routes.put("course/findRelatedCourseById", this::related);
        s.routes.put("course/updateVideoNumById", this::viewed);
        s.routes.put("subject/getSubject", r -> ok(subjects(num(r.user, "studyId"))));
        s.routes.put("subject/getSubjectList", r -> ok(subjects(num(r, "studyId"))));
        // The stages are the profile's grades, the user's marked theDefault.
        s.routes.put("user/getStudy", s.routes.get("user/getGradeInfo"));
        s.routes.put("user/selectStudy", s.routes.get("user/getGradeInfo"));
    }

    void stamp(String list, String key) {
        for (JsonObject o : s.list(list)) {
            o.addProperty(key, LocalDate.now().plusDays(num(o, "day")) + " " + o.get("at").getAsString());
        }
    }

    JsonObject byId(String list, String key, int id) {
        for (JsonObject o : s.list(list)) {
            if (num(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                out.add(k, s.media(o.get(k)));
            }
        }
        return out;
    }

    static JsonArray page(List<JsonObject> all, Req r) {
        int size = num(r, "size");
        return StubServer.page(all, Math.max(1, num(r, "page")), size);
    }

    static JsonObject paged(List<JsonObject> rows, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("data", page(rows, r));
        return o;
    }

    Object articles(Req r) {
        List<JsonObject> all = s.list("articles");
        all.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : all) {
            rows.add(pick(o, "id", "title", "subtitle", "url"));
        }
        return ok(paged(rows, r));
    }

    Object article(Req r) {
        JsonObject a = byId("articles", "id", num(r, "id"));
        return a == null ? fail(400, "文章不存在") : ok(pick(a, "id", "title", "content"));
    }

    // The user's unfinished tasks counted by kind (1 homework, 2 test, 3 exam).
    Object jobsNum(Req r) {
        int[] n = new int[4];
        for (JsonObject j : Jobs.of(s).tasks(r.user)) {
            if (num(j, "isCompleteInt") == 0 && num(j, "jobType") < Jobs.KNOW_PRACTICE) {
                n[num(j, "jobType")]++;
            }
        }
        JsonArray out = new JsonArray();
        for (int type = 1; type < 4; type++) {
            JsonObject o = new JsonObject();
            o.addProperty("jobType", type);
            o.addProperty("notCompleteNum", n[type]);
            out.add(o);
        }
        return ok(out);
    }

    JsonObject liveView(Req r, JsonObject l, String... keys) {
        JsonObject o = pick(l, keys);
        o.addProperty("joinStatus", has(l.getAsJsonArray("joined"), uid(r)) ? 1 : 0);
        return o;
    }

    Object lives(Req r) {
        List<JsonObject> all = s.list("lives");
        all.sort(Comparator.comparing(o -> o.get("startTime").getAsString()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : all) {
            rows.add(liveView(r, l, "liveId", "name", "coverUrl", "startTime", "liveStatus"));
        }
        return ok(paged(rows, r));
    }

    Object live(Req r) {
        JsonObject l = byId("lives", "liveId", num(r, "id"));
        if (l == null) {
            return fail(400, "直播不存在");
        }
        JsonObject o = liveView(r, l, "liveId", "name", "describe", "coverUrl", "liveUrl", "startTime", "teacherName",
                "teacherInfo", "teacherAvatar", "goodsId", "price", "isFree", "liveStatus");
        boolean allowed = num(l, "isFree") == 1 || num(o, "joinStatus") == 1 || s.member(r, num(l, "subjectId"));
        o.addProperty("hasPermission", allowed ? 1 : 0);
        o.addProperty("viewCount", l.getAsJsonArray("joined").size());
        return ok(o);
    }

    Object freeJoin(Req r) {
        JsonObject l = byId("lives", "liveId", num(r, "id"));
        if (l == null) {
            return fail(400, "直播不存在");
        }
        if (num(l, "isFree") == 0 && !s.member(r, num(l, "subjectId"))) {
            return fail(403, "付费直播，请先开通会员");
        }
        if (!has(l.getAsJsonArray("joined"), uid(r))) {
            l.getAsJsonArray("joined").add(uid(r));
        }
        return ok(null);
    }

    String subjectName(int id) {
        JsonObject o = byId("subjects", "id", id);
        return o == null ? "" : o.get("name").getAsString();
    }

    // Course videos of the given subjects, newest first.
    List<JsonObject> courses(JsonArray subjectIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : s.list("videos")) {
            if (num(v, "videoType") == 2 && has(subjectIds, num(v, "subjectId"))) {
                out.add(v);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("openTime").getAsString()).reversed());
        return out;
    }

    Object myCourses(Req r) {
        String today = LocalDate.now().toString();
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonArray todays = new JsonArray();
        List<JsonObject> past = new ArrayList<>();
        JsonArray ids = new JsonArray();
        if (r.get("subjectId") != null) {
            ids.add(num(r, "subjectId"));
        } else {
            for (JsonElement e : subjects(num(r.user, "studyId"))) {
                ids.add(e.getAsJsonObject().get("id"));
            }
        }
        for (JsonObject v : courses(ids)) {
            String open = v.get("openTime").getAsString();
            if (open.startsWith(today)) {
                JsonObject o = pick(v, "id", "keyword", "name", "openTime", "teacherName");
                o.addProperty("isOpen", open.compareTo(now) <= 0 ? 1 : 0);
                o.addProperty("subject", subjectName(num(v, "subjectId")));
                todays.add(o);
            } else if (open.compareTo(today) < 0) {
                JsonObject o = pick(v, "id", "cover", "describe", "openTime", "teacherName", "videoTime");
                o.addProperty("subjectName", subjectName(num(v, "subjectId")));
                past.add(o);
            }
        }
        JsonObject pastCourse = new JsonObject();
        pastCourse.addProperty("total", past.size());
        pastCourse.add("records", page(past, r));
        JsonObject out = new JsonObject();
        out.add("todayCourses", todays);
        out.add("pastCourse", pastCourse);
        return ok(out);
    }

    JsonObject video(int id, int type) {
        for (JsonObject v : s.list("videos")) {
            if (num(v, "id") == id && num(v, "videoType") == type) {
                return v;
            }
        }
        return null;
    }

    Object video(Req r) {
        JsonObject v = video(num(r, "videoId"), num(r, "type"));
        if (v == null) {
            return fail(400, "视频不存在");
        }
        JsonObject o = pick(v, "id", "name", "videoType", "subjectId", "url", "freeUrl", "goodsId", "price");
        o.add("coverUrl", s.media(v.get("cover")));
        o.addProperty("hasPermission", num(v, "isFree") == 1 || s.member(r, num(v, "subjectId")) ? 1 : 0);
        return ok(o);
    }

    // Other courses of the same subject.
    Object related(Req r) {
        JsonObject v = video(num(r, "videoId"), 2);
        if (v == null) {
            return fail(400, "视频不存在");
        }
        JsonArray ids = new JsonArray();
        ids.add(num(v, "subjectId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : courses(ids)) {
            if (c != v) {
                rows.add(pick(c, "cover", "keyword", "describe", "teacherName", "openTime", "videoTime"));
            }
        }
        return ok(paged(rows, r));
    }

    Object viewed(Req r) {
        JsonObject v = video(num(r, "videoId"), num(r, "videoType"));
        if (v == null) {
            return fail(400, "视频不存在");
        }
        v.addProperty("viewCount", num(v, "viewCount") + 1);
        return ok(null);
    }

    // A stage's subjects, in the order its grade lists them.
    JsonArray subjects(int studyId) {
        JsonArray out = new JsonArray();
        JsonObject grade = byId("grades", "id", studyId);
        for (JsonElement id : grade == null ? new JsonArray() : grade.getAsJsonArray("subjects")) {
            JsonObject o = byId("subjects", "id", id.getAsInt()).deepCopy();
            o.addProperty("studyId", studyId);
            out.add(o);
        }
        return out;
    }
}
