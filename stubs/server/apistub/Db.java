/*
 * Stand-in for the app's API server (tests and local runs only): the in-memory state.
 * Every entity is a JSON object in a named table; keys starting with "_" stay on the server.
 * Likes, collects, follows and wishes are "marks" (kind, id, uid) with a sequence number.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Db {

    interface Route {
        Object run(Req r);
    }

    static final class ApiError extends RuntimeException {
        final int mCode;

        ApiError(int code, String msg) {
            super(msg);
            mCode = code;
        }
    }

    static final class Session {
        String mId;
        String mToken;
        String mUid;
        List<String> mBalance = new ArrayList<>();
    }

    record Mark(String kind, String id, String uid, long seq, long time) {
    }

    final Map<String, Map<String, JsonObject>> mTables = new HashMap<>();
    final Map<String, Mark> mMarks = new LinkedHashMap<>();
    final Map<String, byte[]> mFiles = new HashMap<>();
    final Map<String, String> mSmsCodes = new HashMap<>();
    final Map<String, String> mInvitedMachines = new HashMap<>();
    final Map<String, Session> mSessions = new HashMap<>();
    final Map<String, Route> mRoutes = new HashMap<>();
    final Random mRandom = new Random();
    JsonObject mCfg = new JsonObject();
    long mSeq = 1000;

    Db() {
        loadCatalog();
        Social.register(this);
        Mall.register(this);
    }

    void on(String path, Route route) {
        mRoutes.put(path, route);
    }

    static ApiError err(int code, String msg) {
        return new ApiError(code, msg);
    }

    // ---------------------------------------------------------------- catalogue

    private void loadCatalog() {
        JsonObject root;
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/apistub/catalog.json"))) {
            root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("catalog.json: " + e, e);
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray() && !"config".equals(e.getKey())) {
                String table = "videos".equals(e.getKey()) ? "posts" : e.getKey();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    JsonObject o = item.getAsJsonObject();
                    expandImages(o);
                    t(table).put(s(o, "id"), o);
                }
            }
        }
        mCfg = root.getAsJsonObject("config");
        for (JsonObject u : t("users").values()) {
            u.addProperty("userId", s(u, "id"));
        }
        for (JsonObject p : t("posts").values()) {
            p.addProperty("createAt", System.currentTimeMillis() - 3600_000L * (100 - num(s(p, "id"))));
        }
    }

    private static void expandImages(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && "image".equals(e.getKey())) {
                e.setValue(image(v.getAsString()));
            } else if (v.isJsonArray()) {
                JsonArray a = v.getAsJsonArray();
                for (int i = 0; i < a.size(); i++) {
                    if (a.get(i).isJsonPrimitive() && e.getKey().startsWith("image")) {
                        a.set(i, image(a.get(i).getAsString()));
                    } else if (a.get(i).isJsonObject()) {
                        expandImages(a.get(i).getAsJsonObject());
                    }
                }
            } else if (v.isJsonObject()) {
                expandImages(v.getAsJsonObject());
            }
        }
    }

    /** "/img/name@WxH" -> Image {key, url, width, height}; the server draws the PNG on GET. */
    static JsonObject image(String url) {
        JsonObject o = new JsonObject();
        int[] wh = size(url);
        o.addProperty("key", url);
        o.addProperty("url", url);
        o.addProperty("width", wh[0]);
        o.addProperty("height", wh[1]);
        return o;
    }

    static int[] size(String url) {
        int at = url.lastIndexOf('@');
        try {
            String[] p = url.substring(at + 1).replaceAll("\\..*$", "").split("x");
            return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1])};
        } catch (Exception e) {
            return new int[]{300, 300};
        }
    }

    // ---------------------------------------------------------------- tables

    String nextId() {
        return String.valueOf(++mSeq);
    }

    Map<String, JsonObject> t(String name) {
        return mTables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    JsonObject get(String table, String id) {
        return id == null ? null : t(table).get(id);
    }

    JsonObject need(String table, String id, String what) {
        JsonObject o = get(table, id);
        if (o == null) {
            throw err(404, what + "不存在");
        }
        return o;
    }

    /** A row of the user's own; someone else's counts as missing. */
    JsonObject mine(String table, String id, String uid, String what) {
        JsonObject o = get(table, id);
        if (o == null || !uid.equals(s(o, "_uid"))) {
            throw err(404, what + "不存在");
        }
        return o;
    }

    JsonObject put(String table, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", nextId());
        }
        t(table).put(s(o, "id"), o);
        return o;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).values().stream().filter(p).collect(Collectors.toList());
    }

    /** Newest first (highest numeric id first). */
    static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> num(s(o, "id"))).reversed());
        return list;
    }

    // ---------------------------------------------------------------- marks

    private static String key(String kind, String id, String uid) {
        return kind + "|" + id + "|" + uid;
    }

    boolean marked(String kind, String id, String uid) {
        return uid != null && mMarks.containsKey(key(kind, id, uid));
    }

    /** Sets or clears a mark; true when it changed. */
    boolean mark(String kind, String id, String uid, boolean on) {
        String k = key(kind, id, uid);
        if (on == mMarks.containsKey(k)) {
            return false;
        }
        if (on) {
            mMarks.put(k, new Mark(kind, id, uid, ++mSeq, System.currentTimeMillis()));
        } else {
            mMarks.remove(k);
        }
        return true;
    }

    List<Mark> marks(String kind, Predicate<Mark> p) {
        List<Mark> list = mMarks.values().stream().filter(m -> m.kind().equals(kind) && p.test(m))
                .collect(Collectors.toList());
        list.sort(Comparator.comparingLong(Mark::seq).reversed());
        return list;
    }

    int countOn(String kind, String id) {
        return marks(kind, m -> m.id().equals(id)).size();
    }

    int countBy(String kind, String uid) {
        return marks(kind, m -> m.uid().equals(uid)).size();
    }

    // ---------------------------------------------------------------- sessions and users

    JsonObject me(Req r) {
        JsonObject u = r.mSession == null ? null : get("users", r.mSession.mUid);
        if (u == null) {
            throw err(401, "请先登录");
        }
        return u;
    }

    /** The old client names the user by uid (its own, or the profile shown), else by its session. */
    JsonObject meOld(Req r) {
        JsonObject u = get("users", r.s("uid"));
        if (u == null && r.mSession != null) {
            u = get("users", r.mSession.mUid);
        }
        if (u == null) {
            throw err(401, "请先登录");
        }
        return u;
    }

    String viewer(Req r) {
        return r.mSession == null ? null : r.mSession.mUid;
    }

    String myId(Req r) {
        return s(me(r), "id");
    }

    JsonObject user(String uid) {
        return need("users", uid, "用户");
    }

    JsonObject userBy(String field, String value) {
        for (JsonObject u : t("users").values()) {
            if (value != null && value.equals(s(u, field))) {
                return u;
            }
        }
        return null;
    }

    JsonObject newUser(int type, String phone, String pwd, String social) {
        JsonObject u = new JsonObject();
        String id = nextId();
        u.addProperty("id", id);
        u.addProperty("userId", id);
        u.addProperty("type", type);
        u.addProperty("nick", "萌友" + id);
        u.addProperty("avatarUrl", "/img/avatar" + id + "@120x120");
        u.addProperty("level", 0);
        u.addProperty("sex", 1);
        u.addProperty("age", 0);
        u.addProperty("location", "");
        u.addProperty("phone", phone);
        u.addProperty("integral", n(mCfg, "newUserIntegral"));
        u.addProperty("alias", "u" + id);
        u.addProperty("invitationCode", Long.toString(Long.parseLong(id) * 7919 + 100000, 36).toUpperCase());
        u.addProperty("_pwd", pwd);
        u.addProperty("_social", social);
        u.addProperty("_niukou", n(mCfg, "newUserNiukou"));
        JsonArray coupons = new JsonArray();
        for (JsonElement c : mCfg.getAsJsonArray("newUserNdCoupons")) {
            JsonObject nc = new JsonObject();
            nc.addProperty("type", n(c.getAsJsonObject(), "type"));
            nc.addProperty("limitTime", System.currentTimeMillis() + 86400_000L * n(c.getAsJsonObject(), "days"));
            coupons.add(nc);
        }
        u.add("_ndCoupons", coupons);
        JsonArray mall = new JsonArray();
        for (JsonObject c : t("coupons").values()) {
            JsonObject mc = view(c);
            mc.addProperty("endTime", System.currentTimeMillis() + 86400_000L * n(c, "days"));
            mall.add(mc);
        }
        u.add("_coupons", mall);
        return put("users", u);
    }

    /** Opens a session for the user, answers with Set-Cookie and the full User. */
    JsonObject login(Req r, JsonObject u) {
        Session s = new Session();
        s.mId = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
        s.mToken = Long.toHexString(mRandom.nextLong() & Long.MAX_VALUE);
        s.mUid = s(u, "id");
        mSessions.put(s.mId, s);
        mSessions.put(s.mToken, s);
        r.mSession = s;
        r.mSetCookies.add("LBSESSIONID=" + s.mId + "; Path=/");
        r.mSetCookies.add("lbAuthToken=" + s.mToken + "; Path=/");
        return userView(u, s.mUid);
    }

    /**
     * No text message is sent: the code is only stored and printed for tests to read, where the
     * imitated server texts it to the phone.
     */
    String sendSms(String phone) {
        if (phone == null || !phone.matches("\\d{5,15}")) {
            throw err(400, "请输入正确的手机号");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(phone, code);
        System.out.println("[api] 短信验证码 " + phone + ": " + code);
        return code;
    }

    boolean checkSms(String phone, String code) {
        boolean ok = code != null && code.equals(mSmsCodes.get(phone));
        if (ok) {
            mSmsCodes.remove(phone);
        }
        return ok;
    }

    // ---------------------------------------------------------------- views

    /** Copy without the server-only "_" keys. */
    static JsonObject view(JsonObject o) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                v.add(e.getKey(), copy(e.getValue()));
            }
        }
        return v;
    }

    static JsonElement copy(JsonElement e) {
        if (e.isJsonObject()) {
            return view(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(copy(x));
            }
            return a;
        }
        return e;
    }

    JsonObject userView(JsonObject u, String viewer) {
        JsonObject v = view(u);
        String id = s(u, "id");
        v.addProperty("fansCount", countOn("fol", id));
        v.addProperty("followCount", countBy("fol", id));
        v.addProperty("topicNum", countBy("tcol", id) + countBy("vcol", id));
        v.addProperty("interested", marked("fol", id, viewer));
        if (id.equals(viewer)) {
            JsonObject a = defaultAddress(id);
            if (a != null) {
                v.add("address", addressView(a, id));
            }
            v.add("niudanAccount", account(u));
        }
        return v;
    }

    JsonObject account(JsonObject u) {
        JsonObject a = new JsonObject();
        a.addProperty("niukou", n(u, "_niukou"));
        a.add("coupons", u.has("_ndCoupons") ? copy(u.get("_ndCoupons")) : new JsonArray());
        return a;
    }

    JsonObject defaultAddress(String uid) {
        return get("addresses", s(user(uid), "_defaultAddress"));
    }

    JsonObject addressView(JsonObject a, String uid) {
        JsonObject v = view(a);
        boolean def = s(a, "id").equals(s(user(uid), "_defaultAddress"));
        v.addProperty("isDefault", def);
        v.addProperty("default", def);
        return v;
    }

    JsonObject postView(JsonObject p, String viewer) {
        JsonObject v = view(p);
        String id = s(p, "id");
        v.add("user", userView(user(s(p, "_uid")), viewer));
        if (!v.has("imageArray")) {
            v.add("imageArray", new JsonArray());
        }
        v.add("images", v.get("imageArray"));
        v.addProperty("description", s(p, "content"));
        v.addProperty("liked", marked("like", id, viewer));
        v.addProperty("collected", marked("vcol", id, viewer));
        v.addProperty("sortId", num(id));
        v.addProperty("shareUrl", "/h5/post/" + id);
        return v;
    }

    JsonObject productView(JsonObject p, String viewer) {
        JsonObject v = view(p);
        String id = s(p, "id");
        JsonObject store = get("stores", s(p, "storeId"));
        if (store != null) {
            v.add("store", view(store));
        }
        if (!v.has("image") && v.has("imageArray") && v.getAsJsonArray("imageArray").size() > 0) {
            v.add("image", v.getAsJsonArray("imageArray").get(0));
        }
        v.addProperty("collected", marked("wish", id, viewer));
        v.addProperty("wishCount", n(p, "wishCount") + countOn("wish", id));
        v.addProperty("contentUrl", "/h5/goods/" + id);
        v.addProperty("shareUrl", "/h5/goods/" + id);
        if (p.has("groupbuy")) {
            v.addProperty("groupbuyId", s(p.getAsJsonObject("groupbuy"), "id"));
        }
        return v;
    }

    List<JsonObject> products(JsonArray ids, String viewer) {
        List<JsonObject> list = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject p = get("products", id.getAsString());
                if (p != null) {
                    list.add(productView(p, viewer));
                }
            }
        }
        return list;
    }

    JsonObject topicView(JsonObject t, String viewer) {
        JsonObject v = view(t);
        String id = s(t, "id");
        v.addProperty("favered", marked("tfav", id, viewer));
        v.addProperty("liked", marked("tcol", id, viewer));
        v.addProperty("shareUrl", "/h5/topic/" + id);
        v.addProperty("h5", "/h5/topic/" + id);
        v.addProperty("sortId", id);
        if (!v.has("imageArray") && v.has("image")) {
            JsonArray a = new JsonArray();
            a.add(v.get("image"));
            v.add("imageArray", a);
        }
        return v;
    }

    JsonObject commentView(JsonObject c, String viewer, boolean deep) {
        JsonObject v = view(c);
        v.add("user", userView(user(s(c, "_uid")), viewer));
        v.addProperty("favered", marked("cfav", s(c, "id"), viewer));
        v.addProperty("sortId", num(s(c, "id")));
        JsonObject to = get("comments", s(c, "_to"));
        if (deep && to != null) {
            v.add("toComment", commentView(to, viewer, false));
        }
        return v;
    }

    JsonObject message(String to, String kind, String from, String postId, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("_to", to);
        m.addProperty("_kind", kind);
        m.addProperty("_from", from);
        m.addProperty("_post", postId);
        m.addProperty("content", content);
        m.addProperty("createAt", System.currentTimeMillis());
        m.addProperty("createdAt", System.currentTimeMillis());
        return put("messages", m);
    }

    // ---------------------------------------------------------------- paging

    /** Id cursor: items with minId < key < maxId (maxId blank or <= 0: from the newest), newest first. */
    static <T> List<T> cursor(List<T> newestFirst, Req r, Function<T, Long> key) {
        long max = r.num("maxId");
        long min = r.num("minId");
        int size = r.i("size", 10);
        return newestFirst.stream().filter(o -> (max <= 0 || key.apply(o) < max) && key.apply(o) > min)
                .limit(size).collect(Collectors.toList());
    }

    /** Sort-id lists: type "up" with a sortId gives newer items, otherwise older ones. */
    static <T> List<T> sortPage(List<T> newestFirst, Req r, Function<T, Long> key) {
        long sort = r.num("sortId");
        boolean up = "up".equals(r.s("type"));
        int size = r.i("size", 10);
        return newestFirst.stream().filter(o -> sort <= 0 || (up ? key.apply(o) > sort : key.apply(o) < sort))
                .limit(size).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> list, Req r) {
        int size = r.i("size", 10);
        int page = Math.max(0, r.i("page", 0));
        return list.stream().skip((long) page * size).limit(size).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- json helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    static void inc(JsonObject o, String k, int by) {
        o.addProperty(k, Math.max(0, n(o, k) + by));
    }

    static long num(String id) {
        if (id == null) {
            return -1;
        }
        try {
            return (long) Double.parseDouble(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonArray arr(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static JsonPrimitive str(String v) {
        return new JsonPrimitive(v);
    }
}
