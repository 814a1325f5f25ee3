/*
 * Stand-in for the app's Firebase Realtime Database, its Firestore documents (MatchOdds/<key>) and its
 * own HTTP API, written for this project: one small HTTP server on this machine holding one JSON tree.
 *   GET/PUT/PATCH/DELETE /<path>.json  Realtime Database REST ("/.json" = root; absent node = null;
 *                                      nulls and empty objects are dropped, as Firebase does)
 *   POST /api/schedule {"type",...}    the "schedule" groups, only matches of that type ("0" = all)
 *   POST /api/news {"page":"n"}        {"data": [...]}: page n (1-based, 4 a page) of "news"
 *   GET /img/...                       one small plain PNG
 * Address: setting firebase.url. Seed: file stubs/seed.json (setting standin.seed).
 * "${base}" in string values (seed, load, PUT, PATCH) becomes the base URL.
 * org.json comes from Android's android-all jar on the test class path.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInBackend {
    private static final Object TREE_LOCK = new Object();
    private static final byte[] PNG = png(0x3F51B5);
    private static JSONObject tree = new JSONObject();
    private static HttpServer server;

    /** Starts the server once (later calls reuse it), loads the seed and returns the base URL. */
    public static synchronized String start() {
        if (server != null) return base();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(address().getHostString(), address().getPort()), 0);
            s.createContext("/", StandInBackend::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> daemon(new Thread(r, "stand-in-backend"))));
            load(readSeed());
            Thread starter = daemon(new Thread(s::start)); // the server's dispatcher thread inherits daemon
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in backend cannot listen on " + base(), e);
        }
        return base();
    }

    private static Thread daemon(Thread t) {
        t.setDaemon(true); // so the server never keeps the JVM alive
        return t;
    }

    /** Replaces the whole tree with this JSON object text ("${base}" in strings = the base URL). */
    public static void load(String json) {
        try {
            JSONObject t = asObject(clean(new JSONTokener(json).nextValue()));
            synchronized (TREE_LOCK) {
                tree = t;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad JSON for the stand-in tree: " + e.getMessage(), e);
        }
    }

    /** The base URL, "http://host:port", from the setting firebase.url. */
    static String base() {
        return "http://" + address().getHostString() + ":" + address().getPort();
    }

    private static InetSocketAddress address() {
        URI u = URI.create(System.getProperty("firebase.url", "http://localhost:9000"));
        return InetSocketAddress.createUnresolved(u.getHost() == null ? "localhost" : u.getHost(), u.getPort() < 0 ? 80 : u.getPort());
    }

    private static String readSeed() throws IOException {
        File f = new File(System.getProperty("standin.seed", "stubs/seed.json"));
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), UTF_8) : "{}";
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8", method = ex.getRequestMethod();
        byte[] out;
        try {
            String path = ex.getRequestURI().getPath(), body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (path.startsWith("/img/") && method.equals("GET")) {
                out = PNG;
                type = "image/png";
            } else synchronized (TREE_LOCK) {
                out = answer(method, path, body).getBytes(UTF_8);
            }
        } catch (Exception e) {
            code = e instanceof UnsupportedOperationException ? 405
                    : e instanceof JSONException || e instanceof IllegalArgumentException ? 400 : 500;
            out = ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static String answer(String method, String p, String body) throws JSONException {
        if (method.equals("POST") && p.equals("/api/schedule")) return schedule(object(body).optString("type", "0"));
        if (method.equals("POST") && p.equals("/api/news")) return news(object(body).optString("page", "1"));
        List<String> path = segments(p.endsWith(".json") ? p.substring(0, p.length() - 5) : p);
        switch (method) {
            case "GET":
                return json(get(path));
            case "PUT":
                Object v = clean(new JSONTokener(body).nextValue());
                set(path, v);
                return json(v);
            case "PATCH":
                JSONObject o = object(body);
                for (String k : keys(o)) {
                    List<String> child = new ArrayList<>(path);
                    child.addAll(segments(k));
                    set(child, clean(o.get(k)));
                }
                return json(clean(o));
            case "DELETE":
                set(path, null);
                return "null";
            default:
                throw new UnsupportedOperationException(method + " " + p);
        }
    }

    private static String schedule(String type) throws JSONException {
        JSONObject out = new JSONObject(), groups = asObject(tree.opt("schedule"));
        for (String g : keys(groups)) {
            JSONArray kept = new JSONArray();
            for (Object m : items(groups.get(g))) {
                if (m instanceof JSONObject && (type.equals("0") || type.equals(((JSONObject) m).optString("type")))) kept.put(m);
            }
            if (kept.length() > 0) out.put(g, kept);
        }
        return out.toString();
    }

    private static String news(String page) throws JSONException {
        int n = Math.max(1, Integer.parseInt(page.trim()));
        List<Object> all = items(tree.opt("news"));
        JSONArray data = new JSONArray();
        for (int i = (n - 1) * 4; i < Math.min(n * 4, all.size()); i++) data.put(all.get(i));
        return new JSONObject().put("data", data).toString();
    }

    /** The keys of an object, in order; none for anything else. */
    private static List<String> keys(Object o) {
        List<String> r = new ArrayList<>();
        if (o instanceof JSONObject) ((JSONObject) o).keys().forEachRemaining(r::add);
        return r;
    }

    /** The values of an array, or of an object in key order; none for anything else. */
    private static List<Object> items(Object o) throws JSONException {
        List<Object> r = new ArrayList<>();
        for (int i = 0; o instanceof JSONArray && i < ((JSONArray) o).length(); i++) r.add(((JSONArray) o).get(i));
        for (String k : keys(o)) r.add(((JSONObject) o).get(k));
        return r;
    }

    private static Object get(List<String> path) {
        Object n = tree.length() == 0 ? null : tree;
        for (String s : path) {
            if (n instanceof JSONObject) n = ((JSONObject) n).opt(s);
            else if (n instanceof JSONArray && s.matches("\\d{1,9}")) n = ((JSONArray) n).opt(Integer.parseInt(s));
            else return null;
        }
        return n == JSONObject.NULL ? null : n;
    }

    /** Puts v at path (null removes it), creating parents and dropping those left empty. */
    private static void set(List<String> path, Object v) throws JSONException {
        tree = asObject(path.isEmpty() ? v : put(tree, path, v));
    }

    private static JSONObject put(JSONObject o, List<String> path, Object v) throws JSONException {
        String k = path.get(0);
        Object c = path.size() == 1 ? v : put(asObject(o.opt(k)), path.subList(1, path.size()), v);
        if (c == null) o.remove(k);
        else o.put(k, c);
        return o.length() == 0 ? null : o;
    }

    /** An object as is; an array as an object keyed "0", "1", ... (as Firebase stores it); else empty. */
    private static JSONObject asObject(Object o) throws JSONException {
        if (o instanceof JSONObject) return (JSONObject) o;
        JSONObject r = new JSONObject();
        List<Object> values = o instanceof JSONArray ? items(o) : Collections.emptyList();
        for (int i = 0; i < values.size(); i++) if (values.get(i) != JSONObject.NULL) r.put(String.valueOf(i), values.get(i));
        return r;
    }

    /** A copy with "${base}" replaced in strings, nulls and empty objects dropped (null if nothing is left). */
    private static Object clean(Object v) throws JSONException {
        if (v instanceof String) return ((String) v).replace("${base}", base());
        if (v instanceof JSONArray) {
            JSONArray r = new JSONArray();
            for (Object c : items(v)) r.put(c == JSONObject.NULL || (c = clean(c)) == null ? JSONObject.NULL : c);
            return r;
        }
        if (!(v instanceof JSONObject)) return v == JSONObject.NULL ? null : v;
        JSONObject r = new JSONObject();
        for (String k : keys(v)) r.putOpt(k, clean(((JSONObject) v).get(k)));
        return r.length() == 0 ? null : r;
    }

    private static JSONObject object(String body) throws JSONException {
        return body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    private static List<String> segments(String p) {
        List<String> r = new ArrayList<>();
        for (String s : p.split("/")) if (!s.isEmpty()) r.add(s);
        return r;
    }

    private static String json(Object v) throws JSONException {
        if (v == null || v instanceof String) return v == null ? "null" : JSONObject.quote((String) v);
        return v instanceof Number ? JSONObject.numberToString((Number) v) : v.toString();
    }

    /** A plain 16 x 16 PNG of one RGB colour. */
    private static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16 * 16; i++) img.setRGB(i % 16, i / 16, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
