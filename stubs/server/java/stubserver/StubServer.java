// Stand-in test helper (not part of the app): a small local replacement for the app's backend.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend, not part of the app. It answers the twelve endpoints of
 * com.cytezo.qing.data.net.APIService under http://127.0.0.1:PORT/app/ from the JSON files in
 * stubs/server/data, and serves the files those data name (/files/...) and the banner pages
 * (/pages/...). Replies use the envelope BaseObserver reads: {"code":100,"msg":"ok","data":...},
 * or {"code":200,"msg":reason} for an unknown id or a missing parameter.
 * <p>
 * The data directory is the system property "stubserver.data", else the first "stubs/server/data"
 * found from the working directory upwards.
 */
public class StubServer {

    public static final int PAGE_SIZE = 20;

    /**
     * Keys whose values are stored as paths ("/files/...") and sent as absolute URLs.
     */
    private static final Set<String> URL_KEYS = new HashSet<>(
            Arrays.asList("cover", "media_url", "lrc_url", "url", "link", "avatar"));

    /**
     * One problem report received on report/insert.
     */
    public static class Report {
        public final String id;
        public final String article_id;
        public final String title;
        public final String description;
        public final String contact;
        public final long time_create;

        Report(String id, String article_id, String title, String description, String contact, long time_create) {
            this.id = id;
            this.article_id = article_id;
            this.title = title;
            this.description = description;
            this.contact = contact;
            this.time_create = time_create;
        }

        @Override
        public String toString() {
            return "Report{id=" + id + ", article_id=" + article_id + ", title=" + title
                    + ", description=" + description + ", contact=" + contact + "}";
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonObject> programs = new LinkedHashMap<>();
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, JsonObject> fms = new LinkedHashMap<>();
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private JsonObject hot;
    /**
     * path -> content, for everything under /files/ and /pages/.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

    private HttpServer server;
    private String host;

    public static StubServer start(int port) {
        return start(port, findDataDir());
    }

    public static StubServer start(int port, File dataDir) {
        StubServer stub = new StubServer();
        try {
            stub.load(dataDir);
            stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        stub.host = "http://127.0.0.1:" + stub.server.getAddress().getPort();
        return stub;
    }

    public String getBaseUrl() {
        return host + "/app/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The reports received so far, oldest first (a copy).
     */
    public List<Report> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println(stub.getBaseUrl());
    }

    //-----data-----//

    private static File findDataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File data = new File(dir, "stubs/server/data");
            if (data.isDirectory()) {
                return data;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstubserver.data");
    }

    private JsonElement read(File dir, String name) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonElement.class);
        }
    }

    private void load(File dir) throws IOException {
        index(read(dir, "programs.json"), programs);
        index(read(dir, "articles.json"), articles);
        index(read(dir, "fms.json"), fms);
        index(read(dir, "channels.json"), channels);
        index(read(dir, "users.json"), users);
        for (JsonElement e : read(dir, "banners.json").getAsJsonArray()) {
            banners.add(e.getAsJsonObject());
        }
        for (JsonElement e : read(dir, "categories.json").getAsJsonArray()) {
            categories.add(e.getAsJsonObject());
        }
        hot = read(dir, "hot.json").getAsJsonObject();
        JsonObject lyrics = read(dir, "lyrics.json").getAsJsonObject();

        // Files named by the data: covers by their colour name, media, lyrics, banner pages.
        List<JsonObject> named = new ArrayList<>();
        named.addAll(programs.values());
        named.addAll(articles.values());
        named.addAll(fms.values());
        named.addAll(users.values());
        named.addAll(banners);
        for (JsonObject category : categories) {
            named.add(category);
            for (JsonElement item : category.getAsJsonArray("itemList")) {
                named.add(item.getAsJsonObject());
            }
        }
        byte[] wav = StubFiles.wav();
        for (JsonObject o : named) {
            for (String key : URL_KEYS) {
                String path = str(o, key);
                if (path == null || files.containsKey(path)) {
                    continue;
                }
                String name = path.substring(path.lastIndexOf('/') + 1);
                if (path.startsWith("/files/cover/")) {
                    files.put(path, StubFiles.png(name.substring(0, name.indexOf('.'))));
                } else if (path.startsWith("/files/audio/")) {
                    files.put(path, wav);
                } else if (path.startsWith("/files/video/")) {
                    files.put(path, StubFiles.mp4());
                } else if (path.startsWith("/files/lrc/")) {
                    List<String[]> sentences = new ArrayList<>();
                    for (JsonElement s : lyrics.getAsJsonArray(str(o, "id"))) {
                        sentences.add(new String[]{str(s.getAsJsonObject(), "origin"), str(s.getAsJsonObject(), "trans")});
                    }
                    files.put(path, StubFiles.encryptLyric(StubFiles.lyricText(str(o, "id"), sentences)));
                } else if (path.startsWith("/pages/")) {
                    files.put(path, StubFiles.html(str(o, "title"), str(o, "subtitle")));
                }
            }
        }
        for (JsonObject article : articles.values()) {
            byte[] media = files.get(str(article, "media_url"));
            article.addProperty("media_size", media == null ? 0 : media.length);
        }
    }

    private static void index(JsonElement array, Map<String, JsonObject> map) {
        for (JsonElement e : array.getAsJsonArray()) {
            map.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        return o.get(key).getAsLong();
    }

    private static JsonArray sortByOrderNo(List<JsonObject> list, boolean descending) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Comparator<JsonObject> comparator = Comparator.comparingLong(o -> num(o, "order_no"));
        sorted.sort(descending ? comparator.reversed() : comparator);
        JsonArray array = new JsonArray();
        for (JsonObject o : sorted) {
            array.add(o);
        }
        return array;
    }

    private List<JsonObject> articlesOf(String programId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : articles.values()) {
            if (programId.equals(str(article, "program_id"))) {
                list.add(article);
            }
        }
        return list;
    }

    /**
     * A series with is_all == 1 stands for all of its program's articles.
     */
    private List<JsonObject> articlesOf(JsonObject series) {
        List<JsonObject> list = articlesOf(str(series, "program_id"));
        if (num(series, "is_all") != 1) {
            list.removeIf(a -> !str(series, "id").equals(str(a, "series_id")));
        }
        return list;
    }

    private JsonObject findSeries(String seriesId) {
        for (JsonObject program : programs.values()) {
            for (JsonElement s : program.getAsJsonArray("seriesList")) {
                if (seriesId.equals(str(s.getAsJsonObject(), "id"))) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The program with count_item and each series' article_count counted from the articles, and
     * its seriesList in ascending order_no.
     */
    private JsonObject programView(String programId) {
        JsonObject program = programs.get(programId).deepCopy();
        program.addProperty("count_item", articlesOf(programId).size());
        List<JsonObject> seriesList = new ArrayList<>();
        for (JsonElement s : program.getAsJsonArray("seriesList")) {
            JsonObject series = s.getAsJsonObject();
            series.addProperty("article_count", articlesOf(series).size());
            seriesList.add(series);
        }
        program.add("seriesList", sortByOrderNo(seriesList, false));
        return program;
    }

    //-----http-----//

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/app/")) {
                Object reply = api(exchange, path.substring("/app/".length()));
                if (reply == null) {
                    send(exchange, 404, "application/json; charset=utf-8", error("unknown path " + path));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", reply);
                }
            } else if (files.containsKey(path)) {
                exchange.getResponseHeaders().set("Content-Type", contentType(path));
                byte[] body = files.get(path);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", null);
            }
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, int status, String type, Object reply) throws IOException {
        byte[] body = reply == null ? "not found".getBytes(StandardCharsets.UTF_8)
                : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".wav")) return "audio/wav";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 100);
        reply.addProperty("msg", "ok");
        reply.add("data", absolute(data.deepCopy()));
        return reply;
    }

    private static JsonObject error(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", msg);
        return reply;
    }

    /**
     * Turns every stored path under a URL key into an absolute URL on this server.
     */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                absolute(child);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement v = entry.getValue();
                if (URL_KEYS.contains(entry.getKey()) && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    entry.setValue(new JsonPrimitive(host + v.getAsString()));
                } else {
                    absolute(v);
                }
            }
        }
        return e;
    }

    /**
     * Returns the reply envelope, or null for a path that is not an endpoint.
     */
    private JsonObject api(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        if (path.equals("report/insert") && method.equals("POST")) {
            return report(exchange.getRequestBody());
        }
        if (!method.equals("GET")) {
            return null;
        }
        Map<String, String> q = query(exchange);
        switch (path) {
            case "banner/fetch":
                return banners();
            case "hot/program/fetch": {
                JsonArray list = new JsonArray();
                for (JsonElement id : hot.getAsJsonArray("program_ids")) {
                    list.add(programView(id.getAsString()));
                }
                return ok(list);
            }
            case "hot/fm/fetch": {
                JsonArray list = new JsonArray();
                for (JsonElement id : hot.getAsJsonArray("fm_ids")) {
                    list.add(fms.get(id.getAsString()));
                }
                return ok(list);
            }
            case "hot/article/fetch": {
                JsonArray list = new JsonArray();
                for (JsonElement e : hot.getAsJsonArray("articles")) {
                    JsonObject article = articles.get(str(e.getAsJsonObject(), "article_id"));
                    JsonObject hotArticle = new JsonObject();
                    hotArticle.add("article", article);
                    hotArticle.add("program", programView(str(article, "program_id")));
                    hotArticle.addProperty("time_open", num(e.getAsJsonObject(), "time_open"));
                    list.add(hotArticle);
                }
                return ok(list);
            }
            case "category/fetch": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject category : categories) {
                    JsonObject copy = category.deepCopy();
                    List<JsonObject> items = new ArrayList<>();
                    for (JsonElement item : copy.getAsJsonArray("itemList")) {
                        items.add(item.getAsJsonObject());
                    }
                    copy.add("itemList", sortByOrderNo(items, false));
                    list.add(copy);
                }
                return ok(sortByOrderNo(list, false));
            }
            case "fm/list": {
                Long orderNo = parseLong(q.get("orderNo"));
                if (orderNo == null) {
                    return error("missing parameter orderNo");
                }
                return ok(page(new ArrayList<>(fms.values()), orderNo));
            }
            case "article/list":
                return articleList(q);
            case "user/self": {
                String userId = q.get("userId");
                if (userId == null || userId.isEmpty()) {
                    return error("missing parameter userId");
                }
                return users.containsKey(userId) ? ok(users.get(userId)) : error("unknown user " + userId);
            }
            default:
                break;
        }
        if (path.startsWith("program/detail/")) {
            String id = path.substring("program/detail/".length());
            return programs.containsKey(id) ? ok(programView(id)) : error("unknown program " + id);
        }
        if (path.startsWith("channel/")) {
            String id = path.substring("channel/".length());
            if (!channels.containsKey(id)) {
                return error("unknown channel " + id);
            }
            JsonObject channel = channels.get(id).deepCopy();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : channel.getAsJsonArray("itemList")) {
                JsonObject item = e.getAsJsonObject();
                item.add("program", programView(str(item, "program_id")));
                items.add(item);
            }
            channel.add("itemList", sortByOrderNo(items, false));
            return ok(channel);
        }
        if (path.startsWith("article/")) {
            String id = path.substring("article/".length());
            return articles.containsKey(id) ? ok(articles.get(id)) : error("unknown article " + id);
        }
        return null;
    }

    /**
     * Banners newest first. Type 2 links to a program id and type 3 names its article id in
     * link; a type 3 banner carries that article and its program.
     */
    private JsonObject banners() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject banner : banners) {
            JsonObject copy = banner.deepCopy();
            if (num(copy, "type") == 3) {
                JsonObject article = articles.get(str(copy, "link"));
                copy.add("article", article);
                copy.add("program", programView(str(article, "program_id")));
            }
            list.add(copy);
        }
        return ok(sortByOrderNo(list, true));
    }

    /**
     * The articles of the program (and series) with order_no strictly below orderNo, newest
     * first, at most PAGE_SIZE: the same cursor rule as ArticleModel.loadCacheList.
     */
    private JsonObject articleList(Map<String, String> q) {
        String programId = q.get("programId");
        String seriesId = q.get("seriesId");
        Long orderNo = parseLong(q.get("orderNo"));
        if (programId == null || seriesId == null || orderNo == null) {
            return error("missing parameter programId, seriesId or orderNo");
        }
        if (!programs.containsKey(programId)) {
            return error("unknown program " + programId);
        }
        JsonObject series = findSeries(seriesId);
        if (series == null || !programId.equals(str(series, "program_id"))) {
            return error("unknown series " + seriesId);
        }
        return ok(page(articlesOf(series), orderNo));
    }

    private static JsonArray page(List<JsonObject> list, long orderNo) {
        List<JsonObject> below = new ArrayList<>();
        for (JsonObject o : list) {
            if (num(o, "order_no") < orderNo) {
                below.add(o);
            }
        }
        JsonArray sorted = sortByOrderNo(below, true);
        JsonArray page = new JsonArray();
        for (int i = 0; i < sorted.size() && i < PAGE_SIZE; i++) {
            page.add(sorted.get(i));
        }
        return page;
    }

    private static Long parseLong(String s) {
        try {
            return s == null ? null : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject report(InputStream body) throws IOException {
        JsonObject json;
        try (Reader reader = new InputStreamReader(body, StandardCharsets.UTF_8)) {
            JsonElement e = gson.fromJson(reader, JsonElement.class);
            json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return error("bad body");
        }
        String articleId = str(json, "article_id");
        String title = str(json, "title");
        String description = str(json, "description");
        if (articleId == null || title == null || title.isEmpty() || description == null || description.isEmpty()) {
            return error("missing parameter article_id, title or description");
        }
        if (!articles.containsKey(articleId)) {
            return error("unknown article " + articleId);
        }
        Report report;
        synchronized (reports) {
            report = new Report("r" + (reports.size() + 1), articleId, title, description,
                    str(json, "contact"), System.currentTimeMillis());
            reports.add(report);
        }
        System.out.println("report/insert " + report);
        return ok(new JsonPrimitive(report.id));
    }
}
