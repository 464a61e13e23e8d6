// Stand-in for the platform's API server (a host that can't be had here): a small HTTP server on a free loopback
// port that answers every call DataApi makes, as form POSTs to /api/<path>, with JSON {"code","msg","data"}.
// Its data comes from its own seed files (stubs/server/*.json) and what the calls do to it; its images are the
// files in stubs/server/files, answered with their address on this server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** Handles one call; returns the answer's data or throws ApiError. */
    public interface Endpoint {
        Object handle(Request request);
    }

    /** An answer with a code other than 0. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its form parameters, and its user when it carries a known token. */
    public class Request {
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        public long getLong(String name) {
            return params.containsKey(name) ? Long.parseLong(params.get(name)) : 0;
        }

        /** The logged-in user, or null. */
        public JsonObject userOrNull() {
            String token = params.get("token");
            return token == null ? null : accounts.byToken(token);
        }

        /** The logged-in user; a call without one is refused. */
        public JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) {
                throw new ApiError(10001, "请先登录");
            }
            return user;
        }
    }

    public final Gson gson = new Gson();
    public final Accounts accounts;
    public final Banks banks;
    public final Home home;
    public final Projects projects;
    public final ProjectList projectList;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final HttpServer http;

    public StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::serve);
        http.createContext("/files/", this::serveFile);
        accounts = new Accounts(this);
        banks = new Banks(this);
        new AppConfig(this);
        home = new Home(this);
        projects = new Projects(this);
        projectList = new ProjectList(this);
    }

    /** A server with its seed, already listening. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The seed file name.json. */
    public static JsonObject seed(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name + ".json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's own images (stubs/server/files, under "image" and "securePictureUrl") are answered with their address on this server. */
    private JsonElement withFileUrls(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(this::withFileUrls);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if ((entry.getKey().equals("image") || entry.getKey().equals("securePictureUrl")) && value.isJsonPrimitive() && !value.getAsString().startsWith("http")) {
                    entry.setValue(new JsonPrimitive("http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + value.getAsString()));
                } else {
                    withFileUrls(value);
                }
            }
        }
        return element;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = in.readAllBytes();
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        }
        exchange.close();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath().substring("/api/".length()));
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> params = new HashMap<>();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                data = endpoint.handle(new Request(params));
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "success");
            answer.add("data", withFileUrls(data instanceof JsonElement ? ((JsonElement) data).deepCopy() : gson.toJsonTree(data)));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
