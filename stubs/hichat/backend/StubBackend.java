/*
 * Stand-in for the app's backend (HTTP API + IM servers, which can't be had here): starts
 * StubHttpServer and StubImServer on loopback, both reading the data folder a run hands in.
 * In-process: StubBackend b = StubBackend.start(dataDir); point the hosts at b.httpBase(); ...
 * b.stop(). As a program: java hichat.backend.StubBackend <dataDir> prints
 * "HTTP <base url>" and "IM <url>" and serves until the process is ended.
 */
package hichat.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class StubBackend {

    private final StubHttpServer http;
    private final StubImServer im;

    private StubBackend(StubHttpServer http, StubImServer im) {
        this.http = http;
        this.im = im;
    }

    public static StubBackend start(File dataDir) throws IOException {
        StubImServer im = StubImServer.start(dataDir);
        StubHttpServer http = StubHttpServer.start(dataDir);
        http.putVar("STUB_IM", im.url());
        StubBackend b = new StubBackend(http, im);
        http.imControl = b::imControl;
        http.onAnswer = b::forwardToIm;
        return b;
    }

    /**
     * A run's im_forward.json ({"api/path": "event"}) names the API paths whose answers the IM
     * also delivers, as that event: e.g. a private message sent through the API reaches the
     * connected clients (its receiver and the sender's own conversation list).
     */
    private void forwardToIm(String path, JsonElement data) {
        try {
            JsonElement routes = http.fileData("im_forward");
            if (routes.isJsonObject() && routes.getAsJsonObject().has(path) && data.isJsonObject()) {
                im.push(routes.getAsJsonObject().get(path).getAsString(), data);
            }
        } catch (IOException ignored) {
        }
    }

    /** The host a run points the app at ("http://127.0.0.1:<port>/"). */
    public String httpBase() {
        return http.baseUrl();
    }

    public String imUrl() {
        return im.url();
    }

    public StubHttpServer http() {
        return http;
    }

    public StubImServer im() {
        return im;
    }

    public void stop() {
        http.stop();
        im.stop();
    }

    private JsonElement imControl(HttpExchange ex) {
        String path = StubHttpServer.normalize(ex.getRequestURI().getRawPath());
        if (path.equals("__stub/im/push")) {
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonArray()) {
                    e.getAsJsonArray().forEach(f -> im.push(f.getAsJsonObject()));
                } else {
                    im.push(e.getAsJsonObject());
                }
            } catch (IOException ignored) {
            }
            return new JsonObject();
        }
        JsonArray a = new JsonArray();
        im.sent().forEach(a::add);
        return a;
    }

    public static void main(String[] args) throws IOException {
        StubBackend b = start(new File(args.length > 0 ? args[0] : "."));
        System.out.println("HTTP " + b.httpBase());
        System.out.println("IM " + b.imUrl());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }
}
