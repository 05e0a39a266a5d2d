/*
 * Builds monitor records with LogBuilder, stamps them in submit() with the common fields of the
 * config given to init(), and logs each one. When uploading is enabled, it also appends the record
 * to a bounded in-memory queue that getPending() copies out. The static config and the queue are
 * shared by all threads. The queue is locked on every read and write, while the config is read
 * once per record. Records submitted before init() runs, or while uploadEnable is false, are only
 * logged.
 */
package hb.logupload;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hb.logupload.bean.XLogConfig;
import hb.logupload.interf.OnLogUploadListener;
import hb.utils.Loger;

/**
 * Monitor log records ("Monitor_*" events). A record is built with a {@link LogBuilder}
 * (create/event/newBuilder/newEvent/k name the event) and handed over by upload()/q(): it gets
 * the common fields from the config and its listener (account, device, time, version...), is
 * written to the log and kept in a bounded queue until the log service takes it. The log
 * service itself lies outside this machine (its token url is a fixed outside host), so records
 * stay here: nothing is sent.
 */
public class XLogUpload {

    private static final String TAG = "XLogUpload";
    /**
     * Queue bound: when the 201st record arrives, the oldest one is dropped, so pending never
     * holds more than 200.
     */
    private static final int MAX_KEPT = 200;

    /**
     * Volatile, so a record built on any thread sees the config from the latest init(); submit
     * copies it to a local so that one record never mixes two configs.
     */
    private static volatile XLogConfig config;
    /**
     * Oldest record at the head, newest at the tail. It is guarded by its own monitor in both
     * submit and getPending.
     */
    private static final Deque<JSONObject> pending = new ArrayDeque<>();

    /**
     * Only the config is kept; the application argument is not stored. Calling init again replaces
     * the config for every later record.
     */
    public static void init(Application application, XLogConfig logConfig) {
        config = logConfig;
    }

    public static LogBuilder create(String event) {
        return new LogBuilder(event);
    }

    /**
     * Same as create.
     */
    public static LogBuilder event(String event) {
        return new LogBuilder(event);
    }

    /**
     * Same as create.
     */
    public static LogBuilder newBuilder(String event) {
        return new LogBuilder(event);
    }

    /**
     * Same as create.
     */
    public static LogBuilder newEvent(String event) {
        return new LogBuilder(event);
    }

    /** The records not taken by the log service yet, oldest first. */
    public static List<JSONObject> getPending() {
        // The copy is made under the lock, so a caller can iterate it while other threads keep
        // submitting.
        synchronized (pending) {
            return new ArrayList<>(pending);
        }
    }

    static void submit(LogBuilder builder) {
        JSONObject record = builder.toJson();
        // The config is read once into c, so the null check and all the fields below come from the
        // same config object.
        XLogConfig c = config;
        try {
            if (c != null) {
                record.put("channel", c.channel);
                record.put("version", c.version);
                record.put("appcode", c.appcode);
                record.put("cloned", c.cloned);
                record.put("extra_env", c.extra);
                OnLogUploadListener l = c.listener;
                if (l != null) {
                    // Listener values are read on the submitting thread, at submit time. If one of
                    // them throws, the fields already put stay in the record, and the rest are
                    // left out.
                    record.put("account_uuid", l.getAccountUuid());
                    record.put("device_id", l.getDeviceId());
                    record.put("language", l.getLanguage());
                    record.put("foreground", l.isForeground());
                    // The record time comes from the listener's clock, not from
                    // System.currentTimeMillis; a record without a listener has no "time" field.
                    record.put("time", l.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            // A failing listener leaves the common fields out; the record is still kept.
        }
        // Logged before the uploadEnable check, so every record reaches the log whether or not it
        // is queued.
        Loger.d(TAG, record.toString());
        // Without init, or with uploading off, the record is only logged.
        if (c == null || !c.uploadEnable) {
            return;
        }
        synchronized (pending) {
            // Added at the tail, then the head is trimmed until the size is back at MAX_KEPT.
            pending.addLast(record);
            while (pending.size() > MAX_KEPT) pending.removeFirst();
        }
    }

    /**
     * One monitor record. Named fields and free key/value pairs.
     */
    public static class LogBuilder {
        /**
         * Never null, because a null event becomes "".
         */
        private final String event;
        /**
         * Named top-level fields, in first-set order (LinkedHashMap). Setting the same name again
         * replaces the value but keeps its position.
         */
        private final Map<String, Object> fields = new LinkedHashMap<>();
        /**
         * Free pairs, written under "params" in toJson, in first-put order.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        LogBuilder(String event) {
            this.event = event == null ? "" : event;
        }

        private LogBuilder field(String key, Object value) {
            // Null values become "", while numbers stay numbers because the map holds Objects.
            fields.put(key, value == null ? "" : value);
            return this;
        }

        public LogBuilder put(String key, String value) {
            // A null key is ignored, and a null value is stored as "". Putting an existing key
            // again overwrites it.
            if (key != null) params.put(key, value == null ? "" : value);
            return this;
        }

        public LogBuilder param(String key, String value) {
            return put(key, value);
        }

        public LogBuilder addParam(String key, String value) {
            return put(key, value);
        }

        public LogBuilder addExtra(String key, String value) {
            return put(key, value);
        }

        public LogBuilder add(String key, String value) {
            return put(key, value);
        }

        public LogBuilder params(Map<String, String> map) {
            // Each entry goes through put, so the null rules apply per entry; a null map adds
            // nothing.
            if (map != null) for (Map.Entry<String, String> e : map.entrySet()) put(e.getKey(), e.getValue());
            return this;
        }

        public LogBuilder addExtras(Map<String, String> map) {
            return params(map);
        }

        /** Adds every field of json as a pair. */
        public LogBuilder putAll(JSONObject json) {
            if (json != null) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Unlike put, values are copied as opt returns them, with no null-to-""
                    // change, so nested objects and numbers keep their JSON type.
                    params.put(key, json.opt(key));
                }
            }
            return this;
        }

        public LogBuilder message(String message) {
            return field("message", message);
        }

        public LogBuilder setMessage(String message) {
            return message(message);
        }

        public LogBuilder content(String content) {
            return field("content", content);
        }

        public LogBuilder extra(String extra) {
            return field("extra", extra);
        }

        public LogBuilder detail(String detail) {
            return field("detail", detail);
        }

        public LogBuilder setDetail(String detail) {
            return detail(detail);
        }

        public LogBuilder type(String type) {
            return field("type", type);
        }

        public LogBuilder subType(String subType) {
            return field("sub_type", subType);
        }

        public LogBuilder tag(String tag) {
            return field("tag", tag);
        }

        public LogBuilder setTag(String tag) {
            return tag(tag);
        }

        public LogBuilder setName(String name) {
            return field("name", name);
        }

        public LogBuilder setUrl(String url) {
            return field("url", url);
        }

        /**
         * Writes the same "code" field as setCode(int); whichever is called last wins.
         */
        public LogBuilder setCode(String code) {
            return field("code", code);
        }

        public LogBuilder setId(String id) {
            return field("id", id);
        }

        public LogBuilder setPage(String page) {
            return field("page", page);
        }

        public LogBuilder first(String value) {
            return field("first", value);
        }

        public LogBuilder second(String value) {
            return field("second", value);
        }

        public LogBuilder third(String value) {
            return field("third", value);
        }

        public LogBuilder fourth(String value) {
            return field("fourth", value);
        }

        /** Response time (ms). */
        public LogBuilder setResponseTime(long time) {
            return field("response_time", time);
        }

        /** Time measured by the client (ms). */
        public LogBuilder setClientTime(long time) {
            return field("client_time", time);
        }

        /** Code. */
        public LogBuilder setCode(int code) {
            // Stored as an Integer, so the record shows a JSON number, not a string.
            return field("code", code);
        }

        /** Report sample number. */
        public LogBuilder setReportNum(int num) {
            return field("report_num", num);
        }

        /** Key. */
        public LogBuilder setKey(String key) {
            return field("key", key);
        }

        /** Path. */
        public LogBuilder setPath(String path) {
            return field("path", path);
        }

        /** Status. */
        public LogBuilder setStatus(String status) {
            return field("status", status);
        }

        /** Target. */
        public LogBuilder setTarget(String target) {
            return field("target", target);
        }

        public void upload() {
            // Hands this builder to the outer submit, which calls toJson once; changing the
            // builder after that does not change the queued record.
            XLogUpload.submit(this);
        }

        public void submit() {
            upload();
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // "event" is written first; no named field uses that key, so the fields below
                // cannot overwrite it.
                json.put("event", event);
                for (Map.Entry<String, Object> e : fields.entrySet()) json.put(e.getKey(), e.getValue());
                JSONObject p = new JSONObject();
                // Params go into a nested object, so a param key equal to a field name does not
                // collide. "params" is always present, as {} when no pair was added.
                for (Map.Entry<String, Object> e : params.entrySet()) p.put(e.getKey(), e.getValue());
                json.put("params", p);
            } catch (JSONException ignore) {
            }
            // If a put throws JSONException, the object built up to that point is returned.
            return json;
        }
    }
}
