/*
 * A stand-in for the maker's content server, which can't be had: answers the app's requests from the
 * data files in stubs/data.
 *
 * It uses the JDK's own HTTP server, bound to 127.0.0.1 only. Lists are filtered and paged, searches are
 * computed, and issue files (PDF parts, zips, PNGs) are generated from the data on each request. The
 * remote archive is kept in memory per server. Strings in the data that start with "/" are
 * answered as absolute URLs of this server.
 */
package com.ralsavia.stub.contentserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {
    private static final int PUBLICATIONS_PAGE = 2, ISSUES_PAGE = 6, FEED_PAGE = 3;
    private static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";
    private static final Pattern PART = Pattern.compile("part(\\d{1,4})\\.pdf");
    private static final Gson GSON = new Gson();
    private static final Pattern THUMB = Pattern.compile("(\\d{1,4})\\.png");

    private final File dataDir;
    private final JsonArray publications, issues, products, channels, config, applications;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> archive = new LinkedHashMap<>(); // guarded by itself

    private ContentServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        publications = load("publications.json");
        issues = load("issues.json");
        products = load("products.json");
        channels = load("channels.json");
        config = load("config.json");
        applications = load("applications.json");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) answering from the files in dataDir. */
    public static ContentServer start(int port, File dataDir) throws IOException {
        ContentServer contentServer = new ContentServer(port, dataDir);
        contentServer.server.start();
        return contentServer;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every request so far, as "METHOD /path?query", with " body" appended for POST. */
    public List<String> getRequests() {
        return requests;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println(start(port, new File(args.length > 1 ? args[1] : "stubs/data")).getBaseUrl());
        new CountDownLatch(1).await();
    }

    private JsonArray load(String name) throws IOException {
        File file = new File(dataDir, name);
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonArray();
        }
    }

    // ---- HTTP plumbing ----

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    private static Reply text(int code, String text) {
        return new Reply(code, TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(JsonElement json) {
        return new Reply(200, JSON, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static final Reply NOT_FOUND = text(404, "not found"), BAD = text(400, "error"),
            SUCCESS = text(200, "success"), WRONG_METHOD = text(405, "method not allowed");

    private void handle(HttpExchange exchange) {
        try {
            String method = exchange.getRequestMethod();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(method + " " + exchange.getRequestURI() + ("POST".equals(method) ? " " + body : ""));
            Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(method)) params.putAll(parseForm(body));
            List<String> path = new ArrayList<>();
            for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
                if (!segment.isEmpty()) path.add(URLDecoder.decode(segment, "UTF-8"));
            }
            send(exchange, route("HEAD".equals(method) ? "GET" : method, path, params));
        } catch (Throwable t) {
            try {
                send(exchange, text(500, t.getMessage() != null ? t.getMessage() : t.toString()));
            } catch (Throwable ignored) {
                // the headers were sent already; closing the exchange is all that is left
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        boolean noBody = reply.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.code, noBody ? -1 : reply.body.length);
        if (!noBody) exchange.getResponseBody().write(reply.body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static boolean missing(Map<String, String> q, String key) {
        return q.get(key) == null || q.get(key).trim().isEmpty();
    }

    // ---- routing ----

    private Reply route(String method, List<String> p, Map<String, String> q) throws IOException {
        int n = p.size();
        String first = n > 0 ? p.get(0) : "", second = n > 1 ? p.get(1) : "", third = n > 2 ? p.get(2) : "";
        boolean postOnly = first.matches("checkin|track|pmtoken|logout");
        boolean known = first.matches("publications|search|channels|products|config|settings|checkin|track|pmtoken"
                + "|logout|content|archive|issues|files|thumbs|covers|applications");
        boolean methodOk = first.equals("archive") ? method.matches("GET|POST") : method.equals(postOnly ? "POST" : "GET");
        if (!known) return NOT_FOUND;
        if (!methodOk) return WRONG_METHOD;
        switch (first + "/" + n) {
            case "publications/1":
                return json(page(publications, PUBLICATIONS_PAGE, q));
            case "publications/3":
                if (!third.equals("issues")) return NOT_FOUND;
                JsonArray list = new JsonArray();
                for (JsonObject issue : issuesOf(second)) list.add(issueJson(issue));
                return json(page(list, ISSUES_PAGE, q));
            case "publications/4":
                JsonObject issue = findIssue("issueId", p.get(3));
                if (!third.equals("issues") || issue == null || !str(issue, "publicationId").equals(second)) {
                    return NOT_FOUND;
                }
                return json(items(single(issueJson(issue))));
            case "search/1":
                return json(page(search(q.get("q")), ISSUES_PAGE, q));
            case "channels/1":
                JsonArray names = new JsonArray();
                for (JsonElement c : channels) {
                    names.add(obj("id", c.getAsJsonObject().get("id"), "name", c.getAsJsonObject().get("name")));
                }
                return json(items(names));
            case "channels/3":
                for (JsonElement channel : channels) {
                    if (third.equals("feed") && channel.getAsJsonObject().get("id").getAsString().equals(second)) {
                        return json(page(absolute(channel.getAsJsonObject().get("items")).getAsJsonArray(), FEED_PAGE, q));
                    }
                }
                return NOT_FOUND;
            case "products/1":
                return json(items(products.deepCopy()));
            case "config/1":
                return json(items(absolute(config).getAsJsonArray()));
            case "applications/1":
                return json(obj("data", obj("applications", absolute(applications))));
            case "settings/1":
                // The bookmarks list shows the bookmarks of these publications: all of them
                JsonArray bookmarked = new JsonArray();
                for (JsonElement publication : publications) bookmarked.add(publication.getAsJsonObject().get("publicationId"));
                return json(obj("publicationId", publications.get(0).getAsJsonObject().get("publicationId"),
                        "bookmarks", bookmarked));
            case "checkin/1":
                return missing(q, "registrationId") ? BAD : SUCCESS;
            case "track/1":
                return missing(q, "publicationId") || missing(q, "issueId") ? BAD : SUCCESS;
            case "pmtoken/1":
            case "logout/1":
                return SUCCESS;
            case "content/2":
                File file = new File(new File(dataDir, "content"), second + ".html");
                if (!second.matches("[A-Za-z0-9_-]+") || !file.isFile()) return NOT_FOUND;
                return new Reply(200, "text/html; charset=utf-8", Files.readAllBytes(file.toPath()));
            case "archive/2":
                return archive(second, q);
            case "issues/2":
                JsonObject byId = findIssue("issueId", second);
                return byId == null ? NOT_FOUND : json(items(single(issueJson(byId))));
            case "issues/3":
                if (third.equals("assets")) {
                    JsonObject byUniqueId = findIssue("uniqueId", second);
                    return byUniqueId == null ? NOT_FOUND : json(items(assets(byUniqueId)));
                } else if (third.equals("toc")) {
                    JsonObject tocOf = findIssue("issueId", second);
                    return tocOf == null ? NOT_FOUND : json(items(tableOfContents(tocOf)));
                } else if (third.equals("search")) {
                    JsonObject byIssueId = findIssue("issueId", second);
                    return byIssueId == null ? NOT_FOUND : json(items(searchPages(byIssueId, q.get("q"))));
                }
                return NOT_FOUND;
            case "files/4":
            case "thumbs/4":
            case "covers/3":
                return file(first, p);
            default:
                return NOT_FOUND;
        }
    }

    private Reply archive(String action, Map<String, String> q) {
        if (!action.matches("get|getissue|put|del")) return NOT_FOUND;
        synchronized (archive) {
            if (action.equals("get")) {
                JsonArray list = new JsonArray();
                for (JsonObject entry : archive.values()) list.add(entry.deepCopy());
                return json(list);
            }
            if (missing(q, "publicationId") || missing(q, "issueId")) return BAD;
            String key = q.get("publicationId") + "\n" + q.get("issueId");
            if (action.equals("getissue")) return archive.containsKey(key) ? json(archive.get(key)) : NOT_FOUND;
            archive.remove(key);
            if (action.equals("del")) return text(202, "accepted");
            JsonObject entry = new JsonObject();
            for (Map.Entry<String, String> param : q.entrySet()) entry.addProperty(param.getKey(), param.getValue());
            archive.put(key, entry);
            return SUCCESS;
        }
    }

    // ---- data ----

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static List<String> pages(JsonObject issue) {
        return Arrays.asList(GSON.fromJson(issue.get("pages"), String[].class));
    }

    private static List<Integer> parts(JsonObject issue) {
        return Arrays.asList(GSON.fromJson(issue.get("parts"), Integer[].class));
    }

    private JsonObject findIssue(String field, String value) {
        for (JsonElement issue : issues) {
            if (str(issue.getAsJsonObject(), field).equals(value)) return issue.getAsJsonObject();
        }
        return null;
    }

    private JsonObject findProduct(JsonObject issue) {
        for (JsonElement product : products) {
            if (product.getAsJsonObject().get("productId").equals(issue.get("productId"))) {
                return product.getAsJsonObject();
            }
        }
        return null;
    }

    /** Issues of one publication (of all when pubId is null), newest first. */
    private List<JsonObject> issuesOf(String pubId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement issue : issues) {
            if (pubId == null || str(issue.getAsJsonObject(), "publicationId").equals(pubId)) {
                list.add(issue.getAsJsonObject());
            }
        }
        list.sort((a, b) -> Long.compare(time(str(b, "publishedOn")), time(str(a, "publishedOn"))));
        return list;
    }

    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static long time(String iso) {
        try {
            return dateFormat().parse(iso).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static JsonObject page(JsonArray all, int size, Map<String, String> q) {
        int page = 1;
        try {
            page = Math.max(1, Math.min(100000, Integer.parseInt(q.getOrDefault("page", "1").trim())));
        } catch (NumberFormatException ignored) {
            // not a number: page 1
        }
        JsonArray items = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) items.add(all.get(i));
        JsonObject answer = items(items);
        if (from + size < all.size()) answer.addProperty("nextPage", String.valueOf(page + 1));
        return answer;
    }

    private static JsonObject items(JsonArray items) {
        return obj("items", items, "timestamp", dateFormat().format(new Date()));
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** A copy of the data with every string that starts with "/" made an absolute URL of this server. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) copy.add(absolute(e));
            return copy;
        } else if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), absolute(e.getValue()));
            }
            return copy;
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(baseUrl + element.getAsString());
        }
        return element;
    }

    private String url(String kind, JsonObject issue, String rest) {
        return baseUrl + "/" + kind + "/" + str(issue, "publicationId") + "/" + str(issue, "issueId") + rest;
    }

    /** A JSON object of the given keys and values (values that are not JSON yet are converted by Gson). */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null) {
                o.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
            }
        }
        return o;
    }

    private JsonObject issueJson(JsonObject d) throws IOException {
        String format = str(d, "format"), date = str(d, "publishedOn");
        int uniqueId = Integer.parseInt(str(d, "uniqueId"));
        boolean pdf = "pdf".equals(format);
        String file = pdf ? "part1.pdf" : "issue.zip", metadataUrl = url("files", d, "/" + file);
        JsonObject toc = obj("galleryUrl", baseUrl + "/issues/" + str(d, "issueId") + "/toc");
        JsonObject product = bool(d, "isForSale") ? findProduct(d) : null;
        String[] platforms = pdf ? new String[] {"phone", "tablet", "universal"}
                : "folio".equals(format) ? new String[] {"universal", "universal"} : new String[] {"universal"};
        int[][] sizes = pdf ? new int[][] {{640, 960}, {1536, 2048}, {595, 842}} : new int[][] {{768, 1024}, {1536, 2048}};
        JsonArray variants = new JsonArray();
        for (int i = 0; i < platforms.length; i++) {
            variants.add(obj("variantId", uniqueId * 10 + i + 1, "issueUniqueId", uniqueId, "platform", platforms[i],
                    "type", format, "narrowDimension", sizes[i][0], "wideDimension", sizes[i][1], "status", "ready",
                    "metadataUrl", metadataUrl, "metadataModifiedOn", date, "hasPreview", bool(d, "hasPreview"),
                    "previewPages", d.has("previewPages") ? d.get("previewPages").deepCopy() : new JsonArray(),
                    "uploadFilename", file, "tableOfContents", toc.deepCopy()));
        }
        JsonArray assets = new JsonArray();
        List<Integer> parts = pdf ? parts(d) : Collections.singletonList(pages(d).size());
        for (int k = 1; k <= parts.size(); k++) {
            assets.add(obj("url", url("files", d, pdf ? "/part" + k + ".pdf" : "/issue.zip"),
                    "numberOfPages", parts.get(k - 1), "sizeInBytes", (pdf ? part(d, k) : zip(d)).length));
        }
        return obj("issueId", str(d, "issueId"), "uniqueId", str(d, "uniqueId"), "publicationId", str(d, "publicationId"),
                "issueName", str(d, "issueName"), "caption", str(d, "caption"), "publishedOn", date,
                "status", "published", "isForSale", bool(d, "isForSale"), "thumbnailsUrl", url("thumbs", d, "/"),
                "metadataUrl", metadataUrl, "metadataModifiedOn", date, "tableOfContents", toc,
                "product", product == null ? null : obj("productId", product.get("productId"),
                        "title", str(d, "issueName"), "storeProducts", product.get("storeProducts")),
                "variants", variants, "assets", assets, "coverUrl", url("covers", d, ".png"),
                "price", product == null ? null : product.get("price"),
                "currency", product == null ? null : product.get("currency"));
    }

    /** Items of /issues/{uniqueId}/assets: the part files of pdf/hpub issues, the html asset of folio. */
    private JsonArray assets(JsonObject issue) throws IOException {
        if ("folio".equals(str(issue, "format"))) {
            return single(obj("type", "html", "assetUrl", url("files", issue, "/issue.zip"),
                    "assetSizeInBytes", zip(issue).length, "assetName", "issue.zip"));
        }
        JsonArray list = new JsonArray();
        for (JsonElement a : issueJson(issue).getAsJsonArray("assets")) {
            JsonObject asset = a.getAsJsonObject();
            list.add(obj("url", asset.get("url"), "pageCount", asset.get("numberOfPages"),
                    "sizeInBytes", asset.get("sizeInBytes")));
        }
        return list;
    }

    private static int count(String text, String word) {
        int count = 0;
        for (int i = 0; i + word.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, word, 0, word.length())) {
                count++;
                i += word.length() - 1;
            }
        }
        return count;
    }

    private JsonArray search(String word) throws IOException {
        JsonArray list = new JsonArray();
        if (word == null || word.trim().isEmpty()) return list;
        for (JsonObject issue : issuesOf(null)) {
            int found = count(str(issue, "issueName"), word.trim()) + count(str(issue, "caption"), word.trim());
            if (found == 0) continue;
            JsonObject item = issueJson(issue);
            item.addProperty("resultFound", found);
            list.add(item);
        }
        return list;
    }

    private JsonArray searchPages(JsonObject issue, String word) {
        JsonArray list = new JsonArray();
        if (word == null || word.trim().isEmpty()) return list;
        word = word.trim();
        List<String> pages = pages(issue);
        for (int i = 0; i < pages.size(); i++) {
            String text = pages.get(i);
            if (count(text, word) == 0) continue;
            StringBuilder marked = new StringBuilder("… ");
            for (int at = 0; at < text.length(); ) {
                boolean hit = text.regionMatches(true, at, word, 0, word.length());
                String piece = IssueFiles.html(text.substring(at, hit ? at + word.length() : at + 1));
                marked.append(hit ? "<mark>" + piece + "</mark>" : piece);
                at += hit ? word.length() : 1;
            }
            list.add(obj("page", i + 1, "text", marked.append(" …").toString(),
                    "thumbnail", url("thumbs", issue, "/" + (i + 1) + ".png")));
        }
        return list;
    }

    /** One entry a page: its number, its words and its thumbnail. */
    private JsonArray tableOfContents(JsonObject issue) {
        JsonArray list = new JsonArray();
        List<String> pages = pages(issue);
        for (int i = 0; i < pages.size(); i++) {
            list.add(obj("title", "Page " + (i + 1), "description", pages.get(i),
                    "imageUrl", url("thumbs", issue, "/" + (i + 1) + ".png"), "page", i + 1));
        }
        return list;
    }

    // ---- files ----

    private static byte[] part(JsonObject issue, int k) {
        List<Integer> parts = parts(issue);
        int first = 0;
        for (int i = 0; i < k - 1; i++) first += parts.get(i);
        return IssueFiles.pdf(pages(issue).subList(first, first + parts.get(k - 1)), first + 1,
                str(issue, "publicationId"), str(issue, "issueId"), pages(issue).size());
    }

    private static byte[] zip(JsonObject issue) throws IOException {
        List<String> contents = new ArrayList<>();
        for (int k = 1; k <= pages(issue).size(); k++) contents.add("page" + k + ".html");
        String book = obj("title", str(issue, "issueName"), "contents", contents).toString();
        return IssueFiles.zip(str(issue, "issueName"), pages(issue), book);
    }

    /** /files/{pub}/{issue}/part{n}.pdf|issue.zip, /thumbs/{pub}/{issue}/{page}.png, /covers/{pub}/{issue}.png */
    private Reply file(String kind, List<String> p) throws IOException {
        String name = p.get(p.size() - 1);
        String issueId = kind.equals("covers") ? name.replaceFirst("\\.png$", "") : p.get(2);
        JsonObject issue = findIssue("issueId", issueId);
        if (issue == null || !str(issue, "publicationId").equals(p.get(1))) return NOT_FOUND;
        boolean pdf = "pdf".equals(str(issue, "format"));
        Matcher thumb = THUMB.matcher(name), part = PART.matcher(name);
        if (kind.equals("covers") && name.endsWith(".png")) {
            return new Reply(200, "image/png", IssueFiles.png(str(issue, "color"), 300, 400));
        } else if (kind.equals("thumbs") && thumb.matches() && inRange(thumb.group(1), pages(issue).size())) {
            return new Reply(200, "image/png", IssueFiles.png(str(issue, "color"), 60, 80));
        } else if (kind.equals("files") && pdf && part.matches() && inRange(part.group(1), parts(issue).size())) {
            return new Reply(200, "application/pdf", part(issue, Integer.parseInt(part.group(1))));
        } else if (kind.equals("files") && !pdf && name.equals("issue.zip")) {
            return new Reply(200, "application/zip", zip(issue));
        }
        return NOT_FOUND;
    }

    private static boolean inRange(String number, int max) {
        int n = Integer.parseInt(number);
        return n >= 1 && n <= max;
    }
}
