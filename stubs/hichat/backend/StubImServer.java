/*
 * Stand-in for the app's IM server (the one hb.qim's QimClient connects to), which can't be had
 * here. A loopback TCP socket, any free port; its address is "tcp://127.0.0.1:<port>" (data files
 * write it as ${STUB_IM}, e.g. in the app config's imServerListS).
 *
 * Protocol: one JSON object per line, UTF-8, both ways.
 *   client -> server
 *     {"op":"connect","accountId":"..","ticketId":".."}   answered {"op":"connected","sid":"s1"}
 *     {"op":"emit","id":7,"event":"fc_msg_ack","args":[..]} stored, answered
 *                                {"op":"ack","id":7,"args":[..]}; join/leave of a room are emits
 *                                with event "join"/"leave" and args [source, room, ...]
 *     {"op":"ping"}                                        answered {"op":"pong"}
 *   server -> client
 *     {"op":"event","event":"..","args":[..]}   an incoming message; the client hands the args to
 *                                               the BaseEmListener registered for the event
 * The ack's args come from the run's folder, <dir>/im/ack_<event>.json (a JSON array), else [].
 * Incoming messages a run hands in: the files <dir>/im/*.json other than ack_* (a frame
 * {"event","args"} or an array of them), sent in name order after the first connect; push(...)
 * from code; POST /__stub/im/push on the HTTP stand-in. With no client connected they wait for
 * the next connect.
 */
package hichat.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubImServer {

    private static final Gson GSON = new Gson();

    private final File dataDir;
    private final ServerSocket socket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final List<JsonObject> sent = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> waiting = new ArrayList<>();
    private final AtomicInteger sids = new AtomicInteger();
    private boolean filesSent;

    private StubImServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    public static StubImServer start(File dataDir) throws IOException {
        StubImServer s = new StubImServer(dataDir);
        Thread t = new Thread(s::acceptLoop, "stub-im");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public void stop() {
        try {
            socket.close();
            for (Socket c : clients) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }

    public String url() {
        return "tcp://127.0.0.1:" + socket.getLocalPort();
    }

    /** What clients sent (connect and emit frames, with "accountId" added), in order. */
    public List<JsonObject> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    public boolean hasClient() {
        return !clients.isEmpty();
    }

    /** Hands an incoming message to the connected clients, or keeps it for the next connect. */
    public void push(String event, JsonElement... args) {
        JsonObject frame = new JsonObject();
        frame.addProperty("event", event);
        JsonArray a = new JsonArray();
        Arrays.stream(args).forEach(a::add);
        frame.add("args", a);
        push(frame);
    }

    /** Same, with a frame {"event","args"}. */
    public void push(JsonObject frame) {
        JsonObject out = new JsonObject();
        out.addProperty("op", "event");
        out.add("event", frame.get("event"));
        out.add("args", frame.has("args") ? frame.get("args") : new JsonArray());
        synchronized (waiting) {
            if (clients.isEmpty()) {
                waiting.add(out);
                return;
            }
        }
        for (Socket c : clients) {
            write(c, out);
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> serve(c), "stub-im-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        String account = "";
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isBlank()) {
                    continue;
                }
                JsonObject f = JsonParser.parseString(line).getAsJsonObject();
                String op = f.has("op") ? f.get("op").getAsString() : "";
                switch (op) {
                    case "connect": {
                        account = f.has("accountId") ? f.get("accountId").getAsString() : "";
                        sent.add(f);
                        JsonObject r = new JsonObject();
                        r.addProperty("op", "connected");
                        r.addProperty("sid", "s" + sids.incrementAndGet());
                        write(c, r);
                        connected(c);
                        break;
                    }
                    case "emit": {
                        f.addProperty("accountId", account);
                        sent.add(f);
                        JsonObject r = new JsonObject();
                        r.addProperty("op", "ack");
                        r.add("id", f.get("id"));
                        r.add("args", ack(f.has("event") ? f.get("event").getAsString() : ""));
                        write(c, r);
                        break;
                    }
                    case "ping": {
                        JsonObject r = new JsonObject();
                        r.addProperty("op", "pong");
                        write(c, r);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            clients.remove(c);
        }
    }

    /** Joins a client and sends it the waiting messages and, on the first connect, the folder's. */
    private void connected(Socket c) throws IOException {
        List<JsonObject> toSend = new ArrayList<>();
        synchronized (waiting) {
            if (!filesSent) {
                filesSent = true;
                for (JsonObject fr : folderMessages()) {
                    JsonObject out = new JsonObject();
                    out.addProperty("op", "event");
                    out.add("event", fr.get("event"));
                    out.add("args", fr.has("args") ? fr.get("args") : new JsonArray());
                    toSend.add(out);
                }
            }
            toSend.addAll(waiting);
            waiting.clear();
            clients.add(c);
        }
        for (JsonObject o : toSend) {
            write(c, o);
        }
    }

    private List<JsonObject> folderMessages() throws IOException {
        List<JsonObject> out = new ArrayList<>();
        File[] files = dataDir == null ? null : new File(dataDir, "im").listFiles(
                (d, n) -> n.endsWith(".json") && !n.startsWith("ack_"));
        if (files == null) {
            return out;
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            if (e.isJsonArray()) {
                e.getAsJsonArray().forEach(x -> out.add(x.getAsJsonObject()));
            } else {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonElement ack(String event) throws IOException {
        File f = new File(new File(dataDir, "im"), "ack_" + event + ".json");
        if (dataDir == null || !f.isFile()) {
            return new JsonArray();
        }
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private static void write(Socket c, JsonObject o) {
        byte[] b = (GSON.toJson(o) + "\n").getBytes(StandardCharsets.UTF_8);
        synchronized (c) {
            try {
                OutputStream os = c.getOutputStream();
                os.write(b);
                os.flush();
            } catch (IOException ignored) {
            }
        }
    }
}
