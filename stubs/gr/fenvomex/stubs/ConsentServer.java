/*
 * STAND-IN: a local stand-in for the consent (cookie banner) service that
 * gr.fenvomex.cookiemon.providers.network.api.CookiemonApi calls as GET {base}{apiKey}/{appName}/{language}.
 * It is not the real service: it runs on 127.0.0.1 for tests and answers the consent set-up
 * (scopes, vendors and text resources) from consent-en.json and consent-gr.json beside this class.
 */
package gr.fenvomex.stubs;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConsentServer {

    private final int requestedPort;
    /** Response body per language code, as the app sends it ("en", "gr"). */
    private final Map<String, String> bodies;
    private final AtomicInteger requestCount = new AtomicInteger();
    private HttpServer server;
    private ExecutorService executor;

    private volatile String apiKey = "YOUR_COOKIEMON_API_KEY";
    private volatile String appName = "gregorys";
    private volatile boolean failing;

    public ConsentServer(int port) {
        this.requestedPort = port;
        this.bodies = Map.of("en", load("consent-en.json"), "gr", load("consent-gr.json"));
    }

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public synchronized int getPort() {
        if (server == null) throw new IllegalStateException("server not started");
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ with a trailing slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** While true every request is answered with 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** All requests received, whatever their outcome. */
    public int getRequestCount() {
        return requestCount.get();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            requestCount.incrementAndGet();
            if (failing) {
                send(ex, 500, "{\"error\":\"internal_error\"}");
                return;
            }
            if (!ex.getRequestMethod().equals("GET")) {
                ex.getResponseHeaders().set("Allow", "GET");
                ex.sendResponseHeaders(405, -1);
                return;
            }
            // The app sends "apiKey/appName/language" as one segment with %2F; plain slashes work too.
            String raw = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String path;
            try {
                path = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException badEncoding) {
                send(ex, 400, "{\"error\":\"bad_path\"}");
                return;
            }
            String[] parts = path.split("/", -1);
            String body = parts.length == 3 && parts[0].equals(apiKey) && parts[1].equals(appName)
                    ? bodies.get(parts[2]) : null;
            if (body == null) {
                send(ex, 404, "{\"error\":\"not_found\"}");
                return;
            }
            send(ex, 200, body);
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String load(String name) {
        try (InputStream in = ConsentServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("Missing data file " + name + " beside ConsentServer");
            // Parse once so a broken data file fails here, not in the app.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
