/*
 * Keeps one static IM connection for the whole app and routes frames both ways. init must run
 * first: it stores the context and settings and makes the single scheduler thread. connectServer
 * builds a Connection whose reader thread connects, sends the hello and passes each line to
 * onFrame. send writes through whatever connection is current and keeps ack listeners by frame id;
 * incoming events reach the listeners registered per event name. After "connected" the scheduler
 * pings, and after a loss it restarts the reader while the connection is current and the account
 * logged in.
 */
package hb.qim.base;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import hb.qim.base.core.AbsRoomStrategy;
import hb.qim.base.listener.BaseEmListener;
import hb.qim.base.listener.OnRoomResponseListener;
import hb.qim.base.listener.OnSocketStateListener;
import hb.qim.base.utils.QLog;

/**
 * The IM client: one connection to the IM server, events sent with emit, incoming events handed
 * to the listeners registered for them, room join/leave, connection state to the state
 * listeners.
 * <p>
 * Wire format (the IM server's line protocol): one JSON object per line. The client sends
 * {"op":"connect","accountId","ticketId"} (answer {"op":"connected","sid"}),
 * {"op":"emit","id","event","args"} (answer {"op":"ack","id","args"}) and {"op":"ping"};
 * incoming events arrive as {"op":"event","event","args"}. The address is "tcp://host:port".
 */
public class QimClient {

    private static final String TAG = "QimClient";
    /**
     * Seconds between pings once the server answered "connected"; each ping is scheduled only
     * after the previous one was written.
     */
    private static final long PING_SECONDS = 25;
    /**
     * Delay before a failed or lost connection is tried again; it is the same for every try and
     * the number of tries has no limit.
     */
    private static final long RECONNECT_SECONDS = 3;

    private static Context context;
    private static QimSettings settings;
    private static boolean debug;
    private static volatile boolean inited;

    /**
     * Listeners by event name; each list is copy-on-write so dispatch on the reader thread can
     * iterate while other threads register or unregister.
     */
    private static final Map<String, List<BaseEmListener>> listeners = new ConcurrentHashMap<>();
    private static final List<OnSocketStateListener> stateListeners = new CopyOnWriteArrayList<>();
    /**
     * Answer listeners by frame id; an entry leaves only when its ack arrives or its write fails.
     */
    private static final Map<Integer, OnRoomResponseListener> ackListeners = new ConcurrentHashMap<>();
    /**
     * Frame ids start at 1 and grow by one per send; an ack without an id reads as 0 and so
     * matches no listener.
     */
    private static final AtomicInteger ids = new AtomicInteger();

    private static volatile Connection connection;
    private static ScheduledExecutorService scheduler;

    public static synchronized void init(Context ctx, boolean isDebug, QimSettings qimSettings) {
        // The application context is kept when there is one, so an Activity passed in is not held
        // for the life of the process.
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        debug = isDebug;
        settings = qimSettings == null ? new QimSettings() : qimSettings;
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "qim");
                t.setDaemon(true);
                return t;
            });
        }
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isLogin() {
        QimSettings s = settings;
        return s != null && s.userInfoListener != null && s.userInfoListener.isLogin();
    }

    public static String getAccountId() {
        QimSettings s = settings;
        return s == null || s.userInfoListener == null ? "" : nonNull(s.userInfoListener.getAccountId());
    }

    public static String getTicketId() {
        QimSettings s = settings;
        return s == null || s.userInfoListener == null ? "" : nonNull(s.userInfoListener.getTicketId());
    }

    public static boolean isConnected() {
        Connection c = connection;
        return c != null && c.connected;
    }

    /** Id of the current session given by the server, "" before it answered. */
    public static String getSid() {
        Connection c = connection;
        return c == null ? "" : c.sid;
    }

    public static void register(String event, BaseEmListener listener) {
        if (event == null || listener == null) return;
        List<BaseEmListener> list = listeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<BaseEmListener> old = ((ConcurrentHashMap<String, List<BaseEmListener>>) listeners).putIfAbsent(event, list);
            if (old != null) list = old;
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public static void unregister(String event, BaseEmListener listener) {
        List<BaseEmListener> list = listeners.get(event);
        if (list != null) list.remove(listener);
    }

    public static void addStateListener(OnSocketStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) stateListeners.add(listener);
    }

    /**
     * Opens the connection to url ("tcp://host:port") for the account in the settings; an open
     * connection to another address (or with another ticket) is closed first, silently.
     */
    public static synchronized void connectServer(String url, String ticketId) {
        if (!inited) return;
        Connection old = connection;
        // A connection still retrying after a loss is not closed, so a call with the same address
        // and ticket leaves it running instead of starting another.
        if (old != null && !old.closed && TextUtils.equals(old.url, url) && TextUtils.equals(old.ticketId, ticketId)) {
            return;
        }
        // close(false) marks the old connection closed before shutting its socket, so its reader
        // thread and pending retries stop without telling the state listeners.
        if (old != null) old.close(false);
        Connection c = new Connection(nonNull(url), nonNull(ticketId));
        connection = c;
        start(c);
    }

    /** Sends event with args; the server's answer is not waited for. */
    public static void emit(String event, Object... args) {
        send(event, args, null);
    }

    /** Joins room type/roomId (the strategy's join event), the answer goes to listener. */
    public static void join(String type, String roomId, AbsRoomStrategy strategy, OnRoomResponseListener listener, Object... args) {
        String event = strategy == null ? "join" : strategy.getJoinEvent();
        send(event, concat(type, roomId, args), listener);
    }

    public static void join(String type, String roomId, AbsRoomStrategy strategy, Object... args) {
        join(type, roomId, strategy, null, args);
    }

    public static void leave(String type, String roomId, Object... args) {
        send("leave", concat(type, roomId, args), null);
    }

    private static Object[] concat(String type, String roomId, Object[] args) {
        int n = args == null ? 0 : args.length;
        Object[] all = new Object[n + 2];
        all[0] = type;
        all[1] = roomId;
        if (n > 0) System.arraycopy(args, 0, all, 2, n);
        return all;
    }

    /**
     * Example: send("join", ["1","42"], l) writes
     * {"op":"emit","id":7,"event":"join","args":["1","42"]} and keeps l under 7 until that ack
     * arrives.
     */
    private static void send(String event, Object[] args, OnRoomResponseListener listener) {
        JSONObject frame = new JSONObject();
        int id = ids.incrementAndGet();
        try {
            frame.put("op", "emit");
            frame.put("id", id);
            frame.put("event", event);
            JSONArray array = new JSONArray();
            if (args != null) for (Object a : args) array.put(a == null ? JSONObject.NULL : a);
            frame.put("args", array);
        } catch (Exception e) {
            return;
        }
        // Stored before the write, so an ack that the reader thread gets before write returns
        // still finds its listener.
        if (listener != null) ackListeners.put(id, listener);
        Connection c = connection;
        // write checks only the socket, so frames go out once the TCP link is up, even before the
        // server's "connected" answer.
        if (c == null || !c.write(frame)) {
            // Not connected: the event is dropped, as the server can't be told.
            ackListeners.remove(id);
            if (debug) QLog.i(TAG, "emit dropped, not connected: " + event);
        }
    }

    /** Arguments of a frame as the listeners get them: strings, numbers, booleans; objects and arrays as JSON text. */
    static Object[] toArgs(JSONArray array) {
        if (array == null) return new Object[0];
        Object[] out = new Object[array.length()];
        for (int i = 0; i < out.length; i++) {
            Object v = array.opt(i);
            // Example: args [3,"a",{"k":1},null] reach listeners as 3, "a", the text {"k":1} and
            // null.
            out[i] = v == JSONObject.NULL ? null : (v instanceof JSONObject || v instanceof JSONArray) ? v.toString() : v;
        }
        return out;
    }

    static void dispatch(String event, Object[] args) {
        List<BaseEmListener> list = listeners.get(event);
        if (list == null) return;
        // Each listener runs on the reader thread; an exception from one is logged and the rest
        // still run.
        for (BaseEmListener l : list) {
            try {
                l.callback(args);
            } catch (Exception e) {
                QLog.e(TAG, "listener of " + event + " failed: " + e);
            }
        }
    }

    /** The connection reads on its own thread; the scheduler only pings and retries. */
    private static void start(Connection c) {
        // Each start, first or retry, gets a new daemon thread, so a blocked connect or read never
        // holds up the scheduler.
        Thread t = new Thread(c::run, "qim-read");
        t.setDaemon(true);
        t.start();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** One connection; after it is lost it is opened again while the account stays logged in. */
    private static class Connection {
        final String url;
        final String ticketId;
        volatile Socket socket;
        volatile boolean connected;
        volatile boolean closed;
        volatile String sid = "";

        Connection(String url, String ticketId) {
            this.url = url;
            this.ticketId = ticketId;
        }

        void run() {
            if (closed) return;
            for (OnSocketStateListener l : stateListeners) l.onConnectStarted();
            Uri uri = Uri.parse(url);
            if (!"tcp".equals(uri.getScheme()) || TextUtils.isEmpty(uri.getHost()) || uri.getPort() <= 0) {
                for (OnSocketStateListener l : stateListeners) l.onConnectError("bad im address: " + url);
                return;
            }
            Socket s = new Socket();
            try {
                // Connecting waits at most 10 seconds; no read timeout is set, so readLine below
                // waits until a line, the end of the stream or an error.
                s.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 10000);
                socket = s;
                JSONObject hello = new JSONObject();
                hello.put("op", "connect");
                hello.put("accountId", getAccountId());
                hello.put("ticketId", ticketId);
                write(hello);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    // Blank lines are skipped; a line that is not a JSON object throws, which ends
                    // the read loop through the catch below.
                    if (line.trim().isEmpty()) continue;
                    onFrame(new JSONObject(line));
                }
                lost("transport close");
            } catch (Exception e) {
                try {
                    s.close();
                } catch (Exception ignore) {
                }
                // close() shuts the socket under a blocked readLine; closed makes that expected
                // failure end quietly.
                if (closed) return;
                // A failure before the "connected" answer counts as a connect error; after it, as
                // a loss that tells the listeners onDisconnected.
                if (!connected) {
                    for (OnSocketStateListener l : stateListeners) l.onConnectError(String.valueOf(e));
                    retryLater();
                } else {
                    lost("transport error");
                }
            }
        }

        private void onFrame(JSONObject frame) {
            String op = frame.optString("op");
            switch (op) {
                case "connected":
                    sid = frame.optString("sid");
                    connected = true;
                    // Each "connected" frame starts a ping chain; its first ping goes 25 seconds
                    // later.
                    schedulePing();
                    for (OnSocketStateListener l : stateListeners) l.onConnected(sid);
                    break;
                case "event":
                    dispatch(frame.optString("event"), toArgs(frame.optJSONArray("args")));
                    break;
                case "ack":
                    OnRoomResponseListener l = ackListeners.remove(frame.optInt("id"));
                    if (l != null) l.onResponse(toArgs(frame.optJSONArray("args")));
                    break;
                default:
                    break;
            }
        }

        private void schedulePing() {
            scheduler.schedule(() -> {
                // The chain ends at the first tick that finds the connection closed or not
                // connected, or whose write fails.
                if (closed || !connected) return;
                JSONObject ping = new JSONObject();
                try {
                    ping.put("op", "ping");
                } catch (Exception ignore) {
                }
                if (write(ping)) schedulePing();
            }, PING_SECONDS, TimeUnit.SECONDS);
        }

        private void lost(String reason) {
            // The old state is read before clearing, so onDisconnected fires only if this session
            // had reached "connected"; a loss before that only retries.
            boolean was = connected;
            connected = false;
            closeSocket();
            if (closed) return;
            if (was) for (OnSocketStateListener l : stateListeners) l.onDisconnected(reason);
            retryLater();
        }

        private void retryLater() {
            if (closed) return;
            scheduler.schedule(() -> {
                // Runs on the scheduler thread: a connection replaced by connectServer, or a retry
                // that finds the account logged out, schedules nothing more.
                if (!closed && connection == this && isLogin()) start(this);
            }, RECONNECT_SECONDS, TimeUnit.SECONDS);
        }

        /**
         * Synchronized so frames from emit callers, the reader thread's hello and the scheduler's
         * pings are each written as a whole line without interleaving.
         */
        synchronized boolean write(JSONObject frame) {
            Socket s = socket;
            if (s == null || s.isClosed()) return false;
            try {
                OutputStream out = s.getOutputStream();
                out.write((frame.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        void close(boolean notify) {
            // Set first so the reader thread, woken by the socket close, and lost or retryLater
            // see it and stop.
            closed = true;
            boolean was = connected;
            connected = false;
            closeSocket();
            // connectServer passes false when replacing a connection; with true, onDisconnected
            // fires only if the connection had reached "connected".
            if (notify && was) for (OnSocketStateListener l : stateListeners) l.onDisconnected("io client disconnect");
        }

        private void closeSocket() {
            Socket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
