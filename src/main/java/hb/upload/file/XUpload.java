/*
 * Uploads local files one after another on a worker thread and reports back on the main thread.
 * Static init stores the Config and Application. Each Builder collects paths, a bucket, an int
 * type and a feature tag. start() then spawns a thread that runs run(), which calls send() for
 * each file until the first failure. send() builds a random object key under the bucket, asks the
 * token provider for a header value and POSTs the raw file with the shared OkHttpClient. Every
 * listener callback goes through post(), which drops it when there is no listener or the bound
 * lifecycle is DESTROYED.
 */
package hb.upload.file;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * File upload (avatars, photos, voice). XUpload.init sets the service (Config: base url, token
 * and name providers, error reporter); a Builder names the files, the bucket/category and the
 * business type, then start()/upload() sends each file on a background thread and tells the
 * listener on the main thread: progress per file, then success with one XUploadResponseInfo per
 * file (its stored name), or failure. A file goes as the body of a POST to
 * {baseUrl}/upload?bucket=..&type=..&name=.. with the token from the token provider as header.
 * A listener whose lifecycle owner is destroyed is not told.
 */
public class XUpload {

    /**
     * Builders read this at upload time. baseUrl prefixes each request URL, tokenProvider receives
     * the generated name and the Builder, and errorReporter is called with the Builder and a
     * failure text.
     */
    public static class Config {
        public boolean debug;
        public Object uploadListener;
        public String baseUrl = "";
        public String appName = "";
        public Object nameCreater;
        public Function2<Builder, String, kotlin.Unit> errorReporter;
        public Function2<String, Builder, String> tokenProvider;
        public Function1<String, String> tokenUrlProvider;
        public Function1<String, String> bucketKeyProvider;
        public boolean isEnabled;
    }

    /**
     * init replaces this. The default Config has an empty baseUrl and null providers, so before
     * init the URL starts with "/upload" and the token header is empty.
     */
    private static Config config = new Config();
    private static Application application;
    /**
     * One client is shared by all Builders, so OkHttp's connection pool and dispatcher are reused
     * across uploads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Handler on the main looper. post() queues listener callbacks here so they run on the UI
     * thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * A null cfg is replaced by a fresh default Config, so config is never null afterwards.
     */
    public static void init(Application app, Config cfg) {
        application = app;
        config = cfg == null ? new Config() : cfg;
    }

    public static Builder create() {
        return new Builder();
    }

    public static <T> Builder newBuilder() {
        return new Builder();
    }

    /**
     * State of one upload job. Setters mutate it and return this for chaining, and the worker
     * thread started by start() reads the same fields.
     */
    public static class Builder {
        /**
         * Paths in call order. files(...) and filePath(...) append and never replace, so calling
         * both adds both, and a duplicate path is uploaded twice.
         */
        private final List<String> files = new ArrayList<>();
        /**
         * Used as the key prefix in send(), as the bucket query parameter, and as the first
         * argument to the success callbacks. It is empty by default.
         */
        private String bucket = "";
        private int type;
        private int region;
        /**
         * Sent as the tag query parameter. It stays empty unless featureTag(int) stores the
         * decimal text, for example 7 becomes "7".
         */
        private String featureTag = "";
        private OnUploadListener listener;
        /**
         * Optional. When it is set, post() skips callbacks once its lifecycle is DESTROYED.
         */
        private LifecycleOwner owner;

        public String bucket() {
            return bucket;
        }

        public int region() {
            return region;
        }

        /**
         * A null list is ignored. The elements are copied in, so later changes to the caller's
         * list do not reach the Builder.
         */
        public Builder files(List<String> paths) {
            if (paths != null) files.addAll(paths);
            return this;
        }

        public Builder setFilePaths(List<String> paths) {
            return files(paths);
        }

        public Builder filePath(String path) {
            if (path != null) files.add(path);
            return this;
        }

        public Builder setFilePath(String path) {
            return filePath(path);
        }

        /**
         * A null value becomes "", and every bucket setter routes here, so bucket is never null.
         */
        public Builder bucketType(String value) {
            bucket = value == null ? "" : value;
            return this;
        }

        public Builder setBucket(String value) {
            return bucketType(value);
        }

        public Builder setBucketName(String value) {
            return bucketType(value);
        }

        public Builder setFileCategory(String value) {
            return bucketType(value);
        }

        public Builder category(String value) {
            return bucketType(value);
        }

        public Builder setCategory(String value) {
            return bucketType(value);
        }

        public Builder featureTag(int tag) {
            featureTag = String.valueOf(tag);
            return this;
        }

        public Builder type(int value) {
            type = value;
            return this;
        }

        public Builder setType(int value) {
            return type(value);
        }

        public Builder setFileType(int value) {
            return type(value);
        }

        public Builder setBusinessType(int value) {
            return type(value);
        }

        public Builder setBizType(int value) {
            return type(value);
        }

        public Builder setEndPoint(int value) {
            return type(value);
        }

        public Builder listener(OnUploadListener l) {
            listener = l;
            return this;
        }

        public Builder setListener(OnUploadListener l) {
            return listener(l);
        }

        public Builder lifecycleOwner(LifecycleOwner o) {
            owner = o;
            return this;
        }

        public Builder bindLifecycle(LifecycleOwner o) {
            return lifecycleOwner(o);
        }

        public void upload() {
            start();
        }

        /**
         * Each call starts a new thread over the same files list, so calling start() or upload()
         * twice uploads everything twice.
         */
        public void start() {
            new Thread(this::run, "xupload").start();
        }

        /**
         * Uploads in list order and stops at the first exception. With three files where the
         * second fails, the first is stored and gets a progress callback, the third is never sent,
         * and only the failure callbacks follow.
         */
        private void run() {
            List<XUploadResponseInfo> result = new ArrayList<>();
            String error = null;
            for (int i = 0; i < files.size() && error == null; i++) {
                String path = files.get(i);
                try {
                    // send returns the generated server name, and the local path is kept beside
                    // it.
                    result.add(new XUploadResponseInfo(send(path), path));
                    // Copied to an effectively final local because the lambda cannot capture the
                    // changing loop variable i.
                    final int index = i;
                    // Progress is reported only as 100 for a finished file; there are no
                    // partial-byte updates.
                    post(() -> {
                        listener.onProgress(index, 100d);
                        listener.onUploadProgress(index, 100d);
                    });
                } catch (Exception e) {
                    // Setting error ends the loop through its condition. The message joins the
                    // path and the exception's toString.
                    error = path + ": " + e;
                }
            }
            // An empty file list is treated as a failure, not as a success with an empty result.
            if (files.isEmpty()) error = "no file";
            if (error != null) {
                // The reporter runs on the worker thread, before the failure callbacks are queued
                // to the main thread.
                Function2<Builder, String, kotlin.Unit> reporter = config.errorReporter;
                if (reporter != null) reporter.invoke(this, error);
                post(() -> {
                    listener.onFailure();
                    listener.onUploadFailed();
                });
            } else {
                // result holds one entry per uploaded file in list order, and both success
                // callbacks receive it.
                post(() -> {
                    listener.onSuccess(bucket, result);
                    listener.onUploadSuccess(bucket, result);
                });
            }
        }

        /**
         * Throws when the path is not a regular file, when OkHttp fails the call, or when the
         * status is not 2xx. run() catches each of these throws.
         */
        private String send(String path) throws Exception {
            File file = new File(path);
            if (!file.isFile()) throw new IllegalArgumentException("no such file");
            // Example: bucket "avatar" and file "me.jpg" give "avatar/" plus 32 hex characters
            // plus ".jpg". A file with no dot gets no suffix, and an empty bucket gives a name
            // starting with "/".
            String name = bucket + "/" + UUID.randomUUID().toString().replace("-", "") + suffix(file.getName());
            // The provider receives the name before the request exists. A null provider and a null
            // return both become an empty header value below.
            String token = config.tokenProvider == null ? "" : config.tokenProvider.invoke(name, this);
            // The name parameter already includes the bucket prefix and the slash.
            String url = config.baseUrl + "/upload?bucket=" + bucket + "&type=" + type + "&tag=" + featureTag + "&name=" + name;
            Request request = new Request.Builder().url(url)
                    .header("X-Upload-Token", token == null ? "" : token)
                    .post(RequestBody.create(file, MediaType.parse("application/octet-stream")))
                    .build();
            // try-with-resources closes the response and its body, which releases the connection.
            // Only the status is checked; the body is never read.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IllegalStateException("http " + response.code());
            }
            return name;
        }

        /**
         * Returns the text from the last dot on, dot included. "a.b.png" gives ".png", "README"
         * gives "", and ".hidden" gives ".hidden".
         */
        private static String suffix(String fileName) {
            int dot = fileName.lastIndexOf('.');
            return dot < 0 ? "" : fileName.substring(dot);
        }

        /**
         * Drops the callback at once when no listener is set. The lifecycle check runs later on
         * the main thread, when the callback is about to run, not when it is queued.
         */
        private void post(Runnable r) {
            if (listener == null) return;
            main.post(() -> {
                // Because the check runs at that moment, a screen destroyed while the upload was
                // in flight receives nothing.
                if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
                r.run();
            });
        }
    }
}
