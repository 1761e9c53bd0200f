/*
 * STAND-IN: a local stand-in for the shop's API that
 * gr.fenvomex.gregorys.data.network.GregorysApi calls (token endpoint, languages, app version
 * check, push registration, delivery-report webhooks). It is not the real service: it runs on
 * 127.0.0.1 for tests, keeps everything in memory and reads its data from languages.json and
 * appversion-messages.json beside this class.
 */
package gr.fenvomex.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShopApiServer extends LoopbackServer {

    public static final String TOKEN_PATH = "connect/token";
    public static final String LANGUAGES_PATH = "api/mobile/resources/languages";
    public static final String APP_VERSION_PATH = "api/mobile/appversion";
    public static final String REGISTER_PATH = "api/notifications/registerorupdate";

    /** One body of DeviceRegistrationRequest as received. */
    public record Registration(int platform, String installationId, String pushChannel, String userId,
                               long receivedAtMillis) {
    }

    /** One POST to a path that is not an API endpoint (a delivery-report webhook). */
    public record DeliveryReport(String path, String query, long receivedAtMillis) {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String languagesJson;
    private final JsonObject messages;

    // Settings
    private String clientId = "YOUR_CLIENT_ID";
    private String clientSecret = "YOUR_CLIENT_SECRET";
    private int expiresInSeconds = 3600;
    private int numberOfTimes = 3;
    private final Map<String, Integer> minimumBuilds = new HashMap<>();
    private final Map<String, Integer> warningBuilds = new HashMap<>();

    // State: access token -> expiry (millis); refresh tokens that are still valid
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, Boolean> refreshTokens = new HashMap<>();
    private final Map<String, Integer> requestCounts = new ConcurrentHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final List<DeliveryReport> deliveryReports = new ArrayList<>();

    public ShopApiServer(int port) {
        super(port);
        this.languagesJson = JsonParser.parseString(readResource("languages.json")).getAsJsonArray().toString();
        this.messages = JsonParser.parseString(readResource("appversion-messages.json")).getAsJsonObject();
        // The app's version code is 163; these defaults let it pass.
        minimumBuilds.put("android", 100);
        warningBuilds.put("android", 150);
    }

    // ---------------------------------------------------------------- settings

    public synchronized void setClientCredentials(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public synchronized void setExpiresInSeconds(int seconds) {
        this.expiresInSeconds = seconds;
    }

    /** Builds below this number get Status 2 (force update). */
    public synchronized void setMinimumBuild(String os, int build) {
        minimumBuilds.put(os.toLowerCase(), build);
    }

    /** Builds below this number (and not below the minimum) get Status 1 (warning). */
    public synchronized void setWarningBuild(String os, int build) {
        warningBuilds.put(os.toLowerCase(), build);
    }

    public synchronized void setNumberOfTimes(int numberOfTimes) {
        this.numberOfTimes = numberOfTimes;
    }

    /** Makes every access token issued so far invalid; refresh tokens keep working. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    // ---------------------------------------------------------------- recorded state

    /** Requests received on a path relative to the base URL, e.g. "connect/token". */
    public int getRequestCount(String path) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        return requestCounts.getOrDefault(key, 0);
    }

    /** Every registration received, oldest first. */
    public synchronized List<Registration> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    /** Every delivery report received, oldest first. */
    public synchronized List<DeliveryReport> getDeliveryReports() {
        return new ArrayList<>(deliveryReports);
    }

    // ---------------------------------------------------------------- routing

    @Override
    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            requestCounts.merge(path, 1, Integer::sum);
            String method = ex.getRequestMethod();
            if (method.equals("GET")) {
                switch (path) {
                    case LANGUAGES_PATH -> {
                        if (authorized(ex)) sendJson(ex, 200, languagesJson);
                    }
                    case APP_VERSION_PATH -> {
                        if (authorized(ex)) appVersion(ex);
                    }
                    default -> sendJson(ex, 404, error("not_found", "No resource at /" + path));
                }
            } else if (method.equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                switch (path) {
                    case TOKEN_PATH -> token(ex, body);
                    case REGISTER_PATH -> register(ex, body);
                    default -> {
                        synchronized (this) {
                            deliveryReports.add(new DeliveryReport(path, ex.getRequestURI().getRawQuery(),
                                    System.currentTimeMillis()));
                        }
                        ex.sendResponseHeaders(200, -1);
                    }
                }
            } else {
                ex.getResponseHeaders().set("Allow", "GET, POST");
                ex.sendResponseHeaders(405, -1);
            }
        } catch (RuntimeException e) {
            if (ex.getResponseCode() == -1) ex.sendResponseHeaders(500, -1);
            throw e;
        }
    }

    // ---------------------------------------------------------------- connect/token

    private void token(HttpExchange ex, String body) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            sendJson(ex, 400, error("invalid_request", "Body must be application/x-www-form-urlencoded"));
            return;
        }
        Map<String, String> form = parseForm(body);
        String grantType = form.get("grant_type");
        if (grantType == null) {
            sendJson(ex, 400, error("invalid_request", "grant_type is missing"));
            return;
        }
        synchronized (this) {
            switch (grantType) {
                case "client_credentials" -> {
                    if (!clientId.equals(form.get("client_id")) || !clientSecret.equals(form.get("client_secret"))) {
                        sendJson(ex, 401, error("invalid_client", "Unknown client or wrong secret"));
                        return;
                    }
                }
                case "refresh_token" -> {
                    String refresh = form.get("refresh_token");
                    if (refresh == null || refreshTokens.remove(refresh) == null) {
                        sendJson(ex, 400, error("invalid_grant", "The refresh token is invalid or was already used"));
                        return;
                    }
                }
                default -> {
                    sendJson(ex, 400, error("unsupported_grant_type", "Unsupported grant_type " + grantType));
                    return;
                }
            }
            String access = randomToken();
            String refresh = randomToken();
            accessTokens.put(access, System.currentTimeMillis() + expiresInSeconds * 1000L);
            refreshTokens.put(refresh, Boolean.TRUE);
            JsonObject json = new JsonObject();
            json.addProperty("access_token", access);
            json.addProperty("token_type", "Bearer");
            json.addProperty("expires_in", expiresInSeconds);
            json.addProperty("refresh_token", refresh);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            sendJson(ex, 200, json.toString());
        }
    }

    /** Sends 401 and returns false unless the request carries a valid, unexpired access token. */
    private boolean authorized(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = null;
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = header.substring(7).trim();
        }
        boolean ok;
        synchronized (this) {
            Long expiresAt = token == null ? null : accessTokens.get(token);
            ok = expiresAt != null && System.currentTimeMillis() < expiresAt;
        }
        if (!ok) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            sendJson(ex, 401, error("invalid_token", "Missing, unknown or expired access token"));
        }
        return ok;
    }

    // ---------------------------------------------------------------- appversion

    private void appVersion(HttpExchange ex) throws IOException {
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        String os = query.get("os");
        int build;
        int lang;
        try {
            build = Integer.parseInt(query.getOrDefault("build", ""));
            lang = Integer.parseInt(query.getOrDefault("lang", "-1"));
        } catch (NumberFormatException e) {
            sendJson(ex, 400, error("invalid_request", "build and lang must be integers"));
            return;
        }
        if (os == null || os.isEmpty()) {
            sendJson(ex, 400, error("invalid_request", "os is missing"));
            return;
        }
        int status;
        int times;
        synchronized (this) {
            String key = os.toLowerCase();
            status = build < minimumBuilds.getOrDefault(key, Integer.MIN_VALUE) ? 2
                    : build < warningBuilds.getOrDefault(key, Integer.MIN_VALUE) ? 1 : 0;
            times = numberOfTimes;
        }
        JsonObject texts = messages.getAsJsonObject(lang == 2 ? "en" : "gr");
        String message = status == 2 ? texts.get("force").getAsString()
                : status == 1 ? texts.get("warning").getAsString() : "";

        JsonObject response = new JsonObject();
        response.addProperty("Message", message);
        response.addProperty("Status", status);
        response.addProperty("NumberOfTimes", times);
        response.addProperty("Timestamp", System.currentTimeMillis());
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("Success", true);
        wrapper.add("Response", response);
        sendJson(ex, 200, wrapper.toString());
    }

    // ---------------------------------------------------------------- registerorupdate

    private void register(HttpExchange ex, String body) throws IOException {
        JsonObject json;
        try {
            JsonElement parsed = JsonParser.parseString(body);
            json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            json = null;
        }
        String installationId = json == null ? null : string(json, "installationId");
        String pushChannel = json == null ? null : string(json, "pushChannel");
        Integer platform = null;
        try {
            if (json != null && json.has("platform")) platform = json.get("platform").getAsInt();
        } catch (RuntimeException ignored) {
            // stays null
        }
        if (installationId == null || installationId.isEmpty() || pushChannel == null || pushChannel.isEmpty()
                || platform == null) {
            sendJson(ex, 400, error("invalid_request", "platform, installationId and pushChannel are required"));
            return;
        }
        Registration registration = new Registration(platform, installationId, pushChannel,
                string(json, "userId"), System.currentTimeMillis());
        synchronized (this) {
            registrations.add(registration);
        }
        ex.sendResponseHeaders(200, -1);
    }

    // ---------------------------------------------------------------- helpers

    private static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String error(String code, String description) {
        JsonObject json = new JsonObject();
        json.addProperty("error", code);
        json.addProperty("error_description", description);
        return json.toString();
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String randomToken() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
