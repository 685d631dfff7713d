// Stand-in for the app's wallpaper server, on 127.0.0.1: serves what WallpaperApi asks from wallpapers.json,
// counts and logs in memory, answers the config request as ConfigApi decrypts it, and draws a JPEG for any
// .../uploads/<category>/<id>.jpg. The app reaches it through http.proxyHost/http.proxyPort, for any host.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class WallpaperServer {
    private static final int PAGE_SIZE = 50;
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Pattern IMAGE = Pattern.compile(".*/uploads/([^/]+)/([^/]+?)(_t)?\\.jpg");

    private final HttpServer server;
    private final JsonObject config;
    private final List<JsonObject> wallpapers = new ArrayList<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> logs = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private WallpaperServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                WallpaperServer.class.getResourceAsStream("wallpapers.json"), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
            config = data.getAsJsonObject("config");
            for (JsonElement e : data.getAsJsonArray("wallpapers")) wallpapers.add(e.getAsJsonObject());
        }
        wallpapers.sort(Comparator.comparing((JsonObject w) -> w.get("date").getAsString()).reversed());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static WallpaperServer start(int port) throws IOException {
        WallpaperServer s = new WallpaperServer(port);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** How often the wallpaper was counted with this type (view, save, favourite, share). */
    public int count(String id, String type) {
        AtomicInteger n = counts.get(id + "/" + type);
        return n == null ? 0 : n.get();
    }

    /** The logged requests of a kind (tab, set_wallpaper, view, ad), each as its query parameters. */
    public List<Map<String, String>> log(String kind) {
        return Collections.unmodifiableList(logs.getOrDefault(kind, Collections.emptyList()));
    }

    /** Copies of all wallpapers, newest first. */
    public synchronized List<JsonObject> wallpapers() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : wallpapers) list.add(w.deepCopy());
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher image = IMAGE.matcher(path);
            if (image.matches()) {
                JsonObject w = find(image.group(2));
                if (w == null || !category(w).equals(image.group(1))) fail(ex, 404);
                else send(ex, 200, "image/jpeg", jpeg(image.group(2), image.group(3) != null));
            } else if (path.startsWith("/api/log/") && Arrays.asList("tab", "set_wallpaper", "view", "ad").contains(path.substring(9))) {
                logs.computeIfAbsent(path.substring(9), k -> new CopyOnWriteArrayList<>()).add(q);
                ok(ex);
            } else if (path.equals("/api/count")) {
                count(ex, q.get("id"), q.get("type"));
            } else if (path.equals("/api/config")) {
                send(ex, 200, "text/plain", encrypt(config.toString()));
            } else {
                String body = list(path, q);
                if (body == null) fail(ex, 404);
                else send(ex, 200, "application/json", body);
            }
        } catch (NumberFormatException e) {
            fail(ex, 400);
        } catch (Exception e) {
            fail(ex, 500);
        }
    }

    /** The JSON of a list or index request; null for an unknown path. */
    private synchronized String list(String path, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        switch (path) {
            case "/api/recent": return page(wallpapers, page).toString();
            case "/api/top_rated": return page(topRated(), page).toString();
            case "/api/category": {
                List<JsonObject> inCategory = new ArrayList<>();
                for (JsonObject w : wallpapers) if (category(w).equals(q.get("category"))) inCategory.add(w);
                return page(inCategory, page).toString();
            }
            case "/api/random": {
                JsonArray one = new JsonArray();
                one.add(wallpapers.get(random.nextInt(wallpapers.size())));
                return one.toString();
            }
            case "/api/index": {
                JsonObject index = new JsonObject();
                index.add("recent", page(wallpapers, page));
                index.add("top_rated", page(topRated(), page));
                Set<String> names = new TreeSet<>();
                for (JsonObject w : wallpapers) names.add(category(w));
                JsonArray categories = new JsonArray(), categoryTop = new JsonArray();
                for (String name : names) {
                    categories.add(name);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("Category", name);
                    for (JsonObject w : topRated()) if (category(w).equals(name)) { entry.add("Wallpaper", w); break; }
                    categoryTop.add(entry);
                }
                index.add("categories", categories);
                index.add("category_top_rated", categoryTop);
                return index.toString();
            }
            default: return null;
        }
    }

    private synchronized void count(HttpExchange ex, String id, String type) throws IOException {
        JsonObject w = find(id);
        if (w == null) { fail(ex, 404); return; }
        if (!Arrays.asList("view", "save", "favourite", "share").contains(type)) { fail(ex, 400); return; }
        counts.computeIfAbsent(id + "/" + type, k -> new AtomicInteger()).incrementAndGet();
        if (type.equals("view")) w.addProperty("view_count", String.valueOf(Long.parseLong(w.get("view_count").getAsString()) + 1));
        ok(ex);
    }

    private JsonObject find(String id) {
        for (JsonObject w : wallpapers) if (w.get("ID").getAsString().equals(id)) return w;
        return null;
    }

    private static String category(JsonObject w) { return w.get("category").getAsString(); }

    /** By TOP_RATED, highest first; equal ratings stay newest first. */
    private List<JsonObject> topRated() {
        List<JsonObject> list = new ArrayList<>(wallpapers);
        list.sort(Comparator.comparingInt((JsonObject w) -> w.get("TOP_RATED").getAsInt()).reversed());
        return list;
    }

    private static JsonArray page(List<JsonObject> list, int page) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); page > 0 && i < Math.min(list.size(), page * PAGE_SIZE); i++) out.add(list.get(i));
        return out;
    }

    /** AES of the JSON under a fresh 16-character key, Base64, the key characters spread in, then "$16". */
    private String encrypt(String json) throws Exception {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        String payload = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        int step = payload.length() / 16;
        StringBuilder out = new StringBuilder(payload);
        for (int i = 0; i < 16; i++) out.insert((i + 1) * step, key.charAt(i));
        return out + "$16";
    }

    private static byte[] jpeg(String id, boolean thumbnail) throws IOException {
        BufferedImage image = new BufferedImage(thumbnail ? 90 : 360, thumbnail ? 160 : 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(id.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void ok(HttpExchange ex) throws IOException { send(ex, 200, "application/json", "{\"status\":\"ok\"}"); }

    private static void fail(HttpExchange ex, int code) throws IOException { send(ex, code, "text/plain", "error " + code); }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.port());
    }
}
