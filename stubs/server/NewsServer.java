// Stands in for every remote host the program calls: the news API (current and legacy paths), the
// comments API (account calls and its GraphQL endpoint), push-systems registration and statistics,
// the legacy registration/configs host, the tracking pixel and page counter, the install/session
// tracker, YouTube/Instagram oEmbed and the images the data names. One JDK HttpServer on
// 127.0.0.1, data from stubs/server/news.json (or -Dnews.data=<path>); everything posted is kept
// in memory for the server's lifetime. Start: java stubs/server/NewsServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves every remote host the program calls from one HttpServer on the loopback address,
 * answering from a JSON data file and keeping everything posted in memory only for the server's
 * lifetime.
 */
public class NewsServer {

    /** The settings that choose the program's hosts; useForAllHosts() points each at this server. */
    public static final String[] HOST_SETTINGS = {"remoteconfig.api_domain", "remoteconfig.comments_api_domain",
            "host.news", "host.mobile", "host.reactions", "host.comments", "host.instagram", "host.tracker",
            "host.counter", "host.youtube.img", "host.youtube"};

    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    private static final int MIN_COMMENT_LENGTH = 3;
    private static final int ALL = Integer.MAX_VALUE;
    private static final Pattern OPERATION = Pattern.compile("(?:query|mutation)\\s+(\\w+)");
    private static final Pattern POST_PATH = Pattern.compile("/wp-json/posts/(\\d+)/(set_reaction|special_comments|create_special_comments)(?:/([^/]+))?");
    private static final Pattern VIDEO_ID = Pattern.compile("(?:v=|youtu\\.be/|/embed/)([\\w-]{11})");
    private static final Pattern INSTAGRAM_ID = Pattern.compile("instagr(?:\\.am|am\\.com)/p/([\\w-]+)");

    private HttpServer http;
    private ExecutorService executor;
    private String url;
    private final long started = System.currentTimeMillis();
    private final Random random = new Random();

    private Map<String, Object> data;
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final Map<Integer, Map<String, Long>> reactions = new HashMap<>();
    private final Map<Integer, Integer> pixelHits = new HashMap<>();
    private final Map<String, Map<String, String>> legacyRegistrations = new LinkedHashMap<>();
    private final Map<Long, Long> trackerSessions = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final Map<String, String> assets = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private long lastCommentTime;

    private static final class User {
        String name, phone, password;
        boolean verified, resetAllowed;
    }

    private static final class SmsCode {
        String code;
        long expires;
    }

    private static final class Comment {
        int id, parent;
        String asset, body, user;
        long time;
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    // ---------------------------------------------------------------- life cycle

    public static NewsServer start(int port) throws IOException {
        NewsServer server = new NewsServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.url = "http://127.0.0.1:" + server.http.getAddress().getPort();
        server.load(Paths.get(System.getProperty("news.data", "stubs/server/news.json")).toAbsolutePath().toString());
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "news-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Sets every host setting (system property) to this server's address. */
    public NewsServer useForAllHosts() {
        for (String key : HOST_SETTINGS) System.setProperty(key, url);
        return this;
    }

    /** The last SMS code generated for a phone number (with or without the 77 prefix), or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode code = codes.get(phone(phone));
        return code == null ? null : code.code;
    }

    /** Every request received so far, one line each: method, path and query, then the body if any. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Publishes a post given as the data file writes one (minutesAgo counts from the server's start). */
    @SuppressWarnings("unchecked")
    public synchronized void addPost(String json) {
        addPostData((Map<String, Object>) Json.parse(json.replace("{host}", url)));
        posts.sort((a, b) -> Long.compare(publishTime(b), publishTime(a)));
    }

    /** Adds a post with its reaction counts: the post's own "reactions" values, else 0. */
    @SuppressWarnings("unchecked")
    private void addPostData(Map<String, Object> post) {
        posts.add(post);
        Map<String, Long> counts = new LinkedHashMap<>();
        Map<String, Object> initial = post.get("reactions") == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) post.get("reactions");
        for (Object r : list(data.get("reactions"))) {
            String key = (String) ((Map<String, Object>) r).get("key");
            counts.put(key, initial.containsKey(key) ? ((Number) initial.get(key)).longValue() : 0L);
        }
        reactions.put(id(post), counts);
    }

    public static void main(String[] args) throws IOException {
        NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving " + server.url() + "; point the program here with -D<setting>=" + server.url()
                + " for each of " + String.join(", ", HOST_SETTINGS));
    }

    @SuppressWarnings("unchecked")
    private void load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        data = (Map<String, Object>) Json.parse(text.replace("{host}", url));
        for (Object o : list(data.get("posts"))) addPostData((Map<String, Object>) o);
        // Newest first: the order every list is served in.
        posts.sort((a, b) -> Long.compare(publishTime(b), publishTime(a)));
        for (Object o : list(data.get("users"))) {
            Map<String, Object> u = (Map<String, Object>) o;
            User user = new User();
            user.name = (String) u.get("username");
            user.phone = phone((String) u.get("phone"));
            user.password = (String) u.get("password");
            user.verified = true;
            users.put(user.phone, user);
        }
        for (Object o : list(data.get("comments"))) {
            Map<String, Object> c = (Map<String, Object>) o;
            seedComment(c, assetFor(postById(((Number) c.get("post")).intValue())), 0);
        }
    }

    @SuppressWarnings("unchecked")
    private void seedComment(Map<String, Object> c, String asset, int parent) {
        Comment comment = addComment(asset, parent, (String) c.get("body"), (String) c.get("user"),
                started - ((Number) c.get("minutesAgo")).longValue() * 60000);
        for (Object r : list(c.get("replies"))) seedComment((Map<String, Object>) r, asset, comment.id);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String body = read(ex.getRequestBody());
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                requests.add(method + " " + ex.getRequestURI() + (body.isEmpty() ? "" : " " + body));
                reply = route(method, path, query, body, ex);
            }
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String body, HttpExchange ex) {
        String lang = q.containsKey("lang") ? q.get("lang") : "ru";
        Matcher postPath = POST_PATH.matcher(path);
        // Every image comes back as a 320x180 solid-colour PNG, including the YouTube thumbnail
        // paths under /vi/ that end in .jpg; YouTube's own thumbnail host serves JPEG images
        // there.
        if (path.startsWith("/img/") || path.startsWith("/vi/")) return new Reply(200, "image/png", png(320, 180, colour(path)));
        if (path.startsWith("/hit") || path.startsWith("/pixel")) return pixel(path, q);
        if (postPath.matches()) return postAction(method, Integer.parseInt(postPath.group(1)), postPath.group(2), postPath.group(3), q, body);
        switch (method + " " + path) {
            case "GET /categories": return json(200, categories(lang));
            case "GET /v3/post/list": return json(200, postList(q, lang));
            case "GET /v3/post/get": return post(q);
            case "GET /v2/post/deleted": return json(200, data.get("deleted"));
            case "GET /configs": return json(200, data.get("configs"));
            case "GET /oembed": return oembed(q.get("url"));
            case "POST /v3/user/add-android": return legacyRegistration(form(body), true);
            case "POST /v3/user/update": return legacyRegistration(form(body), false);
            case "GET /v3/push/increase-delivered":
            case "GET /v3/push/increase-opened":
            case "GET /v2/push-statistics/opened":
            case "GET /v2/push-statistics/delivered":
                return path.startsWith("/v3") ? json(200, true) : new Reply(204, "text/plain", new byte[0]);
            case "POST /v2/users":
            case "PUT /v2/users":
                return new Reply(204, "text/plain", new byte[0]);
            case "POST /mobile":
            case "POST /mobile/duration":
            case "POST /mobile/event":
            case "POST /mobile/post-open":
                return tracker(path, input(body));
            case "POST /api/v1/auth/local": return login(input(body));
            case "GET /api/v1/auth": return profile(ex.getRequestHeaders().getFirst("Authorization"));
            case "POST /api/v1/graph/ql": return graphQl(input(body), ex.getRequestHeaders().getFirst("Authorization"));
            case "POST /api/v1/users": return register(input(body));
            case "POST /api/v1/users/send-verify": return sendCode(input(body));
            case "POST /api/v1/users/check-verify": return checkCode(input(body));
            case "POST /api/v1/account/password/reset": return resetRequest(input(body));
            case "PUT /api/v1/account/password/reset": return resetPassword(input(body));
            case "GET /local/sms-code":
                if (!ex.getRemoteAddress().getAddress().isLoopbackAddress()) return error(403, "Forbidden");
                String code = lastSmsCode(q.get("phone"));
                return code == null ? error(404, "Code not Found") : json(200, obj("phone", phone(q.get("phone")), "code", code));
            default: return error(404, "Not Found");
        }
    }

    // ---------------------------------------------------------------- news API

    @SuppressWarnings("unchecked")
    private List<Object> categories(String lang) {
        List<Object> out = new ArrayList<>();
        int position = 0; // counted without "latest", as the category screen counts its rows
        for (Object o : list(data.get("categories"))) {
            Map<String, Object> c = (Map<String, Object>) o;
            Object name = ((Map<String, Object>) c.get("name")).get(lang);
            if (name == null) continue;
            String slug = (String) c.get("slug");
            out.add(obj("id", c.get("id"), "name", name, "desc", "", "link", "https://news.example/" + slug, "parent", "",
                    "slug", slug, "count", postsOf(slug, lang).size(), "position", "latest".equals(slug) ? 0 : position++,
                    "active", Boolean.TRUE.equals(c.get("active")), "customCategory", false));
        }
        return out;
    }

    private Map<String, Object> postList(Map<String, String> q, String lang) {
        List<Map<String, Object>> list = postsOf(q.containsKey("category") ? q.get("category") : "latest", lang);
        int perPage = number(q.get("per-page"), 20), offsetPostId = number(q.get("offsetPostId"), 0), page = number(q.get("page"), 1);
        if (offsetPostId > 0) {
            // Paging by offset: the posts older than the one the reader saw last.
            Map<String, Object> offset = postById(offsetPostId);
            List<Map<String, Object>> older = new ArrayList<>();
            for (Map<String, Object> p : list) if (offset != null && publishTime(p) < publishTime(offset)) older.add(p);
            list = older;
        }
        int from = Math.min(list.size(), Math.max(0, page - 1) * perPage);
        List<Object> out = new ArrayList<>();
        List<Integer> trending = "1".equals(q.get("showTrending")) ? trending(lang) : Collections.<Integer>emptyList();
        for (Map<String, Object> p : list.subList(from, Math.min(list.size(), from + perPage))) {
            out.add(postJson(p, !"1".equals(q.get("short")), trending.contains(id(p))));
        }
        return obj("posts", out);
    }

    private Reply post(Map<String, String> q) {
        Map<String, Object> p = postById(number(q.get("id"), -1));
        return p == null ? error(404, "Post not found") : json(200, postJson(p, true, trending((String) p.get("lang")).contains(id(p))));
    }

    private Reply postAction(String method, int postId, String action, String key, Map<String, String> q, String body) {
        Map<String, Object> p = postById(postId);
        if (p == null) return error(404, "Post not found");
        if (action.equals("set_reaction") && method.equals("POST") && key != null) {
            Map<String, Long> counts = reactions.get(postId);
            String k = decode(key.replace("+", "%2B"));
            if (!counts.containsKey(k) || Boolean.TRUE.equals(p.get("disableReactions"))) return error(400, "Unknown reaction");
            counts.put(k, counts.get(k) + 1);
            return json(200, obj());
        }
        if (action.equals("special_comments") && method.equals("GET")) return json(200, legacyComments(p, number(q.get("offset"), 0), number(q.get("limit"), 30)));
        if (action.equals("create_special_comments") && method.equals("POST")) {
            Map<String, String> f = form(body);
            String text = f.get("comment_content") == null ? "" : f.get("comment_content").trim();
            int parent = number(f.get("comment_parent"), 0);
            if (text.length() < MIN_COMMENT_LENGTH) return error(400, "Comment is too short");
            if (parent != 0 && commentById(parent) == null) return error(404, "Parent comment not found");
            Comment c = addComment(assetFor(p), parent, text, f.get("comment_author"), nextCommentTime());
            return json(200, obj("comment_ID", c.id));
        }
        return error(405, "Method Not Allowed");
    }

    private Map<String, Object> postJson(Map<String, Object> p, boolean withContent, boolean isTrending) {
        int id = id(p);
        List<Object> reactionList = new ArrayList<>();
        int top = -1;
        long topCount = 0;
        for (Object o : list(data.get("reactions"))) {
            @SuppressWarnings("unchecked") Map<String, Object> r = (Map<String, Object>) o;
            long count = reactions.get(id).get(r.get("key"));
            if (count > topCount) {
                topCount = count;
                top = reactionList.size();
            }
            reactionList.add(obj("key", r.get("key"), "value", count, "label", r.get("label")));
        }
        String date = format("yyyy-MM-dd'T'HH:mm:ssZ", publishTime(p));
        String image = url + "/img/" + p.get("img");
        return obj("id", id, "title", p.get("title"), "url", publicUrl(p), "img", image + ".png", "imgSmall", image + "-small.png",
                "views", views(p), "isTrending", isTrending, "reactions", reactionList, "reaction", top, "userReaction", null,
                "disableReactions", Boolean.TRUE.equals(p.get("disableReactions")), "disableComments", Boolean.TRUE.equals(p.get("disableComments")),
                "commentsCount", commentsCount(p), "author", p.get("author"), "modifyDate", date, "publishDate", date,
                "content", withContent ? p.get("content") : new ArrayList<>(), "postType", 0);
    }

    /** The two most viewed posts of a language. */
    private List<Integer> trending(String lang) {
        List<Map<String, Object>> list = postsOf("latest", lang);
        list.sort((a, b) -> Integer.compare(views(b), views(a)));
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> p : list.subList(0, Math.min(2, list.size()))) ids.add(id(p));
        return ids;
    }

    private List<Map<String, Object>> postsOf(String slug, String lang) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            if (lang.equals(p.get("lang")) && ("latest".equals(slug) || list(p.get("categories")).contains(slug))) out.add(p);
        }
        return out;
    }

    private Map<String, Object> postById(int id) {
        for (Map<String, Object> p : posts) if (id(p) == id) return p;
        return null;
    }

    private int views(Map<String, Object> p) {
        Integer hits = pixelHits.get(id(p));
        return ((Number) p.get("views")).intValue() + (hits == null ? 0 : hits);
    }

    private long publishTime(Map<String, Object> p) {
        return started - ((Number) p.get("minutesAgo")).longValue() * 60000;
    }

    private static String publicUrl(Map<String, Object> p) {
        return "https://news.example/" + id(p) + "-" + p.get("slug");
    }

    private static int id(Map<String, Object> p) {
        return ((Number) p.get("id")).intValue();
    }

    // ---------------------------------------------------------------- pixel, counter, push, tracker, oEmbed

    private Reply pixel(String path, Map<String, String> q) {
        Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(path + "?" + (q.containsKey("postId") ? q.get("postId") : q.containsKey("id") ? q.get("id") : ""));
        if (path.startsWith("/pixel") && m.find()) {
            int id = Integer.parseInt(m.group(1));
            pixelHits.put(id, pixelHits.containsKey(id) ? pixelHits.get(id) + 1 : 1);
        }
        return new Reply(200, "image/png", png(1, 1, 0xffffff));
    }

    private Reply legacyRegistration(Map<String, String> fields, boolean add) {
        String token = fields.get("token");
        boolean ok = token != null && !(add && legacyRegistrations.containsKey(token));
        if (ok) legacyRegistrations.put(token, fields);
        return json(200, obj("success", ok));
    }

    private Reply tracker(String path, Map<String, Object> body) {
        if (path.equals("/mobile/post-open")) return json(200, obj());
        long userId = number(str(body, "user_id"), 0);
        if (path.equals("/mobile")) {
            if (userId == 0 || !trackerSessions.containsKey(userId)) userId = trackerSessions.size() + 1;
            trackerSessions.put(userId, trackerSessions.containsKey(userId) ? trackerSessions.get(userId) + 1 : 1L);
        } else if (!trackerSessions.containsKey(userId)) {
            return error(404, "Unknown user");
        }
        return json(200, obj("user_id", userId, "cohort_id", 1, "v", 2, "session_id", trackerSessions.get(userId),
                "date_start", format("yyyy-MM-dd HH:mm:ss.SSSZ", System.currentTimeMillis())));
    }

    @SuppressWarnings("unchecked")
    private Reply oembed(String link) {
        boolean instagram = link != null && link.contains("instagr");
        Matcher m = (instagram ? INSTAGRAM_ID : VIDEO_ID).matcher(link == null ? "" : link);
        Map<String, Object> embed = m.find() ? (Map<String, Object>) ((Map<String, Object>) data.get("embeds")).get(m.group(1)) : null;
        if (embed == null) return error(404, "Not Found");
        String author = (String) embed.get("author");
        // Only type, title, author and thumbnail fields are returned; YouTube's oEmbed answer also
        // carries fields such as html, width, height and provider_name.
        return json(200, instagram
                ? obj("type", "rich", "title", embed.get("title"), "author_name", author, "author_url", "https://www.instagram.com/" + author,
                        "thumbnail_url", url + "/img/instagram-" + m.group(1) + ".png")
                : obj("type", "video", "title", embed.get("title"), "author_name", author, "thumbnail_url", url + "/vi/" + m.group(1) + "/hqdefault.jpg"));
    }

    // ---------------------------------------------------------------- comments API: accounts

    private Reply login(Map<String, Object> in) {
        User user = users.get(phone(str(in, "phone")));
        if (user == null || !user.password.equals(str(in, "password"))) return error(401, "not authorized");
        if (!user.verified) return error(401, "User does not have a verified phone number");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.phone);
        return json(200, obj("token", token, "user", userJson(user)));
    }

    private Reply profile(String authorization) {
        User user = userFor(authorization);
        return user == null ? error(401, "not authorized") : json(200, obj("token", bare(authorization), "user", userJson(user)));
    }

    private Reply register(Map<String, Object> in) {
        String name = str(in, "username"), phone = phone(str(in, "phone")), password = str(in, "password");
        if (name == null || phone.isEmpty() || password == null) return error(400, "Name, phone and password are required");
        if (users.containsKey(phone)) return error(409, "Phone number already in use");
        for (User u : users.values()) if (u.name.equalsIgnoreCase(name)) return error(409, "Username already in use");
        User user = new User();
        user.name = name;
        user.phone = phone;
        user.password = password;
        users.put(phone, user);
        return json(201, userJson(user));
    }

    private Reply sendCode(Map<String, Object> in) {
        User user = users.get(phone(str(in, "phone")));
        if (user == null) return error(404, "User not found");
        issueCode(user);
        return new Reply(204, "text/plain", new byte[0]);
    }

    private Reply checkCode(Map<String, Object> in) {
        User user = users.get(phone(str(in, "phone")));
        SmsCode code = user == null ? null : codes.get(user.phone);
        if (code == null || !code.code.equals(str(in, "code"))) return error(400, "Code not Found");
        if (code.expires < System.currentTimeMillis()) return error(400, "Code Expired");
        codes.remove(user.phone);
        user.verified = true;
        user.resetAllowed = true;
        Map<String, Object> out = userJson(user);
        out.put("verified", true);
        return json(200, out);
    }

    private Reply resetRequest(Map<String, Object> in) {
        User user = users.get(phone(str(in, "phone")));
        if (user == null) return error(404, "User not found");
        issueCode(user);
        return json(200, userJson(user));
    }

    private Reply resetPassword(Map<String, Object> in) {
        User user = users.get(phone(str(in, "phone")));
        String password = str(in, "password");
        if (user == null) return error(404, "User not found");
        if (!user.resetAllowed) return error(403, "Code not verified");
        if (password == null) return error(400, "Password is required");
        user.password = password;
        user.resetAllowed = false;
        tokens.values().removeAll(Collections.singleton(user.phone));
        return json(200, userJson(user));
    }

    private void issueCode(User user) {
        SmsCode code = new SmsCode();
        code.code = String.format("%04d", random.nextInt(10000));
        code.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        codes.put(user.phone, code);
        System.out.println("[news-server] SMS code for " + user.phone + ": " + code.code);
    }

    private User userFor(String authorization) {
        String phone = authorization == null ? null : tokens.get(bare(authorization));
        return phone == null ? null : users.get(phone);
    }

    private static String bare(String authorization) {
        return authorization == null ? null : authorization.replaceFirst("(?i)^Bearer\\s+", "").trim();
    }

    private static Map<String, Object> userJson(User user) {
        return obj("username", user.name, "lowercaseUsername", user.phone);
    }

    /** Phone numbers are kept as 77 and nine digits. */
    private static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("\\D", "");
        return digits.length() == 9 ? "77" + digits : digits;
    }

    // ---------------------------------------------------------------- comments API: GraphQL

    @SuppressWarnings("unchecked")
    private Reply graphQl(Map<String, Object> in, String authorization) {
        Matcher op = OPERATION.matcher(String.valueOf(in.get("query")));
        Map<String, Object> v = in.get("variables") instanceof Map ? (Map<String, Object>) in.get("variables") : obj();
        if (!op.find()) return error(400, "No operation");
        switch (op.group(1)) {
            case "GetAsset": {
                String link = str(v, "assetID");
                return json(200, obj("data", obj("asset", link == null ? null : obj("id", assetFor(link)))));
            }
            case "CommentsList": {
                String asset = str(v, "assetID");
                if (!assets.containsValue(asset)) return json(200, obj("data", obj("asset", null)));
                long before = time(str(v, "cursor"), System.currentTimeMillis() + 1);
                List<Comment> list = new ArrayList<>();
                for (Comment c : comments) if (c.asset.equals(asset) && c.parent == 0 && c.time < before) list.add(c);
                list.sort((a, b) -> Long.compare(b.time, a.time));
                return json(200, obj("data", obj("asset", obj("id", asset, "comments", page(list, new int[]{10, 3, ALL, ALL}, 0)))));
            }
            case "Replies": {
                long after = time(str(v, "endCursor"), 0);
                List<Comment> list = new ArrayList<>();
                for (Comment c : children(number(str(v, "parent"), -1))) if (c.time > after) list.add(c);
                return json(200, obj("data", obj("comments", page(list, new int[]{ALL, 3, ALL}, 0))));
            }
            case "CreateComment": {
                User user = userFor(authorization);
                String asset = str(v, "assetID"), body = str(v, "message") == null ? "" : str(v, "message").trim();
                int parent = number(str(v, "parentId"), 0);
                Comment parentComment = commentById(parent);
                String error = user == null ? "NOT_AUTHORIZED"
                        : !assets.containsValue(asset) || (parent != 0 && (parentComment == null || !parentComment.asset.equals(asset))) ? "NOT_FOUND"
                        : body.length() < MIN_COMMENT_LENGTH ? "COMMENT_TOO_SHORT" : null;
                if (error != null) {
                    return json(200, obj("data", obj("createComment", obj("comment", null, "errors", Collections.singletonList(obj("translation_key", error))))));
                }
                Comment c = addComment(asset, parent, body, user.name, nextCommentTime());
                return json(200, obj("data", obj("createComment", obj("comment", obj("id", String.valueOf(c.id), "body", c.body,
                        "user", obj("username", c.user)), "errors", new ArrayList<>()))));
            }
            default:
                return error(400, "Unknown operation " + op.group(1));
        }
    }

    /** One page of comments; limits[level] caps this level, deeper levels nest as replies. */
    private Map<String, Object> page(List<Comment> list, int[] limits, int level) {
        List<Comment> shown = list.subList(0, Math.min(list.size(), limits[level]));
        List<Object> nodes = new ArrayList<>();
        for (Comment c : shown) {
            Map<String, Object> node = obj("id", String.valueOf(c.id), "body", c.body, "user", obj("username", c.user), "created_at", stamp(c.time));
            if (level + 1 < limits.length) node.put("replies", page(children(c.id), limits, level + 1));
            nodes.add(node);
        }
        return obj("startCursor", shown.isEmpty() ? null : stamp(shown.get(0).time),
                "endCursor", shown.isEmpty() ? null : stamp(shown.get(shown.size() - 1).time),
                "hasNextPage", list.size() > shown.size(), "nodes", nodes);
    }

    /** A post's comments in the legacy form: newest first, from offset, each with all its replies. */
    private List<Object> legacyComments(Map<String, Object> p, int offset, int limit) {
        String asset = assetFor(p);
        List<Comment> top = new ArrayList<>();
        for (Comment c : comments) if (c.asset.equals(asset) && c.parent == 0) top.add(c);
        Collections.reverse(top);
        int from = Math.min(Math.max(offset, 0), top.size());
        return legacyNodes(top.subList(from, Math.min(top.size(), from + Math.max(limit, 0))));
    }

    private List<Object> legacyNodes(List<Comment> list) {
        SimpleDateFormat gmt6 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gmt6.setTimeZone(TimeZone.getTimeZone("GMT+6"));
        List<Object> out = new ArrayList<>();
        for (Comment c : list) {
            out.add(obj("comment_ID", c.id, "comment_author", c.user, "comment_content", c.body,
                    "comment_date_clear", gmt6.format(new Date(c.time)), "children", legacyNodes(children(c.id))));
        }
        return out;
    }

    private List<Comment> children(int parent) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.parent == parent && parent != 0) out.add(c);
        return out;
    }

    private Comment commentById(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    private Comment addComment(String asset, int parent, String body, String user, long time) {
        Comment c = new Comment();
        c.id = comments.size() + 1;
        c.asset = asset;
        c.parent = parent;
        c.body = body;
        c.user = user;
        c.time = time;
        comments.add(c);
        return c;
    }

    /** Comment times only grow, so a time is a cursor that no two comments share. */
    private long nextCommentTime() {
        lastCommentTime = Math.max(System.currentTimeMillis(), lastCommentTime + 1);
        return lastCommentTime;
    }

    private int commentsCount(Map<String, Object> p) {
        String asset = assets.get(publicUrl(p));
        int n = 0;
        for (Comment c : comments) if (c.asset.equals(asset)) n++;
        return n;
    }

    private String assetFor(Map<String, Object> post) {
        return assetFor(publicUrl(post));
    }

    /** Assets are looked up by the post's public URL and made on first request. */
    private String assetFor(String link) {
        if (!assets.containsKey(link)) assets.put(link, "asset-" + (assets.size() + 1));
        return assets.get(link);
    }

    private static String stamp(long time) {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", time);
    }

    /** Reads a cursor as the program writes it (yyyy-MM-dd'T'HH:mm:ss.SSZ, milliseconds) or as stamp() does. */
    private static long time(String cursor, long otherwise) {
        try {
            return cursor == null ? otherwise : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SZ").parse(cursor).getTime();
        } catch (ParseException e) {
            return otherwise;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        return json(status, obj("message", message));
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? Collections.emptyList() : (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> input(String body) {
        return body.trim().startsWith("{") ? (Map<String, Object>) Json.parse(body) : new LinkedHashMap<String, Object>(form(body));
    }

    private static String str(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v != null) return v instanceof Number && ((Number) v).doubleValue() == ((Number) v).longValue() ? String.valueOf(((Number) v).longValue()) : String.valueOf(v);
        }
        return null;
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** A mid-tone colour picked by the image's path, so different images look different. */
    private static int colour(String path) {
        int h = path.hashCode();
        return (0x40 + (h & 0x7f)) << 16 | (0x40 + (h >> 8 & 0x7f)) << 8 | (0x40 + (h >> 16 & 0x7f));
    }

    /** A solid-colour PNG (8-bit RGB). */
    private static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] bytes) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(bytes);
        d.writeInt(bytes.length);
        d.write(name);
        d.write(bytes);
        d.writeInt((int) crc.getValue());
    }

    /** Just enough JSON: objects become LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String s) {
            return new Json(s).value();
        }

        private Object value() {
            char c = peek();
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (peek() == '}') {
                    i++;
                    return m;
                }
                do {
                    String key = string();
                    expect(':');
                    m.put(key, value());
                } while (separator('}'));
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (peek() == ']') {
                    i++;
                    return l;
                }
                do l.add(value()); while (separator(']'));
                return l;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw new IllegalArgumentException("Bad JSON at " + start);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        /** True after a comma, false after the closing bracket. */
        private boolean separator(char close) {
            char c = peek();
            i++;
            if (c == ',' || c == close) return c == ',';
            throw new IllegalArgumentException("Bad JSON at " + (i - 1));
        }

        private char peek() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            if (i >= s.length()) throw new IllegalArgumentException("JSON ends early");
            return s.charAt(i);
        }

        private void expect(char c) {
            if (peek() != c) throw new IllegalArgumentException("Expected " + c + " at " + i);
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                if (e == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                }
            }
            return b.toString();
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        private static void write(StringBuilder b, Object o) {
            if (o instanceof Map) {
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (b.charAt(b.length() - 1) != '{') b.append(',');
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                for (Object item : (Collection<?>) o) {
                    if (b.charAt(b.length() - 1) != '[') b.append(',');
                    write(b, item);
                }
                b.append(']');
            } else if (o instanceof String) {
                quote(b, (String) o);
            } else {
                b.append(o);
            }
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
