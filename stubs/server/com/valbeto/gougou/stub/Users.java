// API stand-in, user paths: profile, grades, classes, invites, goods, orders and the update check.
package com.valbeto.gougou.stub;

import static com.valbeto.gougou.stub.StubServer.fail;
import static com.valbeto.gougou.stub.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valbeto.gougou.stub.StubServer.Req;
import com.valbeto.gougou.stub.StubServer.Upload;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Users {
    static final List<String> EDITABLE = Arrays.asList("userName", "birthday", "sex", "majorName", "targetSchool");
    final StubServer s;
    final JsonObject db;

    Users(StubServer s) throws IOException {
        this.s = s;
        // The update's apk is one of the stand-in's stored files.
        s.placeholders(s.seed("seed-users.json"));
        db = s.db;
        s.routes.put("user/getUserInfo", r -> ok(info(r.user)));
        s.routes.put("user/getGradeInfo", r -> ok(grades(r.user, false)));
        s.routes.put("user/getStudyInfo", r -> ok(grades(r.user, true)));
        s.routes.put("user/saveStudentGrade", this::saveGrade);
        s.routes.put("user/submmitUserInfo", this::submit);
        s.routes.put("user/uploadHeader", this::uploadHeader);
        s.routes.put("user/checkPwd", r -> r.user.get("password").getAsString().equals(r.get("password")) ? ok(null) : fail(400, "密码错误"));
        s.routes.put("user/updateUserAccount", this::rebind);
        s.routes.put("user/block", this::block);
        s.routes.put("user/findUserMemberInfo", this::memberInfo);
        s.routes.put("class/getClassList", this::classList);
        s.routes.put("class/joinClass", this::joinClass);
        s.routes.put("class/changeClass", this::changeClass);
        s.routes.put("invite/genInvitePoster", this::poster);
        s.routes.put("invite/getRevenues", this::revenues);
        s.routes.put("invite/getOrderByInviteCode", this::invitedOrders);
        s.routes.put("invite/bindInviteCode", this::bindInviteCode);
        s.routes.put("pay/getGoodsList", this::goods);
        s.routes.put("pay/payByWechat", r -> order(r, "WECHAT"));
        s.routes.put("pay/payByAlipay", r -> order(r, "ALIPAY"));
        s.open.put("app/checkVersion", this::checkVersion);
        // The agreement pages ProtocolActivity loads from Config.h5Url and Config.infoUrl.
        String[][] agreements = {{"UserProtocol.html", "用户协议"}, {"userProtectInfo.html", "隐私协议"},
                {"member-service-agreement.html", "会员服务协议"}, {"automatic-renewal.html", "自动续费服务协议"}};
        for (String[] a : agreements) {
            s.open.put(a[0], r -> StubServer.html(a[1], "<h2>" + a[1] + "</h2><p>使用本服务即表示您已阅读并同意本" + a[1] + "。</p>"));
        }
    }

    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key, String otherwise) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? otherwise : v.getAsString();
    }

    static JsonObject byKey(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key, "").equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject goods(String id) {
        return byKey(db.getAsJsonArray("goods"), "id", id);
    }

    // A user's memberships are {goodsId, endDate} entries; no request adds one, only code among
    // the tests. Those ending today or later count.
    List<JsonObject> memberships(JsonObject u) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement e : array(u, "memberships")) {
            if (e.getAsJsonObject().get("endDate").getAsString().compareTo(LocalDate.now().toString()) >= 0) {
                live.add(e.getAsJsonObject());
            }
        }
        return live;
    }

    JsonObject info(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String k : new String[]{"password", "classIds", "memberships", "withdrawn", "subjectType"}) {
            o.remove(k);
        }
        JsonArray ids = new JsonArray();
        for (JsonObject m : memberships(u)) {
            JsonObject g = goods(m.get("goodsId").getAsString());
            ids.add(g.get("subjectId"));
            if (!o.has("memberStudyName")) {
                o.add("memberStudyName", byKey(db.getAsJsonArray("grades"), "id", g.get("studyId").getAsString()).get("name"));
                o.addProperty("memberStudyNameAndEndDate", g.get("name").getAsString() + " " + m.get("endDate").getAsString() + "到期");
            }
        }
        o.addProperty("member", ids.size() > 0);
        o.add("memberSubjectIds", ids);
        return o;
    }

    Object memberInfo(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject m : memberships(r.user)) {
            JsonObject o = new JsonObject();
            o.add("memberName", goods(m.get("goodsId").getAsString()).get("name"));
            o.add("endDate", m.get("endDate"));
            out.add(o);
        }
        return ok(out);
    }

    // The grades (studies), theDefault 1 on the user's own; with subjects for getStudyInfo.
    JsonArray grades(JsonObject u, boolean subjects) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("grades")) {
            JsonObject g = e.getAsJsonObject(), o = new JsonObject();
            o.add("id", g.get("id"));
            o.add("name", g.get("name"));
            o.addProperty("theDefault", g.get("id").getAsString().equals(str(u, "studyId", "")) ? 1 : 0);
            if (subjects) {
                JsonArray subs = new JsonArray();
                for (JsonElement id : g.getAsJsonArray("subjects")) {
                    JsonObject sub = new JsonObject();
                    sub.add("id", id);
                    subs.add(sub);
                }
                o.add("subSubjects", subs);
            }
            out.add(o);
        }
        return out;
    }

    // Stores the grade (and for 专升本 the major and target school); a user with no class yet is
    // placed in the open school's class for that grade, which ends the profile form.
    Object saveGrade(Req r) {
        JsonObject u = r.user, grade = byKey(db.getAsJsonArray("grades"), "id", String.valueOf(r.get("gradeId")));
        if (grade == null) {
            return fail(400, "请选择年级");
        }
        u.add("studyId", grade.get("id"));
        if (r.get("majorName") != null) {
            u.addProperty("majorName", r.get("majorName"));
            u.addProperty("targetSchool", r.get("schoolName"));
            u.addProperty("subjectType", r.get("subjectType"));
        }
        if (str(u, "classId", "0").equals("0")) {
            for (JsonObject[] sc : classes()) {
                if (sc[0].has("open") && sc[1].get("studyId").equals(grade.get("id"))) {
                    enter(u, sc);
                    break;
                }
            }
        }
        return ok(null);
    }

    Object submit(Req r) {
        String key = r.params.size() == 1 ? r.params.keySet().iterator().next() : "";
        if (!EDITABLE.contains(key) || r.get(key).isEmpty()) {
            return fail(400, "不支持修改该信息");
        }
        r.user.addProperty(key, r.get(key));
        return ok(null);
    }

    Object uploadHeader(Req r) {
        Upload f = r.file("file");
        if (f == null || f.data.length == 0) {
            return fail(400, "请选择图片");
        }
        String url = s.store("head-", f);
        r.user.addProperty("imgHead", url);
        return ok(url);
    }

    // Rebinds the account to a new mobile with a code sent by sms/code type 4.
    Object rebind(Req r) {
        String mobile = r.get("mobile");
        if (mobile == null || s.find("account", mobile) != null) {
            return fail(400, "该手机号已注册");
        }
        if (!s.accounts.useCode(mobile, r.get("checkCode"))) {
            return fail(400, "验证码错误");
        }
        r.user.addProperty("account", mobile);
        return ok(null);
    }

    // Account cancellation: the user and their tokens are gone.
    Object block(Req r) {
        String id = r.user.get("userId").getAsString();
        s.users().remove(r.user);
        s.access.values().removeIf(t -> t.value.equals(id));
        s.refresh.values().removeIf(t -> t.value.equals(id));
        return ok(null);
    }

    // Every class as {school, class}.
    List<JsonObject[]> classes() {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement school : db.getAsJsonArray("schools")) {
            for (JsonElement c : school.getAsJsonObject().getAsJsonArray("classes")) {
                out.add(new JsonObject[]{school.getAsJsonObject(), c.getAsJsonObject()});
            }
        }
        return out;
    }

    void enter(JsonObject u, JsonObject[] sc) {
        u.add("classId", sc[1].get("classId"));
        u.add("className", sc[1].get("className"));
        u.add("schoolName", sc[0].get("schoolName"));
        if (!array(u, "classIds").contains(sc[1].get("classId"))) {
            array(u, "classIds").add(sc[1].get("classId"));
        }
    }

    // The schools of the classes the user joined, each with those classes; isNow 0 marks the
    // current one.
    Object classList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("schools")) {
            JsonObject school = e.getAsJsonObject(), o = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement ce : school.getAsJsonArray("classes")) {
                JsonObject c = ce.getAsJsonObject(), item = new JsonObject();
                if (array(r.user, "classIds").contains(c.get("classId"))) {
                    item.add("classId", c.get("classId"));
                    item.add("className", c.get("className"));
                    item.addProperty("isNow", c.get("classId").equals(r.user.get("classId")) ? 0 : 1);
                    list.add(item);
                }
            }
            if (list.size() > 0) {
                o.addProperty("schoolId", school.get("schoolId").getAsString());
                o.add("schoolName", school.get("schoolName"));
                o.add("classList", list);
                out.add(o);
            }
        }
        return ok(out);
    }

    // Joining by a class's unique code also makes it the current class.
    Object joinClass(Req r) {
        for (JsonObject[] sc : classes()) {
            if (sc[1].get("uniqueCode").getAsString().equalsIgnoreCase(String.valueOf(r.get("uniqueCode")))) {
                if (array(r.user, "classIds").contains(sc[1].get("classId"))) {
                    return fail(400, "您已加入该班级");
                }
                enter(r.user, sc);
                return ok(null);
            }
        }
        return fail(400, "唯一码不存在");
    }

    Object changeClass(Req r) {
        for (JsonObject[] sc : classes()) {
            if (sc[0].get("schoolId").getAsString().equals(r.get("schoolId")) && sc[1].get("classId").getAsString().equals(r.get("classId"))
                    && array(r.user, "classIds").contains(sc[1].get("classId"))) {
                if (sc[1].get("classId").equals(r.user.get("classId"))) {
                    return fail(400, "您已在当前班级");
                }
                enter(r.user, sc);
                return ok(null);
            }
        }
        return fail(400, "您未加入该班级");
    }

    // The poster: the user's invite code drawn as a grid of its bits, stored as a PNG.
    Object poster(Req r) {
        String code = str(r.user, "ownInviteCode", "");
        BufferedImage img = new BufferedImage(300, 420, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x59B4FF));
        g.fillRect(0, 0, 300, 420);
        g.setColor(Color.WHITE);
        g.fillRect(70, 220, 160, 160);
        g.setColor(Color.BLACK);
        byte[] bits = code.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bits.length * 8; i++) {
            if ((bits[i / 8] >> (i % 8) & 1) == 1) {
                g.fillRect(82 + i % 8 * 17, 232 + i / 8 % 8 * 17, 17, 17);
            }
        }
        g.dispose();
        return ok(s.store("poster-" + code + ".png", "image/png", StubServer.png(img)));
    }

    // Paid orders of the users who bound this invite code, newest first.
    List<JsonObject> invitedPaid(String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject(), buyer = s.find("userId", o.get("userId").getAsString());
            if (o.get("status").getAsString().equals("PAID") && buyer != null && code.equals(str(buyer, "otherInviteCode", ""))) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(b.get("payTime").getAsLong(), a.get("payTime").getAsLong()));
        return out;
    }

    BigDecimal revenue(JsonObject order) {
        return order.get("price").getAsBigDecimal().multiply(db.get("inviteRate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
    }

    Object revenues(Req r) {
        String code = r.get("inviteCode");
        JsonObject owner = code == null ? null : s.find("ownInviteCode", code);
        if (owner == null) {
            return fail(400, "邀请码不存在");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : invitedPaid(code)) {
            total = total.add(revenue(o));
        }
        int invited = 0;
        for (JsonElement e : s.users()) {
            invited += code.equals(str(e.getAsJsonObject(), "otherInviteCode", "")) ? 1 : 0;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userEarnings", total.subtract(new BigDecimal(str(owner, "withdrawn", "0"))));
        m.put("inviteUserNumber", invited);
        m.put("totalRevenue", total);
        return ok(m);
    }

    Object invitedOrders(Req r) {
        String code = r.get("inviteCode");
        if (code == null || s.find("ownInviteCode", code) == null) {
            return fail(400, "邀请码不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : invitedPaid(code)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("account", s.find("userId", o.get("userId").getAsString()).get("account").getAsString());
            m.put("payTime", o.get("payTime").getAsLong());
            m.put("userRevenue", revenue(o));
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", list);
        return ok(data);
    }

    Object bindInviteCode(Req r) {
        String code = r.get("inviteCode");
        JsonObject owner = code == null ? null : s.find("ownInviteCode", code);
        if (!str(r.user, "otherInviteCode", "0").equals("0")) {
            return fail(400, "您已绑定过邀请码");
        }
        if (owner == null) {
            return fail(400, "邀请码不存在");
        }
        if (owner == r.user) {
            return fail(400, "不能绑定自己的邀请码");
        }
        r.user.addProperty("otherInviteCode", code);
        return ok(null);
    }

    // The callers send the study id under "subjectId"; types lists the goods types wanted.
    Object goods(Req r) {
        List<String> types = Arrays.asList(String.valueOf(r.get("types")).split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject(), o = new JsonObject();
            if (g.get("studyId").getAsString().equals(r.get("subjectId")) && types.contains(g.get("type").getAsString())) {
                for (String k : new String[]{"id", "name", "price", "subjectId"}) {
                    o.add(k, g.get(k));
                }
                out.add(o);
            }
        }
        return ok(out);
    }

    // Creates an unpaid order and answers what the payment app needs to start paying it. Nothing
    // here ever marks an order paid.
    Object order(Req r, String payType) {
        JsonObject g = goods(String.valueOf(r.get("goodsId")));
        if (g == null) {
            return fail(400, "商品不存在");
        }
        JsonArray orders = db.getAsJsonArray("orders");
        long now = System.currentTimeMillis();
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", orders.size() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", no);
        o.add("userId", r.user.get("userId"));
        o.add("goodsId", g.get("id"));
        for (String k : new String[]{"code", "goodsType", "videoType"}) {
            o.addProperty(k, r.get(k));
        }
        o.add("price", g.get("price"));
        o.addProperty("payType", payType);
        o.addProperty("status", "UNPAID");
        o.addProperty("createTime", now);
        orders.add(o);
        JsonObject pay = db.getAsJsonObject("pay");
        Map<String, String> p = new TreeMap<>();
        if (payType.equals("WECHAT")) {
            p.put("appid", pay.get("wxAppId").getAsString());
            p.put("partnerid", pay.get("wxPartnerId").getAsString());
            p.put("prepayid", "wx" + no);
            p.put("noncestr", s.newId());
            p.put("timestamp", String.valueOf(now / 1000));
            p.put("package", "Sign=WXPay");
            p.put("sign", sign(p, pay.get("wxKey").getAsString()));
            return ok(p);
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", no);
        biz.add("total_amount", g.get("price"));
        biz.add("subject", g.get("name"));
        p.put("app_id", pay.get("aliAppId").getAsString());
        p.put("method", "alipay.trade.app.pay");
        p.put("charset", "utf-8");
        p.put("sign_type", "MD5");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        p.put("version", "1.0");
        p.put("biz_content", biz.toString());
        p.put("sign", sign(p, pay.get("aliKey").getAsString()));
        StringBuilder b = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : p.entrySet()) {
                b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return ok(b.toString());
    }

    // MD5 of the sorted k=v pairs joined by & with the key appended, upper-case hex.
    static String sign(Map<String, String> sorted, String key) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            b.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((b + "key=" + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // A newer version is named only when the seed's latest version code is above the one sent.
    Object checkVersion(Req r) {
        JsonObject app = db.getAsJsonObject("app"), info = new JsonObject(), data = new JsonObject();
        boolean latest = Integer.parseInt(r.params.getOrDefault("version", "0")) >= app.get("versionCode").getAsInt();
        data.addProperty("isLatest", latest);
        data.addProperty("isForce", !latest && app.get("force").getAsBoolean());
        if (!latest) {
            for (String k : new String[]{"appVersion", "record", "size"}) {
                info.add(k, app.get(k));
            }
            info.addProperty("url", s.url + app.get("url").getAsString());
            data.add("latestAppInfo", info);
        }
        return ok(data);
    }
}
