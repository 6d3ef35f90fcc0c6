/*
 * Stand-in for the app's API server (tests and local runs only): one request, its form or multipart
 * parameters, its uploaded files and its session.
 */
package apistub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Req {

    final Map<String, List<String>> mParams = new LinkedHashMap<>();
    final List<byte[]> mFiles = new ArrayList<>();
    final List<String> mSetCookies = new ArrayList<>();
    Db.Session mSession;

    Req(String query, String contentType, byte[] body) {
        parseForm(query);
        String boundary = boundary(contentType, body);
        if (boundary != null) {
            parseMultipart(body, boundary);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            mParams.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Multipart even under a wrong Content-Type: the body then starts with "--boundary". */
    private static String boundary(String contentType, byte[] body) {
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            int i = contentType.indexOf("boundary=");
            if (i >= 0) {
                return contentType.substring(i + 9).replace("\"", "").split(";")[0].trim();
            }
        }
        if (body.length > 4 && body[0] == '-' && body[1] == '-') {
            int end = 2;
            while (end < body.length && body[end] != '\r' && body[end] != '\n') {
                end++;
            }
            return new String(body, 2, end - 2, StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next >= 2 && body[next - 2] == '\r' ? next - 2 : next;
                byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String name = attr(head, "name");
                String file = attr(head, "filename");
                String type = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                if (file != null || (type != null && !type.startsWith("text/"))) {
                    mFiles.add(data);
                } else if (name != null) {
                    mParams.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String p : head.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "").split("\r\n")[0];
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The first non-blank value of the first key that has one; the text "null" counts as absent. */
    String s(String... keys) {
        for (String k : keys) {
            List<String> v = mParams.get(k);
            if (v != null && !v.isEmpty() && !v.get(0).trim().isEmpty() && !"null".equals(v.get(0))) {
                return v.get(0).trim();
            }
        }
        return null;
    }

    long num(String key) {
        return Db.num(s(key));
    }

    int i(String key, int def) {
        try {
            return (int) Double.parseDouble(s(key));
        } catch (Exception e) {
            return def;
        }
    }

    double d(String key) {
        try {
            return Double.parseDouble(s(key));
        } catch (Exception e) {
            return 0;
        }
    }

    boolean b(String key) {
        String v = s(key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** Values of key, key[] and key[i] (in index order). */
    List<String> list(String key) {
        List<String> out = new ArrayList<>();
        TreeMap<Integer, String> indexed = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : mParams.entrySet()) {
            String k = e.getKey();
            if (k.equals(key) || k.equals(key + "[]")) {
                out.addAll(e.getValue());
            } else if (k.startsWith(key + "[") && k.endsWith("]")) {
                indexed.put((int) Db.num(k.substring(key.length() + 1, k.length() - 1)), e.getValue().get(0));
            }
        }
        out.addAll(indexed.values());
        out.removeIf(v -> v == null || v.trim().isEmpty() || "null".equals(v));
        return out;
    }

    String need(String what, String... keys) {
        String v = s(keys);
        if (v == null) {
            throw Db.err(400, what + "不能为空");
        }
        return v;
    }
}
