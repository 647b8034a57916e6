/*
 * Stand-in for the app's web service (the blog behind Urls.POSTS_URL and the tools catalogue behind
 * Urls.SUBCATEGORY_URL), which can't be had here. It serves stubs/server/data.json on 127.0.0.1 and
 * computes every answer from it: posts 10 a page, newest first, and an HTTP error past the last
 * page; the sub-categories of a category with their tool counts; a tag's tools 5 a page, then the
 * end marker; the tools whose name or description holds a search term, or the marker for none.
 * Every picture it refers to (the post images it hands out, and android/image/<file>) is answered
 * with one plain placeholder, stubs/server/placeholder.png.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WebServiceStandIn {
    static final int POSTS_PER_PAGE = 10;
    static final int TOOLS_PER_PAGE = 5;
    private static String baseUrl;

    private WebServiceStandIn() {
    }

    /**
     * Starts the server once, on a free port, and sets the "zalrivel.server" setting that Urls
     * reads to it. Returns its base URL.
     */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            JsonObject data;
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"))) {
                data = new Gson().fromJson(reader, JsonObject.class);
            }
            byte[] placeholder = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> answer(exchange, data, placeholder));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("zalrivel.server", baseUrl);
        }
        return baseUrl;
    }

    private static void answer(HttpExchange exchange, JsonObject data, byte[] placeholder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/") || path.startsWith("/android/image/")) {
            send(exchange, 200, "image/png", placeholder);
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonElement body;
        switch (path) {
            case "/wp-json/wp/v2/posts":
                body = posts(data.getAsJsonArray("posts"), page);
                break;
            case "/android/subcategory":
                body = subCategories(data, query.getOrDefault("cat", ""));
                break;
            case "/android/tools":
                body = tools(data.getAsJsonArray("tools"), query.getOrDefault("tag", ""), page);
                break;
            case "/android/search":
                body = search(data.getAsJsonArray("tools"), query.getOrDefault("search", ""));
                break;
            default:
                body = null;
        }
        byte[] bytes = (body == null ? "{\"code\":\"not_found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
        send(exchange, body == null ? 404 : 200, "application/json; charset=UTF-8", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** One page of posts, newest first, in the blog's shape; null (an HTTP error) past the last. */
    private static JsonArray posts(JsonArray all, int page) {
        List<JsonObject> posts = new ArrayList<>();
        all.forEach(post -> posts.add(post.getAsJsonObject()));
        posts.sort(Comparator.comparing((JsonObject post) -> post.get("date").getAsString()).reversed());
        int from = (page - 1) * POSTS_PER_PAGE;
        if (page < 1 || from >= posts.size()) {
            return null;
        }
        JsonArray answer = new JsonArray();
        for (JsonObject post : posts.subList(from, Math.min(from + POSTS_PER_PAGE, posts.size()))) {
            JsonObject sizes = new JsonObject();
            sizes.add("medium", sourceUrl(post, "-300x200.png"));
            sizes.add("medium_large", sourceUrl(post, "-768x512.png"));
            JsonObject mediaDetails = new JsonObject();
            mediaDetails.add("sizes", sizes);
            JsonObject image = new JsonObject();
            image.add("media_details", mediaDetails);

            JsonObject shaped = new JsonObject();
            shaped.add("date", post.get("date"));
            shaped.add("link", post.get("link"));
            shaped.add("title", rendered(post.get("title")));
            shaped.add("content", rendered(post.get("content")));
            shaped.add("better_featured_image", image);
            answer.add(shaped);
        }
        return answer;
    }

    private static JsonObject rendered(JsonElement text) {
        JsonObject rendered = new JsonObject();
        rendered.add("rendered", text);
        return rendered;
    }

    private static JsonObject sourceUrl(JsonObject post, String suffix) {
        JsonObject size = new JsonObject();
        size.addProperty("source_url", baseUrl + "images/" + post.get("image").getAsString() + suffix);
        return size;
    }

    /**
     * The sub-categories of the category whose name matches, ignoring case and spaces, each with
     * the number of its tools as text; null (an HTTP error) for an unknown category.
     */
    private static JsonArray subCategories(JsonObject data, String cat) {
        for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("categories").entrySet()) {
            if (!squeeze(category.getKey()).equals(squeeze(cat))) {
                continue;
            }
            JsonArray answer = new JsonArray();
            for (JsonElement element : category.getValue().getAsJsonArray()) {
                JsonObject subCategory = element.getAsJsonObject().deepCopy();
                String tag = subCategory.get("tag").getAsString();
                subCategory.addProperty("num", String.valueOf(withTag(data.getAsJsonArray("tools"), tag).size()));
                answer.add(subCategory);
            }
            return answer;
        }
        return null;
    }

    private static String squeeze(String name) {
        return name.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    private static List<JsonElement> withTag(JsonArray tools, String tag) {
        List<JsonElement> tagged = new ArrayList<>();
        for (JsonElement tool : tools) {
            if (tool.getAsJsonObject().get("tag").getAsString().equals(tag)) {
                tagged.add(tool);
            }
        }
        return tagged;
    }

    /** One page of a tag's tools; past the last page, a list holding only the end marker. */
    private static JsonArray tools(JsonArray all, String tag, int page) {
        List<JsonElement> tagged = withTag(all, tag);
        int from = (page - 1) * TOOLS_PER_PAGE;
        if (page < 1 || from >= tagged.size()) {
            return endMarker();
        }
        JsonArray answer = new JsonArray();
        tagged.subList(from, Math.min(from + TOOLS_PER_PAGE, tagged.size())).forEach(answer::add);
        return answer;
    }

    /** The tools whose name or description holds the term, ignoring case; the end marker for none. */
    private static JsonArray search(JsonArray all, String term) {
        String needle = term.toLowerCase(Locale.ROOT);
        JsonArray answer = new JsonArray();
        for (JsonElement element : all) {
            JsonObject tool = element.getAsJsonObject();
            if (tool.get("tool_name").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                    || tool.get("description").getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                answer.add(tool);
            }
        }
        return answer.size() == 0 ? endMarker() : answer;
    }

    /** The item that ends a list: id "0", with "error" as both the name and the image. */
    private static JsonArray endMarker() {
        JsonObject marker = new JsonObject();
        marker.addProperty("id", "0");
        marker.addProperty("tool_name", "error");
        marker.addProperty("img", "error");
        JsonArray answer = new JsonArray();
        answer.add(marker);
        return answer;
    }
}
