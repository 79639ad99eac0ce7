/*
 * Stands in for the Parse server that the app's remote side talks to, which can't be had here.
 * A small in-memory server on loopback (parse_server_address in res/xml/remote_config_default.xml:
 * http://127.0.0.1:1337/parse/, application id "breastfeeding", client key
 * "breastfeeding-client-key") that speaks the REST protocol the Parse Android SDK 1.17.3 sends:
 * /classes/<Class>[/<id>], /batch, /users, /users/me, /login, /logout, /requestPasswordReset,
 * /installations, /sessions/me and /functions/<name>, GET and DELETE sent as POST with _method,
 * session tokens in X-Parse-Session-Token. Queries know the constraints the app uses (equal, $ne,
 * $gt) with skip, limit and count. The classes' own rules and the Cloud functions are in
 * CloudFunctions. Nothing is kept on disk: every start begins empty.
 */
package parseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ParseServer {

    public static final String APPLICATION_ID = "breastfeeding";
    public static final String CLIENT_KEY = "breastfeeding-client-key";

    /** Receives the create, update and delete events of one class that its user may read. */
    public interface EventListener {
        void onEvent(String event, JSONObject object);
    }

    static final class ServerError extends Exception {
        final int code;

        ServerError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String PREFIX = "/parse/";
    private static final int MAX_BODY = 8 << 20;
    private static final int MAX_OBJECTS = 100_000;
    private static final int DEFAULT_LIMIT = 100;
    private static final int MAX_LIMIT = 1000;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();
    private static final List<Subscriber> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    // the store: class name -> object id -> object in its REST form; guarded by LOCK
    static final Map<String, Map<String, JSONObject>> CLASSES = new HashMap<>();
    static final Map<String, String> PASSWORDS = new HashMap<>();
    static final Map<String, String> SESSIONS = new HashMap<>();
    private static long lastStamp;
    private static int objectCount;
    private static final List<Runnable> pendingEvents = new ArrayList<>();

    private static HttpServer server;
    private static ExecutorService executor;

    private ParseServer() {
    }

    /** Starts an empty server on 127.0.0.1 at the given port (1337 for the app's address). */
    public static synchronized void start(int port) throws IOException {
        stop();
        synchronized (LOCK) {
            CLASSES.clear();
            PASSWORDS.clear();
            SESSIONS.clear();
            CloudFunctions.RESET_PINS.clear();
            objectCount = 0;
        }
        // another test run on this machine may hold the port for a while: wait for it
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 16);
            } catch (java.net.BindException e) {
                if (tries == 600) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext(PREFIX, ParseServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        SUBSCRIBERS.clear();
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** In-process live query: events of className that the session's user may read. */
    public static void subscribe(String className, String sessionToken, EventListener listener) {
        SUBSCRIBERS.add(new Subscriber(className, sessionToken, listener));
    }

    public static void unsubscribe(EventListener listener) {
        SUBSCRIBERS.removeIf(subscriber -> subscriber.listener == listener);
    }

    // ---- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object response;
        try {
            if (!APPLICATION_ID.equals(exchange.getRequestHeaders().getFirst("X-Parse-Application-Id"))
                    || !CLIENT_KEY.equals(exchange.getRequestHeaders().getFirst("X-Parse-Client-Key"))) {
                send(exchange, 403, new JSONObject().put("error", "unauthorized"));
                return;
            }
            JSONObject body = readBody(exchange.getRequestBody());
            String method = exchange.getRequestMethod();
            if (body.has("_method")) {
                method = (String) body.remove("_method");
            }
            String route = exchange.getRequestURI().getPath().substring(PREFIX.length());
            String session = exchange.getRequestHeaders().getFirst("X-Parse-Session-Token");
            synchronized (LOCK) {
                response = route(method, route, body, session);
            }
            if (response instanceof Created) {
                status = 201;
                response = ((Created) response).object;
            }
        } catch (ServerError e) {
            status = e.code == 1 ? 500 : 400;
            response = errorJson(e);
        } catch (JSONException | RuntimeException e) {
            status = 400;
            response = errorJson(new ServerError(107, "invalid request: " + e.getMessage()));
        }
        deliverEvents();
        send(exchange, status, response);
    }

    private static JSONObject readBody(InputStream in) throws IOException, ServerError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            if (out.size() > MAX_BODY) {
                throw new ServerError(130, "request too large");
            }
        }
        String text = out.toString(StandardCharsets.UTF_8.name()).trim();
        try {
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            throw new ServerError(107, "invalid JSON");
        }
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject errorJson(ServerError e) {
        try {
            return new JSONObject().put("code", e.code).put("error", e.getMessage());
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    /** Marks a response whose status is 201 Created. */
    private static final class Created {
        final JSONObject object;

        Created(JSONObject object) {
            this.object = object;
        }
    }

    // ---- routes

    private static Object route(String method, String route, JSONObject body, String session)
            throws ServerError, JSONException {
        String[] path = route.split("/");
        String userId = session == null ? null : SESSIONS.get(session);
        if (session != null && userId == null) {
            throw new ServerError(209, "invalid session token");
        }
        switch (path[0]) {
            case "batch":
                return batch(body.getJSONArray("requests"), session);
            case "classes":
                return objects(method, path[1], path.length > 2 ? path[2] : null, body, userId);
            case "installations":
                return objects(method, "_Installation", path.length > 1 ? path[1] : null, body, userId);
            case "users":
                if (path.length == 1 && method.equals("POST")) {
                    return signUp(body);
                }
                if (path.length > 1 && path[1].equals("me")) {
                    return withSession(output("_User", get("_User", requireUser(userId))), session);
                }
                return objects(method, "_User", path.length > 1 ? path[1] : null, body, userId);
            case "login":
                return logIn(body.optString("username"), body.optString("password"));
            case "logout":
                SESSIONS.remove(session);
                return new JSONObject();
            case "requestPasswordReset":
                if (userByEmail(body.optString("email")) == null) {
                    throw new ServerError(205, "no user found with email " + body.optString("email"));
                }
                return new JSONObject();
            case "sessions":
                return new JSONObject().put("sessionToken", session)
                        .put("user", pointer("_User", requireUser(userId)));
            case "functions":
                // a function with no result answers without the key, as the SDK then hands on null
                return new JSONObject().put("result", CloudFunctions.call(path[1], body, userId));
            default:
                throw new ServerError(119, "unknown route " + route);
        }
    }

    private static JSONArray batch(JSONArray requests, String session) throws JSONException {
        JSONArray results = new JSONArray();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            String path = request.getString("path");
            try {
                Object result = route(request.getString("method"),
                        path.substring(path.indexOf(PREFIX) + PREFIX.length()),
                        request.optJSONObject("body") != null ? request.getJSONObject("body") : new JSONObject(),
                        session);
                results.put(new JSONObject().put("success",
                        result instanceof Created ? ((Created) result).object : result));
            } catch (ServerError e) {
                results.put(new JSONObject().put("error", errorJson(e)));
            }
        }
        return results;
    }

    private static Object objects(String method, String className, String id, JSONObject body, String userId)
            throws ServerError, JSONException {
        if (!CloudFunctions.CLASSES.contains(className)) {
            throw new ServerError(119, "permission denied for class " + className);
        }
        switch (method) {
            case "GET":
                if (id != null) {
                    return output(className, readable(className, id, userId));
                }
                return find(className, body, userId);
            case "POST":
                if (className.equals("_User")) {
                    return signUp(body);
                }
                return create(className, body, userId);
            case "PUT":
                return update(className, readable(className, id, userId), body, userId);
            case "DELETE":
                JSONObject object = readable(className, id, userId);
                CloudFunctions.beforeDelete(className, object, userId);
                delete(className, id);
                return new JSONObject();
            default:
                throw new ServerError(119, "method " + method);
        }
    }

    private static JSONObject readable(String className, String id, String userId) throws ServerError {
        JSONObject object = id == null ? null : get(className, id);
        if (object == null || !CloudFunctions.canRead(className, object, userId)) {
            throw new ServerError(101, "Object not found.");
        }
        return object;
    }

    private static Object create(String className, JSONObject body, String userId) throws ServerError, JSONException {
        JSONObject object = new JSONObject();
        if (className.equals("_Installation")) {
            // an installation saved again under its installation id updates the stored one
            for (JSONObject installation : all("_Installation")) {
                if (installation.optString("installationId").equals(body.optString("installationId"))) {
                    return update(className, installation, body, userId);
                }
            }
        }
        applyOperations(object, body);
        CloudFunctions.beforeSave(className, object, body, true, userId);
        String id = newId();
        String now = formatDate(new Date(stamp()));
        object.put("objectId", id).put("createdAt", now).put("updatedAt", now);
        store(className, object);
        event("create", className, object);
        JSONObject result = new JSONObject().put("objectId", id).put("createdAt", now);
        return new Created(CloudFunctions.serverFields(className, object, result));
    }

    static JSONObject update(String className, JSONObject object, JSONObject body, String userId)
            throws ServerError, JSONException {
        JSONObject changed = new JSONObject(object.toString());
        applyOperations(changed, body);
        CloudFunctions.beforeSave(className, changed, body, false, userId);
        changed.put("updatedAt", formatDate(new Date(stamp())));
        CLASSES.get(className).put(changed.getString("objectId"), changed);
        event("update", className, changed);
        JSONObject result = new JSONObject().put("updatedAt", changed.getString("updatedAt"));
        return CloudFunctions.serverFields(className, changed, result);
    }

    private static void applyOperations(JSONObject object, JSONObject body) throws ServerError, JSONException {
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = body.get(key);
            // An ACL sent in the body is dropped rather than stored, unlike Parse Server, which
            // keeps it on the object. Read access here comes only from CloudFunctions.canRead.
            if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")
                    || key.equals("sessionToken") || key.equals("ACL") || key.equals("password")) {
                continue;
            }
            JSONObject op = value instanceof JSONObject ? (JSONObject) value : null;
            if (op != null && op.has("__op")) {
                // Only Add is applied. Increment, AddUnique, Remove and Delete fail with 111,
                // while Parse Server applies them.
                if (!op.getString("__op").equals("Add")) {
                    throw new ServerError(111, "unsupported operation " + op.getString("__op"));
                }
                JSONArray array = object.optJSONArray(key) != null ? object.getJSONArray(key) : new JSONArray();
                JSONArray added = op.getJSONArray("objects");
                for (int i = 0; i < added.length(); i++) {
                    array.put(added.get(i));
                }
                object.put(key, array);
            } else {
                object.put(key, value);
            }
        }
    }

    private static JSONObject find(String className, JSONObject body, String userId) throws ServerError, JSONException {
        Object whereValue = body.opt("where");
        JSONObject where = whereValue == null ? new JSONObject()
                : whereValue instanceof JSONObject ? (JSONObject) whereValue : new JSONObject(whereValue.toString());
        int limit = Math.min(body.has("limit") ? Integer.parseInt(body.get("limit").toString()) : DEFAULT_LIMIT,
                MAX_LIMIT);
        int skip = body.has("skip") ? Integer.parseInt(body.get("skip").toString()) : 0;
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject object : all(className)) {
            if (CloudFunctions.canRead(className, object, userId) && matches(object, where)) {
                matches.add(object);
            }
        }
        JSONArray results = new JSONArray();
        for (int i = Math.max(skip, 0); i < matches.size() && results.length() < limit; i++) {
            results.put(output(className, matches.get(i)));
        }
        JSONObject response = new JSONObject().put("results", results);
        if (body.has("count") && !body.get("count").toString().equals("0")) {
            response.put("count", matches.size());
        }
        return response;
    }

    private static boolean matches(JSONObject object, JSONObject where) throws ServerError, JSONException {
        for (Iterator<String> keys = where.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object condition = where.get(key);
            Object value = object.opt(key);
            JSONObject operators = condition instanceof JSONObject
                    && ((JSONObject) condition).keys().hasNext()
                    && ((JSONObject) condition).keys().next().startsWith("$") ? (JSONObject) condition : null;
            if (operators == null) {
                if (!comparable(condition).equals(comparable(value))) {
                    return false;
                }
                continue;
            }
            for (Iterator<String> ops = operators.keys(); ops.hasNext(); ) {
                String op = ops.next();
                Object argument = comparable(operators.get(op));
                switch (op) {
                    case "$ne":
                        if (argument.equals(comparable(value))) {
                            return false;
                        }
                        break;
                    case "$gt":
                        if (value == null || compare(comparable(value), argument) <= 0) {
                            return false;
                        }
                        break;
                    // Only $ne and $gt are known. Any other operator, such as $lt or $in, fails
                    // with 102, while Parse Server evaluates it.
                    default:
                        throw new ServerError(102, "unsupported query operator " + op);
                }
            }
        }
        return true;
    }

    /** Dates become their time, numbers doubles, the rest their JSON text. */
    private static Object comparable(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof JSONObject && "Date".equals(((JSONObject) value).optString("__type"))) {
            return parseDate(((JSONObject) value).getString("iso")).getTime();
        }
        return value instanceof String ? value : value.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b) : a.toString().compareTo(b.toString());
    }

    // ---- users

    private static Object signUp(JSONObject body) throws ServerError, JSONException {
        String username = body.optString("username");
        String email = body.optString("email");
        if (username.isEmpty()) {
            throw new ServerError(200, "bad or missing username");
        }
        if (body.optString("password").isEmpty()) {
            throw new ServerError(201, "password is required");
        }
        for (JSONObject user : all("_User")) {
            if (user.optString("username").equals(username)) {
                throw new ServerError(202, "Account already exists for this username.");
            }
            if (!email.isEmpty() && user.optString("email").equalsIgnoreCase(email)) {
                throw new ServerError(203, "Account already exists for this email address.");
            }
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ServerError(125, "invalid email address");
        }
        Created created = (Created) create("_User", body, null);
        String id = created.object.getString("objectId");
        PASSWORDS.put(id, hash(body.getString("password")));
        return new Created(created.object.put("sessionToken", newSession(id)));
    }

    private static JSONObject logIn(String username, String password) throws ServerError, JSONException {
        for (JSONObject user : all("_User")) {
            if (user.optString("username").equals(username)
                    && hash(password).equals(PASSWORDS.get(user.getString("objectId")))) {
                return withSession(output("_User", user), newSession(user.getString("objectId")));
            }
        }
        throw new ServerError(101, "Invalid username/password.");
    }

    private static String newSession(String userId) {
        String token = "r:" + newId() + newId() + newId();
        SESSIONS.put(token, userId);
        return token;
    }

    private static JSONObject withSession(JSONObject user, String session) throws JSONException {
        return user.put("sessionToken", session);
    }

    static String requireUser(String userId) throws ServerError {
        if (userId == null) {
            throw new ServerError(209, "invalid session token");
        }
        return userId;
    }

    static JSONObject userByEmail(String email) {
        for (JSONObject user : all("_User")) {
            if (!email.isEmpty() && user.optString("email").equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    static void setPassword(String userId, String password) {
        PASSWORDS.put(userId, hash(password));
        SESSIONS.values().removeIf(userId::equals);
    }

    // ---- store

    static JSONObject get(String className, String id) {
        Map<String, JSONObject> objects = CLASSES.get(className);
        return objects == null ? null : objects.get(id);
    }

    static List<JSONObject> all(String className) {
        Map<String, JSONObject> objects = CLASSES.get(className);
        return objects == null ? new ArrayList<>() : new ArrayList<>(objects.values());
    }

    static void store(String className, JSONObject object) throws ServerError, JSONException {
        if (objectCount >= MAX_OBJECTS) {
            throw new ServerError(1, "server store is full");
        }
        objectCount++;
        CLASSES.computeIfAbsent(className, name -> new LinkedHashMap<>()).put(object.getString("objectId"), object);
    }

    static void delete(String className, String id) throws JSONException {
        JSONObject object = get(className, id);
        if (object != null) {
            event("delete", className, object);
            CLASSES.get(className).remove(id);
            objectCount--;
        }
    }

    /** The object as the SDK reads it, with the fields the server computes. */
    static JSONObject output(String className, JSONObject object) throws JSONException {
        return CloudFunctions.computedFields(className, new JSONObject(object.toString()));
    }

    /** A time for updatedAt and last_sync_date, later than every one handed out before. */
    static long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    static String newId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return id.toString();
    }

    static String hash(String password) {
        try {
            // Passwords are stored as SHA-256 of a fixed prefix plus the password, where Parse
            // Server stores bcrypt hashes.
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(("breastfeeding:" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject date(Date date) throws JSONException {
        return new JSONObject().put("__type", "Date").put("iso", formatDate(date));
    }

    static String formatDate(Date date) {
        return isoFormat().format(date);
    }

    static Date parseDate(String iso) {
        try {
            return isoFormat().parse(iso);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date " + iso);
        }
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static JSONObject pointer(String className, String id) throws JSONException {
        return new JSONObject().put("__type", "Pointer").put("className", className).put("objectId", id);
    }

    /** A stored object inside a function result: the SDK decodes it into a ParseObject. */
    static JSONObject asObject(String className, JSONObject object) throws JSONException {
        return output(className, object).put("__type", "Object").put("className", className);
    }

    // ---- live query events

    private static final class Subscriber {
        final String className;
        final String sessionToken;
        final EventListener listener;

        Subscriber(String className, String sessionToken, EventListener listener) {
            this.className = className;
            this.sessionToken = sessionToken;
            this.listener = listener;
        }
    }

    /** Queues an event for every subscriber whose user may read the object as it stands now. */
    static void event(String event, String className, JSONObject object) throws JSONException {
        JSONObject sent = null;
        for (Subscriber subscriber : SUBSCRIBERS) {
            String userId = subscriber.sessionToken == null ? null : SESSIONS.get(subscriber.sessionToken);
            if (subscriber.className.equals(className) && userId != null
                    && CloudFunctions.canRead(className, object, userId)) {
                JSONObject copy = sent = sent != null ? sent : output(className, object);
                pendingEvents.add(() -> subscriber.listener.onEvent(event, copy));
            }
        }
    }

    private static void deliverEvents() {
        List<Runnable> events;
        synchronized (LOCK) {
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        for (Runnable event : events) {
            event.run();
        }
    }
}
