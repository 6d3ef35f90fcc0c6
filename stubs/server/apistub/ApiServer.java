/*
 * Stand-in for the app's API server (tests and local runs only). Keeps all state in memory, reads the
 * catalogue from catalog.json beside it, and answers every call in the envelope
 * {"errorCode":200,"data":...} (moreInfo only on failure: the old client reads any moreInfo as an error).
 * Sessions ride on the LBSESSIONID / lbAuthToken cookies.
 *
 * Stand-alone: mvn -q -o test-compile exec:java   (http://127.0.0.1:8080; -Dapi.port, -Dapi.host)
 * In tests:    ApiServer server = ApiServer.start(0); server.url(); server.smsCode(phone); server.stop();
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ApiServer {

    private final Db mDb = new Db();
    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final String mHost;

    private ApiServer(String host, int port) throws IOException {
        mHost = host;
        mServer = HttpServer.create(new InetSocketAddress(host, port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer("127.0.0.1", port);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("api.port", "8080"));
        ApiServer server = new ApiServer(System.getProperty("api.host", "127.0.0.1"), port);
        System.out.println("[api] 服务已启动: " + server.url());
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String url() {
        return "http://" + ("0.0.0.0".equals(mHost) ? "127.0.0.1" : mHost) + ":" + port();
    }

    /** The last SMS code sent to the phone (the code is also printed to the log). */
    public String smsCode(String phone) {
        synchronized (mDb) {
            return mDb.mSmsCodes.get(phone);
        }
    }

    /** Back-office action: the order has been sent (status 1) with the given express. */
    public void ship(String orderId, String expressName, String expressId) {
        synchronized (mDb) {
            JsonObject o = mDb.need("orders", orderId, "订单");
            o.addProperty("status", 1);
            for (JsonElement s : o.getAsJsonArray("storeList")) {
                s.getAsJsonObject().addProperty("expressName", expressName);
                s.getAsJsonObject().addProperty("expressId", expressId);
            }
        }
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    // ----------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        long t0 = System.currentTimeMillis();
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : url().substring(7));
        int code = 200;
        try {
            if ("GET".equals(ex.getRequestMethod()) && !mDb.mRoutes.containsKey(path)) {
                code = get(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Req r = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
            JsonObject env = new JsonObject();
            try {
                Db.Route route = mDb.mRoutes.get(path);
                if (route == null) {
                    throw Db.err(404, "接口不存在: " + path);
                }
                Object data;
                synchronized (mDb) {
                    r.mSession = session(ex.getRequestHeaders().get("Cookie"));
                    data = route.run(r);
                }
                env.addProperty("errorCode", 200);
                if (data != null) {
                    env.add("data", absolute(json(data), base, null));
                }
            } catch (Db.ApiError e) {
                code = e.mCode;
                env.addProperty("errorCode", e.mCode);
                env.addProperty("moreInfo", e.getMessage());
            }
            for (String c : r.mSetCookies) {
                ex.getResponseHeaders().add("Set-Cookie", c);
            }
            send(ex, 200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            code = 500;
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("errorCode", 500);
            env.addProperty("moreInfo", "服务器错误: " + e);
            send(ex, 200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            System.out.println("[api] " + ex.getRequestMethod() + " " + path + " -> " + code
                    + " (" + (System.currentTimeMillis() - t0) + " ms)");
        }
    }

    private Db.Session session(List<String> cookies) {
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    try {
                        for (HttpCookie c : HttpCookie.parse(part.trim())) {
                            Db.Session s = mDb.mSessions.get(c.getValue());
                            if (s != null) {
                                return s;
                            }
                        }
                    } catch (IllegalArgumentException ignored) {
                        // not a cookie
                    }
                }
            }
        }
        return null;
    }

    private static JsonElement json(Object data) {
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        if (data instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) data) {
                a.add(json(o));
            }
            return a;
        }
        if (data instanceof Boolean) {
            return new JsonPrimitive((Boolean) data);
        }
        if (data instanceof Number) {
            return new JsonPrimitive((Number) data);
        }
        return new JsonPrimitive(String.valueOf(data));
    }

    /** Server-relative urls ("/img/..", "/_f/..", "/h5/..") become absolute for the requesting host. */
    private static JsonElement absolute(JsonElement e, String base, String key) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(absolute(m.getValue(), base, m.getKey()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i), base, key));
            }
        } else if (key != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            String k = key.toLowerCase();
            if (v.startsWith("/") && !v.startsWith("//")
                    && (k.endsWith("url") || k.equals("avatar") || k.equals("h5") || k.equals("videocover") || k.equals("relateid"))) {
                return new JsonPrimitive(base + v);
            }
        }
        return e;
    }

    private int get(HttpExchange ex, String path) throws IOException {
        byte[] data;
        String type;
        synchronized (mDb) {
            if (path.startsWith("/_f/") && mDb.mFiles.containsKey(path.substring(4))) {
                data = mDb.mFiles.get(path.substring(4));
                type = data.length > 1 && data[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            } else if (path.startsWith("/img/")) {
                data = png(path);
                type = "image/png";
            } else if (path.equals(Db.s(mDb.mCfg.getAsJsonObject("upgrade"), "url"))) {
                data = Mall.apk(mDb).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/h5/")) {
                data = Mall.html(mDb, path).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return 404;
            }
        }
        send(ex, 200, type, data);
        return 200;
    }

    /** A plain PNG in a colour taken from the name; "@WxH" in the name sets its size. */
    private static byte[] png(String path) throws IOException {
        int[] wh = Db.size(path);
        int w = Math.min(Math.max(wh[0], 1), 1024);
        int h = Math.min(Math.max(wh[1], 1), 1024);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
