// API stand-in server for the app's Retrofit interfaces: in-memory state seeded from seed.json.
package com.valbeto.gougou.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {
    public interface Handler {
        Object handle(Req req);
    }

    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        // Multipart file parts, in the order sent.
        public final List<Upload> files = new ArrayList<>();
        // A JSON body (@Body); its top-level primitives are also in params.
        public JsonElement json;
        // The signed-in user, set on paths that need a token.
        public JsonObject user;

        public String get(String key) {
            return params.get(key);
        }

        public Upload file(String name) {
            for (Upload f : files) {
                if (f.name.equals(name)) {
                    return f;
                }
            }
            return null;
        }
    }

    public static class Upload {
        public final String name, filename, type;
        public final byte[] data;

        Upload(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    static class Ticket {
        final String value;
        long expires;

        Ticket(String value, long ttl) {
            this.value = value;
            expires = System.currentTimeMillis() + ttl;
        }

        boolean live() {
            return System.currentTimeMillis() < expires;
        }
    }

    static final String TOKEN_TYPE = "Bearer ";
    static final Gson GSON = new Gson();
    final Random random = new Random();
    // Paths served without a token, and paths that answer HTTP 401 without a live access token.
    final Map<String, Handler> open = new HashMap<>();
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Ticket> access = new HashMap<>();
    final Map<String, Ticket> refresh = new HashMap<>();
    // Stored files, served at url + "upload/" + key.
    final Map<String, Upload> uploads = new HashMap<>();
    public long accessTtl = 2 * 3600_000L;
    public long refreshTtl = 30 * Jobs.DAY;
    // How many API requests have been answered; tests wait for it to stand still.
    public volatile int handled;
    // The in-memory data; tests may read and change it (e.g. a user's memberships).
    public final JsonObject db;
    final Accounts accounts;
    private HttpServer http;
    public String url;

    public StubServer() throws IOException {
        db = load("seed.json");
        accounts = new Accounts(this);
        new Users(this);
        new Content(this);
        new Jobs(this);
        new Errors(this);
    }

    // Starts on localhost; port 0 picks a free one. The base URL for Config.baseUrl is in url.
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        s.url = "http://localhost:" + s.http.getAddress().getPort() + "/";
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in serving at " + s.url);
    }

    public synchronized void expireAccessTokens() {
        for (Ticket t : access.values()) {
            t.expires = 0;
        }
    }

    public synchronized void expireRefreshTokens() {
        for (Ticket t : refresh.values()) {
            t.expires = 0;
        }
    }

    // The SMS code last sent to mobile and not yet used, as its phone shows it.
    public synchronized String smsCode(String mobile) {
        Ticket t = accounts.codes.get(mobile);
        return t == null ? null : t.value;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        int status = 200;
        Object body;
        Upload file;
        synchronized (this) {
            file = path.startsWith("upload/") ? uploads.get(path.substring(7)) : null;
        }
        if (file != null) {
            ex.getResponseHeaders().set("Content-Type", file.type);
            ex.sendResponseHeaders(200, file.data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file.data);
            }
            return;
        }
        synchronized (this) {
            try {
                Req req = new Req();
                parse(ex.getRequestURI().getRawQuery(), req.params);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), req.params);
                } else if (type.startsWith("multipart/form-data")) {
                    multipart(read(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
                } else if (type.startsWith("application/json")) {
                    req.json = JsonParser.parseString(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
                    if (req.json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                            if (e.getValue().isJsonPrimitive()) {
                                req.params.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                }
                Handler h = open.get(path);
                if (h == null && (h = routes.get(path)) != null) {
                    req.user = userFor(ex.getRequestHeaders().getFirst("Authorization"));
                }
                if (h == null) {
                    status = 404;
                    body = fail(404, "no such path: " + path);
                } else if (req.user == null && !open.containsKey(path)) {
                    status = 401;
                    body = fail(401, "token expired");
                } else {
                    body = h.handle(req);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                body = fail(500, String.valueOf(e));
            }
            handled++;
        }
        System.out.println(ex.getRequestMethod() + " /" + path + " -> " + status);
        // A handler's String answer is an HTML page (the app's H5 pages); the others are JSON.
        boolean html = body instanceof String;
        byte[] out = (html ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    JsonObject userFor(String authorization) {
        Ticket t = authorization == null ? null : access.get(strip(authorization));
        return t != null && t.live() ? find("userId", t.value) : null;
    }

    // The app sends token_type + token with no separator, and keeps the login's refresh token
    // with that prefix too: both forms are accepted.
    static String strip(String token) {
        return token.regionMatches(true, 0, TOKEN_TYPE, 0, 6) ? token.substring(6).trim() : token.trim();
    }

    Map<String, Object> issue(String userId) {
        String a = newId(), r = newId();
        access.put(a, new Ticket(userId, accessTtl));
        refresh.put(r, new Ticket(userId, refreshTtl));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", a);
        m.put("token_type", TOKEN_TYPE);
        m.put("refresh_token", r);
        m.put("expires_in", accessTtl / 1000);
        return m;
    }

    // Keeps a file and gives the address it is served at.
    String store(String key, String type, byte[] data) {
        uploads.put(key, new Upload(key, key, type, data));
        return url + "upload/" + key;
    }

    // Keeps an upload under prefix, a new id and the upload's file extension.
    String store(String prefix, Upload f) {
        return store(prefix + newId() + (f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : ""), f.type, f.data);
    }

    // Seed media are this stand-in's upload/ paths: pictures get a placeholder PNG, streams, videos and apks an empty body.
    void placeholders(JsonObject seed) {
        byte[] png = png(new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB));
        for (String v : seed.toString().split("\"")) {
            if (v.startsWith("upload/")) {
                boolean pic = v.endsWith(".png");
                String type = v.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/" + (v.endsWith(".mp4") ? "mp4" : "x-flv");
                store(v.substring(7), pic ? "image/png" : type, pic ? png : new byte[0]);
            }
        }
    }

    // A seed media path as the full address this stand-in serves it at.
    JsonElement media(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsString().startsWith("upload/") ? new JsonPrimitive(url + e.getAsString()) : e;
    }

    // A plain H5 page: its title and body.
    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static JsonObject load(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return JsonParser.parseString(new String(read(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // Adds a seed file's lists and settings to db.
    JsonObject seed(String name) throws IOException {
        JsonObject seed = load(name);
        seed.keySet().forEach(k -> db.add(k, seed.get(k)));
        return seed;
    }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    // Membership as user/getUserInfo reports it to the app.
    boolean member(Req r, int subjectId) {
        JsonObject info = (JsonObject) ((Map<?, ?>) routes.get("user/getUserInfo").handle(r)).get("data");
        return has(info.getAsJsonArray("memberSubjectIds"), subjectId);
    }

    public JsonArray users() {
        return db.getAsJsonArray("users");
    }

    public JsonObject find(String key, String value) {
        for (JsonElement e : users()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static int num(Req r, String key) {
        return Integer.parseInt(r.get(key));
    }

    static int num(Req r, String key, int absent) {
        String v = r.get(key);
        return v == null || v.isEmpty() ? absent : Integer.parseInt(v.trim());
    }

    static boolean has(JsonArray a, int value) {
        for (JsonElement e : a) {
            if (!e.isJsonNull() && e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    static int uid(Req r) {
        return num(r.user, "userId");
    }

    static JsonArray page(List<JsonObject> rows, int page, int size) {
        int from = Math.min(rows.size(), (page - 1) * size);
        JsonArray out = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + size)).forEach(out::add);
        return out;
    }

    String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = fail(200, "success");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        try {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Each part between boundaries: headers, a blank line, then the content. Parts with a filename
    // go to req.files, the others to req.params.
    static void multipart(byte[] body, String boundary, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = all.split("(\r\n)?--" + Pattern.quote(boundary));
        for (int i = 1; i < parts.length && !parts[i].startsWith("--"); i++) {
            int end = parts[i].indexOf("\r\n\r\n");
            String head = parts[i].substring(0, end);
            byte[] data = parts[i].substring(end + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = header(head, "[; ]name=\"([^\"]*)\""), filename = header(head, "filename=\"([^\"]*)\"");
            if (filename == null) {
                req.params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                String type = header(head, "(?i)content-type: *([^\r\n]+)");
                req.files.add(new Upload(name, filename, type == null ? "application/octet-stream" : type, data));
            }
        }
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
