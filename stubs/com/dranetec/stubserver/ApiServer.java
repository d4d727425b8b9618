// Stand-in for the tracking SDK's HTTP API server (not reachable from here): a small JDK HttpServer on
// a loopback port that answers authenticate, device-info, events, device-settings, custom-events
// and config documents from what it was sent and what its user set (accepted keys, ended trials,
// device settings, config documents). The SDK reaches it through the string resource
// dranetec_base_api_url, or HTConfig.updateBaseUrl(server.baseUrl()).
package com.dranetec.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class ApiServer implements Closeable {
    private final HttpServer server;
    private final Set<String> acceptedKeys = ConcurrentHashMap.newKeySet();
    private final Set<String> endedTrials = ConcurrentHashMap.newKeySet();
    /** token -> device id */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** device id -> last device-info body */
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    private final Map<String, List<JsonElement>> received = new ConcurrentHashMap<>();
    private volatile String deviceSettings = "{}";

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given loopback port; 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void acceptKey(String publishableKey) {
        acceptedKeys.add(publishableKey);
    }

    /** Authentication for this key is refused from now on with 403 "trial ended". */
    public void endTrial(String publishableKey) {
        endedTrials.add(publishableKey);
    }

    /** The JSON object that device-settings answers, e.g. {"tracking":"START"}. */
    public void setDeviceSettings(String json) {
        deviceSettings = json;
    }

    /** Serves json at baseUrl() + path. */
    public void setConfig(String path, String json) {
        configs.put(path, json);
    }

    /** Bodies received at an endpoint ("authenticate", "device-info", "events", "custom-events", ...), oldest first. */
    public List<JsonElement> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, new ArrayList<>()));
    }

    public JsonObject device(String deviceId) {
        return devices.get(deviceId);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String endpoint = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        JsonElement body = readBody(exchange);
        try {
            if (body == null) {
                respond(exchange, 400, "{\"message\":\"malformed JSON\"}");
                return;
            }
            received.computeIfAbsent(endpoint, k -> new CopyOnWriteArrayList<>()).add(body);
            if (configs.containsKey(path)) {
                respond(exchange, 200, configs.get(path));
            } else if (endpoint.equals("authenticate")) {
                authenticate(exchange, body);
            } else {
                String deviceId = tokens.get(bearer(exchange));
                if (deviceId == null) {
                    respond(exchange, 401, "{\"message\":\"unauthorized\"}");
                } else if (endpoint.equals("device-info") && body.isJsonObject()) {
                    devices.put(path.substring(endpoint.length() + 1), body.getAsJsonObject());
                    respond(exchange, 200, body.toString());
                } else if (endpoint.equals("device-settings")) {
                    respond(exchange, 200, deviceSettings);
                } else if ((endpoint.equals("events") || endpoint.equals("custom-events")) && body.isJsonArray()) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("received", body.getAsJsonArray().size());
                    respond(exchange, 200, answer.toString());
                } else {
                    respond(exchange, 404, "{\"message\":\"not found\"}");
                }
            }
        } finally {
            exchange.close();
        }
    }

    private void authenticate(HttpExchange exchange, JsonElement body) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String key = "";
        if (auth != null && auth.startsWith("Basic ")) {
            String user = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
            key = user.endsWith(":") ? user.substring(0, user.length() - 1) : user;
        }
        if (endedTrials.contains(key)) {
            respond(exchange, 403, "{\"message\":\"trial ended\"}");
        } else if (!acceptedKeys.contains(key) || !body.isJsonObject() || !body.getAsJsonObject().has("device_id")) {
            respond(exchange, 401, "{\"message\":\"invalid publishable key\"}");
        } else {
            String deviceId = body.getAsJsonObject().get("device_id").getAsString();
            JsonObject payload = new JsonObject();
            payload.addProperty("device_id", deviceId);
            payload.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            String token = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + encoder.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + "."
                    + encoder.encodeToString(Integer.toHexString(tokens.size()).getBytes(StandardCharsets.UTF_8));
            tokens.put(token, deviceId);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            respond(exchange, 200, answer.toString());
        }
    }

    private static String bearer(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
    }

    /** The request's JSON (an empty object when there is no body), null when it is not JSON. */
    private static JsonElement readBody(HttpExchange exchange) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (bytes.length == 0) return new JsonObject();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            bytes = new GZIPInputStream(new ByteArrayInputStream(bytes)).readAllBytes();
        }
        try {
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** For a run of the app: java com.dranetec.stubserver.ApiServer [port] [accepted keys...] */
    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        for (int i = 1; i < args.length; i++) server.acceptKey(args[i]);
        System.out.println("API stand-in at " + server.baseUrl());
    }
}
