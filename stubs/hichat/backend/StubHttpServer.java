/*
 * Stand-in for the app's HTTP API servers (user/, message/, chat-party/, common/ ... under the host
 * that hb.tools.env.XEnv gives), which can't be had here. Loopback only, any free port.
 *
 * Every path is answered in the app's response envelope
 *   {"response_status":"success","response_msg":"","data":<data>}
 * (the one cn.taqu.lib.base.http.TQResponseInfo reads; "success" is RespStatusConstants.SUCCESS).
 * The data for a path comes from the folder the run hands in: <dir>/<path with "/" as "_">.json,
 * e.g. /common/v1/appConfig/getConfigInfo -> common_v1_appConfig_getConfigInfo.json, read on each
 * request; in its text ${STUB_HTTP} and ${STUB_IM} stand for this stand-in's addresses. A path
 * without a file answers with empty data: [] for a list read (last segment "list" or ending in
 * "List"), else {}. A file of the folder at a request's own path (e.g. <dir>/files/set.zip for
 * /files/set.zip, a download) is answered as that file's bytes.
 * What the app posts is kept in memory: a request whose last segment starts with a write verb
 * (add, save, send, create, upload, submit, publish, edit, update, set, modify, change) stores its
 * parameters under its resource (the path less its last segment, e.g. user/v1/privacySettings).
 * Every answer of that resource then carries them: an array gets each stored post appended as an
 * item, an object gets their fields laid over its own (the latest post wins). delete/remove
 * posts are logged only. Log-in is a path like any other.
 * A file holding a whole envelope (an object with its own "response_status", e.g.
 * {"response_status":"B01234","response_msg":"…","data":{}}) is answered as it is: a failing answer.
 * Control paths under /__stub/: GET log (every request, with "fromFile": whether the folder had
 * data for it), POST im/push (hands {"event","args"} to
 * the IM stand-in), GET im/sent (what the app sent over IM).
 */
package hichat.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

public final class StubHttpServer {

    public static final String STATUS_SUCCESS = "success";
    private static final Pattern WRITE = Pattern.compile(
            "^(add|save|send|create|upload|submit|publish|edit|update|set|modify|change)([A-Z0-9_].*)?$");
    private static final Gson GSON = new Gson();

    private final File dataDir;
    private final HttpServer server;
    private final Map<String, String> vars = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> stored = new LinkedHashMap<>();
    private final List<JsonObject> log = Collections.synchronizedList(new ArrayList<>());
    /** Control requests under /__stub/im/ go here (set by StubBackend). */
    Function<HttpExchange, JsonElement> imControl;
    /** Gets each answered path with its data (the backend hands some on to the IM). */
    java.util.function.BiConsumer<String, JsonElement> onAnswer;

    private StubHttpServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        // Port 0 (any free one) unless the run fixes it (-Dstub.http.port, as the tests' xenv.host does).
        int fixedPort = Integer.getInteger("stub.http.port", 0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), fixedPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        vars.put("STUB_HTTP", "http://127.0.0.1:" + port());
    }

    public static StubHttpServer start(File dataDir) throws IOException {
        StubHttpServer s = new StubHttpServer(dataDir);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL with the trailing "/" that UrlBase expects of the host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Sets a ${NAME} that data files may use. */
    public void putVar(String name, String value) {
        vars.put(name, value);
    }

    /** Every request so far: {"method","path","params","fromFile"}. */
    public List<JsonObject> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Parameters of each request to this path, in order. */
    public List<JsonObject> posts(String path) {
        String p = normalize(path);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : log()) {
            if (p.equals(e.get("path").getAsString())) {
                out.add(e.getAsJsonObject("params"));
            }
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getRawPath());
            JsonElement body;
            File download = dataDir == null ? null : new File(dataDir, path);
            if (path.startsWith("__stub/")) {
                body = control(path, ex);
            } else if (download != null && download.isFile()) {
                // A file of the folder at the request's own path (a download, e.g. files/set.zip): its bytes.
                answer(path, ex); // logged as any request
                byte[] bytes = Files.readAllBytes(download.toPath());
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            } else {
                JsonElement data = answer(path, ex);
                if (onAnswer != null) {
                    onAnswer.accept(path, data);
                }
                // A file that holds a whole envelope (a "response_status" of its own) is sent as
                // it is: that is how a run makes a path fail, e.g. a login the server refuses.
                body = data.isJsonObject() && data.getAsJsonObject().has("response_status") ? data : envelope(data);
            }
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonElement control(String path, HttpExchange ex) throws IOException {
        if (path.equals("__stub/log")) {
            JsonArray a = new JsonArray();
            log().forEach(a::add);
            return a;
        }
        if (path.startsWith("__stub/im/") && imControl != null) {
            return imControl.apply(ex);
        }
        return new JsonObject();
    }

    private JsonElement answer(String path, HttpExchange ex) throws IOException {
        JsonObject params = params(ex);
        JsonObject entry = new JsonObject();
        entry.addProperty("method", ex.getRequestMethod());
        entry.addProperty("path", path);
        entry.add("params", params);
        entry.addProperty("fromFile", dataFile(path).isFile());
        log.add(entry);

        int cut = path.lastIndexOf('/');
        String resource = cut < 0 ? "" : path.substring(0, cut);
        String action = path.substring(cut + 1);
        List<JsonObject> posts;
        synchronized (stored) {
            if (WRITE.matcher(action).matches()) {
                stored.computeIfAbsent(resource, k -> new ArrayList<>()).add(params);
            }
            posts = new ArrayList<>(stored.getOrDefault(resource, Collections.emptyList()));
        }

        JsonElement data = fileData(path);
        if (data.isJsonArray()) {
            for (JsonObject p : posts) {
                data.getAsJsonArray().add(p.deepCopy());
            }
        } else if (data.isJsonObject()) {
            for (JsonObject p : posts) {
                for (Map.Entry<String, JsonElement> f : p.entrySet()) {
                    data.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy());
                }
            }
        }
        return data;
    }

    /** The run's data for a path, or empty data. */
    JsonElement fileData(String path) throws IOException {
        File f = dataFile(path);
        if (dataDir == null || !f.isFile()) {
            return emptyData(path);
        }
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        for (Map.Entry<String, String> v : vars.entrySet()) {
            text = text.replace("${" + v.getKey() + "}", v.getValue());
        }
        return JsonParser.parseString(text);
    }

    /**
     * Empty data in the shape the app parses the path's answer in: a list read (last segment
     * "list" or ending in "List", e.g. getFriendList) gets [], any other path {}.
     */
    static JsonElement emptyData(String path) {
        String action = path.substring(path.lastIndexOf('/') + 1);
        return action.equals("list") || action.endsWith("List") ? new JsonArray() : new JsonObject();
    }

    private File dataFile(String path) {
        return new File(dataDir, path.replace('/', '_') + ".json");
    }

    static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("response_status", STATUS_SUCCESS);
        o.addProperty("response_msg", "");
        o.add("data", data);
        return o;
    }

    /** Query and body parameters: form-encoded, or the fields of a JSON object body. */
    static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        form(ex.getRequestURI().getRawQuery(), out);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(text.isEmpty() ? "{}" : text);
            if (e.isJsonObject()) {
                e.getAsJsonObject().entrySet().forEach(f -> out.add(f.getKey(), f.getValue()));
            }
        } else if (!type.contains("multipart") && !type.contains("octet-stream")) {
            form(text, out);
        }
        return out;
    }

    private static void form(String s, JsonObject out) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** "/a//b/c/" -> "a/b/c". */
    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "");
    }
}
