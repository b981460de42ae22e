// Stand-in for the signage backend (which cannot be had): a loopback server for the player API, HTTPS assets and operator endpoints.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Player API and operator endpoints on http://127.0.0.1:port, assets (images, videos, APKs) on
 * https://127.0.0.1:assetPort with a self-signed certificate made at start. All state is in
 * memory; every answer is computed from what the player sent and what the operator set.
 */
public final class StandInBackend {
    static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static final class Session {
        final String id;
        final String code;
        final String deviceUid;
        Screen screen;

        Session(String id, String code, String deviceUid) {
            this.id = id;
            this.code = code;
            this.deviceUid = deviceUid;
        }
    }

    static final class Screen {
        final String id = UUID.randomUUID().toString();
        final String code;
        final String name;
        String orientation;
        String token;
        List<Object> playlist = new ArrayList<>();
        String referenceEpoch = isoNow();
        boolean paused;
        boolean suspended;
        String suspendedReason;
        int pollSeconds = 5;
        final List<Object> commands = new ArrayList<>();
        final List<Object> events = new ArrayList<>();
        String lastDeviceUid;

        Screen(String code, String name, String orientation) {
            this.code = code;
            this.name = name;
            this.orientation = orientation;
        }
    }

    static final class Asset {
        final byte[] bytes;
        final String mimeType;
        final String sha256;

        Asset(byte[] bytes, String mimeType) {
            this.bytes = bytes;
            this.mimeType = mimeType;
            this.sha256 = sha256(bytes);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Screen> screens = new ConcurrentHashMap<>();
    private final Map<String, Asset> assets = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stand-in-backend");
        thread.setDaemon(true);
        return thread;
    });
    private HttpServer api;
    private HttpsServer assetServer;
    private SSLContext serverSsl;
    private X509Certificate certificate;
    private File trustStore;

    /**
     * Starts the API on the loopback port (0 picks a free one) and the HTTPS asset server beside it,
     * and makes this JVM trust the asset server (see trustInThisJvm).
     */
    public static StandInBackend start(int port) throws Exception {
        StandInBackend backend = new StandInBackend();
        backend.makeCertificate();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        backend.api = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        backend.api.createContext("/", backend::handleApi);
        backend.api.setExecutor(backend.executor);
        backend.assetServer = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        backend.assetServer.setHttpsConfigurator(new HttpsConfigurator(backend.serverSsl));
        backend.assetServer.createContext("/assets/", backend::handleAsset);
        backend.assetServer.setExecutor(backend.executor);
        backend.api.start();
        backend.assetServer.start();
        backend.trustInThisJvm();
        return backend;
    }

    public static void main(String[] args) throws Exception {
        StandInBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend: " + backend.baseUrl() + " (set base_url_override to it)");
        System.out.println("assets: " + backend.assetBaseUrl() + ", trust store (PKCS12, password \"changeit\"): " + backend.trustStore());
        Thread.currentThread().join();
    }

    public void stop() {
        api.stop(0);
        assetServer.stop(0);
        executor.shutdownNow();
    }

    /** The value for the player's base_url_override preference. */
    public String baseUrl() {
        return "http://127.0.0.1:" + api.getAddress().getPort();
    }

    public String assetBaseUrl() {
        return "https://127.0.0.1:" + assetServer.getAddress().getPort();
    }

    /** A trust manager that trusts the asset server's certificate (for an OkHttpClient.Builder). */
    public X509TrustManager trustManager() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stand-in", certificate);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    /** A client SSLContext trusting the asset server. */
    public SSLContext clientSslContext() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new javax.net.ssl.TrustManager[]{trustManager()}, null);
        return context;
    }

    /** PKCS12 trust store (password "changeit") holding only the asset server's certificate. */
    public File trustStore() {
        return trustStore;
    }

    /**
     * Points this JVM's default trust store at the certificate, so an OkHttpClient built afterwards
     * with the platform defaults (the app's own) trusts the asset server; one built before keeps
     * the trust it had. For tests and the start runner only: other HTTPS hosts are no longer
     * trusted in this JVM.
     */
    public void trustInThisJvm() {
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * Made once per JVM (keytool takes a while) and kept in a system property, so every backend
     * started later in this JVM, whatever its class loader, serves the same certificate.
     */
    private static synchronized File keyStoreFile(File dir) throws Exception {
        String made = System.getProperty("stand-in-backend.keystore");
        if (made != null && new File(made).isFile()) {
            return new File(made);
        }
        File file = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "EC",
                "-groupname", "secp256r1", "-validity", "30", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", file.getAbsolutePath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        System.setProperty("stand-in-backend.keystore", file.getAbsolutePath());
        return file;
    }

    private void makeCertificate() throws Exception {
        File dir = Files.createTempDirectory("stand-in-backend").toFile();
        File keyStoreFile = keyStoreFile(dir);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        certificate = (X509Certificate) keyStore.getCertificate("stand-in");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        serverSsl = SSLContext.getInstance("TLS");
        serverSsl.init(keys.getKeyManagers(), null, null);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in", certificate);
        trustStore = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustStore)) {
            trust.store(out, "changeit".toCharArray());
        }
    }

    // ---- operator side (Java API; the same calls are reachable over HTTP under /operator/) ----

    /** Claims a pairing code shown by a player; returns the new screen's code. */
    public synchronized String claim(String code, String name, String orientation) {
        for (Session session : sessions.values()) {
            if (session.code.equalsIgnoreCase(code.trim())) {
                if (session.screen == null) {
                    String screenCode = "SCR-" + randomCode(6);
                    session.screen = new Screen(screenCode, name != null ? name : "Screen " + screenCode,
                            orientation != null ? orientation : "landscape");
                    screens.put(screenCode, session.screen);
                }
                return session.screen.code;
            }
        }
        throw new IllegalArgumentException("unknown pairing code " + code);
    }

    /**
     * Sets a screen's playlist. Each item is a map: type ("image" or "video"), duration (seconds),
     * and either path (a file to serve) or color ("#rrggbb", a generated image or video file).
     * The schedule's reference epoch restarts now.
     */
    public synchronized void setPlaylist(String screenCode, List<?> items) throws IOException {
        Screen screen = screen(screenCode);
        List<Object> playlist = new ArrayList<>();
        int position = 0;
        for (Object entry : items) {
            Map<?, ?> item = (Map<?, ?>) entry;
            String type = item.get("type") != null ? item.get("type").toString() : "image";
            double duration = item.get("duration") instanceof Number ? ((Number) item.get("duration")).doubleValue() : 10.0;
            byte[] bytes;
            String mimeType;
            String name;
            if (item.get("path") != null) {
                File file = new File(item.get("path").toString());
                bytes = Files.readAllBytes(file.toPath());
                name = file.getName();
                mimeType = Files.probeContentType(file.toPath());
                if (mimeType == null) {
                    mimeType = type.equals("video") ? "video/mp4" : "image/png";
                }
            } else {
                String color = item.get("color") != null ? item.get("color").toString() : "#3366cc";
                bytes = type.equals("video") ? makeVideo(color) : makePng(color);
                mimeType = type.equals("video") ? "video/mp4" : "image/png";
                name = type + " " + color;
            }
            String assetId = addAsset(bytes, mimeType);
            Asset asset = assets.get(assetId);
            String url = assetBaseUrl() + "/assets/" + assetId;
            Map<String, Object> media = map("id", assetId, "name", name, "type", type, "source", "upload",
                    "url", url, "downloadUrl", url, "assetId", assetId, "assetVersion", asset.sha256.substring(0, 12),
                    "sha256", asset.sha256, "sizeBytes", (long) bytes.length, "mimeType", mimeType,
                    "duration", duration);
            playlist.add(map("id", "item-" + position + "-" + assetId.substring(0, 8), "type", "media",
                    "source", "library", "position", position, "duration", duration, "media", media));
            position++;
        }
        screen.playlist = playlist;
        screen.referenceEpoch = isoNow();
    }

    public synchronized void setPaused(String screenCode, boolean paused) {
        screen(screenCode).paused = paused;
    }

    public synchronized void setSuspended(String screenCode, boolean suspended, String reason) {
        Screen screen = screen(screenCode);
        screen.suspended = suspended;
        screen.suspendedReason = suspended ? reason : null;
    }

    public synchronized void setOrientation(String screenCode, String orientation) {
        screen(screenCode).orientation = orientation;
    }

    /**
     * Queues a command (restart, unpair, refresh, clear_cache, update, ...) for the screen's next
     * pair or cycle answer; returns its id. An update takes version and apkPath (served over HTTPS
     * with its sha256 and size).
     */
    public synchronized String queueCommand(String screenCode, String type, String version, String apkPath) throws IOException {
        Screen screen = screen(screenCode);
        String id = "cmd-" + UUID.randomUUID();
        Map<String, Object> command = map("id", id, "type", type, "payload", new LinkedHashMap<>());
        if (version != null) {
            command.put("version", version);
        }
        if (apkPath != null) {
            byte[] bytes = Files.readAllBytes(new File(apkPath).toPath());
            String assetId = addAsset(bytes, "application/vnd.android.package-archive");
            command.put("apk_url", assetBaseUrl() + "/assets/" + assetId);
            command.put("apk_sha256", assets.get(assetId).sha256);
            command.put("apk_size_bytes", (long) bytes.length);
        }
        screen.commands.add(command);
        return id;
    }

    /** Client events received from the screen so far (maps as sent). */
    public synchronized List<Object> events(String screenCode) {
        return new ArrayList<>(screen(screenCode).events);
    }

    /** Pairing codes created and not yet claimed. */
    public synchronized List<String> pendingCodes() {
        List<String> codes = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.screen == null) {
                codes.add(session.code);
            }
        }
        return codes;
    }

    private Screen screen(String screenCode) {
        Screen screen = screenCode != null ? screens.get(screenCode) : null;
        if (screen == null) {
            throw new IllegalArgumentException("unknown screen " + screenCode);
        }
        return screen;
    }

    public String addAsset(byte[] bytes, String mimeType) {
        Asset asset = new Asset(bytes, mimeType);
        String id = asset.sha256.substring(0, 24);
        assets.put(id, asset);
        return id;
    }

    // ---- HTTP ----

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) && !exchange.getRequestURI().getPath().equals("/operator/state")) {
                send(exchange, 405, map("error", "POST only"));
                return;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object parsed = text.isBlank() ? null : fromJson(Json.Default.parseToJsonElement(text));
            Map<?, ?> body = parsed instanceof Map ? (Map<?, ?>) parsed : new LinkedHashMap<>();
            Object answer;
            synchronized (this) {
                answer = route(exchange, exchange.getRequestURI().getPath(), body);
            }
            if (answer instanceof Integer) {
                send(exchange, (Integer) answer, map("error", "status " + answer));
            } else {
                send(exchange, 200, answer);
            }
        } catch (IllegalArgumentException | ClassCastException e) {
            send(exchange, 400, map("error", String.valueOf(e.getMessage())));
        } catch (Exception e) {
            send(exchange, 500, map("error", e.toString()));
        }
    }

    private Object route(HttpExchange exchange, String path, Map<?, ?> body) throws IOException {
        switch (path) {
            case "/api/screen-sessions/create": {
                String deviceUid = string(body, "deviceUid");
                if (deviceUid == null || deviceUid.isBlank()) {
                    throw new IllegalArgumentException("deviceUid is required");
                }
                Session session = new Session(UUID.randomUUID().toString(), randomCode(6), deviceUid);
                sessions.put(session.id, session);
                return map("sessionId", session.id, "code", session.code);
            }
            case "/api/player/pair": {
                Session session = sessions.get(String.valueOf(body.get("sessionId")));
                if (session == null || (body.get("code") != null && !session.code.equals(body.get("code")))) {
                    return 404;
                }
                if (session.screen == null) {
                    return map("paired", false, "nextHeartbeatSeconds", 3);
                }
                Screen screen = session.screen;
                screen.token = "dev-" + UUID.randomUUID();
                screen.lastDeviceUid = session.deviceUid;
                sessions.remove(session.id);
                return map("paired", true, "screen", screenJson(screen), "commands", drainCommands(screen),
                        "nextHeartbeatSeconds", screen.pollSeconds, "deviceToken", screen.token);
            }
            case "/api/player/cycle": {
                Screen screen = byToken(exchange.getRequestHeaders().getFirst("x-device-token"));
                if (screen == null) {
                    return 401;
                }
                List<Object> accepted = new ArrayList<>();
                if (body.get("clientEvents") instanceof List) {
                    for (Object event : (List<?>) body.get("clientEvents")) {
                        Object id = event instanceof Map ? ((Map<?, ?>) event).get("id") : null;
                        if (id != null) {
                            screen.events.add(event);
                            accepted.add(id);
                        }
                    }
                }
                Map<String, Object> pollConfig = map("consolidatedEnabled", true,
                        "playlistPollIntervalSeconds", screen.pollSeconds, "heartbeatIntervalSeconds", screen.pollSeconds,
                        "paused", screen.paused, "pausedPollIntervalSeconds", screen.pollSeconds);
                Map<String, Object> playlist = map("screen", screenJson(screen), "playlist", screen.playlist,
                        "referenceEpoch", screen.referenceEpoch, "suspended", screen.suspended,
                        "suspendedReason", screen.suspendedReason);
                return map("ok", true, "serverTime", isoNow(), "pollConfig", pollConfig,
                        "paired", true, "screen", screenJson(screen), "commands", drainCommands(screen),
                        "playlist", playlist, "acceptedEventIds", accepted);
            }
            case "/operator/claim":
                return map("screenCode", claim(string(body, "code"), string(body, "name"), string(body, "orientation")));
            case "/operator/playlist":
                setPlaylist(string(body, "screenCode"), (List<?>) body.get("items"));
                if (body.get("orientation") != null) {
                    setOrientation(string(body, "screenCode"), string(body, "orientation"));
                }
                return map("items", screen(string(body, "screenCode")).playlist.size());
            case "/operator/pause":
                setPaused(string(body, "screenCode"), !Boolean.FALSE.equals(body.get("paused")));
                return map("ok", true);
            case "/operator/suspend":
                setSuspended(string(body, "screenCode"), !Boolean.FALSE.equals(body.get("suspended")), string(body, "reason"));
                return map("ok", true);
            case "/operator/command":
                return map("id", queueCommand(string(body, "screenCode"), string(body, "type"),
                        string(body, "version"), string(body, "apkPath")));
            case "/operator/state": {
                List<Object> list = new ArrayList<>();
                for (Screen screen : screens.values()) {
                    list.add(map("screenCode", screen.code, "name", screen.name, "paired", screen.token != null,
                            "items", screen.playlist.size(), "paused", screen.paused, "suspended", screen.suspended,
                            "queuedCommands", screen.commands.size(), "events", screen.events.size()));
                }
                return map("pendingCodes", pendingCodes(), "screens", list);
            }
            default:
                return 404;
        }
    }

    private void handleAsset(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/assets/".length());
        Asset asset = assets.get(id);
        if (asset == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("content-type", asset.mimeType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : asset.bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(asset.bytes);
            }
        }
        exchange.close();
    }

    private Screen byToken(String token) {
        for (Screen screen : screens.values()) {
            if (token != null && token.equals(screen.token)) {
                return screen;
            }
        }
        return null;
    }

    private List<Object> drainCommands(Screen screen) {
        List<Object> commands = new ArrayList<>(screen.commands);
        screen.commands.clear();
        return commands;
    }

    private static Map<String, Object> screenJson(Screen screen) {
        return map("id", screen.id, "screenCode", screen.code, "name", screen.name,
                "status", screen.suspended ? "suspended" : "active", "screenResolution", "1920x1080",
                "screenOrientation", screen.orientation);
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = toJson(body).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("content-type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    // ---- helpers ----

    private String randomCode(int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }

    private static String string(Map<?, ?> body, String key) {
        Object value = body.get(key);
        return value != null ? value.toString() : null;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof Map) {
            Map<String, JsonElement> content = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null) {
                    content.put(entry.getKey().toString(), toJson(entry.getValue()));
                }
            }
            return new JsonObject(content);
        } else if (value instanceof List) {
            List<JsonElement> content = new ArrayList<>();
            for (Object element : (List<?>) value) {
                content.add(toJson(element));
            }
            return new JsonArray(content);
        } else if (value instanceof Number) {
            return JsonElementKt.JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return JsonElementKt.JsonPrimitive((Boolean) value);
        }
        return JsonElementKt.JsonPrimitive(value.toString());
    }

    static Object fromJson(JsonElement element) {
        if (element instanceof JsonObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        } else if (element instanceof JsonArray) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(fromJson(item));
            }
            return list;
        } else if (element instanceof JsonNull) {
            return null;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isString()) {
            return primitive.getContent();
        } else if (JsonElementKt.getBooleanOrNull(primitive) != null) {
            return JsonElementKt.getBooleanOrNull(primitive);
        } else if (JsonElementKt.getLongOrNull(primitive) != null) {
            return JsonElementKt.getLongOrNull(primitive);
        }
        return JsonElementKt.getDouble(primitive);
    }

    /** ISO-8601 UTC with milliseconds, as JSON APIs send times. */
    static String isoNow() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid-colour PNG. */
    static byte[] makePng(String color) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** An MP4-shaped file (ftyp box, then an mdat box naming the colour): enough for the media3 stand-in. */
    static byte[] makeVideo(String color) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = "ftypisom\0\0\u0002\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1);
        byte[] mdat = ("mdat" + color).getBytes(StandardCharsets.ISO_8859_1);
        for (byte[] box : new byte[][]{ftyp, mdat}) {
            int size = box.length + 4;
            out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size});
            out.write(box);
        }
        return out.toByteArray();
    }
}
