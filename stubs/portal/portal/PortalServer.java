/*
 * Stand-in for the app's WordPress back end (the "portal"), which can't be had here. An HTTPS
 * server on 127.0.0.1:443 that answers every endpoint the app calls, under all of the host names
 * the app uses (the JVM's hosts file points them here), from data.json beside it and its own
 * state: pairing codes and tokens, and each user's favourites. It also serves the images (one
 * placeholder PNG), the HLS playlists and the WebVTT subtitles that the data links to. Every user
 * in data.json is unpaid; only test code changes that.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalServer {
    static final String DIR = "stubs/portal/";
    static final String SITE = "https://www.videoportal.example";
    static final String BOUNDARY = "----WebKitFormBoundary7MA4YWxkTrZu0gW";
    static final String PAID_TIPO = "417";

    /** The loaded data.json. Answers are computed from it at each request. */
    public final JSONObject data;
    /** Every request served, as "METHOD path?query user-agent", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Pairing code to the e-mail of the user who activated it, or "" while it waits. */
    private final Map<String, String> codes = new HashMap<>();
    /** Token to the e-mail of its user. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Pairing code to the token issued for it. */
    private final Map<String, String> codeTokens = new HashMap<>();
    /** E-mail to the ids of the user's favourite posts, in the order added. */
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;

    public PortalServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
    }

    public static PortalServer start() throws Exception {
        PortalServer portal = new PortalServer();
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("portal.keystore", "target/test-tls/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        portal.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        portal.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        portal.server.createContext("/", portal::handle);
        portal.server.start();
        return portal;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The request line comes as ISO-8859-1 text; the app sends its non-ASCII letters as UTF-8.
        String path = utf8(exchange.getRequestURI().getRawPath());
        String query = exchange.getRequestURI().getRawQuery() == null ? null : utf8(exchange.getRequestURI().getRawQuery());
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " "
                + exchange.getRequestHeaders().getFirst("User-Agent"));
        Reply reply;
        try {
            Map<String, String> params = parseQuery(query);
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parseBody(exchange));
            }
            reply = route(path, params, user(exchange.getRequestHeaders().getFirst("Authorization")));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "application/json", json("{\"message\":" + JSONObject.quote("" + e) + "}"));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String path, Map<String, String> p, JSONObject user) throws Exception {
        String api = path.startsWith("/wp-json/nb8/v1/") ? path.substring(16) : null;
        if (path.startsWith("/media/")) {
            return new Reply(200, "image/png", Files.readAllBytes(Paths.get(DIR + "placeholder.png")));
        }
        if (path.startsWith("/hls/")) {
            return playlist(path.substring(5));
        }
        if (path.startsWith("/vtt/")) {
            return subtitleFile(path.substring(5));
        }
        if (path.equals("/ativar")) {
            return activate(p.get("code"), p.get("email"));
        }
        if (path.startsWith("/wp-json/wp/v2/posts")) {
            if (path.length() > 21) {
                JSONObject post = post(path.substring(21));
                // For an unknown post id, WordPress answers 404 with the code
                // rest_post_invalid_id; this stub answers rest_no_route instead.
                return post == null ? notFound() : ok(wpPost(post));
            }
            // WordPress's own /wp/v2/posts gives 10 posts a page unless per_page is set, and
            // reports the totals in the X-WP-Total and X-WP-TotalPages headers; this stub ignores
            // page and per_page, returns every match in one array and sends neither header.
            return ok(search(p.get("search")));
        }
        if (api == null) {
            return notFound();
        }
        switch (api) {
            case "get-global-options-data":
                return ok(data.getJSONObject("options"));
            case "get-front-page-data":
                return ok(frontPage());
            case "devices":
                return ok(newCode(p));
            case "devices/get-token":
                return ok(token(p));
            case "devices/logout":
                return ok(logout(user, p));
            case "get-extra-user-data":
                return user == null ? forbidden() : ok(userData(user));
            case "recentes":
                return ok(page(sorted("date"), p.get("page")));
            case "populares":
                return ok(page(sorted("views"), "1"));
            case "categorias":
                return p.containsKey("categoria") ? ok(category(p)) : ok(cards(children("categories", null)));
            case "palestrantes":
                return ok(taxonomy("speakers", "speaker", p.get("palestrante"), p.get("page")));
            case "temas":
                return ok(taxonomy("themes", "themes", p.get("tema"), p.get("page")));
            case "parceiros":
                return "Parceiros".equals(p.get("parceiro")) ? ok(cards(asList(data.getJSONArray("partners"))))
                        : ok(taxonomy("partners", "partner", p.get("parceiro"), p.get("page")));
            case "favoritos":
                return user == null ? forbidden() : ok(favouriteList(user));
            case "favoritos/inserir":
            case "favoritos/remover":
                return user == null ? forbidden() : ok(changeFavourite(user, api.endsWith("inserir"), p.get("post_id")));
            case "subtitle-search":
                return ok(subtitleSearch(p.get("s"), p.get("tema"), p.get("parceiro"), p.get("video"), p.get("page")));
        }
        if (api.startsWith("post-playlist/")) {
            JSONObject post = post(api.substring(14));
            return post == null ? ok(null) : ok(playlistOf(post));
        }
        if (api.startsWith("get-extra-post-data/")) {
            JSONObject post = post(api.substring(20));
            if (post == null) {
                return ok(null);
            }
            if (post.optBoolean("paid") && (user == null || !"ativa".equals(user.getString("member_status")))) {
                return forbidden();
            }
            return ok(extraPostData(post));
        }
        return notFound();
    }

    // ---- sign-in with a device code

    private JSONObject newCode(Map<String, String> p) throws JSONException {
        if (!data.getString("secret_key").equals(p.get("secret_key"))) {
            return new JSONObject().put("success", false);
        }
        String code;
        synchronized (codes) {
            do {
                code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            } while (codes.containsKey(code));
            codes.put(code, "");
        }
        return new JSONObject().put("success", true).put("data", new JSONObject().put("code", code));
    }

    /** What a person does on the web site: signs in there and types the code the TV shows. */
    private Reply activate(String code, String email) throws JSONException {
        synchronized (codes) {
            if (code == null || !codes.containsKey(code) || userByEmail(email) == null) {
                return new Reply(404, "application/json", json(new JSONObject().put("success", false)));
            }
            codes.put(code, email);
        }
        return ok(new JSONObject().put("success", true));
    }

    private JSONObject token(Map<String, String> p) throws JSONException {
        String code = p.get("code");
        synchronized (codes) {
            String email = code == null ? null : codes.get(code);
            if (!data.getString("secret_key").equals(p.get("secret_key")) || isEmpty(email)) {
                return new JSONObject().put("success", false);
            }
            String token = codeTokens.get(code);
            if (token == null) {
                token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                codeTokens.put(code, token);
                tokens.put(token, email);
            }
            JSONObject user = userByEmail(email);
            return new JSONObject().put("success", true).put("data", new JSONObject().put("user", new JSONObject()
                    .put("token", token).put("user_email", email).put("user_nicename", user.getString("login"))
                    .put("user_display_name", user.getString("display_name"))));
        }
    }

    private JSONObject logout(JSONObject user, Map<String, String> p) throws JSONException {
        synchronized (codes) {
            String token = codeTokens.get("" + p.get("code"));
            if (user == null || token == null || !user.getString("email").equals(tokens.get(token))) {
                return new JSONObject().put("success", false);
            }
            tokens.remove(token);
            codeTokens.remove(p.get("code"));
            codes.remove(p.get("code"));
        }
        return new JSONObject().put("success", true);
    }

    /** The user of an Authorization header: "Bearer", one or more spaces, then a token this server issued. */
    private JSONObject user(String authorization) throws JSONException {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        synchronized (codes) {
            return userByEmail(tokens.get(authorization.substring(6).trim()));
        }
    }

    private JSONObject userByEmail(String email) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("email").equals(email)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject userData(JSONObject user) throws JSONException {
        return new JSONObject()
                .put("user", new JSONObject().put("id", user.getInt("id")).put("display_name", user.getString("display_name"))
                        .put("email", user.getString("email")))
                .put("member_status", user.getString("member_status"))
                .put("subscription_status", user.getString("subscription_status"))
                .put("memberships", user.getJSONArray("memberships"));
    }

    // ---- favourites

    private Object favouriteList(JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        for (int id : favouritesOf(user)) {
            list.put(postCard(post("" + id)));
        }
        return list.length() == 0 ? null : list;
    }

    private JSONObject changeFavourite(JSONObject user, boolean add, String postId) throws JSONException {
        JSONObject post = post("" + postId);
        Set<Integer> ids = favouritesOf(user);
        String status;
        synchronized (ids) {
            if (post == null) {
                status = "Post não encontrado.";
            } else if (add) {
                status = ids.add(post.getInt("id")) ? "Post adicionado aos favoritos com sucesso."
                        : "Este post já esta nos favoritos do usuário.";
            } else {
                status = ids.remove(post.getInt("id")) ? "Post removido dos favoritos com sucesso."
                        : "Este post não está nos favoritos do usuário.";
            }
        }
        return new JSONObject().put("status", status);
    }

    private Set<Integer> favouritesOf(JSONObject user) throws JSONException {
        synchronized (favourites) {
            return favourites.computeIfAbsent(user.getString("email"), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        }
    }

    // ---- lists and pages

    private JSONObject frontPage() throws JSONException {
        JSONArray banners = new JSONArray();
        JSONArray names = data.getJSONArray("banners");
        for (int i = 0; i < names.length(); i++) {
            banners.put(new JSONObject().put("src", image(names.getString(i))));
        }
        JSONArray shortcodes = new JSONArray().put(new JSONObject().put("shortcode", "banner"));
        JSONArray rows = data.getJSONArray("front_page");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONArray items = new JSONArray();
            if (row.getString("type").equals("post")) {
                List<JSONObject> posts = sorted(row.getString("sort"));
                for (int j = 0; j < Math.min(row.getInt("count"), posts.size()); j++) {
                    items.put(postCard(posts.get(j)));
                }
            } else {
                String list = row.getString("list");
                for (JSONObject term : row.has("parent") ? children(list, row.isNull("parent") ? null : row.getString("parent")) : asList(data.getJSONArray(list))) {
                    items.put(new JSONObject().put("nome", term.getString("nome")).put("slug", term.getString("slug"))
                            .put("imagem", image(term.getString("slug"))).put("taxonomy", row.getString("taxonomy"))
                            .put("term_id", term.getInt("id")));
                }
            }
            shortcodes.put(new JSONObject().put("shortcode", "videoteca").put("title", row.getString("title"))
                    .put("type", row.getString("type")).put("taxonomy", row.getString("taxonomy")).put("items", items));
        }
        return new JSONObject().put("banners", banners).put("shortcodes", shortcodes);
    }

    /** A category by slug or name: a parent answers its sub-categories, any other its posts. */
    private Object category(Map<String, String> p) throws JSONException {
        JSONObject term = term("categories", p.get("categoria"));
        if (term != null && !children("categories", term.getString("slug")).isEmpty()) {
            return cards(children("categories", term.getString("slug")));
        }
        return taxonomy("categories", "categories", p.get("categoria"), p.get("page"));
    }

    /** The whole list without a value; with one, the page of posts of that term. */
    private Object taxonomy(String list, String field, String value, String page) throws JSONException {
        if (value == null) {
            return cards(asList(data.getJSONArray(list)));
        }
        JSONObject term = term(list, value);
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : sorted("date")) {
            if (tagged(post, field, term)) {
                posts.add(post);
            }
        }
        return page(posts, page);
    }

    private static boolean tagged(JSONObject post, String field, JSONObject term) throws JSONException {
        Object tagged = post.opt(field);
        return term != null && (tagged instanceof JSONArray
                ? asStrings((JSONArray) tagged).contains(term.getString("slug"))
                : term.getString("slug").equals(tagged));
    }

    /** One page of post cards, or null past the last page; an empty page parameter is page 1. */
    private JSONObject page(List<JSONObject> posts, String page) throws JSONException {
        int size = data.getInt("per_page");
        int number = pageNumber(page);
        int from = (number - 1) * size;
        if (number < 1 || (from >= posts.size() && number > 1)) {
            return null;
        }
        JSONArray cards = new JSONArray();
        for (int i = from; i < Math.min(from + size, posts.size()); i++) {
            cards.put(postCard(posts.get(i)));
        }
        return new JSONObject().put("posts", cards).put("pagination", new JSONObject()
                .put("total_posts", posts.size()).put("total_pages", (posts.size() + size - 1) / size));
    }

    private JSONArray cards(List<JSONObject> terms) throws JSONException {
        JSONArray cards = new JSONArray();
        for (JSONObject term : terms) {
            String slug = term.getString("slug");
            cards.put(new JSONObject().put("id", term.getInt("id")).put("nome", term.getString("nome")).put("slug", slug)
                    .put("imagem", image(slug)).put("banner", image(slug + "-banner")).put("link", SITE + "/" + slug + "/"));
        }
        return cards;
    }

    private List<JSONObject> children(String list, String parent) throws JSONException {
        List<JSONObject> children = new ArrayList<>();
        for (JSONObject term : asList(data.getJSONArray(list))) {
            if (parent == null ? !term.has("parent") : parent.equals(term.optString("parent", null))) {
                children.add(term);
            }
        }
        return children;
    }

    private JSONObject term(String list, String value) throws JSONException {
        for (JSONObject term : asList(data.getJSONArray(list))) {
            if (term.getString("slug").equals(value) || term.getString("nome").equals(value)) {
                return term;
            }
        }
        return null;
    }

    private List<JSONObject> sorted(final String key) throws JSONException {
        List<JSONObject> posts = asList(data.getJSONArray("posts"));
        posts.sort(key.equals("views") ? (a, b) -> Integer.compare(b.optInt(key), a.optInt(key))
                : (a, b) -> b.optString(key).compareTo(a.optString(key)));
        return posts;
    }

    private JSONObject post(String id) throws JSONException {
        for (JSONObject post : asList(data.getJSONArray("posts"))) {
            if (String.valueOf(post.getInt("id")).equals(id)) {
                return post;
            }
        }
        return null;
    }

    private JSONObject postCard(JSONObject post) throws JSONException {
        return new JSONObject().put("post_id", post.getInt("id")).put("titulo", post.getString("title"))
                .put("imagem", image(post.getString("slug"))).put("link", link(post))
                .put("duracao", post.getString("duration")).put("categoria", categoryName(post))
                .put("is_paid_content", post.optBoolean("paid"));
    }

    private String categoryName(JSONObject post) throws JSONException {
        JSONArray categories = post.getJSONArray("categories");
        JSONObject term = categories.length() == 0 ? null : term("categories", categories.getString(0));
        return term == null ? "" : term.getString("nome");
    }

    private JSONArray playlistOf(JSONObject post) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray ids = post.optJSONArray("playlist");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            list.put(postCard(post("" + ids.getInt(i))));
        }
        return list;
    }

    // ---- WordPress posts and search

    private JSONObject wpPost(JSONObject post) throws JSONException {
        String slug = post.getString("slug");
        JSONArray tipos = new JSONArray().put(5);
        if (post.optBoolean("paid")) {
            tipos.put(Integer.parseInt(PAID_TIPO));
        }
        JSONObject wp = new JSONObject().put("id", post.getInt("id")).put("slug", slug).put("type", "post")
                .put("link", link(post))
                .put("title", new JSONObject().put("rendered", post.getString("title")))
                .put("content", new JSONObject().put("rendered", "<p>" + post.getString("content") + "</p>"))
                .put("excerpt", new JSONObject().put("rendered", "<p>" + post.getString("excerpt") + "</p>"))
                .put("featured_media_details", post.optBoolean("small_image") // too small for the larger sizes
                        ? new JSONObject().put("thumbnail", new JSONObject().put("url", image(slug)))
                        : new JSONObject().put("large", new JSONObject().put("url", image(slug + "-large")))
                                .put("medium", new JSONObject().put("url", image(slug))))
                .put("acf", new JSONObject().put("imagem_detalhe", image(slug + "-detalhe"))
                        .put("video_duracao", post.getString("duration")))
                .put("tipos", tipos).put("relacionados", new JSONArray());
        if (post.has("trailer")) {
            wp.put("trailers", new JSONArray().put(new JSONObject().put("video_hls", SITE + "/hls/trailer/" + post.getInt("id") + ".m3u8")));
        }
        return wp;
    }

    /** Posts whose title or text holds every word of the query, accents and case aside. */
    private JSONArray search(String query) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject post : sorted("date")) {
            if (holds(post.getString("title") + " " + post.getString("excerpt") + " " + post.getString("content"), query)) {
                found.put(wpPost(post));
            }
        }
        return found;
    }

    private static boolean holds(String text, String query) {
        String plain = fold(text);
        for (String word : fold("" + query).split("\\s+")) {
            if (!word.isEmpty() && !plain.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // ---- playback

    private JSONObject extraPostData(JSONObject post) throws JSONException {
        if (!post.optBoolean("video", true)) {
            return new JSONObject().put("acf", new JSONArray());
        }
        int id = post.getInt("id");
        JSONArray subtitles = new JSONArray();
        for (JSONObject sub : asList(post.optJSONArray("subtitles"))) {
            subtitles.put(new JSONObject().put("default", sub.getBoolean("default")).put("label", sub.getString("label"))
                    .put("src", SITE + "/vtt/" + id + "/" + sub.getString("lang") + ".vtt"));
        }
        return new JSONObject().put("acf", new JSONObject().put("video_hls", SITE + "/hls/" + id + "/index.m3u8")
                .put("video_subtitles", subtitles));
    }

    /** "trailer/ID.m3u8", "ID/index.m3u8" (subtitle renditions and one variant) or "ID/video.m3u8". */
    private Reply playlist(String name) throws JSONException {
        boolean trailer = name.startsWith("trailer/");
        String[] parts = name.replace("trailer/", "").split("[/.]");
        JSONObject post = post(parts[0]);
        if (post == null || (trailer && !post.has("trailer")) || (!trailer && !post.optBoolean("video", true))) {
            return notFound();
        }
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n");
        if (!trailer && parts[1].equals("index")) {
            // The stream lists the post's subtitles too, unless the post says its stream has none.
            for (JSONObject sub : asList(post.optBoolean("stream_subtitles", true) ? post.optJSONArray("subtitles") : null)) {
                m3u8.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"").append(sub.getString("label"))
                        .append("\",LANGUAGE=\"").append(sub.getString("lang")).append("\",URI=\"/vtt/")
                        .append(parts[0]).append('/').append(sub.getString("lang")).append(".vtt\"\n");
            }
            m3u8.append("#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=1280x720,SUBTITLES=\"subs\"\nvideo.m3u8\n");
        } else {
            int seconds = seconds(trailer ? post.getString("trailer") : post.getString("duration"));
            m3u8.append("#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            for (int at = 0; at < seconds; at += 10) {
                m3u8.append("#EXTINF:").append(Math.min(10, seconds - at)).append(".0,\nsegment").append(at / 10).append(".ts\n");
            }
            m3u8.append("#EXT-X-ENDLIST\n");
        }
        return new Reply(200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** "ID/LANG.vtt": the subtitle's lines, each shown until the next one starts. */
    private Reply subtitleFile(String name) throws JSONException {
        String[] parts = name.split("[/.]");
        JSONObject post = post(parts[0]);
        for (JSONObject sub : asList(post == null ? null : post.optJSONArray("subtitles"))) {
            if (sub.getString("lang").equals(parts[1])) {
                StringBuilder vtt = new StringBuilder("WEBVTT\n");
                JSONArray lines = sub.getJSONArray("lines");
                for (int i = 0; i < lines.length(); i++) {
                    int start = lines.getJSONArray(i).getInt(0);
                    int end = i + 1 < lines.length() ? lines.getJSONArray(i + 1).getInt(0) : start + 5;
                    vtt.append('\n').append(clock(start)).append(" --> ").append(clock(end)).append('\n')
                            .append(lines.getJSONArray(i).getString(1)).append('\n');
                }
                return new Reply(200, "text/vtt; charset=UTF-8", vtt.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return notFound();
    }

    /**
     * Subtitle lines holding every word, grouped by post; one page is per_page lines. A theme's or
     * partner's name or a post's title narrows them to those posts; an empty one does not.
     */
    private JSONObject subtitleSearch(String query, String tema, String parceiro, String video, String page)
            throws JSONException {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject post : sorted("date")) {
            if (!(isEmpty(tema) || tagged(post, "themes", term("themes", tema)))
                    || !(isEmpty(parceiro) || tagged(post, "partner", term("partners", parceiro)))
                    || !(isEmpty(video) || fold(video).equals(fold(post.getString("title"))))) {
                continue;
            }
            for (JSONObject sub : asList(post.optJSONArray("subtitles"))) {
                JSONArray lines = sub.getJSONArray("lines");
                for (int i = 0; sub.getBoolean("default") && i < lines.length(); i++) {
                    if (holds(lines.getJSONArray(i).getString(1), query)) {
                        hits.add(new JSONObject().put("post_id", post.getInt("id")).put("post_title", post.getString("title"))
                                .put("image", image(post.getString("slug"))).put("text", lines.getJSONArray(i).getString(1))
                                .put("start_humanized", humanized(lines.getJSONArray(i).getInt(0))));
                    }
                }
            }
        }
        int size = data.getInt("per_page");
        int number = pageNumber(page);
        Map<String, JSONArray> byPost = new LinkedHashMap<>();
        for (JSONObject hit : hits.subList(Math.min(hits.size(), (number - 1) * size), Math.min(hits.size(), number * size))) {
            byPost.computeIfAbsent(hit.getString("post_title"), k -> new JSONArray()).put(hit);
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> group : byPost.entrySet()) {
            groups.put(new JSONObject().put("post_title", group.getKey()).put("subtitles", group.getValue()));
        }
        return new JSONObject().put("subtitles_name", groups)
                .put("pagination", new JSONObject().put("total_pages", (hits.size() + size - 1) / size));
    }

    // ---- helpers

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** An empty or missing page parameter is page 1. */
    private static int pageNumber(String page) {
        return isEmpty(page) ? 1 : Integer.parseInt(page);
    }

    private static String humanized(int seconds) {
        int m = seconds / 60;
        int s = seconds % 60;
        String minutes = m + (m == 1 ? " minuto" : " minutos");
        String secs = s + (s == 1 ? " segundo" : " segundos");
        return m == 0 ? secs : s == 0 ? minutes : minutes + ", " + secs;
    }

    private static String clock(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "mm:ss" or "hh:mm:ss" in seconds. */
    static int seconds(String duration) {
        int total = 0;
        for (String part : duration.split(":")) {
            total = total * 60 + Integer.parseInt(part.trim());
        }
        return total;
    }

    private static String image(String name) {
        return SITE + "/media/" + name + ".png";
    }

    private static String link(JSONObject post) throws JSONException {
        return SITE + "/" + post.getString("slug") + "/";
    }

    private static List<JSONObject> asList(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static Set<String> asStrings(JSONArray array) throws JSONException {
        Set<String> set = new LinkedHashSet<>();
        for (int i = 0; i < array.length(); i++) {
            set.add(array.getString(i));
        }
        return set;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A multipart body as the app builds it (no closing boundary), or a url-encoded form. */
    private static Map<String, String> parseBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(bytes);
        String body = bytes.toString(StandardCharsets.UTF_8);
        if (!body.contains(BOUNDARY)) {
            return parseQuery(body.isEmpty() ? null : body.replace("+", "%20"));
        }
        Map<String, String> params = new HashMap<>();
        // A part counts only when a delimiter follows it: what comes after the last one is the
        // epilogue, or a part the closing delimiter never ended.
        String[] parts = body.split("\r\n--" + BOUNDARY + "(--)?(\r\n)?", -1);
        for (String part : Arrays.copyOf(parts, parts.length - 1)) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt >= 0 && valueAt > nameAt) {
                params.put(part.substring(nameAt + 6, part.indexOf('"', nameAt + 6)), part.substring(valueAt + 4));
            }
        }
        return params;
    }

    private static byte[] json(Object value) {
        return String.valueOf(value).getBytes(StandardCharsets.UTF_8);
    }

    private static Reply ok(Object value) {
        return new Reply(200, "application/json; charset=UTF-8", json(value));
    }

    private static Reply forbidden() throws JSONException {
        return new Reply(403, "application/json; charset=UTF-8",
                json(new JSONObject().put("code", "rest_forbidden").put("data", new JSONObject().put("status", 403))));
    }

    private static Reply notFound() throws JSONException {
        return new Reply(404, "application/json; charset=UTF-8", json(new JSONObject().put("code", "rest_no_route")));
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }
}
