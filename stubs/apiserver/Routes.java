package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.*;

/**
 * Part of the stand-in for the salon app's API server (see ApiServer): the endpoints, one per URL
 * template of the app's RequestUrl, with the verb its client uses.
 */
final class Routes {

    private static final String B = "/brands/{}";
    private static final String S = "/brands/{}/salons/{}";

    private Routes() {
    }

    static void define() {
        account();
        reference();
        brandAndSalon();
        staff();
        customers();
        cards();
        catalog();
        tasks();
        marketing();
        invoicing();
        WebPages.define();
    }

    // ---------------------------------------------------------------- account

    private static void account() {
        open("POST", "/accounts/captcha", new Handler() {
            public Object handle(Req r) throws ApiError {
                return sendCode(mobile(r));
            }
        });
        open("POST", "/accounts/password", new Handler() {
            public Object handle(Req r) throws ApiError {
                return sendCode(mobile(r));
            }
        });
        open("POST", "/oauth/login", new Handler() {
            public Object handle(Req r) throws ApiError {
                String mobile = mobile(r);
                checkCode(mobile, s(r.obj(), "password"));
                List<String> owned = ownedBrands(s(user(mobile), "uid"));
                return oauth(user(mobile), owned.isEmpty() ? "" : owned.get(0));
            }
        });
        open("POST", "/accounts/symbol", new Handler() {
            public Object handle(Req r) throws ApiError {
                String mobile = mobile(r);
                checkCode(mobile, s(r.obj(), "pwd"));
                String symbol = token();
                symbols.put(symbol, mobile);
                return o("symbol", symbol);
            }
        });
        open("POST", "/accounts/register", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject in = r.obj();
                String mobile = symbols.remove(s(in, "symbol"));
                if (mobile == null || !mobile.equals(s(in, "account"))) {
                    throw new ApiError(400, 2003011, "验证已失效，请重新获取验证码");
                }
                JsonObject user = user(mobile);
                String name = s(in, "name");
                if (name.length() == 0) {
                    throw new ApiError(400, 400, "请填写店名");
                }
                JsonObject brand = o("id", newId(), "name", name, "logo", "", "story", new JsonObject(),
                        "industry", o("id", "1", "name", "美发"), "pay_password", 0, "app_type", 0,
                        "novice_status", 0, "union_type", 0, "owner_uid", s(user, "uid"));
                brand.addProperty("brand_id", s(brand, "id"));
                brand.addProperty("communicate_id", "b" + s(brand, "id"));
                brands.put(s(brand, "id"), brand);
                JsonObject salon = newSalon(s(brand, "id"), o("name", name, "detail_addr", s(in, "address"),
                        "city", s(in, "citycode"), "headquarters", "1", "recommend_id", s(in, "recommend_id")));
                areaNames(salon, s(in, "citycode"));
                addJob(user, salon, ref.getAsJsonPrimitive("owner_position").getAsString(), s(user, "nickname"));
                return oauth(user, s(brand, "id"));
            }
        });
        post("/oauth/logout", new Handler() {
            public Object handle(Req r) {
                tokens.remove(r.token);
                return new JsonObject();
            }
        });
        post("/accounts/invite", new Handler() {
            public Object handle(Req r) {
                JsonArray invitees = new JsonArray();
                JsonArray sent = arr(r.obj(), "invitees");
                for (int i = 0; i < Math.max(1, sent.size()); i++) {
                    String code = token().substring(0, 8);
                    table("invites", "codes").put(code, o("id", code, "uid", r.uid, "words", s(r.obj(), "words")));
                    invitees.add(o("url", getApiUrl() + "/invite/" + code));
                }
                return o("invitees", invitees);
            }
        });
        get("/users/{}/jobs", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject user = users.get(r.uid);
                JsonArray list = new JsonArray();
                for (JsonObject job : jobs.values()) {
                    if (s(job, "uid").equals(r.uid) && job.get("status").getAsInt() != -2) {
                        list.add(jobJson(job));
                    }
                }
                // brand_num: the brands the user owns, with or without a salon
                return o("hair_job", list, "brand_num", ownedBrands(r.uid).size(),
                        "private", o("mobile", o("num", s(user, "mobile"))));
            }
        });
        get("/users/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject user = users.get(r.last());
                if (user == null) {
                    throw new ApiError(404, 404, "用户不存在");
                }
                return o("id", r.last(), "basic", o("id", r.last(), "nickname", s(user, "nickname"), "realname", s(user, "nickname"),
                        "sex", user.get("sex"), "avatar", ""), "private", o("mobile", o("num", s(user, "mobile"))));
            }
        });
        get("/users/{}/results/{}", new Handler() {
            public Object handle(Req r) {
                // the result code of a user's job: 1 while it is in force, 0 otherwise
                JsonObject job = jobs.get(r.p.get(1));
                return o("res", job != null && s(job, "uid").equals(r.p.get(0)) && job.get("status").getAsInt() == 1 ? 1 : 0);
            }
        });
        post("/users/{}/feedback", create("feedback"));
        open("POST", "/apps/upgrade", new Handler() {
            public Object handle(Req r) {
                // the newest published build above the client's versionCode, with its bytes and delta
                // patch where offerUpgrade gave them; none: null, read as "no upgrade"
                JsonElement version = r.obj().get("version");
                JsonObject newest = newestRelease(version == null ? 0 : version.getAsInt());
                if (newest == null) {
                    return com.google.gson.JsonNull.INSTANCE;
                }
                byte[] apk = builds.get(s(newest, "version_code"));
                JsonObject info = newest.deepCopy();
                info.addProperty("downloadUrl", getApiUrl() + "/apps/builds/" + s(newest, "version_code"));
                info.addProperty("fileSize", apk == null ? "" : apk.length + "");
                info.addProperty("force_update", "0");
                return info;
            }
        });
        open("GET", "/apps/builds/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                byte[] build = builds.get(r.last());
                if (build == null) {
                    throw new ApiError(404, 404, "没有这个安装包");
                }
                return build;
            }
        });
        get("/apps/resume", new Handler() {
            public Object handle(Req r) {
                // what's new: the notes of the newest published build
                JsonObject newest = newestRelease(0);
                return newest == null ? o("desc", "") : o("version", s(newest, "currentVersion"), "desc", s(newest, "remark"));
            }
        });
        open("POST", "/statistics", create("statistics"));
        open("POST", "/notices", create("notices"));
        open("POST", "/crashes", new Handler() {
            public Object handle(Req r) {
                System.out.println("[apiserver] crash report received, " + r.raw.length + " bytes");
                return insert(table("crashes", "all"), o("size", r.raw.length,
                        "report", new String(r.raw, java.nio.charset.StandardCharsets.UTF_8)));
            }
        });
        open("POST", "/crashes/collect", new Handler() {
            public Object handle(Req r) throws ApiError {
                // crash collection library: a deflated JSON array of crash records; the reply lists the crash_time of each one kept
                JsonArray kept = new JsonArray();
                try {
                    String text = new String(readAll(new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(r.raw))),
                            java.nio.charset.StandardCharsets.ISO_8859_1);
                    for (JsonElement e : new com.google.gson.JsonParser().parse(text).getAsJsonArray()) {
                        kept.add(insert(table("crashes", "collected"), e.getAsJsonObject()).get("crash_time"));
                    }
                } catch (java.io.IOException e) {
                    throw new ApiError(400, 400, "崩溃记录读不出: " + e);
                }
                return kept;
            }
        });
        get("/messages/status", new Handler() {
            public Object handle(Req r) {
                // a pushed message was received by the client
                return insert(table("messages", "status"), o("receiver_id", r.q("receiver_id"), "client_id", r.q("client_id")));
            }
        });
        get("/messages/{}", new Handler() {
            public Object handle(Req r) {
                JsonObject msg = table("messages", r.q("brand_id") == null ? "" : r.q("brand_id")).get(r.last());
                return o("msg", msg == null ? "" : s(msg, "msg"));
            }
        });
    }

    private static JsonObject newestRelease(int above) {
        JsonObject newest = null;
        for (JsonObject rel : table("apps", "releases").values()) {
            int code = rel.get("version_code").getAsInt();
            if (code > above && (newest == null || code > newest.get("version_code").getAsInt())) {
                newest = rel;
            }
        }
        return newest;
    }

    private static String mobile(Req r) throws ApiError {
        String mobile = s(r.obj(), "account").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, 400, "手机号码格式不正确");
        }
        return mobile;
    }

    private static JsonObject sendCode(String mobile) {
        String code = code6();
        captchas.put(mobile, code);
        System.out.println("[apiserver] SMS to " + mobile + ": 验证码 " + code);
        return new JsonObject();
    }

    private static void checkCode(String mobile, String code) throws ApiError {
        String sent = captchas.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(400, 2003011, "验证码错误");
        }
        captchas.remove(mobile);
    }

    static JsonObject user(String mobile) {
        String uid = uidByMobile.get(mobile);
        if (uid == null) {
            uid = newId();
            uidByMobile.put(mobile, uid);
            users.put(uid, o("uid", uid, "mobile", mobile, "nickname", mobile, "sex", 0));
        }
        return users.get(uid);
    }

    /** the brands a user registered (owns) */
    static List<String> ownedBrands(String uid) {
        List<String> owned = new ArrayList<String>();
        for (JsonObject brand : brands.values()) {
            if (s(brand, "owner_uid").equals(uid)) {
                owned.add(s(brand, "id"));
            }
        }
        return owned;
    }

    private static JsonObject oauth(JsonObject user, String brandId) {
        String token = token();
        tokens.put(token, s(user, "uid"));
        return o("uid", s(user, "uid"), "nickname", s(user, "nickname"), "sex", user.get("sex"), "access_token", token,
                "expires_in", 30 * 24 * 3600, "token_type", "Bearer", "scope", "hair", "brand_id", brandId);
    }

    static JsonObject newSalon(String brandId, JsonObject fields) {
        JsonObject salon = o("brand_id", brandId, "paper_sheet", 0, "enable_sign", 0, "enable_waterbrand", 0,
                "headquarters", "0", "imgs", new JsonArray(), "open_time", 0, "score_type", 1);
        merge(salon, fields);
        String id = newId();
        salon.addProperty("id", id);
        salon.addProperty("salon_id", id);
        salon.addProperty("communicate_id", "s" + id);
        mirror(salon);
        salons.put(id, salon);
        for (JsonElement p : ref.getAsJsonArray("positions")) {
            table(brandId + "/" + id, "positions").put(s(p.getAsJsonObject(), "id"), p.getAsJsonObject().deepCopy());
        }
        // a new salon starts with the reference service kinds (the app has no screen to add a kind)
        for (JsonElement n : ref.getAsJsonArray("service_kinds")) {
            insert(table(brandId + "/" + id, "service_kinds"), o("name", n.getAsString(), "type", 1));
        }
        return salon;
    }

    /** A package's services come as their ids joined with ","; JsServicePackage reads the services */
    static JsonObject packageServices(Req r, JsonObject pack) {
        if (pack.has("package_services") && pack.get("package_services").isJsonPrimitive()) {
            JsonArray services = new JsonArray();
            for (String id : s(pack, "package_services").split(",")) {
                JsonObject service = table(r, "services").get(id.trim());
                if (service != null) {
                    services.add(o("id", s(service, "id"), "name", s(service, "name"), "price", service.get("price")));
                }
            }
            pack.add("package_services", services);
        }
        return pack;
    }

    /** The district code chosen at registration names the salon's province, city and district */
    static void areaNames(JsonObject salon, String code) {
        for (JsonElement d : ref.getAsJsonArray("districts")) {
            if (!s(d.getAsJsonObject(), "citycode").equals(code)) continue;
            salon.addProperty("area", s(d.getAsJsonObject(), "cityname"));
            for (JsonElement c : ref.getAsJsonArray("cities")) {
                if (!s(c.getAsJsonObject(), "areacode").equals(s(d.getAsJsonObject(), "areacode"))) continue;
                salon.addProperty("city", s(c.getAsJsonObject(), "areaname"));
                for (JsonElement p : ref.getAsJsonArray("provinces")) {
                    if (s(p.getAsJsonObject(), "provcode").equals(s(c.getAsJsonObject(), "provcode"))) {
                        salon.addProperty("prov", s(p.getAsJsonObject(), "provname"));
                    }
                }
            }
        }
    }

    /** JsSalon reads serialNum and detailAddr by their Java names; the app sends serial_num / detail_addr */
    static void mirror(JsonObject salon) {
        salon.addProperty("serialNum", s(salon, "serial_num"));
        salon.addProperty("detailAddr", s(salon, "detail_addr"));
    }

    /** A job is one person's place in one salon; its worker record (same id) is the salon's staff entry. */
    static JsonObject addJob(JsonObject user, JsonObject salon, String positionId, String nickname) {
        String brandId = s(salon, "brand_id");
        JsonObject position = table(brandId + "/" + s(salon, "id"), "positions").get(positionId);
        JsonArray positions = new JsonArray();
        if (position != null) {
            positions.add(position);
        }
        JsonObject job = o("uid", s(user, "uid"), "brand_id", brandId, "salon_id", s(salon, "id"), "position", positions, "status", 1);
        String id = newId();
        job.addProperty("id", id);
        jobs.put(id, job);
        JsonObject worker = o("id", id, "uid", s(user, "uid"), "nickname", nickname, "realname", nickname, "mobile", s(user, "mobile"), "status", 1,
                "sex", user.get("sex"), "serial_num", String.format("%03d", table(brandId + "/" + s(salon, "id"), "workers").size() + 1),
                "position", positions, "assignPosition", position, "avatar", "", "reservation_total", 0, "create_time", now());
        table(brandId + "/" + s(salon, "id"), "workers").put(id, worker);
        return job;
    }

    private static JsonObject jobJson(JsonObject job) {
        JsonObject brand = brands.get(s(job, "brand_id"));
        JsonObject salon = salons.get(s(job, "salon_id"));
        JsonObject worker = table(s(job, "brand_id") + "/" + s(job, "salon_id"), "workers").get(s(job, "id"));
        return o("id", s(job, "id"), "nickname", s(worker, "nickname"), "avatar", s(worker, "avatar"), "position", job.get("position"),
                "brand", o("id", s(brand, "id"), "name", s(brand, "name"), "novice_status", brand.get("novice_status"),
                        "is_expire", paid.contains(s(brand, "id")) ? 0 : 1, "union_type", brand.get("union_type"),
                        "industry", brand.get("industry")),
                "salon", o("id", s(salon, "id"), "name", s(salon, "name"), "paper_sheet", salon.get("paper_sheet"),
                        "enable_sign", salon.get("enable_sign"), "enable_waterbrand", salon.get("enable_waterbrand"),
                        "headquarters", s(salon, "headquarters")),
                "permission", ref.get("permissions"), "menu", ref.get("menus"));
    }

    // ---------------------------------------------------------------- reference lists

    private static void reference() {
        // read during registration too, before there is a token
        open("GET", "/areas/provinces", refList("provinces", null, null));
        open("GET", "/areas/cities", refList("cities", "provcode", "provcode"));
        open("GET", "/areas/districts", refList("districts", "areacode", "areacode"));
        open("GET", "/dicts/shop_types", refList("shop_types", null, null));
        open("GET", "/dicts/goods_units", refList("goods_units", null, null));
        get(S + "/occupation_types", refList("occupation_types", null, null));
        get(S + "/hair_dicts", refList("hair_dicts", null, null));
        open("POST", "/ids/default", new Handler() {
            public Object handle(Req r) throws ApiError {
                // CommonManager.uploadImage sends the picked photo's path on this host: its bytes are kept
                // under the new id, served as GET /images/<id>.jpg
                String id = newId();
                try {
                    java.io.File file = new java.io.File(new String(r.raw, java.nio.charset.StandardCharsets.UTF_8).trim());
                    if (file.isFile()) {
                        images.put(id, java.nio.file.Files.readAllBytes(file.toPath()));
                    }
                } catch (java.io.IOException e) {
                    throw new ApiError(500, 500, "图片读取失败");
                }
                return o("id", id);
            }
        });
        delete(S + "/ids/{}", new Handler() {
            public Object handle(Req r) {
                return o("id", Long.parseLong(newId()));
            }
        });
    }

    private static Handler refList(final String key, final String field, final String queryKey) {
        return new Handler() {
            public Object handle(Req r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : ref.getAsJsonArray(key)) {
                    if (field == null || r.q(queryKey) == null || s(e.getAsJsonObject(), field).equals(r.q(queryKey))) {
                        out.add(e);
                    }
                }
                return out;
            }
        };
    }

    // ---------------------------------------------------------------- brand, salon, settings

    private static void brandAndSalon() {
        get(B, new Handler() {
            public Object handle(Req r) {
                return brands.get(r.b());
            }
        });
        put(B, new Handler() {
            public Object handle(Req r) {
                JsonObject in = r.obj();
                // the profile sends the story as text and the type as industry_id; JsBrand reads both as objects
                if (in.has("story") && in.get("story").isJsonPrimitive()) {
                    in.add("story", o("story", s(in, "story")));
                }
                if (in.has("industry_id")) {
                    for (JsonElement t : ref.getAsJsonArray("shop_types")) {
                        if (s(t.getAsJsonObject(), "id").equals(s(in, "industry_id"))) {
                            in.add("industry", o("id", s(in, "industry_id"), "name", s(t.getAsJsonObject(), "name")));
                        }
                    }
                }
                merge(brands.get(r.b()), in);
                return brands.get(r.b());
            }
        });
        post(B + "/salons", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject salon = newSalon(r.b(), r.obj());
                // the one who opens a salon runs it
                JsonObject owner = null;
                for (JsonObject job : jobs.values()) {
                    if (s(job, "uid").equals(r.uid) && s(job, "brand_id").equals(r.b())) {
                        owner = job;
                    }
                }
                JsonObject worker = table(s(owner, "brand_id") + "/" + s(owner, "salon_id"), "workers").get(s(owner, "id"));
                addJob(users.get(r.uid), salon, ref.getAsJsonPrimitive("owner_position").getAsString(), s(worker == null ? users.get(r.uid) : worker, "nickname"));
                return o("id", s(salon, "id"));
            }
        });
        get(S, new Handler() {
            public Object handle(Req r) throws ApiError {
                return find(salons, r.s());
            }
        });
        put(S, new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject salon = find(salons, r.s());
                merge(salon, r.obj());
                mirror(salon);
                return salon;
            }
        });
        get(S + "/jobs/{}/config", config = new Handler() {
            public Object handle(Req r) {
                JsonArray vipTypes = new JsonArray();
                for (JsonObject type : table(r, "card_types").values()) {
                    vipTypes.add(o("id", type.get("type"), "name", s(type, "name")));
                }
                JsonArray couponTypes = new JsonArray();
                for (JsonObject kind : table(r, "coupon_kinds").values()) {
                    couponTypes.add(o("id", kind.get("type"), "name", s(kind, "name")));
                }
                JsonArray positions = new JsonArray();
                for (JsonObject p : table(r, "positions").values()) {
                    positions.add(o("id", s(p, "id"), "name", s(p, "name")));
                }
                return o("sms", o("show", smsSetting(r)),
                        "vip_kind", o("usable_types", cardKinds(), "has_set_types", vipTypes),
                        "coupon_kind", o("usable_types", cardKinds(), "has_set_types", couponTypes),
                        "execute_positions", positions, "given_enable", (int) d(salons.get(r.s()), "enable_given"),
                        // 会员资料各栏的显示开关：应用里没有改它们的设置，都显示
                        "customer", o("show", o("lastest_consumrecord", 1, "profile", 1, "hair_info", 1, "assign_worker", 1,
                                "vip_card", 1, "coupon", 1, "desc", 1)));
            }
        });
        post(S + "/jobs/{}/sign", new Handler() {
            public Object handle(Req r) {
                // a worker's sign-in for the day: the job, its user, the sign type and the time
                return insert(table(r, "signs"), o("job_id", r.p.get(2), "uid", r.uid, "type", r.obj().get("type"), "sign_time", now()));
            }
        });
        post(B + "/sms_setting", new Handler() {
            public Object handle(Req r) {
                Req salonReq = new Req();
                salonReq.path = "/brands/x/salons/x";
                salonReq.p.add(r.b());
                salonReq.p.add(s(r.obj(), "salon_id"));
                JsonObject setting = smsSetting(salonReq);
                merge(setting, r.obj());
                setting.addProperty("update_time", now());
                return setting;
            }
        });
        get(B + "/sms_setting", new Handler() {
            public Object handle(Req r) {
                Req salonReq = new Req();
                salonReq.path = "/brands/x/salons/x";
                salonReq.p.add(r.b());
                salonReq.p.add(r.q("salon_id"));
                return smsSetting(salonReq);
            }
        });
        get(B + "/union_setting", new Handler() {
            public Object handle(Req r) {
                // 跨店权益：本品牌的各门店，允许跨店消费的是最后一次设置里选中的
                JsonObject brand = brands.get(r.b());
                JsonObject sets = table(r.b(), "union_setting").get("1");
                JsonArray shops = new JsonArray();
                for (JsonObject salon : salons.values()) {
                    if (s(salon, "brand_id").equals(r.b())) {
                        boolean on = false;
                        for (JsonElement set : sets == null ? new JsonArray() : sets.getAsJsonArray("union_brand_sets")) {
                            on |= s(set.getAsJsonObject(), "id").equals(s(salon, "id"));
                        }
                        shops.add(o("id", Long.parseLong(s(salon, "id")), "name", s(salon, "name"), "enable", on ? 1 : 0));
                    }
                }
                return o("id", Long.parseLong(r.b()), "name", s(brand, "name"), "union_brand_settings", shops);
            }
        });
        post(B + "/union_setting", new Handler() {
            public Object handle(Req r) {
                table(r.b(), "union_setting").put("1", r.obj().deepCopy());
                return o();
            }
        });
        post(S + "/pictures", create("pictures"));
        post("/images", new Handler() {
            public Object handle(Req r) {
                String id = newId();
                images.put(id, filePart(r.raw));
                return o("id", id, "url", getApiUrl() + "/images/" + id + ".jpg");
            }
        });
        open("GET", "/images/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                String id = r.last().replaceAll("(_200)?\\.jpg$", "");
                byte[] image = images.get(id);
                if (image == null) {
                    throw new ApiError(404, 404, "图片不存在");
                }
                return image;
            }
        });
        get(S + "/serial_num", new Handler() {
            public Object handle(Req r) {
                return o("serial_num", String.format("%03d", table(r, "workers").size() + 1));
            }
        });
        post(S + "/status", new Handler() {
            public Object handle(Req r) throws ApiError {
                // audits a daily income or expense (ShopManager.verifyDailyExpense)
                JsonObject e = table(r, "expenses").get(s(r.obj(), "id"));
                if (e == null) throw new ApiError(404, 404, "记录不存在");
                e.addProperty("status", 2);
                e.add("auditor", dailyWorker(r, jobOf(r)));
                return e;
            }
        });
        put(S + "/status_options/{}", new Handler() {
            public Object handle(Req r) {
                return insert(table(r, "status_options_" + r.last()), r.obj().deepCopy());
            }
        });
        delete(S + "/receipts/{}", new Handler() {
            public Object handle(Req r) {
                // the next receipt number of the salon
                return o("id", insert(table(r, "receipts"), o("kind", r.last())).get("id").getAsInt());
            }
        });
        get(S + "/payment_reasons", new Handler() {
            public Object handle(Req r) {
                JsonArray data = listOf(table(r, "payment_reasons"), r);
                return o("data", data, "total", data.size());
            }
        });
        post(S + "/payment_reasons", new Handler() {
            public Object handle(Req r) {
                // the whole list comes as the reasons' names
                Map<String, JsonObject> t = table(r, "payment_reasons");
                t.clear();
                for (JsonElement e : r.body.getAsJsonArray()) {
                    insert(t, o("name", e.getAsString()));
                }
                JsonArray data = listOf(t, r);
                return o("data", data, "total", data.size());
            }
        });
        get(S + "/expense_types", new Handler() {
            public Object handle(Req r) {
                return o("list", ref.get("expense_types"), "total", ref.getAsJsonArray("expense_types").size());
            }
        });
        get(S + "/expenses", new Handler() {
            public Object handle(Req r) {
                long start = r.q("start") == null ? 0 : Long.parseLong(r.q("start"));
                long end = r.q("end") == null ? Long.MAX_VALUE : Long.parseLong(r.q("end"));
                JsonArray all = new JsonArray();
                double expense = 0;
                double income = income(r, start, end);
                for (JsonObject e : table(r, "expenses").values()) {
                    long time = (long) d(e, "time");
                    if (time >= start && time <= end) {
                        all.add(e);
                        // branch 2: an income type (JSDailyExpensesType), else an expense
                        if (d(child(e, "type"), "branch") == 2) income += d(e, "money");
                        else expense += d(e, "money");
                    }
                }
                // the app sends the page number (from 1) as offset (ShopManager.getDailyExpensesList)
                int size = Integer.parseInt(r.q("size")), from = (Integer.parseInt(r.q("offset")) - 1) * size;
                JsonArray list = new JsonArray();
                for (int i = Math.max(from, 0); i < all.size() && list.size() < size; i++) list.add(all.get(i));
                return o("list", list, "total", all.size(), "total_expense", money(expense),
                        "total_income", money(income));
            }
        });
        post(S + "/expenses", new Handler() {
            public Object handle(Req r) {
                JsonObject in = r.obj();
                JsonObject type = null;
                for (JsonElement t : ref.getAsJsonArray("expense_types")) {
                    if (s(t.getAsJsonObject(), "id").equals(s(in, "type"))) {
                        type = t.getAsJsonObject();
                    }
                }
                // status 1: not yet audited, 2: audited (DailyExpensesAdapter)
                return insert(table(r, "expenses"), o("time", in.get("time"), "money", s(in, "money"), "remark", s(in, "remark"),
                        "type", type, "salon_id", r.s(), "worker", dailyWorker(r, s(in, "worker_id")),
                        "create_worker", dailyWorker(r, jobOf(r)), "status", 1, "create_time", now()));
            }
        });
        delete(S + "/expenses/{}", remove("expenses"));
    }

    /** a worker as JSDailyExpenses.JsDailyWorker reads it: position is the position's id (an int) */
    static JsonObject dailyWorker(Req r, String workerId) {
        JsonObject w = table(r, "workers").get(workerId);
        if (w == null) return null;
        w = w.deepCopy();
        JsonArray positions = w.has("position") && w.get("position").isJsonArray() ? w.remove("position").getAsJsonArray() : new JsonArray();
        w.remove("assignPosition");
        if (positions.size() > 0) w.addProperty("position", Integer.parseInt(s(positions.get(0).getAsJsonObject(), "id")));
        return w;
    }

    /** the bytes of the file part of a multipart body (the whole body when it is not multipart) */
    static byte[] filePart(byte[] raw) {
        String text = new String(raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=");
        if (name < 0) {
            return raw;
        }
        int start = text.indexOf("\r\n\r\n", name) + 4;
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int end = text.indexOf("\r\n" + boundary, start);
        return java.util.Arrays.copyOfRange(raw, start, end < 0 ? raw.length : end);
    }

    /** what the shop makes itself may be edited in full and deleted (edit 2, delete 2) */
    static Handler createOwn(final String coll) {
        return new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject item = (JsonObject) create(coll).handle(r);
                item.addProperty("edit", 2);
                item.addProperty("delete", 2);
                return item;
            }
        };
    }

    static JsonArray cardKinds() {
        JsonArray kinds = new JsonArray();
        kinds.add(o("id", 5, "name", "储值卡"));
        kinds.add(o("id", 3, "name", "次卡"));
        kinds.add(o("id", 7, "name", "疗程卡"));
        return kinds;
    }

    static JsonObject smsSetting(Req r) {
        Map<String, JsonObject> t = table(r.b() + "/" + r.s(), "sms_setting");
        if (!t.containsKey("1")) {
            t.put("1", o("salon_id", r.s(), "enable_sms", 0, "enable_vip_gen", 0, "enable_vip_recharge", 0, "enable_transaction", 0,
                    "enable_rollback", 0, "num_send", 0, "num_success", 0, "create_time", now()));
        }
        return t.get("1");
    }

    /** a salon's SMS notice to a customer, where its switch and the SMS switch are on: printed like the login code and counted into num_send, num_success */
    static void smsNotice(Req r, String key, String mobile, String text) {
        JsonObject setting = smsSetting(r);
        if (d(setting, "enable_sms") == 1 && d(setting, key) == 1 && mobile.length() > 0) {
            System.out.println("[apiserver] SMS to " + mobile + ": " + s(salons.get(r.s()), "name") + " " + text);
            setting.addProperty("num_send", (int) d(setting, "num_send") + 1);
            setting.addProperty("num_success", (int) d(setting, "num_success") + 1);
        }
    }

    /** the caller's job in the salon of the request */
    static String jobOf(Req r) {
        for (JsonObject job : jobs.values()) {
            if (s(job, "uid").equals(r.uid) && s(job, "salon_id").equals(r.s())) {
                return s(job, "id");
            }
        }
        return "";
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** takings of settled bills between two times (seconds) */
    static double income(Req r, long start, long end) {
        double sum = 0;
        for (JsonObject task : table(r, "tasks").values()) {
            JsonObject basic = child(task, "basic");
            long time = (long) d(basic, "settle_time");
            if (d(basic, "status") == 1 && time >= start && time <= end) {
                sum += d(child(task, "payment"), "total");
            }
        }
        return sum;
    }

    // ---------------------------------------------------------------- staff and positions

    private static void staff() {
        get(S + "/workers", new Handler() {
            public Object handle(Req r) {
                // each worker with the count of the bookings in force made for him
                for (JsonObject w : table(r, "workers").values()) {
                    int bookings = 0;
                    for (JsonObject res : table(r, "reservations").values()) {
                        bookings += s(res, "worker_id").equals(s(w, "id")) && d(res, "status") == 1 ? 1 : 0;
                    }
                    w.addProperty("reservation_total", bookings);
                }
                if (r.q("keys") != null) {
                    JsonArray out = new JsonArray();
                    for (String key : r.q("keys").split(",")) {
                        if (table(r, "workers").containsKey(key)) {
                            out.add(table(r, "workers").get(key));
                        }
                    }
                    return out;
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : listOf(table(r, "workers"), r)) {
                    String position = r.q("position");
                    if (position == null || e.getAsJsonObject().toString().contains("\"id\":\"" + position + "\"")) {
                        out.add(e);
                    }
                }
                return out;
            }
        });
        post(S + "/workers", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject in = r.obj();
                String mobile = s(in, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new ApiError(400, 400, "手机号码格式不正确");
                }
                JsonArray positions = arr(in, "position");
                String positionId = positions.size() > 0 ? s(positions.get(0).getAsJsonObject(), "id") : "";
                JsonObject job = addJob(user(mobile), find(salons, r.s()), positionId, s(in, "nickname"));
                JsonObject worker = table(r, "workers").get(s(job, "id"));
                merge(worker, in);
                // every position sent is kept, as PUT does
                JsonArray all = new JsonArray();
                for (JsonElement e : positions) {
                    JsonObject p = table(r, "positions").get(s(e.getAsJsonObject(), "id"));
                    if (p != null) {
                        all.add(p);
                    }
                }
                job.add("position", all);
                worker.add("position", all);
                return worker;
            }
        });
        get(S + "/workers/subjects", new Handler() {
            public Object handle(Req r) {
                // SUBJECT_LISTS: the service kinds, each with its services on sale as the subjects a bill takes
                JsonArray out = new JsonArray();
                for (JsonElement k : listOf(table(r, "service_kinds"), r)) {
                    JsonArray items = new JsonArray();
                    for (JsonObject service : table(r, "services").values()) {
                        if (s(service, "kind_id").equals(s(k.getAsJsonObject(), "id")) && d(service, "status") == 1) {
                            items.add(o("id", s(service, "id"), "name", s(service, "name"), "price", d(service, "price"),
                                    "type", s(k.getAsJsonObject(), "id"), "typeName", s(k.getAsJsonObject(), "name")));
                        }
                    }
                    out.add(o("id", s(k.getAsJsonObject(), "id"), "name", s(k.getAsJsonObject(), "name"), "items", items));
                }
                return out;
            }
        });
        get(S + "/workers/{}", read("workers"));
        put(S + "/workers/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject worker = find(table(r, "workers"), r.last());
                merge(worker, r.obj());
                JsonObject job = jobs.get(r.last());
                if (job != null) {
                    job.add("status", worker.get("status"));
                    if (r.obj().has("position")) {
                        JsonArray positions = new JsonArray();
                        for (JsonElement e : arr(r.obj(), "position")) {
                            JsonObject p = table(r, "positions").get(s(e.getAsJsonObject(), "id"));
                            if (p != null) {
                                positions.add(p);
                            }
                        }
                        job.add("position", positions);
                        worker.add("position", positions);
                    }
                }
                return worker;
            }
        });
        delete(S + "/workers/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                // the person's place in the salon goes with the worker
                jobs.remove(r.last());
                return remove("workers").handle(r);
            }
        });
        // a position's job titles (职级) are posted as positions naming their position; JsPosition reads them as items
        get(S + "/positions", new Handler() {
            public Object handle(Req r) {
                JsonArray out = listOf(table(r, "positions"), r);
                for (JsonElement p : out) {
                    JsonArray items = new JsonArray();
                    for (JsonObject t : table(r, "titles").values()) {
                        if (s(t, "position").equals(s(p.getAsJsonObject(), "id"))) items.add(t);
                    }
                    p.getAsJsonObject().add("items", items);
                }
                return out;
            }
        });
        post(S + "/positions", new Handler() {
            public Object handle(Req r) throws ApiError {
                return create(s(r.obj(), "position").length() > 0 ? "titles" : "positions").handle(r);
            }
        });
        put(S + "/positions/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                return update(table(r, "titles").containsKey(r.last()) ? "titles" : "positions").handle(r);
            }
        });
        delete(S + "/positions/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                return remove(table(r, "titles").containsKey(r.last()) ? "titles" : "positions").handle(r);
            }
        });
    }

    // ---------------------------------------------------------------- customers

    private static void customers() {
        get(S + "/customers", new Handler() {
            public Object handle(Req r) {
                String keyword = r.q("keyword");
                JsonArray all = new JsonArray();
                for (JsonElement e : listOf(table(r, "customers"), r)) {
                    JsonObject c = e.getAsJsonObject();
                    boolean match = keyword == null || s(c, "name").contains(keyword) || s(c, "mobile").contains(keyword);
                    JsonArray cards = cardsOf(r, s(c, "id"));
                    // vip=1 (a bill's member search) asks for the rows with their cards, not only card holders
                    if (match) {
                        JsonObject row = c.deepCopy();
                        row.add("cards", cards);
                        row.addProperty("has_vipcard", cards.size() > 0 ? 1 : 0);
                        all.add(row);
                    }
                }
                return page(all, r, "offset", "size");
            }
        });
        post(S + "/customers", new Handler() {
            public Object handle(Req r) throws ApiError {
                String mobile = s(r.obj(), "mobile");
                for (JsonObject c : table(r, "customers").values()) {
                    if (mobile.length() > 0 && s(c, "mobile").equals(mobile)) {
                        throw new ApiError(400, 400, "该手机号已是本店顾客");
                    }
                }
                return insert(table(r, "customers"), customer(new JsonObject(), r.obj()));
            }
        });
        put(S + "/customers/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                return customer(find(table(r, "customers"), r.last()), r.obj());
            }
        });
        get(S + "/customers/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject c = WALK_IN.equals(r.last()) ? walkIn() : find(table(r, "customers"), r.last());
                double max = 0;
                long last = 0;
                String lastId = "";
                for (JsonObject task : table(r, "tasks").values()) {
                    if (s(child(task, "customer"), "id").equals(r.last()) && d(child(task, "basic"), "status") == 1) {
                        max = Math.max(max, d(child(task, "payment"), "total"));
                        if ((long) d(child(task, "basic"), "settle_time") >= last) {
                            last = (long) d(child(task, "basic"), "settle_time");
                            lastId = s(child(task, "basic"), "id");
                        }
                    }
                }
                // the services and products of the last settled bill
                JsonArray services = new JsonArray();
                JsonArray products = new JsonArray();
                for (JsonObject line : table(r, "servicecombos/" + lastId).values()) {
                    for (JsonElement e : line.has("serviceitems") ? arr(line, "serviceitems") : new JsonArray()) {
                        services.add(s(child(e.getAsJsonObject(), "service"), "name"));
                    }
                }
                for (JsonObject line : table(r, "productioncombos/" + lastId).values()) {
                    for (JsonElement e : line.has("productionitems") ? arr(line, "productionitems") : new JsonArray()) {
                        products.add(s(child(e.getAsJsonObject(), "production"), "name"));
                    }
                }
                JsonArray cards = cardsOf(r, r.last());
                JsonObject due = due(cards);
                JsonObject hair = table(r, "hair_info").get(r.last());
                // the profile shows the last visit as the date text it is sent
                return o("basic", c, "statistic", o("last_consumption_time", last == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(last * 1000)),
                        "max_consumption", max, "services", services, "productions", products),
                        "hairinfo", hair == null ? new JsonObject() : hair, "vips", cards, "allvips", cards,
                        "due", due, "coupons", couponsOf(r, r.last()), "total_balance", due.get("total_balance"));
            }
        });
        get(S + "/customer_ids", new Handler() {
            public Object handle(Req r) {
                // the customer whose key field holds value (other than the one being edited)
                for (JsonObject c : table(r, "customers").values()) {
                    if (s(c, r.q("key")).equals(r.q("value")) && !s(c, "id").equals(r.q("customer_id"))) {
                        return o("id", s(c, "id"));
                    }
                }
                return o("id", "");
            }
        });
        get(S + "/customers/{}/contact", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject c = find(table(r, "customers"), r.last());
                c.addProperty("last_contact", r.q("contact"));
                c.addProperty("last_contact_time", now());
                return c;
            }
        });
        put(S + "/customers/{}/hair_info", new Handler() {
            public Object handle(Req r) throws ApiError {
                find(table(r, "customers"), r.last());
                JsonObject hair = new JsonObject();
                for (Map.Entry<String, JsonElement> e : r.obj().entrySet()) {
                    // HairInfoParser reads each attribute as {"id":..,"name":..} from the dictionary
                    String id = e.getValue().isJsonObject() ? s(e.getValue().getAsJsonObject(), "id") : e.getValue().getAsString();
                    hair.add(e.getKey(), o("id", id, "name", dictName(e.getKey(), id)));
                }
                table(r, "hair_info").put(r.last(), hair);
                return hair;
            }
        });
        post(S + "/customers/{}/pay_password", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject card = find(table(r, "cards"), s(r.obj(), "id"));
                card.addProperty("pay_password", s(r.obj(), "new_pay_password"));
                return o("id", s(card, "id"));
            }
        });
        get(S + "/customers/{}/processing", new Handler() {
            public Object handle(Req r) {
                for (JsonObject task : table(r, "tasks").values()) {
                    if (s(child(task, "customer"), "id").equals(r.last()) && d(child(task, "basic"), "status") == 0) {
                        return o("has_processing_transaction", Integer.parseInt(s(child(task, "basic"), "id")));
                    }
                }
                return o("has_processing_transaction", 0);
            }
        });
        get(S + "/customers/{}/coupons", new Handler() {
            public Object handle(Req r) {
                return o("data", couponsOf(r, r.last()));
            }
        });
    }

    /** The salon's walk-in customer: a bill without a member is his; he has no cards nor coupons. */
    private static final String WALK_IN = "0";

    private static JsonObject walkIn() {
        return o("id", WALK_IN, "name", "散客", "mobile", "");
    }

    /** CustomerParser.toJsonBasic sends birth_year/month/day and occupation_id; it reads birthday and occupation */
    private static JsonObject customer(JsonObject c, JsonObject in) {
        merge(c, in);
        if (in.has("birth_year")) {
            c.addProperty("birthday", String.format("%04d-%02d-%02d", (int) d(in, "birth_year"), (int) d(in, "birth_month"),
                    (int) d(in, "birth_day")));
        }
        if (in.has("occupation_id")) {
            JsonArray occupations = new JsonArray();
            String ids = in.get("occupation_id").isJsonArray() ? in.get("occupation_id").toString() : "," + s(in, "occupation_id") + ",";
            for (JsonElement t : ref.getAsJsonArray("occupation_types")) {
                String id = s(t.getAsJsonObject(), "id");
                if (ids.contains("\"" + id + "\"") || ids.contains("," + id + ",") || ids.contains("[" + id + "]")
                        || ids.contains("[" + id + ",") || ids.contains("," + id + "]")) {
                    occupations.add(t);
                }
            }
            c.add("occupation", occupations);
        }
        return c;
    }

    private static String dictName(String key, String id) {
        for (JsonElement d : ref.getAsJsonArray("hair_dicts")) {
            if (s(d.getAsJsonObject(), "key").equals(key)) {
                for (JsonElement item : arr(d.getAsJsonObject(), "items")) {
                    if (s(item.getAsJsonObject(), "id").equals(id)) {
                        return s(item.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return "";
    }

    static JsonArray cardsOf(Req r, String customerId) {
        JsonArray out = new JsonArray();
        for (JsonObject card : table(r, "cards").values()) {
            if (s(child(card, "owner"), "cid").equals(customerId) && d(card, "status") != -2) {
                out.add(card);
            }
        }
        return out;
    }

    /** what a customer's cards hold (total_balance), what they are overdrawn (account) and what is owed of their price (debt) */
    static JsonObject due(JsonArray cards) {
        double balance = 0, owed = 0, debt = 0;
        for (JsonElement card : cards) {
            balance += d(child(card.getAsJsonObject(), "account"), "balance");
            owed += Math.max(0, -d(child(card.getAsJsonObject(), "account"), "balance"));
            debt += d(child(card.getAsJsonObject(), "debt"), "total");
        }
        return o("account", owed, "debt", debt, "total_balance", balance);
    }

    static JsonArray couponsOf(Req r, String customerId) {
        JsonArray out = new JsonArray();
        for (JsonObject coupon : table(r, "coupons").values()) {
            if (s(coupon, "owner_cid").equals(customerId) && d(coupon, "status") == 1 && d(coupon, "coupon_num") > 0) {
                out.add(coupon);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- cards, card types, coupons

    private static void cards() {
        get(S + "/cards", new Handler() {
            public Object handle(Req r) {
                String keyword = r.q("keyword");
                JsonArray all = new JsonArray();
                for (JsonElement e : listOf(table(r, "cards"), r)) {
                    JsonObject card = e.getAsJsonObject();
                    JsonObject owner = child(card, "owner");
                    if (keyword == null || s(card, "serial_num").contains(keyword) || s(owner, "name").contains(keyword)
                            || s(owner, "mobile").contains(keyword)) {
                        all.add(card);
                    }
                }
                return o("data", page(all, r, "offset", "size"), "total", all.size());
            }
        });
        post(S + "/cards", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject in = r.obj();
                return openCard(r, s(in, "owner_cid"), s(in, "kind_id"), d(in, "money"), d(in, "given"), s(in, "serial_num"),
                        s(in, "pay_password"), s(in, "remark"));
            }
        });
        put(S + "/cards/{}", update("cards"));
        post(S + "/cards/{}/balance", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject card = find(table(r, "cards"), r.last());
                double money = d(r.obj(), "money");
                if (money <= 0) {
                    throw new ApiError(400, 400, "充值金额必须大于0");
                }
                JsonObject account = child(card, "account");
                account.addProperty("balance", d(account, "balance") + money);
                account.addProperty("given", d(account, "given") + d(r.obj(), "given"));
                log(r, card, 100201, money, "充值");
                gifts(r, "202", s(child(card, "owner"), "cid"), money);
                smsNotice(r, "enable_vip_recharge", s(child(card, "owner"), "mobile"), "充值 " + money(money));
                return o("balance", d(account, "balance"));
            }
        });
        post(S + "/number_cards/{}/balance", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject card = find(table(r, "cards"), r.last());
                JsonObject account = child(card, "account");
                account.addProperty("balance", d(account, "balance") + d(r.obj(), "money"));
                // paying in on a count card pays off its tail debt
                JsonObject debt = child(card, "debt");
                debt.addProperty("total", Math.max(0, d(debt, "total") - d(r.obj(), "money")));
                log(r, card, 100202, d(r.obj(), "money"), "次卡充值");
                gifts(r, "202", s(child(card, "owner"), "cid"), d(r.obj(), "money"));
                smsNotice(r, "enable_vip_recharge", s(child(card, "owner"), "mobile"), "次卡充值 " + money(d(r.obj(), "money")));
                return o("balance", d(account, "balance"));
            }
        });
        post(S + "/number_cards/{}/count", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject card = find(table(r, "cards"), r.last());
                int num = (int) (d(card, "num") + (r.obj().has("num") ? d(r.obj(), "num") : d(r.obj(), "count")));
                card.addProperty("num", num);
                return o("num", num);
            }
        });
        get(S + "/transactions", new Handler() {
            public Object handle(Req r) {
                // brand_id carries the customer id; newest first, with the types the profile reads
                // (500001 开卡, 500101 充值, 500201 转入, 300005 消费); a transfer sent keeps its own type
                JsonArray out = new JsonArray();
                for (JsonObject l : table(r, "card_logs").values()) {
                    if (r.q("brand_id") == null || s(child(l, "customer"), "cid").equals(r.q("brand_id"))) {
                        JsonObject copy = l.deepCopy();
                        int etype = (int) d(child(l, "basic"), "etype");
                        // TransactionsLogParser reads etype, desc and format_desc beside basic
                        copy.addProperty("etype", etype == 100101 ? 500001 : etype == 100301 ? 300005
                                : etype == 100401 ? (amountOf(l) < 0 ? etype : 500201) : 500101);
                        copy.add("desc", child(l, "basic").get("desc"));
                        copy.add("format_desc", child(l, "basic").get("format_desc"));
                        out.add(copy);
                    }
                }
                JsonArray newest = new JsonArray();
                for (int i = out.size() - 1; i >= 0; i--) {
                    newest.add(out.get(i));
                }
                return newest;
            }
        });
        post(S + "/balance_transfers", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject source = child(r.obj(), "source");
                JsonObject dest = child(r.obj(), "dest");
                JsonObject from = find(table(r, "cards"), s(source, "id"));
                JsonObject to = find(table(r, "cards"), s(dest, "id"));
                checkPayPassword(from, s(source, "pay_password"));
                double money = d(source, "money");
                JsonObject fromAccount = child(from, "account");
                if (money > d(fromAccount, "balance")) {
                    throw new ApiError(400, 400, "余额不足");
                }
                fromAccount.addProperty("balance", d(fromAccount, "balance") - money);
                JsonObject toAccount = child(to, "account");
                toAccount.addProperty("balance", d(toAccount, "balance") + d(dest, "money"));
                toAccount.addProperty("given", d(toAccount, "given") + d(dest, "given"));
                if (d(source, "destroy") == 1) {
                    from.addProperty("status", -2);
                }
                log(r, from, 100401, -money, s(r.obj(), "remark"));
                log(r, to, 100401, d(dest, "money"), s(r.obj(), "remark"));
                return o("source", d(fromAccount, "balance"), "dest", d(toAccount, "balance"));
            }
        });
        post(S + "/card_orders", new Handler() {
            public Object handle(Req r) throws ApiError {
                // 升级：id 为卡，kind_id 为新的卡类型，余额不变
                JsonObject card = find(table(r, "cards"), s(r.obj(), "id"));
                JsonObject type = find(table(r, "card_types"), s(r.obj(), "kind_id"));
                checkPayPassword(card, s(r.obj(), "pay_password"));
                card.add("kind", o("id", s(type, "id"), "type", type.get("type"), "name", s(type, "name")));
                return card;
            }
        });
        get(S + "/card_types", new Handler() {
            public Object handle(Req r) {
                JsonArray all = new JsonArray();
                for (JsonElement e : listOf(table(r, "card_types"), r)) {
                    if (r.q("type") == null || s(e.getAsJsonObject(), "type").equals(r.q("type"))) {
                        all.add(e);
                    }
                }
                return o("data", all, "total", all.size());
            }
        });
        post(S + "/card_types", new Handler() {
            public Object handle(Req r) throws ApiError {
                return serviceNames(r, (JsonObject) createOwn("card_types").handle(r));
            }
        });
        put(S + "/card_types/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                return serviceNames(r, (JsonObject) update("card_types").handle(r));
            }
        });
        get(S + "/card_types/{}", read("card_types"));
        get(S + "/card_types/{}/info", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject type = find(table(r, "card_types"), r.p.get(2)).deepCopy();
                // 储值卡的适用项目：价格表里有这种卡的服务
                JsonArray discountServices = new JsonArray();
                for (JsonObject service : table(r, "services").values()) {
                    for (JsonElement e : service.has("priceitems") ? arr(service, "priceitems") : new JsonArray()) {
                        if (s(e.getAsJsonObject(), "vipkind_id").equals(s(type, "id"))) {
                            discountServices.add(o("id", s(service, "id"), "name", s(service, "name"),
                                    "discount", d(e.getAsJsonObject(), "discount"), "price_discount", d(e.getAsJsonObject(), "price_discount")));
                        }
                    }
                }
                type.add("discount_services", discountServices);
                return type;
            }
        });
        delete(S + "/card_type_names/{}", new Handler() {
            public Object handle(Req r) {
                return o("id", insert(table(r, "card_types"), o("name", r.last(), "type", 1)).get("id").getAsInt());
            }
        });
        get(S + "/coupon_kinds", list("coupon_kinds"));
        post(S + "/coupon_kinds", createOwn("coupon_kinds"));
        put(S + "/coupon_kinds/{}", update("coupon_kinds"));
        get(S + "/coupon_kinds/{}", read("coupon_kinds"));
        post(S + "/coupons", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonArray issued = new JsonArray();
                for (JsonElement e : arr(r.obj(), "owner")) {
                    JsonObject owner = e.getAsJsonObject();
                    issued.add(giveCoupon(r, s(owner, "kind_id"), s(owner, "cid"), (int) d(owner, "num"), s(r.obj(), "eid")));
                }
                return issued;
            }
        });
        post(S + "/tasks/{}/coupons", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject task = find(table(r, "tasks"), r.p.get(2));
                JsonObject coupon = find(table(r, "coupons"), s(r.obj(), "coupon_id"));
                if (d(coupon, "coupon_num") < 1) {
                    throw new ApiError(400, 400, "优惠券已用完");
                }
                coupon.addProperty("coupon_num", (int) d(coupon, "coupon_num") - 1);
                arr(task, "couponitems").add(o("id", s(coupon, "id"), "coupon", coupon));
                return task;
            }
        });
    }

    /** num coupons of a kind for a customer, on the list of his coupons (remark: the event that gave them) */
    static JsonObject giveCoupon(Req r, String kindId, String customerId, int num, String remark) throws ApiError {
        JsonObject kind = find(table(r, "coupon_kinds"), kindId);
        return insert(table(r, "coupons"), o("kind", kind, "owner_cid", customerId, "coupon_num", num, "salon_id", r.s(),
                "remark", remark, "status", 1));
    }

    private static JsonObject openCard(Req r, String customerId, String kindId, double money, double given, String serial,
                                       String payPassword, String remark) throws ApiError {
        JsonObject customer = find(table(r, "customers"), customerId);
        JsonObject type = find(table(r, "card_types"), kindId);
        String id = newId();
        if (serial.length() == 0) {
            serial = String.format("%06d", table(r, "cards").size() + 1);
        }
        JsonObject card = o("id", id, "status", 1, "serial_num", serial, "pay_password", payPassword, "remark", remark,
                "owner", o("cid", customerId, "name", s(customer, "name"), "sex", s(customer, "sex"), "mobile", s(customer, "mobile")),
                "kind", o("id", kindId, "type", type.get("type"), "name", s(type, "name")),
                "account", o("id", id, "balance", money, "score", "0", "disable_pay_password", payPassword.length() == 0 ? "1" : "0",
                        "given", given),
                "debt", o("total", debtOf(type, money)), "accumulation_services", type.has("accumulation_services") ? type.get("accumulation_services") : new JsonArray(),
                "create_time", now());
        table(r, "cards").put(id, card);
        log(r, card, 100101, money, "开卡");
        gifts(r, "1", customerId, 0);
        smsNotice(r, "enable_vip_gen", s(customer, "mobile"), "开卡 " + s(type, "name") + " " + money(money));
        return card;
    }

    /** a count card's services come as id, num and price_total: each is held with its service's name */
    static JsonObject serviceNames(Req r, JsonObject type) {
        if (type.has("accumulation_services")) {
            for (JsonElement e : arr(type, "accumulation_services")) {
                JsonObject service = table(r, "services").get(s(e.getAsJsonObject(), "id"));
                if (service != null) {
                    e.getAsJsonObject().addProperty("name", s(service, "name"));
                }
            }
        }
        return type;
    }

    /** a count or treatment card (type 3, 7) opened for less than its price owes the rest (欠尾款) */
    static double debtOf(JsonObject type, double paid) {
        int kind = type.has("type") ? type.get("type").getAsInt() : 0;
        return kind == 3 || kind == 7 ? Math.max(0, d(type, "enable_money_min") - paid) : 0;
    }

    static void checkPayPassword(JsonObject card, String password) throws ApiError {
        String set = s(card, "pay_password");
        if (set.length() > 0 && !set.equals(password)) {
            throw new ApiError(400, 400, "支付密码错误");
        }
    }

    static void log(Req r, JsonObject card, int etype, double money, String desc) {
        insert(table(r, "card_logs"), o("basic", o("etype", etype, "create_time", now(), "desc", desc,
                "format_desc", desc + " " + money(money)), "customer", card.get("owner"), "card_id", s(card, "id")));
    }

    // ---------------------------------------------------------------- services, products, packages

    private static void catalog() {
        get(S + "/services", new Handler() {
            public Object handle(Req r) {
                return withKinds(r, listOf(table(r, "services"), r));
            }
        });
        get(S + "/services/{}", read("services"));
        post(S + "/service_items", createOwn("services"));
        put(S + "/service_items/{}", update("services"));
        delete(S + "/service_items/{}", remove("services"));
        post(S + "/service_items/batch", batch("services"));
        post(S + "/service_names", create("services"));
        put(S + "/services/{}/discount", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject service = find(table(r, "services"), r.p.get(2));
                JsonObject plan = insert(table(r, "discount_plans"), o("name", s(r.obj(), "name"), "service_id", r.p.get(2)));
                arr(service, "discount_plans").add(plan);
                return o("id", plan.get("id").getAsInt());
            }
        });
        get(S + "/service_kinds", new Handler() {
            public Object handle(Req r) {
                JsonArray kinds = listOf(table(r, "service_kinds"), r);
                for (JsonElement k : kinds) {
                    JsonArray items = new JsonArray();
                    for (JsonObject service : table(r, "services").values()) {
                        if (s(service, "kind_id").equals(s(k.getAsJsonObject(), "id"))) {
                            // JsService reads its kind as service_kind
                            service.add("service_kind", o("id", s(k.getAsJsonObject(), "id"), "name", s(k.getAsJsonObject(), "name")));
                            items.add(service);
                        }
                    }
                    k.getAsJsonObject().add("items", items);
                }
                return kinds;
            }
        });
        post(S + "/service_kinds", create("service_kinds"));
        put(S + "/service_kinds/{}", update("service_kinds"));
        delete(S + "/service_kinds/{}", remove("service_kinds"));
        post(S + "/service_kinds/batch", batch("service_kinds"));
        delete(S + "/service_kinds/{}/service_id", new Handler() {
            public Object handle(Req r) throws ApiError {
                // a new, empty service in the kind
                JsonObject kind = find(table(r, "service_kinds"), r.p.get(2));
                return o("id", s(insert(table(r, "services"), o("kind_id", s(kind, "id"), "name", "", "price", 0)), "id"));
            }
        });
        delete(S + "/service_kinds/{}/entries/{}", new Handler() {
            public Object handle(Req r) {
                table(r, "services").remove(r.last());
                return o("id", r.last());
            }
        });
        // bill lines: servicecombos / productioncombos of one bill (the parent id)
        subItems(S + "/services/{}/combos", "servicecombos");
        delete(S + "/services/{}/combos/{}", subRemove("servicecombos"));
        subItems(S + "/products/{}/combos", "productioncombos");
        delete(S + "/products/{}/combos/{}", subRemove("productioncombos"));
        put(S + "/service_kinds/{}/products/{}/items/{}", priceChange("productioncombos", "productionitems"));
        put(S + "/products/{}/subjects/{}/items/{}", priceChange("servicecombos", "serviceitems"));

        get(S + "/products", new Handler() {
            public Object handle(Req r) {
                // PRODUCT_LISTS: one list per product kind, each {id, name, items}
                JsonArray products = listOf(table(r, "products"), r);
                if (r.q.containsKey("private")) {
                    JsonArray lists = new JsonArray();
                    for (JsonObject kind : table(r, "product_kinds").values()) {
                        JsonArray items = new JsonArray();
                        for (JsonElement p : products) {
                            if (s(p.getAsJsonObject(), "kind_id").equals(s(kind, "id"))) {
                                items.add(p);
                            }
                        }
                        lists.add(o("id", s(kind, "id"), "name", s(kind, "name"), "items", items));
                    }
                    return lists;
                }
                return products;
            }
        });
        post(S + "/products", createOwn("products"));
        put(S + "/products/{}", update("products"));
        delete(S + "/products/{}", remove("products"));
        get(S + "/products/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                return goods(r, find(table(r, "products"), r.last()));
            }
        });
        get(S + "/product_kinds", list("product_kinds"));
        post(S + "/product_kinds", create("product_kinds"));
        put(S + "/product_kinds/{}", update("product_kinds"));
        delete(S + "/product_kinds/{}", remove("product_kinds"));
        post(S + "/product_kinds/order", new Handler() {
            public Object handle(Req r) {
                // the kinds in the order of the ids sent; kinds not named keep their place after them
                LinkedHashMap<String, JsonObject> kinds = table(r, "product_kinds");
                LinkedHashMap<String, JsonObject> ordered = new LinkedHashMap<String, JsonObject>();
                for (JsonElement id : r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray()) {
                    if (kinds.containsKey(id.getAsString())) {
                        ordered.put(id.getAsString(), kinds.get(id.getAsString()));
                    }
                }
                ordered.putAll(kinds);
                kinds.clear();
                kinds.putAll(ordered);
                return listOf(kinds, r);
            }
        });
        // the brand's product brands (ApiManager.getProductBrandList and the brand select screen)
        get(B + "/product_categories", new Handler() {
            public Object handle(Req r) {
                return listOf(table(r.b(), "product_categories"), r);
            }
        });
        post(B + "/product_categories", new Handler() {
            public Object handle(Req r) {
                return insert(table(r.b(), "product_categories"), o("name", s(r.obj(), "name")));
            }
        });
        put(B + "/product_categories/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                merge(find(table(r.b(), "product_categories"), r.last()), r.obj());
                return table(r.b(), "product_categories").get(r.last());
            }
        });
        delete(B + "/product_categories/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                find(table(r.b(), "product_categories"), r.last());
                return table(r.b(), "product_categories").remove(r.last());
            }
        });
        get(B + "/subjects", new Handler() {
            public Object handle(Req r) {
                return listOf(table(r.b(), "subjects_" + r.q("master_kind")), r);
            }
        });
        get(B + "/waterbrands", new Handler() {
            public Object handle(Req r) {
                // 改价原因 (PayActualActivity): the reasons the salon named in master_kind keeps under 原因设置
                return o("data", listOf(table(r.b() + "/" + r.q("master_kind"), "payment_reasons"), r));
            }
        });
        post(S + "/transaction_products", new Handler() {
            public Object handle(Req r) throws ApiError {
                // ApiManager.updateHairstylePhoto: the photo (pid) goes on the bill (tid) as its hairstyle photo
                JsonObject task = find(table(r, "tasks"), s(r.obj(), "tid"));
                task.add("hairstyle_photo", o("photo_id", s(r.obj(), "pid"), "is_new", false));
                return o();
            }
        });

        get(S + "/packages", list("packages"));
        post(S + "/packages", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject pack = packageServices(r, (JsonObject) create("packages").handle(r));
                pack.addProperty("edit", 2);
                pack.addProperty("delete", 2);
                return pack;
            }
        });
        get(S + "/packages/{}", read("packages"));
        put(S + "/packages/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                return packageServices(r, (JsonObject) update("packages").handle(r));
            }
        });
        delete(S + "/packages/{}", remove("packages"));
        delete(S + "/packages/{}/kinds/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject pack = find(table(r, "packages"), r.p.get(2));
                JsonArray kept = new JsonArray();
                for (JsonElement e : arr(pack, "package_services")) {
                    if (!e.isJsonObject() || !s(e.getAsJsonObject(), "id").equals(r.last())) {
                        kept.add(e);
                    }
                }
                pack.add("package_services", kept);
                return pack;
            }
        });
        post(S + "/vip_items/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                // a number card used on the bill (PayActivity's AddNumberCardTask): the task in the URL, the card in vip_id
                JsonObject task = find(table(r, "tasks"), r.last());
                JsonObject card = find(table(r, "cards"), s(r.obj(), "vip_id"));
                JsonObject item = o("id", s(card, "id"), "vip", card, "usable", coveredByCard(r, task, card).size() > 0 ? 1 : 0);
                arr(task, "vipitems").add(item);
                return item;
            }
        });
    }

    private static JsonArray withKinds(Req r, JsonArray services) {
        for (JsonElement e : services) {
            JsonObject service = e.getAsJsonObject();
            JsonObject kind = table(r, "service_kinds").get(s(service, "kind_id"));
            if (kind != null) {
                service.add("service_kind", o("id", s(kind, "id"), "name", s(kind, "name"), "type", kind.get("type")));
            }
        }
        return services;
    }

    private static Handler batch(final String coll) {
        return new Handler() {
            public Object handle(Req r) {
                JsonArray out = new JsonArray();
                if (r.body.isJsonArray()) {
                    for (JsonElement name : r.body.getAsJsonArray()) {
                        out.add(insert(table(r, coll), o("name", name.getAsString())));
                    }
                }
                return out;
            }
        };
    }

    private static void subItems(String base, final String coll) {
        post(base, new Handler() {
            public Object handle(Req r) {
                Map<String, JsonObject> t = table(r, coll + "/" + r.p.get(2));
                JsonArray out = new JsonArray();
                JsonArray in = r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
                for (JsonElement e : in) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    String id = s(item, "id");
                    if (id.length() > 0 && t.containsKey(id)) {
                        merge(t.get(id), item);
                        out.add(fillLine(r, t.get(id)));
                    } else {
                        out.add(fillLine(r, insert(t, item)));
                    }
                }
                return out;
            }
        });
        put(base + "/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject item = find(table(r, coll + "/" + r.p.get(2)), r.last());
                merge(item, r.obj());
                return fillLine(r, item);
            }
        });
    }

    /** A bill line as the app reads it: each worker item with its worker; each service (product) item with its id, its service (production) and its price (the service's, or the product's times num, unless one was sent). */
    private static JsonObject fillLine(Req r, JsonObject line) {
        for (String key : new String[] {"workeritems", "salepersonitems"}) {
            for (JsonElement e : line.has(key) ? arr(line, key) : new JsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject worker = table(r, "workers").get(item.has("worker_id") ? s(item, "worker_id") : s(child(item, "worker"), "id"));
                if (worker != null) {
                    item.add("worker", worker);
                }
            }
        }
        String kind = line.has("serviceitems") ? "service" : line.has("productionitems") ? "production" : null;
        if (kind == null) {
            return line;
        }
        for (JsonElement e : arr(line, kind + "items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject service = table(r, kind.equals("service") ? "services" : "products").get(item.has(kind + "_id") ? s(item, kind + "_id") : s(child(item, kind), "id"));
            if (!item.has("id")) {
                item.addProperty("id", newId());
            }
            if (!item.has("discounts")) {
                item.add("discounts", new JsonArray());
            }
            if (service != null) {
                item.add(kind, kind.equals("service") ? o("id", s(service, "id"), "name", s(service, "name"), "price", d(service, "price")) : service.deepCopy());
            }
            JsonObject price = child(item, "price");
            if (!price.has("total")) {
                price.addProperty("total", d(child(item, kind), "price") * (item.has("num") ? d(item, "num") : 1));
            }
            price.addProperty("payable", d(price, "total") - d(price, "bargain"));
            price.addProperty("bargain", d(price, "bargain"));
            price.addProperty("discount", d(price, "discount"));
        }
        return line;
    }

    private static Handler subRemove(final String coll) {
        return new Handler() {
            public Object handle(Req r) {
                table(r, coll + "/" + r.p.get(2)).remove(r.last());
                return o("id", r.last());
            }
        };
    }

    /** 改价 of one item of a bill's line (bill, line, item ids): the app sends the item's new price as bargain, with its reason; the item keeps it as the amount taken off its total */
    private static Handler priceChange(final String coll, final String items) {
        return new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject line = find(table(r, coll + "/" + r.p.get(2)), r.p.get(3));
                for (JsonElement e : arr(line, items)) {
                    if (s(e.getAsJsonObject(), "id").equals(r.last())) {
                        JsonObject price = child(e.getAsJsonObject(), "price");
                        price.addProperty("bargain", d(price, "total") - d(child(r.obj(), "price"), "bargain"));
                        price.add("reason", child(child(r.obj(), "price"), "reason"));
                        fillLine(r, line);
                        return e;
                    }
                }
                throw new ApiError(404, 404, "找不到该记录: " + r.last());
            }
        };
    }

    // ---------------------------------------------------------------- bills (tasks)

    private static void tasks() {
        get(S + "/jobs/{}/tasks", new Handler() {
            public Object handle(Req r) {
                String st = r.q("status");
                String types = r.q("type");
                JsonArray all = new JsonArray();
                for (JsonObject task : table(r, "tasks").values()) {
                    JsonObject basic = child(task, "basic");
                    if ((st == null || ("," + st + ",").contains("," + s(basic, "status") + ","))
                            && (types == null || ("," + types + ",").contains("," + s(basic, "type") + ","))) {
                        all.add(view(r, task));
                    }
                }
                return page(all, r, "offset", "size");
            }
        });
        post(S + "/tasks", new Handler() {
            public Object handle(Req r) throws ApiError {
                return newTask(r, r.obj());
            }
        });
        get(S + "/tasks/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                return view(r, find(table(r, "tasks"), r.last()));
            }
        });
        put(S + "/tasks/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject task = find(table(r, "tasks"), r.last());
                apply(r, task, r.obj());
                return view(r, task);
            }
        });
        delete(S + "/tasks/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                smsNotice(r, "enable_rollback", s(child(find(table(r, "tasks"), r.last()), "customer"), "mobile"), "消费已撤单");
                return remove("tasks").handle(r);
            }
        });
        post(S + "/tasks/{}/submit", new Handler() {
            public Object handle(Req r) throws ApiError {
                // the app's checkout (PayActivity's 结账): the bill is paid as its payment says and settled
                JsonObject task = find(table(r, "tasks"), r.p.get(2));
                apply(r, task, r.obj());
                pay(r, task, s(task, "vip_pay_password"));
                child(task, "basic").addProperty("status", 1);
                child(task, "basic").addProperty("settle_time", now());
                saleOut(r, task);
                gifts(r, "3", s(child(task, "customer"), "id"), 0);
                gifts(r, "203", s(child(task, "customer"), "id"), d(child(task, "payment"), "total"));
                smsNotice(r, "enable_transaction", s(child(task, "customer"), "mobile"), "消费已结账");
                return view(r, task);
            }
        });
        post(S + "/task_workers", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject task = find(table(r, "tasks"), s(r.obj(), "id"));
                apply(r, task, r.obj());
                return view(r, task);
            }
        });
        post(S + "/tasks/saved", new Handler() {
            public Object handle(Req r) throws ApiError {
                // PayActivity's choice of pay type (form, cash_type, vip_id): the card is charged at submit
                JsonObject task = find(table(r, "tasks"), s(r.obj(), "id"));
                apply(r, task, r.obj());
                return view(r, task);
            }
        });
        post(S + "/tasks/cash", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject task = find(table(r, "tasks"), s(r.obj(), "id"));
                pay(r, task, s(task, "vip_pay_password"));
                JsonObject basic = child(task, "basic");
                basic.addProperty("status", 1);
                basic.addProperty("settle_time", now());
                basic.addProperty("cash_real_time", r.obj().has("cash_time") ? r.obj().get("cash_time").getAsLong() : now());
                saleOut(r, task);
                gifts(r, "3", s(child(task, "customer"), "id"), 0);
                gifts(r, "203", s(child(task, "customer"), "id"), d(child(task, "payment"), "total"));
                smsNotice(r, "enable_transaction", s(child(task, "customer"), "mobile"), "消费已结账");
                return view(r, task);
            }
        });
    }

    private static JsonObject newTask(Req r, JsonObject in) throws ApiError {
        String id = newId();
        in = in.deepCopy();
        JsonObject basic = in.has("basic") ? in.getAsJsonObject("basic") : new JsonObject();
        if (basic.has("customer")) {
            // TaskParser.toJson sends the customer inside basic
            in.add("customer", basic.remove("customer"));
        }
        basic.addProperty("id", id);
        basic.addProperty("status", 0);
        basic.addProperty("create_time", now());
        basic.addProperty("run_num", String.format("%04d", table(r, "tasks").size() + 1));
        if (!basic.has("type")) {
            basic.addProperty("type", 0);
        }
        if (!basic.has("display_type")) {
            basic.addProperty("display_type", 0);
        }
        JsonObject task = o("basic", basic, "payment", o("total", 0, "form", 1, "cash_type", 1), "salon_id", r.s());
        in.remove("basic");
        apply(r, task, in);
        table(r, "tasks").put(id, task);
        return view(r, task);
    }

    /** Takes what the app sent for a bill: its customer, lines, workers, payment and basic fields. */
    private static void apply(Req r, JsonObject task, JsonObject in) throws ApiError {
        JsonObject basic = child(task, "basic");
        JsonObject payment = child(task, "payment");
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            if ("id".equals(k) || "code".equals(k)) {
                continue;
            } else if ("customer_id".equals(k) || "customer".equals(k)) {
                String cid = e.getValue().isJsonObject() ? s(e.getValue().getAsJsonObject(), "id") : e.getValue().getAsString();
                if (cid.length() > 0) {
                    task.add("customer", find(table(r, "customers"), cid));
                }
            } else if ("servicecombos".equals(k) || "productioncombos".equals(k)) {
                Map<String, JsonObject> t = table(r, k + "/" + s(basic, "id"));
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    JsonObject line = item.getAsJsonObject().deepCopy();
                    if (s(line, "id").length() > 0 && t.containsKey(s(line, "id"))) {
                        merge(t.get(s(line, "id")), line);
                    } else {
                        insert(t, line);
                    }
                }
            } else if ("total".equals(k) || "form".equals(k) || "cash_type".equals(k)) {
                payment.add(k, e.getValue());
            } else if ("vip_id".equals(k)) {
                payment.add("vip", find(table(r, "cards"), e.getValue().getAsString()));
            } else if ("reason".equals(k)) {
                payment.add("type", child(in, "reason").get("type"));
                payment.add("desc", child(in, "reason").get("desc"));
            } else if ("status".equals(k) || "remark".equals(k) || "paper_sheet".equals(k) || "type".equals(k)
                    || "display_type".equals(k) || "serial_num".equals(k)) {
                basic.add(k, e.getValue());
            } else {
                task.add(k, e.getValue());
            }
        }
    }

    /** A bill as the app reads it, with its lines and the price computed from them. */
    private static JsonObject view(Req r, JsonObject task) {
        String id = s(child(task, "basic"), "id");
        JsonArray services = new JsonArray();
        JsonArray products = new JsonArray();
        double total = 0;
        JsonObject payment = child(task, "payment");
        JsonObject payCard = d(payment, "form") == 2 && payment.has("vip") ? table(r, "cards").get(s(child(payment, "vip"), "id")) : null;
        JsonObject type = payCard == null ? null : table(r, "card_types").get(s(child(payCard, "kind"), "id"));
        for (JsonObject line : table(r, "servicecombos/" + id).values()) {
            services.add(line);
            cardPrices(r, line, type);
            total += linePrice(line);
        }
        for (JsonObject line : table(r, "productioncombos/" + id).values()) {
            products.add(line);
            cardPrices(r, line, type);
            total += linePrice(line);
        }
        task.add("servicecombos", services);
        task.add("productioncombos", products);
        JsonObject price = child(task, "price");
        price.addProperty("total", total);
        double bargain = d(price, "bargain");
        double coupons = 0;
        for (JsonElement e : task.has("vipitems") ? arr(task, "vipitems") : new JsonArray()) {
            // the services a number card covers are paid by its counts
            JsonObject card = child(e.getAsJsonObject(), "vip");
            for (JsonObject item : coveredByCard(r, task, card).keySet()) {
                coupons += d(child(item, "price"), "payable");
                // VipItemHolder counts the uses of the card by these (type 2, source type 1 and the card's id)
                JsonArray discounts = new JsonArray();
                discounts.add(o("type", 2, "source", o("type", 1, "id", s(card, "id"))));
                item.add("discounts", discounts);
            }
        }
        for (JsonElement e : task.has("couponitems") ? arr(task, "couponitems") : new JsonArray()) {
            // a coupon used on the bill lowers what is payable by its worth, as far as something is left to pay
            JsonObject item = e.getAsJsonObject();
            double worth = d(child(child(item, "coupon"), "kind"), "worth");
            double left = total - bargain - coupons;
            item.addProperty("usable", left > 0 ? 1 : 0);
            item.addProperty("waste", left > 0 && worth > left ? 1 : 0);
            coupons += Math.max(0, Math.min(worth, left));
        }
        price.addProperty("payable", total - bargain - coupons);
        price.addProperty("bargain", bargain);
        price.addProperty("discount", d(price, "discount"));
        JsonObject customer = task.getAsJsonObject("customer");
        JsonArray cards = customer == null ? new JsonArray() : cardsOf(r, s(customer, "id"));
        if (customer != null) {
            task.add("customer_vip", cards);
        }
        // TaskParser reads the customer inside basic, Gson (NetClient.getTask) at the top; a bill without a member is a walk-in's
        if (customer == null) {
            customer = walkIn();
            task.add("customer", customer);
        }
        // the customer with his cards' money and debts, as GET /customers/{id} gives them
        customer.add("due", due(cards));
        child(task, "basic").add("customer", customer);
        if (!task.has("first_workeritems")) {
            task.add("first_workeritems", new JsonArray());
        }
        if (!task.has("hairstyle_photo")) {
            // a bill has no hairstyle photo until one is bound; TaskActivity sets its photo_id after the upload
            task.add("hairstyle_photo", o("photo_id", "", "is_new", false));
        }
        return task;
    }

    /** The bill's service items a number card covers, each with the card's count for its service (one use each, while uses are left). */
    static Map<JsonObject, JsonObject> coveredByCard(Req r, JsonObject task, JsonObject card) {
        Map<JsonObject, JsonObject> covered = new LinkedHashMap<JsonObject, JsonObject>();
        for (JsonObject line : table(r, "servicecombos/" + s(child(task, "basic"), "id")).values()) {
            for (JsonElement e : arr(line, "serviceitems")) {
                JsonObject item = e.getAsJsonObject();
                for (JsonElement a : arr(card, "accumulation_services")) {
                    JsonObject count = a.getAsJsonObject();
                    if (s(count, "id").equals(s(child(item, "service"), "id")) && d(count, "num") - d(count, "num_used") > 0) {
                        covered.put(item, count);
                        break;
                    }
                }
            }
        }
        return covered;
    }

    /** A line's items paid by a stored-value card of this type (null: none) at its discounts: a service (product) at its own price for the type (priceitems), else at the type's service (product) discount, 8.5 being 8.5折; an item whose price was changed (改价) keeps that price */
    static void cardPrices(Req r, JsonObject line, JsonObject type) {
        String kind = line.has("serviceitems") ? "service" : "production";
        for (JsonElement e : line.has(kind + "items") ? arr(line, kind + "items") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject price = child(item, "price");
            double total = d(price, "total");
            double pay = total;
            if (type != null && d(type, "type") == 5 && d(price, "bargain") == 0) {
                double rate = d(type, kind.equals("service") ? "discount" : "discount_production");
                pay = rate > 0 && rate < 10 ? total * rate / 10 : total;
                JsonObject goods = table(r, kind.equals("service") ? "services" : "products").get(s(child(item, kind), "id"));
                for (JsonElement pi : goods != null && goods.has("priceitems") ? arr(goods, "priceitems") : new JsonArray()) {
                    if (s(pi.getAsJsonObject(), "vipkind_id").equals(s(type, "id")) || s(pi.getAsJsonObject().getAsJsonObject("vipkind"), "id").equals(s(type, "id"))) {
                        pay = d(pi.getAsJsonObject(), "price_discount") * (item.has("num") ? d(item, "num") : 1);
                    }
                }
            }
            price.addProperty("discount", total - pay);
            price.addProperty("payable", pay - d(price, "bargain"));
        }
    }

    static double linePrice(JsonObject line) {
        if (line.has("serviceitems") || line.has("productionitems")) {
            double sum = 0;
            for (JsonElement e : arr(line, line.has("serviceitems") ? "serviceitems" : "productionitems")) {
                sum += d(child(e.getAsJsonObject(), "price"), "payable");
            }
            return sum;
        }
        double num = line.has("num") ? d(line, "num") : 1;
        double price = line.has("price") ? d(line, "price") : d(child(line, "price_item"), "price");
        return price * num;
    }

    /** Card payment: the bill's payable is taken from the member card's balance. */
    private static void pay(Req r, JsonObject task, String password) throws ApiError {
        JsonObject payment = child(task, "payment");
        JsonObject price = child(view(r, task), "price");
        if (!payment.has("total") || d(payment, "total") == 0) {
            payment.addProperty("total", d(price, "payable"));
        }
        for (JsonElement e : task.has("vipitems") && !task.has("paid_by_counts") ? arr(task, "vipitems") : new JsonArray()) {
            for (JsonObject count : coveredByCard(r, task, child(e.getAsJsonObject(), "vip")).values()) {
                count.addProperty("num_used", (int) d(count, "num_used") + 1);
            }
            task.addProperty("paid_by_counts", 1);
        }
        if (d(payment, "form") == 2 && payment.has("vip") && !task.has("paid_by_card")) {
            JsonObject card = find(table(r, "cards"), s(payment.getAsJsonObject("vip"), "id"));
            checkPayPassword(card, password);
            JsonObject account = child(card, "account");
            double due = d(payment, "total");
            if (due > d(account, "balance")) {
                throw new ApiError(400, 400, "会员卡余额不足");
            }
            account.addProperty("balance", d(account, "balance") - due);
            payment.add("vip", card);
            task.addProperty("paid_by_card", s(card, "id"));
            log(r, card, 100301, -due, "消费");
        }
    }

    // ---------------------------------------------------------------- marketing, reservations, visits, suggestions

    private static JsonObject latestActivity(Req r, String type) {
        JsonObject latest = null;
        for (JsonObject a : table(r, "activities").values()) {
            latest = s(a, "type").equals(type) ? a : latest;
        }
        return latest;
    }

    /** a campaign gives a customer coupons of kinds and points, kept per customer on what it gave (activity_gifts) */
    private static void give(Req r, JsonObject a, String customerId, JsonArray kinds, long score) throws ApiError {
        JsonObject gift = table(r, "activity_gifts").get(s(a, "id") + "/" + customerId);
        if (gift == null) {
            gift = o("activity_id", s(a, "id"), "customer_id", customerId, "send_coupon_num", 0, "send_score", 0);
            table(r, "activity_gifts").put(s(a, "id") + "/" + customerId, gift);
        }
        for (JsonElement k : kinds) {
            int num = (int) d(k.getAsJsonObject(), "num_per_person");
            giveCoupon(r, s(k.getAsJsonObject(), "id"), customerId, num, s(a, "id"));
            gift.addProperty("send_coupon_num", (int) d(gift, "send_coupon_num") + num);
        }
        gift.addProperty("send_score", (long) d(gift, "send_score") + score);
    }

    /** what a campaign gave, a row per customer */
    private static List<JsonObject> given(Req r, JsonObject a) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject g : table(r, "activity_gifts").values()) {
            if (s(g, "activity_id").equals(s(a, "id"))) {
                out.add(g);
            }
        }
        return out;
    }

    /**
     * A customer's event passes here (type: the automatic campaign it sets off, amount: the recharge or the
     * bill's total): the running campaign of that type gives him on its screen's conditions.
     */
    static void gifts(Req r, String type, String customerId, double amount) throws ApiError {
        JsonObject a = latestActivity(r, type);
        if (a == null || d(a, "status") != 1 || !table(r, "customers").containsKey(customerId)) {
            return;
        }
        if (type.equals("202")) {
            // 充值奖赏: the milestones his recharges since it began pass with this one
            double total = 0;
            for (JsonObject l : table(r, "card_logs").values()) {
                int etype = (int) d(child(l, "basic"), "etype");
                total += s(child(l, "customer"), "cid").equals(customerId) && (etype == 100201 || etype == 100202)
                        && d(child(l, "basic"), "create_time") >= d(a, "create_time") ? amountOf(l) : 0;
            }
            for (JsonElement e : arr(a, "recharge_milestones")) {
                JsonObject m = e.getAsJsonObject();
                if (total - amount < d(m, "recharge_money") && d(m, "recharge_money") <= total) {
                    give(r, a, customerId, arr(m, "send_couponkinds"), (long) d(m, "send_score"));
                }
            }
            return;
        }
        // 开卡送礼 on a card opened, 新用户有礼 on his first settled bill, 消费奖赏 on a bill within its range
        int bills = 0;
        if (type.equals("3")) {
            for (JsonElement t : settled(r, null)) {
                bills += s(child(t.getAsJsonObject(), "customer"), "id").equals(customerId) ? 1 : 0;
            }
        }
        if (type.equals("1") || type.equals("3") && bills == 1
                || type.equals("203") && amount >= d(a, "enable_money_begin") && amount <= d(a, "enable_money_end")) {
            give(r, a, customerId, arr(a, "send_couponkinds"), (long) d(a, "send_score"));
        }
    }

    private static void marketing() {
        get(S + "/activity_types", new Handler() {
            public Object handle(Req r) {
                // a shop type is on (status 1) while one of its campaigns runs
                JsonArray out = new JsonArray();
                for (JsonElement e : ref.getAsJsonArray("activity_types")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    JsonObject running = latestActivity(r, s(t, "type"));
                    t.addProperty("status", running == null ? 0 : running.get("status").getAsInt());
                    if (s(t, "type").equals("204")) {
                        // the score shop is switched on its own (activity_status)
                        JsonObject shop = table(r, "activity_status").get("1");
                        t.addProperty("status", shop == null ? 0 : shop.get("status").getAsInt());
                    }
                    out.add(t);
                }
                return out;
            }
        });
        post(S + "/activities", new Handler() {
            public Object handle(Req r) throws ApiError {
                // a new campaign of a type takes the place of the one running
                JsonObject running = latestActivity(r, s(r.obj(), "type"));
                if (running != null && d(running, "status") == 1) {
                    running.addProperty("status", 2);
                    running.addProperty("end_time", now());
                }
                JsonObject a = insert(table(r, "activities"), r.obj().deepCopy());
                a.addProperty("key", s(a, "id"));
                a.add("created_time", a.get("create_time"));
                boolean immediate = false;
                for (JsonElement e : ref.getAsJsonArray("activity_types")) {
                    if (s(e.getAsJsonObject(), "type").equals(s(a, "type"))) {
                        a.add("type_name", e.getAsJsonObject().get("name"));
                        immediate = d(e.getAsJsonObject(), "immediate") == 1;
                    }
                }
                // one that runs at once gives the customers it reaches what it sends; an automatic one gives on its event (gifts)
                for (JsonObject c : immediate ? reachedBy(r, a) : new ArrayList<JsonObject>()) {
                    give(r, a, s(c, "id"), arr(a, "send_couponkinds"), (long) d(a, "send_score"));
                }
                return o("id", s(a, "id"));
            }
        });
        get(S + "/activities/{}", new Handler() {
            public Object handle(Req r) {
                // the campaign of this type last set up, or a blank one
                JsonObject a = latestActivity(r, r.last());
                return a == null ? o("type", Integer.parseInt(r.last())) : a;
            }
        });
        get(S + "/activity_keys/{}", read("activities"));
        put(S + "/activities/{}/close", new Handler() {
            public Object handle(Req r) throws ApiError {
                // 2 is ended (0 would read as not yet begun)
                JsonObject a = find(table(r, "activities"), r.p.get(2));
                a.addProperty("status", 2);
                a.addProperty("end_time", now());
                return a;
            }
        });
        post(S + "/activities/strategy_num", new Handler() {
            public Object handle(Req r) {
                JsonObject in = r.obj();
                java.util.Set<String> appointed = new java.util.HashSet<String>();
                for (JsonElement c : arr(in, "customers")) {
                    appointed.add(s(c.getAsJsonObject(), "id"));
                }
                return o("activity_num", reached(r, in, appointed).size());
            }
        });
        get(S + "/activity_status", new Handler() {
            public Object handle(Req r) {
                JsonObject st = table(r, "activity_status").get("1");
                return o("status", st == null ? 0 : st.get("status").getAsInt());
            }
        });
        post(S + "/activity_status", new Handler() {
            public Object handle(Req r) {
                table(r, "activity_status").put("1", o("status", r.obj().get("status")));
                return table(r, "activity_status").get("1");
            }
        });
        get(S + "/activity_items", new Handler() {
            public Object handle(Req r) {
                // the goal's campaigns, newest first: worker_id carries the goal (group), type_id the
                // last id already shown ("0" for the first page); with what each has given so far
                java.util.Set<String> types = new java.util.HashSet<String>();
                for (JsonElement e : ref.getAsJsonArray("activity_types")) {
                    if (s(e.getAsJsonObject(), "group_id").equals(r.q("worker_id"))) {
                        types.add(s(e.getAsJsonObject(), "type"));
                    }
                }
                List<JsonObject> all = new ArrayList<JsonObject>(table(r, "activities").values());
                Collections.reverse(all);
                long last = Long.parseLong(r.q("type_id"));
                JsonArray out = new JsonArray();
                for (JsonObject a : all) {
                    if (types.contains(s(a, "type")) && (last == 0 || Long.parseLong(s(a, "id")) < last)
                            && out.size() < Integer.parseInt(r.q("count"))) {
                        JsonObject item = a.deepCopy();
                        long score = 0;
                        int coupons = 0;
                        for (JsonObject g : given(r, a)) {
                            score += (long) d(g, "send_score");
                            coupons += (int) d(g, "send_coupon_num");
                        }
                        item.addProperty("send_score", score);
                        item.addProperty("fetched_score", score);
                        item.addProperty("send_coupon_num", coupons);
                        item.addProperty("used_coupon_num", usedCoupons(r, a, null));
                        item.addProperty("last_time", (d(a, "status") == 1 ? now() : (long) d(a, "end_time")) - (long) d(a, "create_time"));
                        out.add(item);
                    }
                }
                return out;
            }
        });
        delete(S + "/activity_items/{}", remove("activities"));
        post(S + "/targets", new Handler() {
            public Object handle(Req r) {
                JsonObject t = insert(table(r, "targets"), r.obj().deepCopy());
                t.addProperty("number", s(t, "id"));
                return t;
            }
        });
        get(S + "/targets/{}/pending_visits", new Handler() {
            public Object handle(Req r) {
                // the customers matching the target named (as strategy_num counts them) not yet called back
                JsonObject target = table(r, "targets").get(r.p.get(2));
                JsonArray data = new JsonArray();
                for (JsonObject c : target == null ? table(r, "customers").values()
                        : reached(r, target, new java.util.HashSet<String>())) {
                    boolean visited = false;
                    for (JsonObject v : table(r, "return_visits").values()) {
                        visited |= s(v, "customer_id").equals(s(c, "id"));
                    }
                    if (!visited) {
                        data.add(o("id", s(c, "id"), "created_time", c.get("create_time"), "customer", btocCustomer(c)));
                    }
                }
                // the return visit screen names the last row it holds where the URL names a target
                return o("data", page(after(data, target == null ? r.p.get(2) : null), r, "offset", "limit"), "total", data.size());
            }
        });
        get(S + "/customer_groups", new Handler() {
            public Object handle(Req r) {
                JsonArray vip = new JsonArray();
                JsonArray other = new JsonArray();
                for (JsonObject c : table(r, "customers").values()) {
                    (cardsOf(r, s(c, "id")).size() > 0 ? vip : other).add(btocCustomer(c));
                }
                JsonArray out = new JsonArray();
                out.add(o("hibernate", "会员", "list", vip, "total", vip.size()));
                out.add(o("hibernate", "非会员", "list", other, "total", other.size()));
                return out;
            }
        });
        get(S + "/customer_analysis", new Handler() {
            public Object handle(Req r) {
                // the last 30 days, ranked among the brand's salons (1 + the salons above) now and in the 30 days before
                long month = now() - 30L * 24 * 3600;
                double[] mine = analysis(r.scope(), month, now());
                double[] mineBefore = analysis(r.scope(), month - 30L * 24 * 3600, month);
                int[] rank = {1, 1, 1, 1, 1, 1};
                for (JsonObject salon : salons.values()) {
                    String scope = r.b() + "/" + s(salon, "id");
                    if (s(salon, "brand_id").equals(r.b()) && !scope.equals(r.scope())) {
                        double[] theirs = analysis(scope, month, now());
                        double[] theirsBefore = analysis(scope, month - 30L * 24 * 3600, month);
                        for (int k = 0; k < 3; k++) {
                            rank[k] += theirs[k] > mine[k] ? 1 : 0;
                            rank[k + 3] += theirsBefore[k] > mineBefore[k] ? 1 : 0;
                        }
                    }
                }
                return o("customer_info", o("per_customer_transation", mine[2], "rank", rank[2], "rank_before", rank[5]),
                        "customer_new", o("count", (int) mine[0], "rank", rank[0], "rank_before", rank[3]),
                        "customer_active", o("count", (int) mine[1], "rank", rank[1], "rank_before", rank[4]));
            }
        });
        get(S + "/customer_effect", new Handler() {
            public Object handle(Req r) throws ApiError {
                // the customers a campaign gave to: worker_id carries the campaign, start the page
                // (from 1), end the page size
                JsonObject a = find(table(r, "activities"), r.q("worker_id"));
                JsonArray list = new JsonArray();
                for (JsonObject g : given(r, a)) {
                    JsonObject c = find(table(r, "customers"), s(g, "customer_id"));
                    list.add(o("created_time", c.get("create_time"), "level", cardsOf(r, s(c, "id")).size() > 0 ? 1 : 0,
                            "mobile", s(c, "mobile"), "name", s(c, "name"), "send_coupon_num", (int) d(g, "send_coupon_num"),
                            "send_score", (long) d(g, "send_score"), "used_coupon_num", usedCoupons(r, a, s(c, "id"))));
                }
                int size = Integer.parseInt(r.q("end"));
                JsonArray page = new JsonArray();
                for (int i = (Integer.parseInt(r.q("start")) - 1) * size; i >= 0 && i < list.size() && page.size() < size; i++) {
                    page.add(list.get(i));
                }
                return o("list", page, "total", list.size());
            }
        });
        get(S + "/performance", new Handler() {
            public Object handle(Req r) throws ApiError {
                long month = now() - 30L * 24 * 3600;
                double[][] sums = new double[3][4]; // new / old / total x genvip, production, recharge, service
                // type=day: worker_id carries the day (yyyy-MM-dd) whose bills and card takings are counted
                boolean day = "day".equals(r.q("type"));
                long from = 0;
                if (day) {
                    try {
                        from = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(r.q("worker_id")).getTime() / 1000;
                    } catch (java.text.ParseException e) {
                        throw new ApiError(400, 400, "日期不对: " + r.q("worker_id"));
                    }
                }
                for (JsonElement t : settled(r, day ? null : r.q("worker_id"))) {
                    JsonObject task = t.getAsJsonObject();
                    long time = (long) d(child(task, "basic"), "settle_time");
                    if (day && (time < from || time >= from + 24 * 3600)) {
                        continue;
                    }
                    int who = d(child(task, "customer"), "create_time") >= month ? 0 : 1;
                    String id = s(child(task, "basic"), "id");
                    for (JsonObject line : table(r, "servicecombos/" + id).values()) {
                        sums[who][3] += linePrice(line);
                    }
                    for (JsonObject line : table(r, "productioncombos/" + id).values()) {
                        sums[who][1] += linePrice(line);
                    }
                }
                for (JsonObject l : table(r, "card_logs").values()) {
                    int etype = (int) d(child(l, "basic"), "etype");
                    long time = (long) d(child(l, "basic"), "create_time");
                    if (day && (time < from || time >= from + 24 * 3600)) {
                        continue;
                    }
                    JsonObject c = table(r, "customers").get(s(child(l, "customer"), "cid"));
                    int who = c != null && d(c, "create_time") >= month ? 0 : 1;
                    double money = amountOf(l);
                    if (etype == 100101) {
                        sums[who][0] += money;
                    } else if (etype == 100201 || etype == 100202) {
                        sums[who][2] += money;
                    }
                }
                for (int k = 0; k < 4; k++) {
                    sums[2][k] = sums[0][k] + sums[1][k];
                }
                JsonObject[] perf = new JsonObject[3];
                for (int i = 0; i < 3; i++) {
                    perf[i] = o("performance_genvip", sums[i][0], "performance_production", sums[i][1], "performance_recharge", sums[i][2],
                            "performance_service", sums[i][3], "performance_total", sums[i][0] + sums[i][1] + sums[i][2] + sums[i][3]);
                }
                return o("performance_new", perf[0], "performance_old", perf[1], "performance_total", perf[2]);
            }
        });
        post(S + "/reservations", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject in = r.obj();
                long start = (long) d(in, "start_time");
                long end = (long) d(in, "end_time");
                for (JsonObject res : table(r, "reservations").values()) {
                    if (s(res, "worker_id").equals(s(in, "worker_id")) && d(res, "status") == 1
                            && start < d(res, "end_time") && end > d(res, "start_time")) {
                        throw new ApiError(400, 400, "该时段已有预约");
                    }
                }
                return insert(table(r, "reservations"), in.deepCopy());
            }
        });
        get(S + "/reservations", new Handler() {
            public Object handle(Req r) {
                // the board (OrderTimeActivity) asks for one stylist's bookings: date_start carries the worker id
                String q = r.q("date_start");
                boolean byWorker = q != null && table(r, "workers").containsKey(q);
                long from = q == null || byWorker ? 0 : Long.parseLong(q);
                JsonArray out = new JsonArray();
                for (JsonObject res : table(r, "reservations").values()) {
                    if (byWorker ? s(res, "worker_id").equals(q) : d(res, "start_time") >= from && d(res, "start_time") < from + 24 * 3600) {
                        out.add(reservation(r, res));
                    }
                }
                return out;
            }
        });
        delete(S + "/reservations/{}", remove("reservations"));
        get(S + "/reservations/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                return reservation(r, find(table(r, "reservations"), r.last()));
            }
        });
        get(S + "/return_visits", new Handler() {
            public Object handle(Req r) {
                JsonArray data = new JsonArray();
                for (JsonObject v : table(r, "return_visits").values()) {
                    JsonObject c = table(r, "customers").get(s(v, "customer_id"));
                    if (c != null) {
                        data.add(o("id", s(v, "id"), "created_time", v.get("create_time"), "customer", btocCustomer(c), "lost", v));
                    }
                }
                // the return visit screen names the last row it holds where the URL names a worker
                return o("data", page(after(data, r.q("worker_id")), r, "offset", "count"), "total", data.size());
            }
        });
        post(S + "/return_visits", new Handler() {
            public Object handle(Req r) {
                // the visit is dated by the server
                JsonObject visit = r.obj().deepCopy();
                visit.addProperty("create_time", now());
                return insert(table(r, "return_visits"), visit);
            }
        });
        get(S + "/records/id", new Handler() {
            public Object handle(Req r) {
                for (JsonObject rec : table(r, "return_visits").values()) {
                    if (s(rec, "customer_id").equals(r.q("customer_id")) && s(rec, "activity_id").equals(r.q("activity_id"))) {
                        return o("id", s(rec, "id"));
                    }
                }
                return o("id", "");
            }
        });
        delete(S + "/records/{}", remove("return_visits"));
        get(S + "/score_goods", new Handler() {
            public Object handle(Req r) {
                // each good with the coupon kind it is exchanged for
                JsonArray out = new JsonArray();
                for (JsonObject g : table(r, "score_goods").values()) {
                    JsonObject good = g.deepCopy();
                    good.add("couponkind", table(r, "coupon_kinds").get(s(g, "coupon_kind_id")));
                    out.add(good);
                }
                return out;
            }
        });
        post(S + "/score_goods", create("score_goods"));
        put(S + "/score_goods/{}", update("score_goods"));
        get(S + "/suggestion_boxes", new Handler() {
            public Object handle(Req r) {
                JsonArray all = new JsonArray();
                for (JsonObject box : table(r, "suggestion_boxes").values()) {
                    all.add(suggestion(r, box));
                }
                return page(all, r, "offset", "count");
            }
        });
        get(S + "/suggestion_boxes/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                // the shop has read it
                JsonObject box = find(table(r, "suggestion_boxes"), r.last());
                box.addProperty("readed", 1);
                return suggestion(r, box);
            }
        });
        post(S + "/suggestion_scores", new Handler() {
            public Object handle(Req r) {
                JsonObject score = insert(table(r, "suggestion_scores"), r.obj().deepCopy());
                JsonObject box = table(r, "suggestion_boxes").get(s(score, "box_id"));
                if (box != null) {
                    box.add("score", score);
                }
                return score;
            }
        });
        post("/score_rates", new Handler() {
            public Object handle(Req r) {
                JsonObject rate = r.obj().deepCopy();
                table("score_rates", "all").put(s(rate, "salon_id").length() > 0 ? s(rate, "salon_id") : s(rate, "shop_id"), rate);
                return rate;
            }
        });
        get("/score_rates/{}", new Handler() {
            public Object handle(Req r) {
                JsonObject rate = table("score_rates", "all").get(r.last());
                return rate == null ? o("salon_id", r.last()) : rate;
            }
        });
        post("/score_sets", new Handler() {
            public Object handle(Req r) {
                JsonObject set = r.obj().deepCopy();
                String salon = s(set, "salon_id").length() > 0 ? s(set, "salon_id") : s(set, "shop_id");
                return insert(table("score_sets", salon), set);
            }
        });
        get("/score_sets/{}", new Handler() {
            public Object handle(Req r) {
                return listOf(table("score_sets", r.last()), r);
            }
        });
    }

    /** the rows after the one named as the last the app holds ("null": from the first) */
    private static JsonArray after(JsonArray rows, String lastId) {
        JsonArray out = new JsonArray();
        boolean seen = lastId == null || "null".equals(lastId);
        for (JsonElement e : rows) {
            if (seen) {
                out.add(e);
            }
            seen |= s(e.getAsJsonObject(), "id").equals(lastId);
        }
        return out;
    }

    /** a note in the suggestion box with the customer who wrote it */
    private static JsonObject suggestion(Req r, JsonObject box) {
        JsonObject view = box.deepCopy();
        view.add("customer", btocCustomer(table(r, "customers").get(s(box, "customer_id"))));
        return view;
    }

    private static JsonObject btocCustomer(JsonObject c) {
        return o("id", s(c, "id"), "name", s(c, "name"), "mobile", s(c, "mobile"), "avatar", s(c, "avatar"), "hibernate", "");
    }

    /** a reservation as JSReservationInfo reads it: the stored ids joined to customer, worker and service */
    private static JsonObject reservation(Req r, JsonObject res) {
        JsonObject c = table(r, "customers").get(s(res, "customer_id"));
        JsonObject worker = table(r, "workers").get(s(res, "worker_id"));
        JsonObject service = table(r, "services").get(s(res, "service_id"));
        JsonObject view = res.deepCopy();
        view.add("customer", o("name", c == null ? s(res, "customer_name") : s(c, "name"),
                "mobile", c == null ? s(res, "customer_mobile") : s(c, "mobile"), "avatar", s(c, "avatar"), "sex", (int) d(c, "sex"),
                "is_new", c == null ? 1 : 0, "occupation", c != null && c.has("occupation") ? c.get("occupation") : new JsonArray()));
        view.add("worker", worker == null ? new JsonObject() : worker);
        view.add("service", o("name", s(service, "name")));
        view.addProperty("source", 1);
        return view;
    }

    /**
     * The coupons of a campaign's kinds that paid settled bills of the customers it gave to (or of one
     * of them, whom the caller knows it gave to) while it ran.
     */
    private static int usedCoupons(Req r, JsonObject a, String customerId) {
        java.util.Set<String> kinds = new java.util.HashSet<String>();
        for (JsonElement k : arr(a, "send_couponkinds")) {
            kinds.add(s(k.getAsJsonObject(), "id"));
        }
        java.util.Set<String> reached = new java.util.HashSet<String>();
        if (customerId != null) {
            reached.add(customerId);
        } else {
            for (JsonObject g : given(r, a)) {
                reached.add(s(g, "customer_id"));
            }
        }
        long end = d(a, "status") == 1 ? now() : (long) d(a, "end_time");
        int used = 0;
        for (JsonElement t : settled(r, null)) {
            JsonObject task = t.getAsJsonObject();
            String cid = s(child(task, "customer"), "id");
            double time = d(child(task, "basic"), "settle_time");
            if (reached.contains(cid)
                    && time >= d(a, "create_time") && time <= end && task.has("couponitems")) {
                for (JsonElement item : arr(task, "couponitems")) {
                    used += kinds.contains(s(child(child(item.getAsJsonObject(), "coupon"), "kind"), "id")) ? 1 : 0;
                }
            }
        }
        return used;
    }

    /** a salon's new customers, active customers and spend per bill between two times (seconds) */
    private static double[] analysis(String scope, long from, long to) {
        int fresh = 0;
        for (JsonObject c : table(scope, "customers").values()) {
            fresh += d(c, "create_time") >= from && d(c, "create_time") <= to ? 1 : 0;
        }
        java.util.Set<String> active = new java.util.HashSet<String>();
        double sum = 0;
        int bills = 0;
        for (JsonObject task : table(scope, "tasks").values()) {
            double time = d(child(task, "basic"), "settle_time");
            if (d(child(task, "basic"), "status") == 1 && time >= from && time <= to) {
                active.add(s(child(task, "customer"), "id"));
                sum += d(child(task, "payment"), "total");
                bills++;
            }
        }
        return new double[] {fresh, active.size(), bills == 0 ? 0 : sum / bills};
    }

    /** an approved sale stock-out (category 1, type 3, status 1): what the sales figures count */
    static boolean isSale(JsonObject order) {
        return d(order, "category") == 1 && d(order, "type") == 3 && d(order, "status") == 1;
    }

    /** a card log's amount: the last word of its format_desc */
    static double amountOf(JsonObject log) {
        String desc = s(child(log, "basic"), "format_desc");
        return Double.parseDouble(desc.substring(desc.lastIndexOf(' ') + 1));
    }

    /** settled bills, optionally those of one worker */
    static JsonArray settled(Req r, String workerId) {
        JsonArray out = new JsonArray();
        for (JsonObject task : table(r, "tasks").values()) {
            if (d(child(task, "basic"), "status") == 1 && (workerId == null || view(r, task).toString().contains("\"" + workerId + "\""))) {
                out.add(task);
            }
        }
        return out;
    }

    /** value lies between the request's key_begin and key_end; a bound that is "-1" or missing is open */
    /**
     * The customers meeting every set condition of cond ("-1" is unset): total spent, customers
     * they recommended, bills in the last 30 days, days since their latest bill; only among the
     * appointed customers when some are named.
     */
    private static List<JsonObject> reached(Req r, JsonObject in, java.util.Set<String> appointed) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        long month = now() - 30L * 24 * 3600;
        JsonArray tasks = settled(r, null);
        for (JsonObject c : table(r, "customers").values()) {
            String id = s(c, "id");
            double total = 0;
            int lastMonth = 0;
            long latest = -1;
            for (JsonElement t : tasks) {
                JsonObject task = t.getAsJsonObject();
                if (s(child(task, "customer"), "id").equals(id)) {
                    long time = (long) d(child(task, "basic"), "settle_time");
                    total += d(child(task, "payment"), "total");
                    lastMonth += time >= month ? 1 : 0;
                    latest = Math.max(latest, time);
                }
            }
            int recommended = 0;
            for (JsonObject other : table(r, "customers").values()) {
                recommended += s(other, "recommend_id").equals(id) ? 1 : 0;
            }
            long days = latest < 0 ? Long.MAX_VALUE : (now() - latest) / (24 * 3600);
            if ((appointed.isEmpty() || appointed.contains(id))
                    && within(in, "total_consumption", total) && within(in, "recommended_num", recommended)
                    && within(in, "last_month_times", lastMonth) && within(in, "recent_consumption_time", days)) {
                out.add(c);
            }
        }
        return out;
    }

    /** the customers a saved campaign reaches: its appointed customers or those meeting its conditions */
    private static List<JsonObject> reachedBy(Req r, JsonObject activity) {
        java.util.Set<String> appointed = new java.util.HashSet<String>();
        for (JsonElement c : arr(activity, "customers")) {
            appointed.add(c.getAsString());
        }
        return reached(r, child(activity, "rfm"), appointed);
    }

    private static boolean within(JsonObject in, String key, double value) {
        String begin = s(in, key + "_begin");
        String end = s(in, key + "_end");
        return (begin.length() == 0 || "-1".equals(begin) || value >= Double.parseDouble(begin))
                && (end.length() == 0 || "-1".equals(end) || value <= Double.parseDouble(end));
    }

    // ---------------------------------------------------------------- inventory

    private static void invoicing() {
        String I = S + "/invoicing";
        // the inventory's goods are the salon's products (the catalogue adds them)
        get(I + "/home", new Handler() {
            public Object handle(Req r) {
                int stock = 0;
                int shortNum = 0;
                for (JsonObject g : table(r, "products").values()) {
                    stock += (int) d(g, "stock_num");
                    shortNum += d(g, "stock_num") <= d(g, "stock_threshold") ? 1 : 0;
                }
                // sales: the approved sale stock-outs (category 1, type 3) of today and of this month, as the sales report counts them
                java.util.Calendar day = java.util.Calendar.getInstance();
                day.set(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DATE), 0, 0, 0);
                long today = day.getTimeInMillis() / 1000;
                day.set(java.util.Calendar.DATE, 1);
                long month = day.getTimeInMillis() / 1000;
                double todaySum = 0;
                double monthSum = 0;
                int todayNum = 0;
                int monthNum = 0;
                int untreated = 0;
                for (JsonObject order : table(r, "orders").values()) {
                    long time = (long) d(order, "create_time");
                    untreated += d(order, "status") == 0 ? 1 : 0;
                    boolean sale = isSale(order);
                    if (sale && time >= today) {
                        todaySum += d(order, "amount");
                        todayNum++;
                    }
                    if (sale && time >= month) {
                        monthSum += d(order, "amount");
                        monthNum++;
                    }
                }
                int messages = 0;
                for (JsonObject m : table(r, "invoicing_messages").values()) {
                    messages += d(m, "is_read") == 0 ? 1 : 0;
                }
                // num is what type asks for: 2 the stock, 3 the goods, 4 the suppliers (InvoicingActivity)
                int num = "2".equals(r.q("type")) ? stock : "4".equals(r.q("type")) ? table(r, "suppliers").size() : table(r, "products").size();
                return o("new_messages", messages, "goodsNum", stock, "num", num, "untreated", untreated,
                        "stockNum", stock, "supplierNum", table(r, "suppliers").size(), "short_num", shortNum,
                        "today_amount", todaySum, "today_num", todayNum, "month_amount", monthSum, "month_num", monthNum);
            }
        });
        get(I + "/orders", new Handler() {
            public Object handle(Req r) {
                JsonArray all = new JsonArray();
                for (JsonObject order : table(r, "orders").values()) {
                    if ((r.q("order_no") == null || s(order, "order_no").contains(r.q("order_no")))
                            && (r.q("category") == null || s(order, "category").equals(r.q("category")))
                            && (r.q("type") == null || s(order, "type").equals(r.q("type")))
                            && (r.q("status") == null || s(order, "status").equals(r.q("status")))
                            && (r.q("from_date") == null || d(order, "create_time") >= Long.parseLong(r.q("from_date")))
                            && (r.q("to_date") == null || d(order, "create_time") <= Long.parseLong(r.q("to_date")))) {
                        all.add(order);
                    }
                }
                return o("list", page(all, r, "offset", "limit"), "total", all.size());
            }
        });
        post(I + "/orders", new Handler() {
            public Object handle(Req r) {
                return addOrder(r, r.obj().deepCopy());
            }
        });
        get(I + "/orders/{}", new Handler() {
            public Object handle(Req r) throws ApiError {
                // an order by its id, or by its number (the order search)
                return orderBySn(r, r.last());
            }
        });
        get(I + "/order_no", new Handler() {
            public Object handle(Req r) {
                // start_no: a number typed by the user, to check; end_no: the sid the number is kept for
                String wanted = r.q("start_no") == null ? "" : r.q("start_no");
                boolean free = true;
                for (JsonObject order : table(r, "orders").values()) {
                    free &= !s(order, "order_no").equals(wanted);
                }
                String no = wanted.length() > 0 && free ? wanted : nextOrderNo(r, r.q("type"));
                String sid = r.q("end_no") == null || r.q("end_no").isEmpty() ? newId() : r.q("end_no");
                return o("no", no, "sid", sid, "enable", wanted.length() > 0 && free);
            }
        });
        patch(I + "/orders/{}/operator", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject order = orderBySn(r, r.p.get(2));
                order.add("owner_worker_id", r.obj().get("operator_worker_id"));
                order.addProperty("owner_worker_name", workerName(r, s(order, "owner_worker_id")));
                return order;
            }
        });
        put(I + "/orders/{}/goods", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject order = find(table(r, "orders"), r.p.get(2));
                order.add("goods", r.obj().get("goods"));
                order.add("amount", r.obj().get("amount"));
                order.add("owner_worker_id", r.obj().get("operator_worker_id"));
                order.addProperty("owner_worker_name", workerName(r, s(order, "owner_worker_id")));
                return order;
            }
        });
        put(I + "/orders/{}/status", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject order = orderBySn(r, r.p.get(2));
                if (d(order, "status") != 0) {
                    throw new ApiError(400, 400, "该单据已审核");
                }
                // the status the order is set to: only approving (1) is done here; voiding is order_cancels
                if (d(r.obj(), "status") != 1) {
                    throw new ApiError(400, 400, "单据状态不对: " + s(r.obj(), "status"));
                }
                return approve(r, order, s(r.obj(), "operator_worker_id"), s(r.obj(), "operate_log"));
            }
        });
        post(I + "/order_cancels", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject order = find(table(r, "orders"), s(r.obj(), "id"));
                order.addProperty("status", -1);
                notice(r, order, s(r.obj(), "operator_worker_id"), "作废单据");
                return order;
            }
        });
        get(I + "/stocks", new Handler() {
            public Object handle(Req r) {
                JsonArray all = new JsonArray();
                for (JsonObject g : table(r, "products").values()) {
                    goods(r, g);
                    if ((r.q("key") == null || s(g, "name").contains(r.q("key")))
                            && (r.q("series_id") == null || s(g, "agent_series_id").equals(r.q("series_id")))) {
                        all.add(g);
                    }
                }
                return o("list", page(all, r, "offset", "limit"), "total", all.size());
            }
        });
        get(I + "/goods", new Handler() {
            public Object handle(Req r) {
                // 热销: the goods the approved sale stock-outs sold, the most sold first
                final Map<String, Double> sold = new LinkedHashMap<String, Double>();
                for (JsonObject order : table(r, "orders").values()) {
                    if (isSale(order)) {
                        for (JsonElement e : arr(order, "goods")) {
                            String id = s(e.getAsJsonObject(), "id");
                            sold.put(id, (sold.containsKey(id) ? sold.get(id) : 0) + d(e.getAsJsonObject(), "num"));
                        }
                    }
                }
                List<JsonObject> hot = new ArrayList<JsonObject>();
                for (String id : sold.keySet()) {
                    if (table(r, "products").containsKey(id)) {
                        hot.add(goods(r, table(r, "products").get(id)));
                    }
                }
                Collections.sort(hot, new java.util.Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Double.compare(sold.get(s(b, "id")), sold.get(s(a, "id")));
                    }
                });
                JsonArray out = new JsonArray();
                for (JsonObject g : hot) {
                    out.add(g);
                }
                return out;
            }
        });
        put(I + "/goods/{}/stock", new Handler() {
            public Object handle(Req r) throws ApiError {
                JsonObject goods = find(table(r, "products"), r.p.get(2));
                merge(goods, r.obj());
                return goods;
            }
        });
        get(I + "/goods_kinds", new Handler() {
            public Object handle(Req r) {
                JsonArray kinds = new JsonArray();
                for (JsonObject kind : table(r, "product_kinds").values()) {
                    JsonArray goods = new JsonArray();
                    for (JsonObject g : table(r, "products").values()) {
                        if (s(g, "kind_id").equals(s(kind, "id"))) {
                            goods.add(g);
                        }
                    }
                    kinds.add(o("id", s(kind, "id"), "name", s(kind, "name"), "items", goods));
                }
                return kinds;
            }
        });
        get(I + "/suppliers", new Handler() {
            public Object handle(Req r) {
                JsonArray all = new JsonArray();
                for (JsonObject sp : table(r, "suppliers").values()) {
                    if (r.q("key") == null || s(sp, "name").contains(r.q("key"))) {
                        all.add(sp);
                    }
                }
                int size = r.q("page_size") == null ? 20 : Integer.parseInt(r.q("page_size"));
                int pageNo = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
                r.q.put("offset", String.valueOf(Math.max(0, pageNo - 1) * size));
                r.q.put("size", String.valueOf(size));
                return o("list", page(all, r, "offset", "size"), "total", all.size());
            }
        });
        post(I + "/suppliers", create("suppliers"));
        get(I + "/suppliers/{}", read("suppliers"));
        put(I + "/suppliers/{}", update("suppliers"));
        delete(I + "/suppliers/{}", remove("suppliers"));
        get(I + "/messages", new Handler() {
            public Object handle(Req r) {
                // newest first, count of them after the message last_id ("0": from the newest)
                JsonArray out = new JsonArray();
                List<JsonObject> all = new ArrayList<JsonObject>(table(r, "invoicing_messages").values());
                Collections.reverse(all);
                long last = Long.parseLong(r.q("last_id"));
                for (JsonObject m : all) {
                    if ((last == 0 || Long.parseLong(s(m, "id")) < last) && out.size() < Integer.parseInt(r.q("count"))) {
                        out.add(m);
                    }
                }
                return out;
            }
        });
        put(I + "/messages/{}", update("invoicing_messages"));
    }

    /** a product as JSGoods and JsProduct read it: its kind and brand as {id, name} */
    static JsonObject goods(Req r, JsonObject g) {
        g.addProperty("is_lower_threshold", d(g, "stock_num") <= d(g, "stock_threshold"));
        g.addProperty("stock_amount", d(g, "stock_num") * d(g, "purchase_price"));
        JsonObject kind = table(r, "product_kinds").get(s(g, "kind_id"));
        JsonObject brand = table(r.b(), "product_categories").get(s(g, "agent_brand_id"));
        g.add("agent_kind", o("id", s(g, "kind_id"), "name", kind == null ? "" : s(kind, "name")));
        g.add("agent_brand", o("id", s(g, "agent_brand_id"), "name", brand == null ? "" : s(brand, "name")));
        return g;
    }

    /** a message on the inventory's message list: what a worker did to an order */
    private static void notice(Req r, JsonObject order, String workerId, String log) {
        String name = "";
        for (JsonObject w : table(r, "workers").values()) {
            name = s(w, "uid").equals(workerId) || s(w, "id").equals(workerId) ? s(w, "realname") : name;
        }
        insert(table(r, "invoicing_messages"), o("order_id", s(order, "id"), "order_no", s(order, "order_no"), "category", (int) d(order, "category"),
                "type", (int) d(order, "type"), "status", (int) d(order, "status"), "operate_time", now(), "operator_worker_id", workerId,
                "operator_worker_name", name, "operate_log", log, "is_read", 0));
    }

    /** a new order, not yet approved (status 0) */
    private static JsonObject addOrder(Req r, JsonObject order) {
        order.addProperty("status", 0);
        if (s(order, "order_no").length() == 0) {
            order.addProperty("order_no", nextOrderNo(r, s(order, "type")));
        }
        JsonObject supplier = table(r, "suppliers").get(s(order, "supplier_id"));
        order.addProperty("supplier_name", s(supplier, "name"));
        // 经办人: the worker it is issued to, else the worker who recorded it
        order.addProperty("owner_worker_name", workerName(r, s(order, order.has("owner_worker_id") ? "owner_worker_id" : "creator_worker_id")));
        insert(table(r, "orders"), order);
        notice(r, order, s(order, "creator_worker_id"), "新增单据");
        return order;
    }

    /** approving an order moves its goods in (category 0) or out (category 1) */
    private static JsonObject approve(Req r, JsonObject order, String workerId, String log) {
        int sign = d(order, "category") == 1 ? -1 : 1;
        for (JsonElement e : arr(order, "goods")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = table(r, "products").get(s(line, "id"));
            if (goods != null) {
                goods.addProperty("stock_num", (int) (d(goods, "stock_num") + sign * d(line, "num")));
            }
        }
        order.addProperty("status", 1);
        order.addProperty("operate_time", now());
        arr(order, "logs").add(o("desc", log, "worker_id", workerId, "time", now()));
        notice(r, order, workerId, log);
        return order;
    }

    /** a settled bill's products leave the stock: an approved sale stock-out (category 1, type 3) */
    private static void saleOut(Req r, JsonObject task) {
        JsonArray goods = new JsonArray();
        double amount = 0;
        for (JsonObject line : table(r, "productioncombos/" + s(child(task, "basic"), "id")).values()) {
            for (JsonElement e : arr(line, "productionitems")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = child(item, "production");
                goods.add(o("id", s(product, "id"), "name", s(product, "name"), "num", (int) d(item, "num"), "price", d(product, "price")));
                amount += d(child(item, "price"), "payable");
            }
        }
        if (goods.size() > 0) {
            approve(r, addOrder(r, o("category", 1, "type", 3, "goods", goods, "amount", amount, "creator_worker_id", r.uid,
                    "owner_worker_id", r.uid, "remark", "流水单 " + s(child(task, "basic"), "run_num"))), r.uid, "销售出库");
        }
    }

    /** the name of the worker (by worker id or user id) who handles an order */
    private static String workerName(Req r, String workerId) {
        String name = "";
        for (JsonObject w : table(r, "workers").values()) {
            name = s(w, "uid").equals(workerId) || s(w, "id").equals(workerId) ? s(w, "realname") : name;
        }
        return name;
    }

    private static String nextOrderNo(Req r, String type) {
        return String.format("%s%05d", type == null ? "0" : type, table(r, "orders").size() + 1);
    }

    private static JsonObject orderBySn(Req r, String sn) throws ApiError {
        for (JsonObject order : table(r, "orders").values()) {
            if (s(order, "order_no").equals(sn) || s(order, "id").equals(sn)) {
                return order;
            }
        }
        throw new ApiError(404, 404, "找不到单据: " + sn);
    }
}
