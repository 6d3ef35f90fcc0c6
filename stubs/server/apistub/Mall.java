/*
 * Stand-in for the app's API server (tests and local runs only): catalogue, wish list, cart, checkout,
 * orders, group buys, addresses, capsule draws, version check, and the small H5 pages.
 */
package apistub;

import static apistub.Db.cursor;
import static apistub.Db.d;
import static apistub.Db.err;
import static apistub.Db.inc;
import static apistub.Db.money;
import static apistub.Db.n;
import static apistub.Db.newest;
import static apistub.Db.num;
import static apistub.Db.page;
import static apistub.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Mall {

    private Mall() {
    }

    static void register(Db db) {
        catalog(db);
        cart(db);
        orders(db);
        addresses(db);
        niudan(db);
    }

    private static List<JsonObject> all(Db db, String table) {
        return new ArrayList<>(db.t(table).values());
    }

    private static List<JsonObject> products(Db db, Req r, List<JsonObject> list) {
        return list.stream().map(p -> db.productView(p, db.viewer(r))).collect(Collectors.toList());
    }

    private static JsonObject goodTopic(Db db, JsonObject t, String viewer) {
        JsonObject v = Db.view(t);
        v.add("goodsArray", Db.arr(db.products(t.getAsJsonArray("goods"), viewer)));
        v.remove("goods");
        return v;
    }

    private static JsonObject wishView(Db db, JsonObject p, String viewer) {
        JsonObject v = db.productView(p, viewer);
        v.addProperty("inCart", viewer != null && line(db, viewer, s(p, "id")) != null);
        return v;
    }

    private static void catalog(Db db) {
        db.on("/category/list", r -> all(db, "categories").stream().map(Db::view).collect(Collectors.toList()));
        db.on("/goods/list", r -> {
            String id = r.need("分类", "id");
            JsonObject topic = db.get("goodsTopics", id);
            List<JsonObject> list = topic != null
                    ? db.products(topic.getAsJsonArray("goods"), db.viewer(r))
                    : products(db, r, db.where("products", p -> id.equals(s(p, "categoryId"))));
            return page(list, r);
        });
        db.on("/goods/detail", r -> db.productView(db.need("products", r.s("id"), "商品"), db.viewer(r)));
        db.on("/goods/recommend", r -> {
            List<JsonObject> list = db.where("products", p -> p.has("recommend"));
            return db.productView(list.isEmpty() ? all(db, "products").get(0) : list.get(0), db.viewer(r));
        });
        db.on("/home/hotsell", r -> page(all(db, "products").stream()
                .map(p -> wishView(db, p, db.viewer(r)))
                .sorted(Comparator.comparingInt((JsonObject v) -> n(v, "wishCount")).reversed())
                .collect(Collectors.toList()), r));
        db.on("/home/banner/list", r -> all(db, "banners").stream().map(Db::view).collect(Collectors.toList()));
        db.on("/home/newhot/goods/topic", r -> db.t("goodsTopics").isEmpty() ? null
                : goodTopic(db, all(db, "goodsTopics").get(0), db.viewer(r)));
        db.on("/goods/topic/list", r -> page(all(db, "goodsTopics"), r).stream()
                .map(t -> goodTopic(db, t, db.viewer(r))).collect(Collectors.toList()));
        db.on("/goods/topic/detail", r -> goodTopic(db, db.need("goodsTopics", r.s("id"), "专题"), db.viewer(r)));
        db.on("/finding/list", r -> page(all(db, "discoveries"), r).stream().map(x -> {
            JsonObject v = Db.view(x);
            v.add("goods", Db.arr(db.products(x.getAsJsonArray("goods"), db.viewer(r))));
            return v;
        }).collect(Collectors.toList()));
        db.on("/topic/relative/goods", r -> db.products(db.need("topics", r.s("id"), "专题")
                .getAsJsonArray("goods"), db.viewer(r)));
        db.on("/brand/detail", r -> {
            JsonObject b = db.need("brands", r.s("id"), "品牌");
            JsonObject v = Db.view(b);
            v.add("goods", Db.arr(products(db, r, db.where("products", p -> s(b, "id").equals(s(p, "brandId"))))));
            return v;
        });
        db.on("/store/goods/list", r -> {
            String id = r.need("店铺", "id");
            return page(products(db, r, db.where("products", p -> id.equals(s(p, "storeId")))), r);
        });
        db.on("/goods/shareorder/list", r -> {
            JsonObject p = db.need("products", r.s("id"), "商品");
            String brand = s(db.get("brands", s(p, "brandId")), "title");
            List<JsonObject> list = Social.posts(db, x -> Social.shown(x) && about(x, s(p, "title"), brand));
            return Social.views(db, r, cursor(list, r, x -> num(s(x, "id"))));
        });
        db.on("/goods/collect/add", r -> {
            JsonObject p = db.need("products", r.s("id"), "商品");
            db.mark("wish", s(p, "id"), db.myId(r), r.b("check"));
            return true;
        });
        db.on("/user/goods/collect/list", r -> {
            String me = db.myId(r);
            return page(db.marks("wish", m -> m.uid().equals(me)), r).stream()
                    .map(m -> wishView(db, db.get("products", m.id()), me)).collect(Collectors.toList());
        });
        db.on("/software/version/check", r -> {
            JsonObject up = db.mCfg.getAsJsonObject("upgrade");
            if (up == null || r.i("clientVersion", 0) >= n(up, "versionCode")) {
                return null;
            }
            JsonObject v = Db.view(up);
            v.addProperty("md5", md5(apk(db)));
            return v;
        });
        db.on("/user/coupons", r -> {
            List<JsonObject> mine = new ArrayList<>();
            db.me(r).getAsJsonArray("_coupons").forEach(c -> mine.add(c.getAsJsonObject()));
            return cursor(newest(mine), r, c -> num(s(c, "id"))).stream().map(Db::view).collect(Collectors.toList());
        });
    }

    /** A share order is about a product when a tag or an image label names its title or brand. */
    private static boolean about(JsonObject post, String title, String brand) {
        String text = post.get("tags").toString() + post.get("imageArray").toString();
        return text.contains("\"" + title + "\"") || brand != null && text.contains("\"" + brand + "\"");
    }

    // ---------------------------------------------------------------- cart

    static JsonObject line(Db db, String uid, String productId) {
        for (JsonObject l : db.t("cart").values()) {
            if (uid.equals(s(l, "_uid")) && productId.equals(s(l, "productId"))) {
                return l;
            }
        }
        return null;
    }

    private static List<JsonObject> lines(Db db, String uid) {
        return db.where("cart", l -> uid.equals(s(l, "_uid")));
    }

    private static String[] goods(Req r) {
        String[] g = r.need("商品", "goodsId").split(":");
        return new String[]{g[0], g.length > 1 ? g[1] : "1"};
    }

    /** Store groups of cart lines: Store {id, name, freight, goodsList [Product + count + orderItemId]}. */
    private static JsonArray stores(Db db, List<JsonObject> lines, String uid) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            JsonObject p = db.productView(db.get("products", s(l, "productId")), uid);
            String sid = s(p.getAsJsonObject("store"), "id");
            JsonObject g = groups.computeIfAbsent(sid, k -> {
                JsonObject o = Db.view(p.getAsJsonObject("store"));
                o.add("goodsList", new JsonArray());
                return o;
            });
            p.addProperty("count", n(l, "count"));
            p.addProperty("orderItemId", s(l, "id"));
            g.getAsJsonArray("goodsList").add(p);
        }
        return Db.arr(new ArrayList<>(groups.values()));
    }

    private static JsonObject preview(Db db, Req r, String uid) {
        List<JsonObject> selected = new ArrayList<>();
        for (String id : r.mSession.mBalance) {
            JsonObject l = db.get("cart", id);
            if (l != null && uid.equals(s(l, "_uid"))) {
                selected.add(l);
            }
        }
        if (selected.isEmpty()) {
            throw err(400, "请先选择要结算的商品");
        }
        JsonObject o = new JsonObject();
        JsonArray stores = stores(db, selected, uid);
        double total = 0;
        double freight = 0;
        for (JsonElement s : stores) {
            freight += d(s.getAsJsonObject(), "freight");
            for (JsonElement p : s.getAsJsonObject().getAsJsonArray("goodsList")) {
                total += d(p.getAsJsonObject(), "price") * n(p.getAsJsonObject(), "count");
            }
        }
        double discount = 0;
        String coupons = r.s("coupons");
        if (coupons != null) {
            for (String c : coupons.split("[,;]")) {
                discount += d(db.need("coupons", c.trim(), "优惠券"), "amount");
            }
        }
        discount = Math.min(discount, total);
        o.addProperty("status", 0);
        o.addProperty("totalAmount", money(total));
        o.addProperty("freight", money(freight));
        o.addProperty("discount", money(discount));
        o.addProperty("amount", money(total + freight - discount));
        o.addProperty("coupons", coupons);
        JsonObject addr = db.defaultAddress(uid);
        if (addr != null) {
            o.add("address", db.addressView(addr, uid));
        }
        o.add("storeList", stores);
        return o;
    }

    private static void cart(Db db) {
        db.on("/cart/add", r -> {
            String me = db.myId(r);
            String[] g = goods(r);
            db.need("products", g[0], "商品");
            JsonObject l = line(db, me, g[0]);
            if (l == null) {
                l = new JsonObject();
                l.addProperty("_uid", me);
                l.addProperty("productId", g[0]);
                db.put("cart", l);
            }
            inc(l, "count", Math.max(1, (int) num(g[1])));
            return true;
        });
        db.on("/cart/edit", r -> {
            String me = db.myId(r);
            String[] g = goods(r);
            JsonObject l = db.get("cart", r.s("orderItemId"));
            if (l == null) {
                l = line(db, me, g[0]);
            }
            if (l == null || !me.equals(s(l, "_uid"))) {
                throw err(404, "购物车中没有这件商品");
            }
            if (num(g[1]) <= 0) {
                db.t("cart").remove(s(l, "id"));
            } else {
                l.addProperty("count", (int) num(g[1]));
            }
            return true;
        });
        db.on("/cart/goods/count", r -> {
            String me = db.myId(r);
            return lines(db, me).stream().mapToInt(l -> n(l, "count")).sum();
        });
        db.on("/cart/goods/list", r -> {
            String me = db.myId(r);
            return stores(db, lines(db, me), me);
        });
        db.on("/cart/list", r -> {
            String me = db.myId(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : stores(db, lines(db, me), me)) {
                JsonObject s = e.getAsJsonObject();
                JsonObject shop = new JsonObject();
                shop.addProperty("shopId", s(s, "id"));
                shop.addProperty("shopName", s(s, "name"));
                shop.addProperty("avatar", s(s, "avatar"));
                shop.addProperty("freight", d(s, "freight"));
                shop.add("goodsList", s.get("goodsList"));
                out.add(shop);
            }
            return out;
        });
        db.on("/cart/balance", r -> {
            String me = db.myId(r);
            r.mSession.mBalance = r.list("orderitemIds");
            return preview(db, r, me);
        });
        db.on("/order/presubmit", r -> preview(db, r, db.myId(r)));
        db.on("/order/submit", r -> {
            String me = db.myId(r);
            JsonObject o = preview(db, r, me);
            JsonObject addr = db.mine("addresses", r.s("addressId"), me, "收货地址");
            o.add("address", db.addressView(addr, me));
            o.addProperty("_uid", me);
            o.addProperty("createAt", System.currentTimeMillis());
            db.put("orders", o);
            r.mSession.mBalance.forEach(id -> db.t("cart").remove(id));
            r.mSession.mBalance = new ArrayList<>();
            return orderView(o);
        });
    }

    // ---------------------------------------------------------------- orders and group buys

    private static JsonObject orderView(JsonObject o) {
        JsonObject v = Db.view(o);
        JsonArray goods = new JsonArray();
        for (JsonElement s : o.getAsJsonArray("storeList")) {
            s.getAsJsonObject().getAsJsonArray("goodsList").forEach(goods::add);
            v.addProperty("expressName", s(s.getAsJsonObject(), "expressName"));
            v.addProperty("expressId", s(s.getAsJsonObject(), "expressId"));
        }
        v.add("goods", Db.copy(goods));
        return v;
    }

    private static JsonObject myOrder(Db db, Req r, String key) {
        return db.mine("orders", r.s(key), db.myId(r), "订单");
    }

    private static void orders(Db db) {
        db.on("/user/orders", r -> {
            String me = db.myId(r);
            return cursor(newest(db.where("orders", o -> me.equals(s(o, "_uid")))), r, o -> num(s(o, "id")))
                    .stream().map(Mall::orderView).collect(Collectors.toList());
        });
        db.on("/order/detail", r -> orderView(myOrder(db, r, "id")));
        db.on("/order/cancel", r -> {
            JsonObject o = myOrder(db, r, "id");
            if (n(o, "status") != 0) {
                return false;
            }
            o.addProperty("status", 4);
            return true;
        });
        db.on("/order/received/confirm", r -> {
            JsonObject o = myOrder(db, r, "id");
            if (n(o, "status") != 1) {
                throw err(400, "订单尚未发货");
            }
            o.addProperty("status", 2);
            return null;
        });
        db.on("/alipay/paramSign", r -> {
            JsonObject o = myOrder(db, r, "orderNo");
            String params = "out_trade_no=\"" + s(o, "id") + "\"&subject=\"订单" + s(o, "id")
                    + "\"&total_fee=\"" + d(o, "amount") + "\"&_input_charset=\"utf-8\"";
            return params + "&sign=\"" + md5(params) + "\"&sign_type=\"MD5\"";
        });
        db.on("/groupbuy/join", r -> {
            String me = db.myId(r);
            String id = r.need("团购", "id");
            JsonObject p = null;
            for (JsonObject x : db.t("products").values()) {
                if (x.has("groupbuy") && (id.equals(s(x.getAsJsonObject("groupbuy"), "id")) || id.equals(s(x, "id")))) {
                    p = x;
                }
            }
            if (p == null) {
                throw err(404, "团购不存在");
            }
            JsonObject gb = p.getAsJsonObject("groupbuy");
            JsonObject addr = db.mine("addresses", r.s("addressId"), me, "收货地址");
            int qty = Math.max(1, r.i("quantity", 1));
            JsonObject pv = db.productView(p, me);
            pv.addProperty("price", d(gb, "price"));
            pv.addProperty("count", qty);
            JsonObject store = Db.view(pv.getAsJsonObject("store"));
            store.add("goodsList", new JsonArray());
            store.getAsJsonArray("goodsList").add(pv);
            JsonObject o = new JsonObject();
            double total = money(d(gb, "price") * qty);
            o.addProperty("_uid", me);
            o.addProperty("status", 3);
            o.addProperty("totalAmount", total);
            o.addProperty("freight", d(store, "freight"));
            o.addProperty("discount", 0);
            o.addProperty("amount", money(total + d(store, "freight")));
            o.addProperty("createAt", System.currentTimeMillis());
            o.add("address", db.addressView(addr, me));
            JsonArray stores = new JsonArray();
            stores.add(store);
            o.add("storeList", stores);
            db.put("orders", o);
            JsonObject e = new JsonObject();
            e.addProperty("_uid", me);
            e.addProperty("_gb", s(gb, "id"));
            e.addProperty("orderId", s(o, "id"));
            e.addProperty("status", 0);
            e.addProperty("type", gb.has("presale") && gb.get("presale").getAsBoolean() ? 1 : 0);
            e.addProperty("deadline", System.currentTimeMillis() + 3600_000L * n(gb, "hours"));
            e.add("goods", pv);
            e.addProperty("amount", d(o, "amount"));
            db.put("groupbuys", e);
            List<JsonObject> joined = db.where("groupbuys", x -> s(gb, "id").equals(s(x, "_gb")) && n(x, "status") == 0);
            if (joined.size() >= Math.max(1, n(gb, "size"))) {
                for (JsonObject x : joined) {
                    x.addProperty("status", 2);
                    db.get("orders", s(x, "orderId")).addProperty("status", 0);
                }
            }
            return orderView(o);
        });
        db.on("/user/groupbuy", r -> {
            String me = db.myId(r);
            int type = r.i("type", 0);
            List<JsonObject> list = newest(db.where("groupbuys", x -> me.equals(s(x, "_uid")) && n(x, "type") == type));
            for (JsonObject x : list) {
                if (n(x, "status") == 0 && num(s(x, "deadline")) < System.currentTimeMillis()) {
                    x.addProperty("status", 1);
                    db.get("orders", s(x, "orderId")).addProperty("status", 4);
                }
            }
            return cursor(list, r, x -> num(s(x, "id"))).stream().map(Db::view).collect(Collectors.toList());
        });
        db.on("/groupbuy/cancel", r -> {
            String me = db.myId(r);
            JsonObject x = db.mine("groupbuys", r.s("id"), me, "团购");
            if (n(x, "status") != 0) {
                return false;
            }
            x.addProperty("status", 3);
            db.get("orders", s(x, "orderId")).addProperty("status", 4);
            return true;
        });
    }

    /** The update file served at the upgrade url: a few bytes made from the catalogue's version. */
    static String apk(Db db) {
        return "萌扣 " + s(db.mCfg.getAsJsonObject("upgrade"), "versionCode");
    }

    private static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- addresses

    private static void addresses(Db db) {
        db.on("/address/list", r -> {
            String me = db.myId(r);
            return db.where("addresses", a -> me.equals(s(a, "_uid"))).stream().map(a -> db.addressView(a, me))
                    .collect(Collectors.toList());
        });
        db.on("/address/edit", r -> {
            JsonObject u = db.me(r);
            String me = s(u, "id");
            JsonObject a = r.s("id") == null ? new JsonObject() : db.mine("addresses", r.s("id"), me, "地址");
            a.addProperty("_uid", me);
            a.addProperty("name", r.need("收货人", "consignee", "name"));
            a.addProperty("phone", r.need("手机号", "phone"));
            a.addProperty("address", r.need("所在地区", "zone", "address"));
            a.addProperty("detail", r.need("详细地址", "detailAddress", "detail"));
            db.put("addresses", a);
            if (db.defaultAddress(me) == null) {
                u.addProperty("_defaultAddress", s(a, "id"));
            }
            return db.addressView(a, me);
        });
        db.on("/address/default/set", r -> {
            JsonObject u = db.me(r);
            JsonObject a = db.mine("addresses", r.s("id"), s(u, "id"), "地址");
            u.addProperty("_defaultAddress", s(a, "id"));
            return true;
        });
        db.on("/address/delete", r -> {
            JsonObject u = db.me(r);
            String me = s(u, "id");
            JsonObject a = db.mine("addresses", r.s("id"), me, "地址");
            db.t("addresses").remove(s(a, "id"));
            if (s(a, "id").equals(s(u, "_defaultAddress"))) {
                List<JsonObject> rest = db.where("addresses", x -> me.equals(s(x, "_uid")));
                u.addProperty("_defaultAddress", rest.isEmpty() ? null : s(rest.get(0), "id"));
            }
            return true;
        });
    }

    // ---------------------------------------------------------------- capsule draws

    private static JsonObject freePlay(JsonObject u) {
        for (JsonElement c : u.getAsJsonArray("_ndCoupons")) {
            JsonObject o = c.getAsJsonObject();
            if (n(o, "type") == 1 && num(s(o, "limitTime")) > System.currentTimeMillis()) {
                return o;
            }
        }
        return null;
    }

    /** A play costs what NDPlayFragment shows: the price in hundredths, rounded half up. */
    private static int cost(JsonObject nd) {
        return BigDecimal.valueOf(d(nd, "price")).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    private static String winKey(String uid, String nd, String sku) {
        return uid + "|" + nd + "|" + sku;
    }

    private static JsonObject machine(Db db, JsonObject nd, String uid) {
        JsonObject v = Db.view(nd);
        if (uid != null) {
            for (JsonElement e : v.getAsJsonArray("sku")) {
                JsonObject sku = e.getAsJsonObject();
                JsonObject win = db.get("wins", winKey(uid, s(nd, "id"), s(sku, "id")));
                sku.addProperty("count", n(win, "count"));
                sku.addProperty("send", win != null && win.get("send").getAsBoolean());
            }
        }
        return v;
    }

    private static void niudan(Db db) {
        db.on("/niudan/list", r -> page(all(db, "niudans"), r).stream().map(x -> machine(db, x, null))
                .collect(Collectors.toList()));
        db.on("/niudan/detail", r -> machine(db, db.need("niudans", r.s("id"), "扭蛋机"), null));
        db.on("/niudan/myAccount", r -> db.account(db.me(r)));
        db.on("/niudan/check", r -> {
            JsonObject u = db.me(r);
            JsonObject nd = db.need("niudans", r.s("id"), "扭蛋机");
            return freePlay(u) != null || n(u, "_niukou") >= cost(nd);
        });
        db.on("/niudan/start", r -> {
            JsonObject u = db.me(r);
            JsonObject nd = db.need("niudans", r.s("id"), "扭蛋机");
            JsonObject free = freePlay(u);
            if (free != null) {
                u.getAsJsonArray("_ndCoupons").remove(free);
            } else if (n(u, "_niukou") >= cost(nd)) {
                inc(u, "_niukou", -cost(nd));
            } else {
                throw err(400, "扭扣不足");
            }
            JsonArray skus = nd.getAsJsonArray("sku");
            JsonObject sku = skus.get(db.mRandom.nextInt(skus.size())).getAsJsonObject();
            String key = winKey(s(u, "id"), s(nd, "id"), s(sku, "id"));
            JsonObject win = db.get("wins", key);
            if (win == null) {
                win = new JsonObject();
                win.addProperty("id", key);
                win.addProperty("_uid", s(u, "id"));
                win.addProperty("_nd", s(nd, "id"));
                win.addProperty("send", false);
                db.put("wins", win);
            }
            inc(win, "count", 1);
            win.addProperty("send", false);
            JsonObject v = Db.view(sku);
            v.addProperty("count", n(win, "count"));
            v.addProperty("send", false);
            return v;
        });
        db.on("/niudan/mine/list", r -> {
            String me = db.myId(r);
            return page(all(db, "niudans").stream()
                    .filter(nd -> !db.where("wins", w -> me.equals(s(w, "_uid")) && s(nd, "id").equals(s(w, "_nd"))).isEmpty())
                    .map(nd -> machine(db, nd, me)).collect(Collectors.toList()), r);
        });
        db.on("/niudan/send", r -> {
            String me = db.myId(r);
            boolean any = false;
            for (String group : r.need("扭蛋", "data").split(";")) {
                String[] g = group.split(":");
                if (g.length < 2) {
                    continue;
                }
                for (String sku : g[1].split(",")) {
                    JsonObject win = db.get("wins", winKey(me, g[0].trim(), sku.trim()));
                    if (win != null && n(win, "count") > 0) {
                        win.addProperty("count", 0);
                        win.addProperty("send", true);
                        any = true;
                    }
                }
            }
            if (!any) {
                throw err(400, "没有可寄送的扭蛋");
            }
            return true;
        });
    }

    // ---------------------------------------------------------------- H5 pages (WebView content)

    static String html(Db db, String path) {
        String[] p = path.split("/");
        String id = p.length > 3 ? p[3] : "";
        JsonObject o = null;
        String body = "";
        if (path.startsWith("/h5/topic/")) {
            o = db.get("topics", id);
            body = s(o, "content");
        } else if (path.startsWith("/h5/goods/")) {
            o = db.get("products", id);
            body = s(o, "titleExt");
        } else if (path.startsWith("/h5/post/")) {
            o = db.get("posts", id);
            body = s(o, "content");
        }
        String title = o == null ? "页面不存在" : s(o, o.has("title") ? "title" : "content");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p>" + esc(body) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
