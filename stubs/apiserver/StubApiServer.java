// Stand-in for the app's API server (the mapi.*.example hosts), which can't be had here: answers every route the app calls from the catalogue it ships (catalogue.json), and serves one placeholder PNG for every image, the editor page and an update package.
package apiserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/** Routes by "r" on "/"; an unknown route or a missing parameter answers HTTP 400 {"status":1,"msg":..}. */
public class StubApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] GOODS_FIELDS = {"id", "cid", "title", "image", "price", "coupon_value", "sell_num"};
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private final JsonObject catalogue;
    private final List<JsonObject> goods = new ArrayList<>();
    private final byte[] placeholder = resource("placeholder.png");
    private final byte[] editorPage = resource("editor.html");
    private final byte[] updatePackage = new byte[4096];
    private int port;
    private HttpServer server;
    private ExecutorService executor;

    public StubApiServer(int port) {
        this.port = port;
        catalogue = GSON.fromJson(new String(resource("catalogue.json"), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement e : catalogue.getAsJsonArray("goods")) goods.add(e.getAsJsonObject());
        for (JsonElement e : catalogue.getAsJsonArray("series")) addSeries(e.getAsJsonObject());
        for (int i = 0; i < updatePackage.length; i++) updatePackage[i] = (byte) (i % 251);
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Closes the socket at once, so the same port can be bound again right after. */
    public void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public int getPort() {
        return port;
    }

    public String getAddress() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws InterruptedException {
        StubApiServer s = new StubApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Stub API server at " + s.getAddress());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
            if (path.equals("/")) {
                int code = 200;
                JsonObject answer;
                try {
                    answer = route(query(ex.getRequestURI().getRawQuery()), base);
                } catch (BadRequest e) {
                    code = 400;
                    answer = new JsonObject();
                    answer.addProperty("status", 1);
                    answer.addProperty("msg", e.getMessage());
                }
                send(ex, code, JSON, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", placeholder);
            } else if (path.equals("/editor.html")) {
                send(ex, 200, HTML, editorPage);
            } else if (path.equals("/update.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", updatePackage);
            } else {
                String name = path.replace("&", "&amp;").replace("<", "&lt;");
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                        + "<body><h1>" + name + "</h1></body></html>";
                send(ex, 200, HTML, page.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private JsonObject route(Map<String, String> q, String base) {
        String r = need(q, "r");
        switch (r) {
            case "list/cid": {
                int cid = number(q, "cid", null);
                String sort = q.getOrDefault("sort", "");
                List<JsonObject> list = filter(g -> g.get("cid").getAsInt() == cid);
                if (sort.equals("sell_num")) list.sort(by("sell_num").reversed());
                else if (sort.equals("price")) list.sort(by("price"));
                else if (sort.equals("coupon")) list.sort(by("coupon_value").reversed());
                else if (!sort.isEmpty() && !sort.equals("average")) throw new BadRequest("unknown sort: " + sort);
                return goodsPage(list, q, cid + "_" + sort, base);
            }
            case "home/today":
                return goodsPage(filter(g -> g.has("today") && g.get("today").getAsBoolean()), q, "today", base);
            case "ddq/goods": {
                String round = need(q, "round");
                return goodsPage(filter(g -> g.has("round") && g.get("round").getAsString().equals(round)), q,
                        "ddq_" + round, base);
            }
            case "home/agg-class":
                need(q, "type");
                return ok(catalogue.get("categories"), base);
            case "home/index-init": {
                JsonObject editorSay = new JsonObject();
                editorSay.addProperty("url", base + "editor.html");
                JsonObject data = pick("classify", "classify", "hot_search", "hot_words", "float_ad", "float_ad");
                data.add("editor_say", editorSay);
                return ok(data, base);
            }
            case "search/words":
                return ok(pick("hot", "hot_words", "category", "category_words"), base);
            case "search/suggest": {
                JsonObject data = new JsonObject();
                data.add("suggest", suggest(need(q, "keyword")));
                return ok(data, base);
            }
            case "nine/index":
                return ok(catalogue.get("nine"), base);
            case "ddq/rounds":
                return ok(catalogue.get("rounds"), base);
            case "personal/index":
                return ok(personal(base), base);
            case "goods/detail": {
                String id = need(q, "id");
                for (JsonObject g : goods) {
                    if (g.get("id").getAsString().equals(id)) return ok(goodsItem(g), base);
                }
                throw new BadRequest("unknown goods: " + id);
            }
            default:
                throw new BadRequest("unknown route: " + r);
        }
    }

    /** Words first, then goods titles, that contain the keyword (case ignored); distinct, at most 10. */
    private JsonArray suggest(String keyword) {
        List<String> texts = new ArrayList<>();
        for (String words : new String[]{"hot_words", "category_words"}) {
            for (JsonElement w : catalogue.getAsJsonArray(words)) texts.add(w.getAsJsonObject().get("name").getAsString());
        }
        for (JsonObject g : goods) texts.add(g.get("title").getAsString());
        JsonArray data = new JsonArray();
        for (String t : new LinkedHashSet<>(texts)) {
            if (data.size() < 10 && t.toLowerCase().contains(keyword.toLowerCase())) data.add(t);
        }
        return data;
    }

    /** Links, share text and the latest version; system properties stub.version_code / _name override it. */
    private JsonObject personal(String base) {
        JsonObject data = absolute(catalogue.get("personal"), base).getAsJsonObject();
        JsonObject version = data.getAsJsonObject("version");
        String code = System.getProperty("stub.version_code");
        String name = System.getProperty("stub.version_name");
        if (code != null) version.addProperty("version_code", Integer.parseInt(code));
        if (name != null) version.addProperty("version_name", name);
        version.addProperty("url", base + "download");
        version.addProperty("package_url", base + "update.apk");
        return data;
    }

    private JsonObject goodsPage(List<JsonObject> list, Map<String, String> q, String cacId, String base) {
        long page = Math.max(1, number(q, "page", 1));
        long size = number(q, "size", 20);
        if (size < 1) throw new BadRequest("bad size: " + size);
        JsonArray data = new JsonArray();
        for (long i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            data.add(goodsItem(list.get((int) i)));
        }
        JsonObject answer = ok(data, base);
        answer.addProperty("total", list.size());
        answer.addProperty("cac_id", cacId);
        return answer;
    }

    /** An object of the catalogue's entries: key, catalogue name, key, catalogue name... */
    private JsonObject pick(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add(pairs[i], catalogue.get(pairs[i + 1]));
        return o;
    }

    private static JsonObject goodsItem(JsonObject g) {
        JsonObject item = new JsonObject();
        for (String f : GOODS_FIELDS) item.add(f, g.get(f));
        return item;
    }

    private List<JsonObject> filter(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) if (test.test(g)) list.add(g);
        return list;
    }

    private static Comparator<JsonObject> by(String field) {
        return Comparator.comparingDouble(g -> g.get(field).getAsDouble());
    }

    private static JsonObject ok(JsonElement data, String base) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", "");
        answer.add("data", absolute(data, base));
        return answer;
    }

    /** A copy in which "img/..." and "page/..." strings are absolute addresses on base. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) copy.add(absolute(item, base));
            return copy;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("img/") || s.startsWith("page/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    private static String need(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) throw new BadRequest("missing parameter: " + name);
        return value;
    }

    /** The parameter as a number; missing -> fallback (400 when fallback is null). */
    private static int number(Map<String, String> q, String name, Integer fallback) {
        String value = fallback == null ? need(q, name) : q.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("bad parameter " + name + ": " + value);
        }
    }

    /** Goods made from a template; price, coupon and sales step through different orders of the items. */
    private void addSeries(JsonObject s) {
        int n = s.get("count").getAsInt();
        int from = s.get("id_from").getAsInt();
        for (int i = 0; i < n; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("id", String.valueOf(from + i));
            g.addProperty("cid", s.get("cid").getAsInt());
            g.addProperty("title", String.format(s.get("title").getAsString(), i + 1));
            g.addProperty("image", "img/goods" + (from + i) + ".png");
            g.addProperty("price", step(s, "price", i * 7 % n));
            g.addProperty("coupon_value", step(s, "coupon_value", i * 5 % n));
            g.addProperty("sell_num", (int) step(s, "sell_num", i * 13 % n));
            goods.add(g);
        }
    }

    private static double step(JsonObject s, String field, int k) {
        JsonArray a = s.getAsJsonArray(field); // [first, step]
        return Math.round((a.get(0).getAsDouble() + k * a.get(1).getAsDouble()) * 100) / 100.0;
    }

    private static byte[] resource(String name) {
        try (InputStream in = StubApiServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource apiserver/" + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }
}
