package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the app's backend, which can't be had here: a small server on this machine (the
 * JDK's HttpServer, data kept in memory) that answers the endpoints the app's jobs call, doing
 * the real work (store, list, update, delete).
 * <p>
 * Requests come as the app sends them: a form body (POST) or a query (GET). Replies come in the
 * envelope that parsing.ProfileParser reads: a status (1 success, 0 bad response, -1
 * unauthorized) and a message under the envelope keys, and the payload under the key that the
 * endpoint's parse method reads. The app hides its own field names behind
 * strings.StringDecoder, whose stand-in gives each hidden id as text, so the keys here are those
 * ids as text.
 */
public final class StubServer {

    /** Envelope key of the status, as ProfileParser reads it. */
    public static final String STATUS = "-132660113903037";
    /** Envelope key of the message, as ProfileParser reads it. */
    public static final String MSG = "-132819027692989";
    /** Payload key of the notifications reply (ProfileParser.parseMenuInfo). */
    static final String NOTIFICATIONS = "-148079046495677";
    /** Payload key of the maintenance reply (ProfileParser.parseModeResponse). */
    static final String MODE = "-135885634342333";
    /** Payload key of the company code reply (ProfileParser.parseLoginConfig). */
    static final String LOGIN_CONFIG = "-147795578654141";
    /** Payload key of the sign-in reply (ProfileParser.parseFlagInfo). */
    static final String SESSION = "-133557762067901";

    /** The user the server knows from the start: README says how to sign in with it. */
    public static final String USER = "demo@example.com";
    public static final String PASSWORD = "demo";

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();
    /** Notifications by session id, newest last. */
    private final Map<String, JsonArray> notifications = new ConcurrentHashMap<>();
    /** Passwords by user name. */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** Signed-in user names by session id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The message /maintenance.json announces, or null when the service is up: the setting stub.maintenance. */
    private volatile String maintenance = System.getProperty("stub.maintenance");

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        endpoints.put("/api/list_notifications", this::listNotifications);
        endpoints.put("/maintenance.json", params -> ok(MODE, mode()));
        endpoints.put("/storage/resources/default_server_experiments.json", params -> experiments());
        endpoints.put("/api/client_code", this::clientCode);
        endpoints.put("/api/login", this::login);
        passwords.put(USER, PASSWORD);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server on a port of this machine.
     *
     * @param port the port, or 0 for any free one.
     * @return the running server.
     */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    /** @return the port the server listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server. */
    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a notification for the user of a session.
     *
     * @param sessionId the session the notification is for.
     * @param id        its id.
     * @param read      whether the user has read it.
     */
    public void addNotification(String sessionId, int id, boolean read) {
        JsonObject notification = new JsonObject();
        notification.addProperty("id", id);
        notification.addProperty("read", read ? 1 : 0);
        notifications.computeIfAbsent(sessionId, key -> new JsonArray()).add(notification);
    }

    /**
     * Announces maintenance (mode 2) with a message from now on, or ends it.
     *
     * @param message what the maintenance screen shows, or null for no maintenance.
     */
    public void setMaintenance(String message) {
        maintenance = message;
    }

    private JsonObject mode() {
        JsonObject mode = new JsonObject();
        mode.addProperty("mode", maintenance == null ? 0 : 2);
        mode.addProperty("mode_msg", maintenance == null ? "" : maintenance);
        return mode;
    }

    private static JsonObject experiments() {
        JsonObject experiments = new JsonObject();
        experiments.add("clean_cache", new JsonArray());
        experiments.add("whitelist", new JsonArray());
        return experiments;
    }

    /** The company's sign-in settings: user and password sign-in against this server. */
    private JsonObject clientCode(Map<String, String> params) {
        JsonObject config = new JsonObject();
        config.addProperty("client_id", 1);
        config.addProperty("type_login", 0);
        config.addProperty("client_api", "http://127.0.0.1:" + port() + "/");
        config.addProperty("color", "#1E88E5");
        config.addProperty("second_color", "#1565C0");
        config.addProperty("third_color", "#FF8F00");
        return ok(LOGIN_CONFIG, config);
    }

    /**
     * Signs a user in: a new session for the right password, a bad response otherwise. The app
     * sends the password as typed or Base64-encoded (AppUtils.encode), depending on the login type.
     */
    private JsonObject login(Map<String, String> params) {
        String user = params.get("username");
        String password = params.get("password");
        String known = user == null ? null : passwords.get(user);
        if (known == null || password == null || !(password.equals(known)
                || password.equals(java.util.Base64.getEncoder().encodeToString(known.getBytes(StandardCharsets.UTF_8))))) {
            return error(0, "Wrong user or password");
        }
        String sessionId = java.util.UUID.randomUUID().toString();
        sessions.put(sessionId, user);
        notifications.putIfAbsent(sessionId, new JsonArray());
        JsonObject session = new JsonObject();
        session.addProperty("session_id", sessionId);
        session.addProperty("id", String.valueOf(Math.abs(user.hashCode())));
        session.addProperty("email", user);
        session.addProperty("name", user.substring(0, user.indexOf('@')));
        JsonObject config = new JsonObject();
        config.addProperty("menu_type", 1);
        session.add("config", config);
        return ok(SESSION, session);
    }

    private JsonObject listNotifications(Map<String, String> params) {
        JsonArray all = notifications.get(params.get("session_id"));
        if (all == null) {
            return error(-1, "unknown session");
        }
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonElement element : all) {
            (element.getAsJsonObject().get("read").getAsInt() == 1 ? read : unread).add(element);
        }
        JsonObject payload = new JsonObject();
        payload.add("read", read);
        payload.add("unread", unread);
        payload.addProperty("total_unread", unread.size());
        return ok(NOTIFICATIONS, payload);
    }

    static JsonObject ok(String payloadKey, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty(STATUS, 1);
        reply.addProperty(MSG, "");
        if (payloadKey != null) {
            reply.add(payloadKey, payload);
        }
        return reply;
    }

    static JsonObject error(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty(STATUS, status);
        reply.addProperty(MSG, message);
        return reply;
    }

    /** @return the session ids signed in so far. */
    public java.util.Set<String> sessions() {
        return sessions.keySet();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Function<Map<String, String>, JsonObject> endpoint = endpoints.get(exchange.getRequestURI().getPath());
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(parseForm(readBody(exchange.getRequestBody())));
        byte[] body;
        int code;
        synchronized (this) {
            if (endpoint == null) {
                code = 404;
                body = new byte[0];
            } else {
                code = 200;
                body = endpoint.apply(params).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
