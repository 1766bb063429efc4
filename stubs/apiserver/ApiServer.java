package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the salon app's HTTP API server and its web pages (every URL that
 * com.nd.hairdressing.dao.net.RequestUrl builds), which can't be had. It runs in-process on the
 * JDK's HTTP server on a free port of 127.0.0.1 and keeps everything in memory, starting empty:
 * accounts, brands, salons, jobs, staff, customers, cards and card types, coupons, services,
 * products, packages, bills (tasks), reservations, expenses, campaigns, inventory and settings.
 * It stores what the app sends and computes what it reads back (balances, counts, totals).
 * The SMS code of CAPTCHA is printed on the console (the SMS stand-in). A brand is unpaid
 * (is_expire 1) until a test calls {@link #markPaid(String)}. When a change alters what a salon's config
 * holds (rules, card types and the like), its signed-in users get the push notice config_reload through
 * the push replacement given as {@link #push}.
 * Errors are {"error":{"code":n,"msg":"..."}} with a 4xx status.
 */
public final class ApiServer {

    private static HttpServer server;
    private static int port;

    static final Object LOCK = new Object();
    /** Requests being answered right now */
    private static final AtomicInteger serving = new AtomicInteger();
    static JsonObject ref;
    static long nextId;
    static final Map<String, JsonObject> users = new HashMap<String, JsonObject>();      // uid -> user
    static final Map<String, String> uidByMobile = new HashMap<String, String>();
    static final Map<String, String> captchas = new HashMap<String, String>();            // mobile -> code
    static final Map<String, String> symbols = new HashMap<String, String>();             // symbol -> mobile
    static final Map<String, String> tokens = new HashMap<String, String>();              // token -> uid
    static final Map<String, JsonObject> brands = new LinkedHashMap<String, JsonObject>();
    static final Map<String, JsonObject> salons = new LinkedHashMap<String, JsonObject>();
    static final Map<String, JsonObject> jobs = new LinkedHashMap<String, JsonObject>();
    static final Set<String> paid = new HashSet<String>();
    /** "scope/collection" -> id -> object; scope is "brand/salon" or "brand" */
    static final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<String, LinkedHashMap<String, JsonObject>>();
    static final Map<String, byte[]> images = new HashMap<String, byte[]>();
    static final Map<String, byte[]> builds = new HashMap<String, byte[]>();              // "<versionCode>" / "<versionCode>.patch" -> bytes
    static final Random random = new Random();

    private static final List<Route> routes = new ArrayList<Route>();
    /** The push replacement (the start sets it): a salon's signed-in users get config_reload when what its config holds changes */
    public static pushserver.PushServer push;
    /** The salon's config as the app reads it (GET .../jobs/{}/config; Routes sets it) */
    static Handler config;

    private ApiServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 (once) and returns the port. */
    public static synchronized int start() throws IOException {
        if (server != null) {
            return port;
        }
        if (ref == null) {
            InputStream in = ApiServer.class.getResourceAsStream("refdata.json");
            ref = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            in.close();
            Routes.define();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serving.incrementAndGet();
                try {
                    serve(ex);
                } finally {
                    serving.decrementAndGet();
                }
            }
        });
        // each exchange on its own thread: a connection that stalls (a request never finished) holds up no other
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        port = server.getAddress().getPort();
        System.out.println("[apiserver] listening on " + getApiUrl());
        return port;
    }

    /** Stops the server; its data goes with it, so the next start() is empty again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        synchronized (LOCK) {
            nextId = 0;
            users.clear();
            uidByMobile.clear();
            captchas.clear();
            symbols.clear();
            tokens.clear();
            brands.clear();
            salons.clear();
            jobs.clear();
            paid.clear();
            tables.clear();
            images.clear();
            builds.clear();
            push = null;
        }
    }

    /** Whether a request is being answered (the tests wait until none is) */
    public static boolean isServing() {
        return serving.get() > 0;
    }

    /** The value for the app's key_base_url */
    public static String getApiUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The value for the app's key_web_url (the %s is the app's source tag) */
    public static String getWebUrl() {
        return "http://127.0.0.1:" + port + "/webapp/%s/view/";
    }

    /** Marks a brand paid: its jobs report is_expire 0 from then on. Only a test calls this. */
    public static void markPaid(String brandId) {
        synchronized (LOCK) {
            paid.add(brandId);
        }
    }

    /**
     * Publishes a newer build of the app (versionCode, version name) with its bytes, and a bsdiff
     * patch computed here from the file the app has installed to that build. Only a test calls this.
     */
    public static void offerUpgrade(int versionCode, String version, java.io.File installed, java.io.File build)
            throws Exception {
        byte[] old = java.nio.file.Files.readAllBytes(installed.toPath());
        byte[] apk = java.nio.file.Files.readAllBytes(build.toPath());
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        io.sigpipe.jbsdiff.Diff.diff(old, apk, patch);
        synchronized (LOCK) {
            builds.put(versionCode + "", apk);
            builds.put(versionCode + ".patch", patch.toByteArray());
            JsonObject release = publish(versionCode, version, "增量升级");
            release.addProperty("md5", md5(apk));
            release.add("localApp", o("md5", md5(old)));
            release.add("deltaApp", o("downloadUrl", getApiUrl() + "/apps/builds/" + versionCode + ".patch",
                    "md5", md5(patch.toByteArray())));
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user an access token was issued to (null if none): the push replacement names its subscribers by it. */
    public static String uidOfToken(String token) {
        synchronized (LOCK) {
            return tokens.get(token);
        }
    }

    /**
     * Publishes a build of the app into the one release table: the upgrade check offers the newest to
     * older clients (with its bytes and patch where offerUpgrade gave them), what's-new shows its notes.
     * Only a test calls this.
     */
    public static JsonObject publish(int versionCode, String versionName, String remark) {
        synchronized (LOCK) {
            return insert(table("apps", "releases"), o("version_code", versionCode, "currentVersion", versionName,
                    "remark", remark, "publishDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now() * 1000))));
        }
    }

    /**
     * A customer leaves a note in the suggestion box of the shop that holds the customer (the customers'
     * side, not this app). Only a test calls this.
     */
    public static void suggest(String customerId, String content) {
        synchronized (LOCK) {
            for (Map.Entry<String, LinkedHashMap<String, JsonObject>> t : new ArrayList<Map.Entry<String, LinkedHashMap<String, JsonObject>>>(tables.entrySet())) {
                if (t.getKey().endsWith("/customers") && t.getValue().containsKey(customerId)) {
                    String scope = t.getKey().substring(0, t.getKey().length() - "/customers".length());
                    insert(table(scope, "suggestion_boxes"), o("customer_id", customerId, "content", content, "created_time", now(), "readed", 0));
                }
            }
        }
    }

    /**
     * The server's admin takes a salon away from its brand: the salon and the jobs in it are gone, the
     * brand stays its owner's. Only a test calls this.
     */
    public static void closeSalon(String salonId) {
        synchronized (LOCK) {
            salons.remove(salonId);
            jobs.values().removeIf(job -> s(job, "salon_id").equals(salonId));
        }
    }

    /** What the server holds: copies of the rows of a collection ("brands", "salons", "jobs", "customers", "cards", ...), in every shop. */
    public static List<JsonObject> rows(String collection) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        synchronized (LOCK) {
            Map<String, JsonObject> top = "brands".equals(collection) ? brands : "salons".equals(collection) ? salons
                    : "jobs".equals(collection) ? jobs : new HashMap<String, JsonObject>();
            for (JsonObject row : top.values()) {
                out.add(row.deepCopy());
            }
            for (Map.Entry<String, LinkedHashMap<String, JsonObject>> t : tables.entrySet()) {
                if (t.getKey().endsWith("/" + collection)) {
                    for (JsonObject row : t.getValue().values()) {
                        out.add(row.deepCopy());
                    }
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- dispatch

    interface Handler {
        Object handle(Req r) throws ApiError;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile("^" + path.replace("{}", "([^/]+)") + "$");
            this.auth = auth;
            this.handler = handler;
        }
    }

    static final class ApiError extends Exception {
        final int status;
        final int code;

        ApiError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: path parameters, query, JSON body and the caller's user id. */
    static final class Req {
        String method;
        String path;
        List<String> p = new ArrayList<String>();
        Map<String, String> q = new HashMap<String, String>();
        JsonElement body = JsonNull.INSTANCE;
        byte[] raw;
        String contentType;
        String uid;
        String token;

        String b() {
            return p.get(0);
        }

        String s() {
            return p.get(1);
        }

        String last() {
            return p.get(p.size() - 1);
        }

        String scope() {
            if (p.isEmpty()) {
                return "global";
            }
            return p.size() > 1 && path.startsWith("/brands/") && path.contains("/salons/") ? p.get(0) + "/" + p.get(1) : p.get(0);
        }

        JsonObject obj() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String q(String key) {
            String v = q.get(key);
            return v == null || v.length() == 0 || "null".equals(v) ? null : v;
        }
    }

    static void get(String path, Handler h) {
        routes.add(new Route("GET", path, true, h));
    }

    static void post(String path, Handler h) {
        routes.add(new Route("POST", path, true, h));
    }

    static void put(String path, Handler h) {
        routes.add(new Route("PUT", path, true, h));
    }

    static void delete(String path, Handler h) {
        routes.add(new Route("DELETE", path, true, h));
    }

    static void patch(String path, Handler h) {
        routes.add(new Route("PATCH", path, true, h));
    }

    static void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.length() == 0) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    r.q.put(decode(k), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            r.raw = readAll(ex.getRequestBody());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (r.raw.length > 0 && (r.contentType == null || !r.contentType.startsWith("multipart"))) {
                try {
                    r.body = new JsonParser().parse(new String(r.raw, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    r.body = JsonNull.INSTANCE;
                }
            }
            Object result = null;
            boolean found = false;
            synchronized (LOCK) {
                for (Route route : routes) {
                    Matcher m = route.pattern.matcher(r.path);
                    if (!m.matches() || !route.method.equals(r.method)) {
                        continue;
                    }
                    found = true;
                    for (int i = 1; i <= m.groupCount(); i++) {
                        r.p.add(decode(m.group(i)));
                    }
                    if (route.auth) {
                        authorize(r, ex.getRequestHeaders().getFirst("Authorization"));
                    }
                    Map<String, String> before = configs(r);
                    result = route.handler.handle(r);
                    reloadConfigs(r, before);
                    break;
                }
            }
            if (!found) {
                throw new ApiError(404, 404, "没有这个接口: " + r.method + " " + r.path);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "image/png";
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                out = (result == null ? new JsonObject() : (JsonElement) result).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            JsonObject err = new JsonObject();
            err.add("error", o("code", e.code, "msg", e.getMessage()));
            out = err.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            JsonObject err = new JsonObject();
            err.add("error", o("code", 400, "msg", "请求有误: " + e));
            out = err.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** Each salon of the brand a change names -> its config as the app reads it (none for a read) */
    private static Map<String, String> configs(Req r) throws ApiError {
        Map<String, String> out = new HashMap<String, String>();
        if (push == null || "GET".equals(r.method) || !r.path.startsWith("/brands/")) {
            return out;
        }
        for (JsonObject salon : salons.values()) {
            if (s(salon, "brand_id").equals(r.b())) {
                Req q = new Req();
                q.path = "/brands/x/salons/x/jobs/x/config";
                q.p.addAll(Arrays.asList(r.b(), s(salon, "id"), ""));
                out.put(s(salon, "id"), config.handle(q).toString());
            }
        }
        return out;
    }

    /** config_reload {brand_id, salon_id} to the signed-in users of each salon whose config the change changed */
    private static void reloadConfigs(Req r, Map<String, String> before) throws ApiError {
        for (Map.Entry<String, String> c : configs(r).entrySet()) {
            if (c.getValue().equals(before.get(c.getKey()))) {
                continue;
            }
            Set<String> signedIn = new HashSet<String>(tokens.values());
            for (JsonObject job : jobs.values()) {
                if (s(job, "salon_id").equals(c.getKey()) && signedIn.remove(s(job, "uid"))) {
                    push.notify(s(job, "uid"), "config_reload", o("brand_id", r.b(), "salon_id", c.getKey()).toString());
                }
            }
        }
    }

    /** Authorization: "<token_type> <access_token>"; the brand in the path must be one of the user's. */
    private static void authorize(Req r, String header) throws ApiError {
        String token = header == null ? null : header.substring(header.indexOf(' ') + 1).trim();
        r.token = token;
        r.uid = token == null ? null : tokens.get(token);
        if (r.uid == null) {
            throw new ApiError(401, 401, "登录已失效，请重新登录");
        }
        if (r.path.startsWith("/brands/")) {
            // the brand's owner, also while the brand has no salon
            if (s(brands.get(r.b()), "owner_uid").equals(r.uid)) {
                return;
            }
            for (JsonObject job : jobs.values()) {
                if (s(job, "uid").equals(r.uid) && s(job, "brand_id").equals(r.b())) {
                    return;
                }
            }
            throw new ApiError(403, 403, "没有该品牌的权限");
        }
    }

    // ---------------------------------------------------------------- store

    static String newId() {
        return String.valueOf(++nextId + 1000);
    }

    static LinkedHashMap<String, JsonObject> table(String scope, String coll) {
        String key = scope + "/" + coll;
        LinkedHashMap<String, JsonObject> t = tables.get(key);
        if (t == null) {
            t = new LinkedHashMap<String, JsonObject>();
            tables.put(key, t);
        }
        return t;
    }

    static LinkedHashMap<String, JsonObject> table(Req r, String coll) {
        return table(r.scope(), coll);
    }

    static JsonObject find(Map<String, JsonObject> t, String id) throws ApiError {
        JsonObject item = t.get(id);
        if (item == null) {
            throw new ApiError(404, 404, "找不到该记录: " + id);
        }
        return item;
    }

    static JsonObject insert(Map<String, JsonObject> t, JsonObject item) {
        String id = newId();
        item.addProperty("id", id);
        if (!item.has("status")) {
            item.addProperty("status", 1);
        }
        if (!item.has("create_time")) {
            item.addProperty("create_time", now());
        }
        t.put(id, item);
        return item;
    }

    static void merge(JsonObject target, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!"id".equals(e.getKey())) {
                target.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Items of a table filtered by the query's status list (e.g. "1,-2"); without one, all but the deleted (-2). */
    static JsonArray listOf(Map<String, JsonObject> t, Req r) {
        String st = r.q("status");
        Set<String> wanted = st == null ? null : new HashSet<String>(Arrays.asList(st.split(",")));
        JsonArray out = new JsonArray();
        for (JsonObject item : t.values()) {
            String status = item.has("status") && !item.get("status").isJsonNull() ? item.get("status").getAsString() : "1";
            if (wanted == null ? !"-2".equals(status) : wanted.contains(status)) {
                out.add(item);
            }
        }
        return out;
    }

    static JsonArray page(JsonArray all, Req r, String offsetKey, String sizeKey) {
        int offset = r.q(offsetKey) == null ? 0 : Integer.parseInt(r.q(offsetKey));
        int size = r.q(sizeKey) == null ? Integer.MAX_VALUE : Integer.parseInt(r.q(sizeKey));
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && out.size() < size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // generic handlers: the collection is stored as the app sends it

    static Handler list(final String coll) {
        return new Handler() {
            public Object handle(Req r) {
                return listOf(table(r, coll), r);
            }
        };
    }

    static Handler create(final String coll) {
        return new Handler() {
            public Object handle(Req r) {
                JsonObject item = r.obj().deepCopy();
                if (r.p.size() > 2) {
                    item.addProperty("parent_id", r.p.get(2));
                }
                priceItems(r, item);
                return insert(table(r, coll), item);
            }
        };
    }

    static Handler read(final String coll) {
        return new Handler() {
            public Object handle(Req r) throws ApiError {
                return find(table(r, coll), r.last());
            }
        };
    }

    static Handler update(final String coll) {
        return new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject item = find(table(r, coll), r.last());
                merge(item, r.obj());
                priceItems(r, item);
                return item;
            }
        };
    }

    static Handler remove(final String coll) {
        return new Handler() {
            public Object handle(Req r) throws ApiError {
                find(table(r, coll), r.last());
                table(r, coll).remove(r.last());
                return o("id", r.last());
            }
        };
    }

    /** priceitems are sent with vipkind_id and read with the card type as vipkind */
    static void priceItems(Req r, JsonObject item) {
        JsonElement items = item.get("priceitems");
        if (items == null || !items.isJsonArray()) {
            return;
        }
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject pi = e.getAsJsonObject();
            if (pi.has("vipkind_id")) {
                JsonObject type = table(r, "card_types").get(s(pi, "vipkind_id"));
                pi.add("vipkind", type == null ? o("id", s(pi, "vipkind_id")) : type);
            }
            if (s(pi, "id").length() == 0) {
                pi.addProperty("id", newId());
            }
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject obj = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            obj.add((String) kv[i], json(kv[i + 1]));
        }
        return obj;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject obj, String key) {
        try {
            String v = s(obj, key);
            return v.length() == 0 ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject child(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        if (e == null || !e.isJsonObject()) {
            JsonObject c = new JsonObject();
            obj.add(key, c);
            return c;
        }
        return e.getAsJsonObject();
    }

    static JsonArray arr(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            obj.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String code6() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
