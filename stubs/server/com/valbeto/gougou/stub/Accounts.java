// API stand-in, account paths: slider check, SMS codes, register, log in, refresh, password.
package com.valbeto.gougou.stub;

import static com.valbeto.gougou.stub.StubServer.fail;
import static com.valbeto.gougou.stub.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valbeto.gougou.stub.StubServer.Req;
import com.valbeto.gougou.stub.StubServer.Ticket;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Accounts {
    static final long CODE_TTL = 5 * 60_000L;
    // The slider puzzle's reference image size and piece size, in pixels.
    static final int WIDTH = 300, HEIGHT = 150, PIECE = 50;
    final StubServer s;
    final Map<String, Ticket> codes = new HashMap<>();
    final Map<String, Ticket> verified = new HashMap<>();
    final Map<String, Ticket> puzzles = new HashMap<>();
    final Map<String, Ticket> passed = new HashMap<>();

    Accounts(StubServer s) {
        this.s = s;
        s.open.put("captcha/get", this::captcha);
        s.open.put("captcha/check", this::captchaCheck);
        s.open.put("sms/registerCode", r -> sendCode(r, false));
        // type 4 asks a code for a new mobile to bind; the other types for a registered one.
        s.open.put("sms/code", r -> sendCode(r, !"4".equals(r.get("type"))));
        s.open.put("sms/verify", this::verify);
        s.open.put("oauth/token", this::token);
        s.open.put("user/register", this::register);
        s.open.put("user/savePassword", this::savePassword);
    }

    Object captcha(Req r) {
        String token = s.newId();
        int x = PIECE + s.random.nextInt(WIDTH - 2 * PIECE);
        puzzles.put(token, new Ticket(String.valueOf(x), CODE_TTL));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", token);
        m.put("x", x);
        m.put("y", s.random.nextInt(HEIGHT - PIECE));
        m.put("width", WIDTH);
        m.put("height", HEIGHT);
        m.put("size", PIECE);
        return ok(m);
    }

    // One try per puzzle: the piece must land within 4 px of the gap.
    Object captchaCheck(Req r) {
        String token = r.get("token");
        Ticket t = token == null ? null : puzzles.remove(token);
        if (t == null || !t.live() || Math.abs(Double.parseDouble(r.get("x")) - Integer.parseInt(t.value)) > 4) {
            return fail(400, "验证失败，请重试");
        }
        String authenticate = s.newId();
        passed.put(token, new Ticket(authenticate, CODE_TTL));
        return ok(authenticate);
    }

    Object sendCode(Req r, boolean registered) {
        String mobile = r.get("mobile");
        Ticket t = r.get("token") == null ? null : passed.remove(r.get("token"));
        if (t == null || !t.live() || !t.value.equals(r.get("authenticate"))) {
            return fail(400, "请先完成滑块验证");
        }
        if (mobile == null || (s.find("account", mobile) != null) != registered) {
            return fail(400, registered ? "该手机号未注册" : "该手机号已注册");
        }
        String code = String.format("%06d", s.random.nextInt(1000000));
        codes.put(mobile, new Ticket(code, CODE_TTL));
        System.out.println("[SMS to " + mobile + "] 验证码 " + code + "，5分钟内有效");
        return ok(null);
    }

    boolean useCode(String mobile, String code) {
        Ticket t = mobile == null ? null : codes.get(mobile);
        if (t == null || !t.live() || !t.value.equals(code)) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    Object verify(Req r) {
        if (!useCode(r.get("mobile"), r.get("checkCode"))) {
            return fail(400, "验证码错误");
        }
        verified.put(r.get("mobile"), new Ticket("", 2 * CODE_TTL));
        return ok(null);
    }

    Object savePassword(Req r) {
        String mobile = r.get("mobile");
        Ticket t = mobile == null ? null : verified.remove(mobile);
        JsonObject user = s.find("account", mobile);
        if (t == null || !t.live() || user == null) {
            return fail(400, "请先验证手机号");
        }
        user.addProperty("password", r.get("password"));
        return ok(null);
    }

    Object token(Req r) {
        String grant = String.valueOf(r.get("grant_type"));
        if (grant.equals("refresh_token")) {
            String old = r.get("refresh_token");
            Ticket t = old == null ? null : s.refresh.remove(StubServer.strip(old));
            if (t == null || !t.live()) {
                return fail(400, "refresh token 无效");
            }
            return ok(s.issue(t.value));
        }
        JsonObject user = s.find("account", r.get("username"));
        if (grant.equals("password")) {
            if (user == null || !user.get("password").getAsString().equals(r.get("password"))) {
                return fail(400, "账号或密码错误");
            }
        } else if (grant.equals("smsCode")) {
            if (!useCode(r.get("username"), r.get("password"))) {
                return fail(400, "验证码错误");
            }
            if (user == null) {
                return fail(400, "该手机号未注册");
            }
        } else {
            return fail(400, "不支持的登录方式");
        }
        return ok(s.issue(user.get("userId").getAsString()));
    }

    Object register(Req r) {
        String mobile = r.get("phoneNumber"), invite = r.get("inviteCode");
        if (mobile == null || s.find("account", mobile) != null) {
            return fail(400, "该手机号已注册");
        }
        if (invite != null && s.find("ownInviteCode", invite) == null) {
            return fail(400, "邀请码不存在");
        }
        if (!useCode(mobile, r.get("validateCode"))) {
            return fail(400, "验证码错误");
        }
        int id = 0;
        for (JsonElement e : s.users()) {
            id = Math.max(id, e.getAsJsonObject().get("userId").getAsInt());
        }
        JsonObject u = new JsonObject();
        u.addProperty("userId", id + 1);
        u.addProperty("account", mobile);
        u.addProperty("password", r.get("password"));
        u.addProperty("userName", mobile);
        u.addProperty("ownInviteCode", String.format("%06X", s.random.nextInt(0x1000000)));
        u.addProperty("otherInviteCode", invite == null ? "0" : invite);
        u.add("memberSubjectIds", new JsonArray());
        s.users().add(u);
        return ok(null);
    }
}
