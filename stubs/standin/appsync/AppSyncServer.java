// Stand-in for the views' GraphQL (AppSync) server, which can't be had: a plain HTTP server on a
// loopback port that answers getTrip and getMovementStatus from the trip and device data it is
// given, and pushes each latest event it is given to the subscribeToLatestEvent subscribers of
// that device, one JSON line per message on the open answer. Answers hold the fields the
// operation selects (aliases and inline fragments on __typename included); an object whose data
// names no __typename gets its field's name, capitalised.
package standin.appsync;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppSyncServer {

    private static final Gson GSON = new Gson();
    private static final Pattern TOKEN = Pattern.compile("\\.\\.\\.|\\$?[A-Za-z_][A-Za-z0-9_]*|\"[^\"]*\"|-?[0-9.]+|[{}():!,=\\[\\]]");

    private final HttpServer mServer;
    private final Map<String, Map<String, Object>> mTrips = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> mDevices = new ConcurrentHashMap<>();
    private final List<Subscriber> mSubscribers = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> mOpened = new ConcurrentHashMap<>();

    /**
     * Serves at the loopback port and path of the given URL, e.g. the views' apolloUrl.
     */
    public AppSyncServer(String url) throws IOException {
        URI uri = URI.create(url);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        mServer.createContext(uri.getPath(), this::handle);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.start();
    }

    /** A trip as getTrip answers it, keyed by its trip_id. */
    public void putTrip(Map<String, Object> trip) {
        mTrips.put((String) trip.get("trip_id"), trip);
    }

    /** A device's movement status as getMovementStatus answers it, keyed by its device_id. */
    public void putMovementStatus(Map<String, Object> status) {
        mDevices.put((String) status.get("device_id"), status);
    }

    /** Pushes a latest event to the subscribers of its device_id. */
    public void pushEvent(Map<String, Object> event) {
        for (Subscriber subscriber : mSubscribers) {
            if (subscriber.deviceId.equals(event.get("device_id"))) {
                subscriber.send(project(event, subscriber.selection, null));
            }
        }
    }

    /** How many subscriptions were opened for a device so far. */
    public int subscriptionsOpened(String deviceId) {
        return mOpened.getOrDefault(deviceId, 0);
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        Map<String, Object> variables = (Map<String, Object>) request.get("variables");
        // Only the first root field is answered, and its arguments are skipped. The lookup always
        // uses the trip_id or device_id variable, unlike AppSync, which resolves by arguments.
        Field root = parse((String) request.get("query")).get(0);
        Map<String, Object> value;
        switch (root.name) {
            case "getTrip":
                value = mTrips.get((String) variables.get("trip_id"));
                break;
            case "getMovementStatus":
                value = mDevices.get((String) variables.get("device_id"));
                break;
            case "subscribeToLatestEvent":
                // Here a subscription is JSON lines on an HTTP answer held open, where AppSync
                // uses a WebSocket.
                Subscriber subscriber = new Subscriber((String) variables.get("device_id"), root, exchange);
                mSubscribers.add(subscriber);
                mOpened.merge(subscriber.deviceId, 1, Integer::sum);
                subscriber.await();
                return;
            default:
                answer(exchange, 400, Collections.singletonMap("errors", Collections.singletonList(
                        Collections.singletonMap("message", "Unknown operation " + root.name))));
                return;
        }
        answer(exchange, 200, Collections.singletonMap("data", Collections.singletonMap(root.alias, project(value, root, null))));
    }

    private static void answer(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The value with only the fields the selection names. */
    @SuppressWarnings("unchecked")
    private static Object project(Object value, Field field, String typeName) {
        if (value == null || field.selection == null) {
            return value;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(project(item, field, typeName));
            }
            return list;
        }
        Map<String, Object> in = (Map<String, Object>) value;
        Map<String, Object> out = new java.util.LinkedHashMap<>();
        // If the data has no __typename, the type is the capitalised field name, e.g. getTrip
        // gives GetTrip, where AppSync gives the schema's type.
        Object type = in.containsKey("__typename") ? in.get("__typename")
                : typeName != null ? typeName : Character.toUpperCase(field.name.charAt(0)) + field.name.substring(1);
        for (Field selected : field.selection) {
            if (selected.onType != null) {
                if (selected.onType.equals(type)) {
                    out.putAll((Map<String, Object>) project(in, selected, (String) type));
                }
            } else if (selected.name.equals("__typename")) {
                out.put(selected.alias, type);
            } else {
                out.put(selected.alias, project(in.get(selected.name), selected, null));
            }
        }
        return out;
    }

    /** A selected field (or an inline fragment, with onType) and its own selection, if any. */
    private static class Field {
        String alias;
        String name;
        String onType;
        List<Field> selection;
    }

    /** The selection set of an operation document. */
    private static List<Field> parse(String document) {
        List<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(document);
        while (matcher.find()) {
            tokens.add(matcher.group());
        }
        int[] at = {tokens.indexOf("{")};
        return selection(tokens, at);
    }

    private static List<Field> selection(List<String> tokens, int[] at) {
        List<Field> fields = new ArrayList<>();
        at[0]++; // {
        while (!tokens.get(at[0]).equals("}")) {
            Field field = new Field();
            if (tokens.get(at[0]).equals("...")) {
                field.onType = tokens.get(at[0] + 2);
                field.name = field.onType;
                at[0] += 3;
            } else {
                field.alias = field.name = tokens.get(at[0]++);
                if (tokens.get(at[0]).equals(":")) {
                    field.name = tokens.get(at[0] + 1);
                    at[0] += 2;
                }
                if (tokens.get(at[0]).equals("(")) {
                    while (!tokens.get(at[0]++).equals(")")) {
                        // arguments: the variables name them
                    }
                }
            }
            if (tokens.get(at[0]).equals("{")) {
                field.selection = selection(tokens, at);
            }
            fields.add(field);
        }
        at[0]++; // }
        return fields;
    }

    private class Subscriber {
        final String deviceId;
        final Field selection;
        final HttpExchange exchange;
        final CountDownLatch closed = new CountDownLatch(1);

        Subscriber(String deviceId, Field selection, HttpExchange exchange) throws IOException {
            this.deviceId = deviceId;
            this.selection = selection;
            this.exchange = exchange;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().flush();
        }

        synchronized void send(Object event) {
            try {
                OutputStream out = exchange.getResponseBody();
                out.write((GSON.toJson(Collections.singletonMap("data",
                        Collections.singletonMap(selection.alias, event))) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void await() {
            try {
                closed.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        void close() {
            mSubscribers.remove(this);
            exchange.close();
            closed.countDown();
        }
    }
}
