/*
 * STAND-IN: a local stand-in for the consent (cookie banner) service that
 * gr.fenvomex.cookiemon.providers.network.api.CookiemonApi calls as GET {base}{apiKey}/{appName}/{language}.
 * It is not the real service: it runs on 127.0.0.1 for tests and answers the consent set-up
 * (scopes, vendors and text resources) from consent-en.json and consent-gr.json beside this class.
 */
package gr.fenvomex.stubs;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class ConsentServer extends LoopbackServer {

    /** Response body per language code, as the app sends it ("en", "gr"). */
    private final Map<String, String> bodies;

    private final String apiKey = "YOUR_COOKIEMON_API_KEY";
    private final String appName = "gregorys";
    private volatile boolean failing;

    public ConsentServer(int port) {
        super(port);
        this.bodies = Map.of("en", load("consent-en.json"), "gr", load("consent-gr.json"));
    }

    /** While true every request is answered with 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (failing) {
                sendJson(ex, 500, "{\"error\":\"internal_error\"}");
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
                sendJson(ex, 400, "{\"error\":\"bad_path\"}");
                return;
            }
            String[] parts = path.split("/", -1);
            String body = parts.length == 3 && parts[0].equals(apiKey) && parts[1].equals(appName)
                    ? bodies.get(parts[2]) : null;
            if (body == null) {
                sendJson(ex, 404, "{\"error\":\"not_found\"}");
                return;
            }
            sendJson(ex, 200, body);
        }
    }

    private static String load(String name) {
        // Parse once so a broken data file fails here, not in the app.
        return JsonParser.parseString(readResource(name)).toString();
    }
}
