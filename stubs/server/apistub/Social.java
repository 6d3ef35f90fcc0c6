/*
 * Stand-in for the app's API server (tests and local runs only): accounts, profiles, follows, share
 * orders, comments, likes, topics, messages, sign-ins, uploads, and the old client's posts and chat.
 */
package apistub;

import static apistub.Db.arr;
import static apistub.Db.cursor;
import static apistub.Db.err;
import static apistub.Db.inc;
import static apistub.Db.n;
import static apistub.Db.newest;
import static apistub.Db.num;
import static apistub.Db.page;
import static apistub.Db.s;
import static apistub.Db.sortPage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Social {

    private Social() {
    }

    static void register(Db db) {
        account(db);
        profile(db);
        posts(db);
        topics(db);
        messages(db);
        old(db);
    }

    private static String phone(Req r) {
        return r.need("手机号", "mobile");
    }

    private static void account(Db db) {
        db.on("/phone/validate", r -> true);
        db.on("/register/send-sms-code", r -> {
            if (db.userBy("phone", phone(r)) != null) {
                throw err(400, "该手机号已注册");
            }
            db.sendSms(phone(r));
            return true;
        });
        db.on("/forget-pwd-sms-code", r -> {
            if (db.userBy("phone", phone(r)) == null) {
                throw err(400, "该手机号未注册");
            }
            db.sendSms(phone(r));
            return true;
        });
        db.on("/register/create", r -> {
            String phone = phone(r);
            String pwd = r.need("密码", "pwd");
            if (db.userBy("phone", phone) != null) {
                throw err(400, "该手机号已注册");
            }
            if (!db.checkSms(phone, r.s("smsCode"))) {
                throw err(400, "验证码错误");
            }
            JsonObject u = db.newUser(1, phone, pwd, null);
            place(u, r);
            return db.login(r, u);
        });
        db.on("/forget-pwd-reset", r -> {
            JsonObject u = db.userBy("phone", phone(r));
            String pwd = r.need("密码", "pwd");
            if (u == null) {
                throw err(400, "该手机号未注册");
            }
            if (!db.checkSms(phone(r), r.s("smsCode"))) {
                throw err(400, "验证码错误");
            }
            u.addProperty("_pwd", pwd);
            return true;
        });
        db.on("/login", r -> {
            int type = r.i("type", 1);
            JsonObject u;
            if (type == 1) {
                u = db.userBy("phone", r.s("phone"));
                if (u == null || !s(u, "_pwd").equals(r.s("passWord"))) {
                    throw err(400, "手机号或密码错误");
                }
            } else if (type >= 2 && type <= 4) {
                String openId = type == 2 ? r.s("uid", "openId") : r.s("openId", "uid");
                if (openId == null || r.s("authToken") == null) {
                    throw err(400, "授权信息不完整");
                }
                u = db.userBy("_social", type + ":" + openId);
                if (u == null) {
                    u = db.newUser(type, null, null, type + ":" + openId);
                }
            } else {
                throw err(400, "不支持的登录方式");
            }
            place(u, r);
            return db.login(r, u);
        });
        db.on("/user/change-pwd", r -> {
            JsonObject u = db.me(r);
            if (!String.valueOf(s(u, "_pwd")).equals(r.s("oldPwd"))) {
                throw err(400, "原密码错误");
            }
            u.addProperty("_pwd", r.need("新密码", "newPwd"));
            return true;
        });
    }

    private static void place(JsonObject u, Req r) {
        if (r.s("location") != null) {
            u.addProperty("location", r.s("location"));
        }
        if (r.s("longitude") != null) {
            u.addProperty("longitude", r.d("longitude"));
            u.addProperty("latitude", r.d("latitude"));
        }
    }

    private static void profile(Db db) {
        Db.Route detail = r -> {
            String uid = r.s("uid");
            return db.userView(uid != null ? db.user(uid) : db.me(r), db.viewer(r));
        };
        db.on("/user/detail", detail);
        db.on("/user/info", r -> {
            JsonObject v = (JsonObject) detail.run(r);
            JsonObject u = db.user(s(v, "id"));
            v.add("skills", arr(named(db, "skills", u.getAsJsonArray("_skills"), s(u, "id"))));
            v.add("interests", arr(named(db, "interestTags", u.getAsJsonArray("_interests"), s(u, "id"))));
            return v;
        });
        db.on("/user/modify", r -> {
            JsonObject u = db.me(r);
            for (String k : new String[]{"nick", "location"}) {
                if (r.s(k) != null) {
                    u.addProperty(k, r.s(k));
                }
            }
            for (String k : new String[]{"age", "sex"}) {
                if (r.s(k) != null) {
                    u.addProperty(k, r.i(k, 0));
                }
            }
            place(u, r);
            if (r.s("avatarKey") != null) {
                u.addProperty("avatarUrl", s(db.need("files", r.s("avatarKey"), "图片"), "url"));
            }
            String code = r.s("invitationCode");
            if (code != null) {
                JsonObject from = db.userBy("invitationCode", code.toUpperCase());
                if (from == null || from == u) {
                    throw err(400, "邀请码无效");
                }
                u.addProperty("_invitedBy", s(from, "invitationCode"));
                if (r.s("machineCode") != null) {
                    db.mInvitedMachines.put(r.s("machineCode"), s(from, "invitationCode"));
                }
            }
            if (r.mParams.containsKey("skill")) {
                u.add("_skills", arr(r.list("skill").stream().map(Db::str).collect(Collectors.toList())));
            }
            if (r.mParams.containsKey("interests")) {
                // the old client names interests (AddInterestTagActivity may type a new one); kept by id
                u.add("_interests", arr(r.list("interests").stream().map(v -> Db.str(db.get("interestTags", v) != null
                        ? v : s(byName(db, "interestTags", v), "id"))).collect(Collectors.toList())));
            }
            return true;
        });
        db.on("/user/isInvitation", r -> {
            JsonObject u = db.meOld(r);
            String code = s(u, "_invitedBy");
            if (code == null) {
                code = db.mInvitedMachines.get(r.s("machineCode"));
            }
            JsonObject res = new JsonObject();
            res.addProperty("result", code == null ? "" : code);
            return res;
        });
        db.on("/user/interest", r -> {
            String me = db.myId(r);
            String target = s(db.user(r.need("关注对象", "targetId")), "id");
            if (target.equals(me)) {
                throw err(400, "不能关注自己");
            }
            if (db.mark("fol", target, me, r.b("checked")) && r.b("checked")) {
                db.message(target, "fan", me, null, null);
            }
            return true;
        });
        db.on("/user/fans/list", r -> follows(db, r, true));
        db.on("/user/follow/list", r -> follows(db, r, false));
        db.on("/user/isSign", r -> {
            JsonObject res = new JsonObject();
            res.addProperty("result", signedToday(db, db.myId(r)));
            return res;
        });
        db.on("/user/sign", r -> {
            JsonObject u = db.me(r);
            if (signedToday(db, s(u, "id"))) {
                throw err(400, "今天已经签到过了");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("_uid", s(u, "id"));
            sign.addProperty("signtime", System.currentTimeMillis());
            db.put("signs", sign);
            inc(u, "integral", n(db.mCfg, "signIntegral"));
            return true;
        });
        db.on("/user/signlist", r -> {
            String me = db.myId(r);
            return newest(db.where("signs", x -> me.equals(s(x, "_uid")))).stream().map(Db::view)
                    .collect(Collectors.toList());
        });
        db.on("/user/software/feedback", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("_uid", db.viewer(r));
            f.addProperty("content", r.need("反馈内容", "content"));
            f.addProperty("contact", r.s("contact"));
            db.put("feedback", f);
            System.out.println("[api] 意见反馈: " + r.s("content"));
            return true;
        });
        db.on("/_f/u", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (byte[] data : r.mFiles) {
                JsonObject f = new JsonObject();
                String key = "f" + db.nextId();
                f.addProperty("id", key);
                f.addProperty("key", key);
                f.addProperty("url", "/_f/" + key);
                f.addProperty("_belong", r.s("belong"));
                int w = 0;
                int h = 0;
                try {
                    BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
                    w = img.getWidth();
                    h = img.getHeight();
                } catch (Exception ignored) {
                    // not an image the JDK reads: size unknown
                }
                f.addProperty("width", w);
                f.addProperty("height", h);
                db.mFiles.put(key, data);
                JsonObject v = Db.view(db.put("files", f));
                v.remove("id");
                out.add(v);
            }
            if (out.isEmpty()) {
                throw err(400, "没有上传文件");
            }
            return out;
        });
    }

    private static List<JsonObject> named(Db db, String table, JsonArray ids, String uid) {
        List<JsonObject> list = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject o = db.get(table, id.getAsString());
                if (o != null) {
                    list.add(Db.view(o));
                }
            }
        }
        return list;
    }

    private static Object follows(Db db, Req r, boolean fans) {
        String uid = r.s("uid") != null ? r.s("uid") : db.myId(r);
        List<Db.Mark> edges = db.marks("fol", m -> (fans ? m.id() : m.uid()).equals(uid));
        return sortPage(edges, r, Db.Mark::seq).stream().map(m -> {
            JsonObject v = db.userView(db.user(fans ? m.uid() : m.id()), db.viewer(r));
            v.addProperty("sortId", String.valueOf(m.seq()));
            v.addProperty("createdAt", m.time());
            return v;
        }).collect(Collectors.toList());
    }

    private static boolean signedToday(Db db, String uid) {
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return !db.where("signs", x -> uid.equals(s(x, "_uid")) && Db.num(s(x, "signtime")) >= start).isEmpty();
    }

    // ---------------------------------------------------------------- share orders

    static boolean isVideo(JsonObject p) {
        return s(p, "videoUrl") != null && !s(p, "videoUrl").isEmpty();
    }

    /** For the lists whose rows show the first image: a post with an image or a video, as the create screen makes. */
    static boolean shown(JsonObject p) {
        return isVideo(p) || p.getAsJsonArray("imageArray").size() > 0;
    }

    static List<JsonObject> posts(Db db, java.util.function.Predicate<JsonObject> p) {
        return newest(db.where("posts", p));
    }

    static List<JsonObject> views(Db db, Req r, List<JsonObject> posts) {
        return posts.stream().map(p -> db.postView(p, db.viewer(r))).collect(Collectors.toList());
    }

    private static Object postList(Db db, Req r, java.util.function.Predicate<JsonObject> p) {
        return views(db, r, cursor(posts(db, p), r, o -> num(s(o, "id"))));
    }

    private static boolean hasTag(JsonObject p, String tagId) {
        JsonArray tags = p.getAsJsonArray("tags");
        if (tags != null) {
            for (JsonElement t : tags) {
                if (tagId.equals(s(t.getAsJsonObject(), "id")) || tagId.equals(s(t.getAsJsonObject(), "name"))) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject tag(Db db, String name) {
        return byName(db, "tags", name);
    }

    private static JsonObject byName(Db db, String table, String name) {
        for (JsonObject t : db.t(table).values()) {
            if (name.equals(s(t, "name"))) {
                return t;
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        return db.put(table, t);
    }

    private static JsonArray images(Db db, List<String> keys, Map<String, JsonArray> props) {
        JsonArray out = new JsonArray();
        for (String key : keys) {
            JsonObject img = Db.view(db.need("files", key, "图片"));
            img.remove("id");
            img.add("tags", props.containsKey(key) ? props.get(key) : new JsonArray());
            out.add(img);
        }
        return out;
    }

    private static JsonObject newPost(Db db, String uid, String content, JsonArray images, List<String> tagNames) {
        JsonObject p = new JsonObject();
        p.addProperty("_uid", uid);
        p.addProperty("content", content == null ? "" : content);
        p.addProperty("createAt", System.currentTimeMillis());
        p.add("imageArray", images);
        JsonArray tags = new JsonArray();
        for (String name : tagNames) {
            tags.add(Db.view(tag(db, name)));
        }
        p.add("tags", tags);
        p.addProperty("faverNum", 0);
        p.addProperty("commentNum", 0);
        p.addProperty("answerNum", 0);
        p.addProperty("readNum", 0);
        return db.put("posts", p);
    }

    private static void posts(Db db) {
        db.on("/shareorder/add", r -> {
            String me = db.myId(r);
            List<String> keys = new ArrayList<>(r.list("images"));
            Map<String, JsonArray> props = new LinkedHashMap<>();
            if (r.s("imagesExt") != null) {
                for (JsonElement e : new JsonParser().parse(r.s("imagesExt")).getAsJsonArray()) {
                    JsonObject x = e.getAsJsonObject();
                    props.put(s(x, "key"), x.has("property") ? x.getAsJsonArray("property") : new JsonArray());
                    if (!keys.contains(s(x, "key"))) {
                        keys.add(s(x, "key"));
                    }
                }
            }
            if (keys.isEmpty() && r.s("content") == null) {
                throw err(400, "内容不能为空");
            }
            JsonObject p = newPost(db, me, r.s("content"), images(db, keys, props), r.list("tags"));
            p.addProperty("type", 2);
            return db.postView(p, me);
        });
        db.on("/shareorder/detail", r -> db.postView(db.need("posts", r.s("id"), "内容"), db.viewer(r)));
        db.on("/home/new/list", r -> postList(db, r, p -> shown(p) && !isVideo(p)));
        db.on("/home/follow/list", r -> {
            String me = db.myId(r);
            return postList(db, r, p -> shown(p) && db.marked("fol", s(p, "_uid"), me));
        });
        db.on("/user/shareorder/list", r -> {
            String uid = r.s("uid") != null ? r.s("uid") : db.myId(r);
            return postList(db, r, p -> shown(p) && uid.equals(s(p, "_uid")));
        });
        db.on("/tag/posts", r -> {
            String id = r.need("标签", "id");
            return postList(db, r, p -> shown(p) && hasTag(p, id));
        });
        db.on("/home/video/list", r -> views(db, r, page(posts(db, Social::isVideo), r)));
        // Hottest first (likes, then newest); sortId carries that order for the cursor.
        java.util.function.Function<JsonObject, Long> heat = p -> n(p, "faverNum") * 1_000_000L + num(s(p, "id"));
        Db.Route hot = r -> views(db, r, cursor(posts(db, p -> true).stream()
                .sorted(Comparator.comparing(heat).reversed()).collect(Collectors.toList()), r, heat)).stream().peek(v -> {
            v.addProperty("sortId", heat.apply(v));
            JsonObject post = Db.view(v);
            v.add("post", post);
        }).collect(Collectors.toList());
        db.on("/home/hot/post/list", hot);
        db.on("/new/top/post/list", r -> views(db, r,
                top(posts(db, p -> shown(p) && !isVideo(p) && n(p, "faverNum") > 0), "faverNum", 2)));
        db.on("/shareorder/comment/list", r -> comments(db, r, "p:" + r.need("内容", "id")));
        db.on("/shareorder/addcomment", r -> {
            JsonObject p = db.need("posts", r.s("id"), "内容");
            addComment(db, r, p, "p:" + s(p, "id"));
            return true;
        });
        db.on("/shareorder/addfaver", r -> {
            JsonObject p = db.need("posts", r.s("id"), "内容");
            like(db, db.myId(r), p, r.b("check"));
            return true;
        });
        db.on("/video/collect", r -> {
            JsonObject p = db.need("posts", r.s("id"), "视频");
            db.mark("vcol", s(p, "id"), db.myId(r), r.b("check"));
            return true;
        });
        db.on("/video/play", r -> {
            inc(db.need("posts", r.s("id"), "视频"), "readNum", 1);
            return true;
        });
        db.on("/post/read", r -> {
            inc(db.need(r.i("type", 1) == 2 ? "topics" : "posts", r.s("id"), "内容"), "readNum", 1);
            return true;
        });
        db.on("/user/collect/video", r -> {
            String me = db.myId(r);
            return page(db.marks("vcol", m -> m.uid().equals(me)), r).stream()
                    .map(m -> db.postView(db.get("posts", m.id()), me)).collect(Collectors.toList());
        });
        db.on("/shareorder/tags/list", r -> {
            String key = r.s("key");
            List<JsonObject> tags = new ArrayList<>(db.t("tags").values());
            Map<String, Long> use = db.t("posts").values().stream().flatMap(p -> tagIds(p).stream())
                    .collect(Collectors.groupingBy(x -> x, Collectors.counting()));
            tags.sort(Comparator.comparingLong((JsonObject t) -> use.getOrDefault(s(t, "id"), 0L)).reversed());
            return page(tags.stream().filter(t -> key == null || s(t, "name").contains(key)).map(Db::view)
                    .collect(Collectors.toList()), r);
        });
        db.on("/image/tags", r -> {
            String[] fields = {"brand", "price", "location"};
            int type = Math.min(Math.max(r.i("type", 0), 0), 2);
            List<String> names = new ArrayList<>();
            db.mCfg.getAsJsonObject("imageTags").getAsJsonArray(String.valueOf(type))
                    .forEach(e -> names.add(e.getAsString()));
            for (JsonObject p : db.t("posts").values()) {
                for (JsonElement img : p.getAsJsonArray("imageArray")) {
                    JsonArray tags = img.getAsJsonObject().getAsJsonArray("tags");
                    for (JsonElement t : tags == null ? new JsonArray() : tags) {
                        String v = s(t.getAsJsonObject(), fields[type]);
                        if (v != null && !v.isEmpty() && !names.contains(v)) {
                            names.add(v);
                        }
                    }
                }
            }
            String key = r.s("key");
            return page(names.stream().filter(x -> key == null || x.contains(key)).map(x -> {
                JsonObject t = new JsonObject();
                t.addProperty("id", x);
                t.addProperty("name", x);
                return t;
            }).collect(Collectors.toList()), r);
        });
    }

    private static List<String> tagIds(JsonObject p) {
        List<String> ids = new ArrayList<>();
        if (p.has("tags")) {
            p.getAsJsonArray("tags").forEach(t -> ids.add(s(t.getAsJsonObject(), "id")));
        }
        return ids;
    }

    static List<JsonObject> top(List<JsonObject> list, String field, int count) {
        return list.stream().sorted(Comparator.comparingInt((JsonObject o) -> n(o, field)).reversed())
                .limit(count).collect(Collectors.toList());
    }

    private static void like(Db db, String me, JsonObject p, boolean on) {
        if (db.mark("like", s(p, "id"), me, on)) {
            inc(p, "faverNum", on ? 1 : -1);
            if (on && !me.equals(s(p, "_uid"))) {
                db.message(s(p, "_uid"), "like", me, s(p, "id"), null);
            }
        }
    }

    private static Object comments(Db db, Req r, String on) {
        List<JsonObject> list = newest(db.where("comments", c -> on.equals(s(c, "_on"))));
        return cursor(list, r, c -> num(s(c, "id"))).stream().map(c -> db.commentView(c, db.viewer(r), true))
                .collect(Collectors.toList());
    }

    private static void addComment(Db db, Req r, JsonObject target, String on) {
        String me = db.myId(r);
        JsonObject c = new JsonObject();
        c.addProperty("_uid", me);
        c.addProperty("_on", on);
        String to = r.s("commentId");
        if (to != null) {
            db.need("comments", to, "评论");
            c.addProperty("_to", to);
        }
        c.addProperty("content", r.need("评论内容", "content"));
        c.addProperty("createAt", System.currentTimeMillis());
        c.addProperty("faverNum", 0);
        db.put("comments", c);
        inc(target, "commentNum", 1);
        if (on.startsWith("p:") && !me.equals(s(target, "_uid"))) {
            db.message(s(target, "_uid"), "comment", me, s(target, "id"), s(c, "content"));
        }
    }

    // ---------------------------------------------------------------- topics

    private static void topics(Db db) {
        db.on("/home/topic/list", r -> cursor(newest(db.where("topics", t -> true)), r, t -> num(s(t, "id")))
                .stream().map(t -> db.topicView(t, db.viewer(r))).collect(Collectors.toList()));
        db.on("/topic/detail", r -> db.topicView(db.need("topics", r.s("id"), "专题"), db.viewer(r)));
        db.on("/topic/addfollow", r -> {
            db.mark("tcol", s(db.need("topics", r.s("id"), "专题"), "id"), db.myId(r), r.b("check"));
            return true;
        });
        db.on("/topic/faver", r -> {
            JsonObject t = db.need("topics", r.s("id"), "专题");
            if (db.mark("tfav", s(t, "id"), db.myId(r), true)) {
                inc(t, "faverNum", 1);
            }
            return true;
        });
        db.on("/topic/comment/list", r -> comments(db, r, "t:" + r.need("专题", "id")));
        db.on("/topic/addcomment", r -> {
            JsonObject t = db.need("topics", r.s("id"), "专题");
            addComment(db, r, t, "t:" + s(t, "id"));
            return true;
        });
        db.on("/topic/comment/faver", r -> {
            JsonObject c = db.need("comments", r.s("id"), "评论");
            if (db.mark("cfav", s(c, "id"), db.myId(r), true)) {
                inc(c, "faverNum", 1);
            }
            return true;
        });
        db.on("/user/topic/list", r -> {
            String uid = r.s("uid") != null ? r.s("uid") : db.myId(r);
            return cursor(db.marks("tcol", m -> m.uid().equals(uid)), r, Db.Mark::seq).stream().map(m -> {
                JsonObject v = db.topicView(db.get("topics", m.id()), db.viewer(r));
                v.addProperty("sortId", String.valueOf(m.seq()));
                return v;
            }).collect(Collectors.toList());
        });
    }

    // ---------------------------------------------------------------- messages

    private static List<JsonObject> inbox(Db db, String uid, String... kinds) {
        List<String> k = List.of(kinds);
        return newest(db.where("messages", m -> uid.equals(s(m, "_to")) && k.contains(s(m, "_kind"))));
    }

    private static JsonObject messageView(Db db, JsonObject m, String me) {
        JsonObject v = Db.view(m);
        v.add("user", db.userView(db.user(s(m, "_from")), me));
        v.addProperty("sortId", num(s(m, "id")));
        JsonObject post = db.get("posts", s(m, "_post"));
        if (post != null) {
            v.add("relatePost", db.postView(post, me));
        }
        return v;
    }

    private static void messages(Db db) {
        db.on("/message/notice/list", r -> cursor(newest(db.where("notices", x -> true)), r, x -> num(s(x, "id")))
                .stream().map(Db::view).collect(Collectors.toList()));
        db.on("/message/faver/list", r -> {
            String me = db.myId(r);
            return cursor(inbox(db, me, "like"), r, m -> num(s(m, "id"))).stream()
                    .map(m -> messageView(db, m, me)).collect(Collectors.toList());
        });
        db.on("/message/comment/list", r -> {
            String me = db.myId(r);
            return cursor(inbox(db, me, "comment"), r, m -> num(s(m, "id"))).stream()
                    .map(m -> messageView(db, m, me)).collect(Collectors.toList());
        });
        db.on("/message/new-friend", r -> {
            String me = s(db.meOld(r), "id");
            return cursor(inbox(db, me, "fan"), r, m -> num(s(m, "id"))).stream().map(m -> {
                JsonObject v = db.userView(db.user(s(m, "_from")), me);
                v.addProperty("sortId", s(m, "id"));
                v.addProperty("createdAt", Db.num(s(m, "createdAt")));
                return v;
            }).collect(Collectors.toList());
        });
    }

    // ---------------------------------------------------------------- the old client (uid instead of cookie)

    private static Object postsWithSort(Db db, Req r, List<JsonObject> posts) {
        return posts.stream().map(p -> {
            JsonObject v = new JsonObject();
            v.add("post", db.postView(p, db.viewer(r)));
            v.addProperty("sortId", num(s(p, "id")));
            return v;
        }).collect(Collectors.toList());
    }

    private static JsonObject replyView(Db db, JsonObject x, String viewer) {
        JsonObject v = Db.view(x);
        v.add("user", db.userView(db.user(s(x, "_uid")), viewer));
        v.addProperty("liked", db.marked("rlike", s(x, "id"), viewer));
        v.addProperty("sortId", num(s(x, "id")));
        v.add("imageArray", v.get("images"));
        return v;
    }

    private static void old(Db db) {
        db.on("/post/publish", r -> {
            JsonObject me = db.meOld(r);
            JsonObject p = newPost(db, s(me, "id"), r.s("description"),
                    images(db, r.list("images"), Map.of()), r.list("tags"));
            p.addProperty("type", r.i("type", 2));
            p.addProperty("title", r.s("title"));
            return db.postView(p, s(me, "id"));
        });
        db.on("/post/detail", r -> db.postView(db.need("posts", r.s("id"), "内容"), db.viewer(r)));
        db.on("/new/post/list", r -> postList(db, r, p -> true));
        db.on("/new/request/list", r -> postList(db, r, p -> n(p, "type") == 1));
        db.on("/new/show/list", r -> postList(db, r, p -> n(p, "type") == 2));
        db.on("/user/post/list", r -> {
            String uid = s(db.meOld(r), "id");
            return views(db, r, sortPage(posts(db, p -> uid.equals(s(p, "_uid"))), r, p -> num(s(p, "id"))));
        });
        db.on("/post/up", r -> {
            JsonObject me = db.meOld(r);
            JsonObject p = db.need("posts", r.s("id"), "内容");
            like(db, s(me, "id"), p, r.b("checked"));
            return db.postView(p, s(me, "id"));
        });
        db.on("/post/reply/add", r -> {
            JsonObject me = db.meOld(r);
            JsonObject p = db.need("posts", r.s("id"), "内容");
            JsonObject x = new JsonObject();
            x.addProperty("_uid", s(me, "id"));
            x.addProperty("_post", s(p, "id"));
            x.addProperty("description", r.need("回答内容", "content"));
            x.add("images", images(db, r.list("imageKeys"), Map.of()));
            x.addProperty("createAt", System.currentTimeMillis());
            x.addProperty("faverNum", 0);
            x.addProperty("commentNum", 0);
            db.put("replies", x);
            inc(p, "answerNum", 1);
            if (!s(me, "id").equals(s(p, "_uid"))) {
                db.message(s(p, "_uid"), "reply", s(me, "id"), s(p, "id"), s(x, "description"));
            }
            return db.postView(p, s(me, "id"));
        });
        db.on("/post/reply/list", r -> cursor(newest(db.where("replies", x -> r.s("id") != null
                && r.s("id").equals(s(x, "_post")))), r, x -> num(s(x, "id"))).stream()
                .map(x -> replyView(db, x, db.viewer(r))).collect(Collectors.toList()));
        db.on("/post/reply/up", r -> {
            JsonObject me = db.meOld(r);
            JsonObject x = db.need("replies", r.s("id"), "回答");
            if (db.mark("rlike", s(x, "id"), s(me, "id"), r.b("checked"))) {
                inc(x, "faverNum", r.b("checked") ? 1 : -1);
                if (r.b("checked") && !s(me, "id").equals(s(x, "_uid"))) {
                    db.message(s(x, "_uid"), "rlike", s(me, "id"), s(x, "_post"), null);
                }
            }
            return replyView(db, x, s(me, "id"));
        });
        db.on("/post/reply/comment/add", r -> {
            JsonObject me = db.meOld(r);
            JsonObject x = db.need("replies", r.s("id"), "回答");
            JsonObject c = new JsonObject();
            c.addProperty("_uid", s(me, "id"));
            c.addProperty("_on", "r:" + s(x, "id"));
            c.addProperty("content", r.need("评论内容", "content"));
            c.addProperty("createAt", System.currentTimeMillis());
            db.put("comments", c);
            inc(x, "commentNum", 1);
            return replyView(db, x, s(me, "id"));
        });
        db.on("/post/reply/comment/list", r -> comments(db, r, "r:" + r.need("回答", "id")));
        db.on("/home/follow/post/list", r -> {
            String me = db.viewer(r);
            return cursor(posts(db, p -> me == null || db.marked("fol", s(p, "_uid"), me)), r,
                    p -> num(s(p, "id"))).stream().map(p -> {
                        JsonObject v = new JsonObject();
                        v.addProperty("type", 1);
                        v.addProperty("reason", s(db.user(s(p, "_uid")), "nick") + " 发布了");
                        v.addProperty("createAt", Db.num(s(p, "createAt")));
                        v.add("post", db.postView(p, me));
                        return v;
                    }).collect(Collectors.toList());
        });
        db.on("/home/hot/operation/list", r -> db.t("games").values().stream().map(Db::view).collect(Collectors.toList()));
        db.on("/home/hot/operation/recommend/list", r -> {
            String key = r.s("key");
            return postsWithSort(db, r, cursor(posts(db, p -> key == null || hasTag(p, key)), r, p -> num(s(p, "id"))));
        });
        db.on("/home/hot/banner/list", r -> db.t("banners").values().stream().map(Db::view).collect(Collectors.toList()));
        db.on("/user/reply/list", r -> {
            String uid = s(db.meOld(r), "id");
            List<JsonObject> list = posts(db, p -> !db.where("replies",
                    x -> uid.equals(s(x, "_uid")) && s(p, "id").equals(s(x, "_post"))).isEmpty());
            return postsWithSort(db, r, sortPage(list, r, p -> num(s(p, "id"))));
        });
        db.on("/user/post/like/list", r -> {
            String uid = s(db.meOld(r), "id");
            return sortPage(db.marks("like", m -> m.uid().equals(uid)), r, Db.Mark::seq).stream().map(m -> {
                JsonObject v = new JsonObject();
                v.add("post", db.postView(db.get("posts", m.id()), uid));
                v.addProperty("sortId", m.seq());
                return v;
            }).collect(Collectors.toList());
        });
        db.on("/message/faver-comment/list", r -> {
            String uid = s(db.meOld(r), "id");
            return cursor(inbox(db, uid, "like", "rlike", "comment"), r, m -> num(s(m, "id"))).stream().map(m -> {
                JsonObject v = messageView(db, m, uid);
                v.addProperty("type", "like".equals(s(m, "_kind")) ? 1 : "rlike".equals(s(m, "_kind")) ? 2 : 3);
                JsonObject rel = new JsonObject();
                rel.addProperty("type", 1);
                JsonObject post = new JsonObject();
                post.add("images", v.has("relatePost") ? v.getAsJsonObject("relatePost").get("images") : new JsonArray());
                rel.add("post", post);
                v.add("relateObject", rel);
                return v;
            }).collect(Collectors.toList());
        });
        db.on("/message/post/reply/list", r -> {
            String uid = s(db.meOld(r), "id");
            return cursor(inbox(db, uid, "reply"), r, m -> num(s(m, "id"))).stream()
                    .map(m -> messageView(db, m, uid)).collect(Collectors.toList());
        });
        db.on("/message/chat", r -> {
            String uid = s(db.meOld(r), "id");
            String target = s(db.user(r.need("聊天对象", "targetId")), "id");
            String text = r.need("消息内容", "text", "content");
            JsonObject m = db.message(target, "chat", uid, null, text);
            JsonObject file = db.get("files", text);
            if (file != null) {
                m.add("image", Db.view(file));
                m.addProperty("content", "");
            }
            return true;
        });
        db.on("/message/chat/history", r -> {
            String uid = s(db.meOld(r), "id");
            String target = r.need("聊天对象", "targetId");
            List<JsonObject> list = newest(db.where("messages", m -> "chat".equals(s(m, "_kind"))
                    && (uid.equals(s(m, "_from")) && target.equals(s(m, "_to"))
                    || target.equals(s(m, "_from")) && uid.equals(s(m, "_to")))));
            return cursor(list, r, m -> num(s(m, "id"))).stream().map(m -> chatView(db, m, uid))
                    .collect(Collectors.toList());
        });
        db.on("/message/chat/list", r -> {
            String uid = s(db.meOld(r), "id");
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : newest(db.where("messages", m -> "chat".equals(s(m, "_kind"))
                    && (uid.equals(s(m, "_from")) || uid.equals(s(m, "_to")))))) {
                last.putIfAbsent(uid.equals(s(m, "_from")) ? s(m, "_to") : s(m, "_from"), m);
            }
            return cursor(new ArrayList<>(last.entrySet()), r, e -> num(s(e.getValue(), "id"))).stream().map(e -> {
                JsonObject v = chatView(db, e.getValue(), uid);
                v.add("user", db.userView(db.user(e.getKey()), uid));
                return v;
            }).collect(Collectors.toList());
        });
        db.on("/post/publish/tags", r -> {
            long min = r.num("minId");
            return db.t("tags").values().stream().filter(t -> num(s(t, "id")) > min)
                    .sorted(Comparator.comparingLong(t -> num(s(t, "id")))).limit(r.i("size", 10))
                    .map(Db::view).collect(Collectors.toList());
        });
        db.on("/user/interest-tag/list", r -> {
            JsonObject me = db.meOld(r);
            String key = r.s("key");
            JsonArray mine = me.has("_interests") ? me.getAsJsonArray("_interests") : new JsonArray();
            return page(db.t("interestTags").values().stream().filter(t -> key == null || s(t, "name").contains(key))
                    .map(t -> {
                        JsonObject v = Db.view(t);
                        v.addProperty("selected", mine.contains(Db.str(s(t, "id"))));
                        return v;
                    }).collect(Collectors.toList()), r);
        });
        db.on("/user/skill/list", r -> {
            String uid = s(db.meOld(r), "id");
            return page(db.t("skills").values().stream().map(t -> {
                JsonObject v = Db.view(t);
                long users = db.t("users").values().stream().filter(u -> u.has("_skills")
                        && u.getAsJsonArray("_skills").contains(Db.str(s(t, "id")))).count();
                v.addProperty("userNum", users);
                JsonObject me = db.user(uid);
                v.addProperty("owned", me.has("_skills") && me.getAsJsonArray("_skills").contains(Db.str(s(t, "id"))));
                return v;
            }).collect(Collectors.toList()), r);
        });
    }

    private static JsonObject chatView(Db db, JsonObject m, String viewer) {
        JsonObject v = Db.view(m);
        v.addProperty("id", num(s(m, "id")));
        v.add("user", db.userView(db.user(s(m, "_from")), viewer));
        return v;
    }
}
