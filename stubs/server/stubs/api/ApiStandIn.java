/*
 * Stand-in for the exchange's web API, which can't be had here: a small working replacement on
 * the JDK's HTTP server, with its data kept in memory and seeded from seed.json (stubs/server-data).
 * It answers POST /api/<path> with the JSON that the app's screens parse, computed from what was
 * seeded and what the app sent. The app reaches it through R.string.www_api (localhost:8765).
 * Each part of the app registers its paths from its own file (SignUpPaths, ...).
 * Start it alone with `mvn -q exec:java`; the tests start it themselves.
 */
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiStandIn {

    public static final int PORT = Integer.getInteger("api.port", 8765);
    /** What Function.getAuthorization sends on the Retrofit calls. */
    static final String AUTHORIZATION = "Basic "
            + Base64.getEncoder().encodeToString("API_USERNAME:API_PASSWORD".getBytes(StandardCharsets.UTF_8));

    /** One path: the answer to a request. */
    public interface Path {
        JsonObject answer(Request request);
    }

    /** A posted form, with the user whose session token it carries (null when there is none). */
    public static class Request {
        public final Map<String, String> fields;
        public final JsonObject user;

        Request(Map<String, String> fields, JsonObject user) {
            this.fields = fields;
            this.user = user;
        }

        public String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    private static ApiStandIn running;

    public final JsonObject seed;
    /** Registered users, the seeded ones first; a logged-in user carries "token". */
    public final JsonArray users;
    /** Offers ("ponuda") and demands ("traznja"), the seeded ones first, then those the users add. */
    public final JsonArray posts;
    /** Every request the stand-in took, newest last, for the log and for tests. */
    public final JsonArray requests = new JsonArray();
    /** The push tokens that fcm_sinhro registered. */
    public final JsonArray fcmTokens = new JsonArray();

    private final Map<String, Path> paths = new HashMap<>();
    /** Paths only the Retrofit client calls: they must carry the Authorization header. */
    private final Map<String, Boolean> retrofitOnly = new HashMap<>();
    private final Map<String, Path> pages = new HashMap<>();
    private HttpServer server;

    ApiStandIn() {
        seed = read("seed.json");
        users = seed.getAsJsonArray("users").deepCopy();
        posts = seed.getAsJsonArray("posts").deepCopy();

        path("FCMSinhro", request -> {
            fcmTokens.add(request.get("fcm_token"));
            return success(new JsonObject());
        });
        path("pagecontent", request -> {
            Path page = pages.get(request.get("page"));
            return page == null ? error("Nepoznata stranica.") : page.answer(request);
        });
        TabPaths.register(this);
        PostPaths.register(this);
        SettingsPaths.register(this);
        SignUpPaths.register(this);
        InfoPaths.register(this);
        MainPaths.register(this);
    }

    /** Starts the stand-in once for this process and gives it back. */
    public static synchronized ApiStandIn start() throws IOException {
        if (running == null) {
            ApiStandIn api = new ApiStandIn();
            api.server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            api.server.createContext("/api/", api::handle);
            api.server.createContext("/files/", exchange -> InfoPaths.file(api, exchange));
            api.server.setExecutor(Executors.newFixedThreadPool(4));
            api.server.start();
            running = api;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in at http://localhost:" + PORT + "/api/");
    }

    public void path(String name, Path path) {
        paths.put(name, path);
    }

    /** A path of SignUpClient alone, which always sends the Authorization header. */
    public void retrofitPath(String name, Path path) {
        paths.put(name, path);
        retrofitOnly.put(name, true);
    }

    /** A page of pagecontent, chosen by the posted "page" field. */
    public void page(String name, Path path) {
        pages.put(name, path);
    }

    /** What a pagecontent page answers, for paths that name the items the page listed; null if none. */
    public JsonObject pageAnswer(String name, Request request) {
        Path page = pages.get(name);
        return page == null ? null : page.answer(request);
    }

    public static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    public static JsonObject error(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("msg", msg);
        answer.add("data", new JsonObject());
        return answer;
    }

    /** The answer to a request whose session token is unknown: the app logs the user out. */
    public static JsonObject loggedOut() {
        JsonObject answer = error("Vaša sesija je istekla, prijavite se ponovo.");
        answer.addProperty("logout", true);
        return answer;
    }

    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (JsonElement user : users) {
            JsonObject u = user.getAsJsonObject();
            if (u.has("token") && u.get("token").getAsString().equals(token)) return u;
        }
        return null;
    }

    /** Whether the user's session token sent one of the paths before the request being answered (logged last). */
    boolean fetchedBefore(JsonObject user, String... names) {
        for (int i = 0; i < requests.size() - 1; i++) {
            JsonObject request = requests.get(i).getAsJsonObject();
            if (java.util.Arrays.asList(names).contains(request.get("path").getAsString())
                    && user.get("token").equals(request.getAsJsonObject("fields").get("token"))) return true;
        }
        return false;
    }

    static JsonObject read(String resource) {
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/" + resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(resource, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> fields = form(exchange.getRequestBody());
        JsonObject answer;
        int code = 200;
        synchronized (this) {
            Path path = paths.get(name);
            if (path == null || !"POST".equals(exchange.getRequestMethod())) {
                code = 404;
                answer = error("Nepoznata putanja " + name);
            } else if (authorization != null ? !AUTHORIZATION.equals(authorization) : retrofitOnly.containsKey(name)) {
                code = 401;
                answer = error("Neovlašćen pristup.");
            } else {
                Request request = new Request(fields, userByToken(fields.get("token")));
                JsonObject logged = new JsonObject();
                logged.addProperty("path", name);
                logged.add("fields", new com.google.gson.Gson().toJsonTree(fields));
                requests.add(logged);
                answer = path.answer(request);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        Map<String, String> fields = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }
}
