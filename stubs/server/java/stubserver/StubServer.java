// The replacement server for this app: one JDK HTTPS server on 127.0.0.1:443 that answers as the
// main server (api.teststage.example) and as the odds server (fb.teststage.example), by Host header.
// Properties: stub.keystore (PKCS12, password changeit), stub.outbox (verification codes),
// stub.catalogue (default stubs/server/catalogue.json), stub.ip (the loopback address, default 127.0.0.1).
// Tests change its state only through StubServer.start().state() (see State).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Serves both hosts from one HTTPS listener, picking a handler table by whether the Host header
 * starts with "fb.": main-host handlers are keyed by full path, odds-host handlers by the last
 * path segment, and a main-host "GET /first-segment/" entry serves pages as HTML. Handlers live in
 * the main and fb maps, so MainApi and FbApi must register them during construction, before the
 * listener starts. Every API call runs while holding the State lock. Each call first settles
 * finished bets, then wraps the handler's result or error in a code, message and data envelope,
 * adding a success flag for the odds host. Paths under /img/ get a generated one-colour picture
 * instead. The closing logger handler stops the listener and clears the running instance, so a
 * later start() can bind the port again.
 */
public final class StubServer {
    public static final String MAIN = "https://api.teststage.example", FB = "https://fb.teststage.example";
    private static final Logger REGISTRY = Logger.getLogger("stubserver.running");
    private static StubServer running;
    private final HttpsServer https;
    private final State state;
    private final Handler owner = new Handler() {
        public void publish(LogRecord r) {
        }

        public void flush() {
        }

        public void close() {
            synchronized (StubServer.class) {
                https.stop(0);
                if (running == StubServer.this) running = null;
            }
        }
    };
    final Map<String, Api> main = new HashMap<>(), fb = new HashMap<>();

    interface Api {
        Object on(Req r);
    }

    /** A business error: answered as HTTP 200 with this code and message. */
    static final class Err extends RuntimeException {
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request: its JSON (or form) body, token header and query. */
    static final class Req {
        final String path, token;
        final JsonObject b;
        final Map<String, String> q;

        Req(String path, String token, JsonObject b, Map<String, String> q) {
            this.path = path;
            this.token = token;
            this.b = b;
            this.q = q;
        }

        String s(String k) {
            return Json.s(b, k).trim();
        }

        int i(String k) {
            return (int) d(k);
        }

        long l(String k) {
            try {
                return new java.math.BigDecimal(s(k)).longValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        com.google.gson.JsonArray a(String k) {
            JsonElement e = b.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new com.google.gson.JsonArray();
        }

        int current() {
            return Math.max(1, i("current"));
        }

        int size(String k) {
            return i(k) > 0 ? i(k) : 20;
        }
    }

    private StubServer() throws Exception {
        JsonObject cat = JsonParser.parseString(Files.readString(Path.of(System.getProperty("stub.catalogue", "stubs/server/catalogue.json")))).getAsJsonObject();
        state = new State(cat);
        new MainApi(state, this);
        new FbApi(state, this);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        https.createContext("/", this::handle);
        https.start();
    }

    /**
     * Starts the server once (idempotent) and returns it. A copy of this class in another Robolectric
     * sandbox (class loader) that holds the port is stopped first, through a JVM-wide logger.
     */
    public static synchronized StubServer start() {
        if (running == null) {
            for (Handler h : REGISTRY.getHandlers()) {
                REGISTRY.removeHandler(h);
                h.close();
            }
            try {
                running = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            REGISTRY.addHandler(running.owner);
        }
        return running;
    }

    public State state() {
        return state;
    }

    static String img(String name) {
        return MAIN + "/img/" + name.toLowerCase().replaceAll("[^a-z0-9]+", "-") + ".png";
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            boolean isFb = host.startsWith("fb.");
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/")) {
                send(ex, "image/png", png(path));
                return;
            }
            Api page = main.get("GET " + path.replaceAll("^(/[^/]+/).*", "$1"));
            if (page != null && ex.getRequestMethod().equals("GET")) {
                synchronized (state) {
                    send(ex, "text/html; charset=utf-8", page.on(new Req(path, "", new JsonObject(), q)).toString().getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonObject b = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : formJson(form(body));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? "" : auth.trim();
            Api h = isFb ? fb.get(path.substring(path.lastIndexOf('/') + 1)) : main.get(path);
            JsonObject env = new JsonObject();
            synchronized (state) {
                try {
                    if (h == null) throw new Err(404, "Unknown path " + path);
                    state.settle(Json.now());
                    Object data = h.on(new Req(path, token, b, q));
                    env.addProperty("code", 0);
                    env.addProperty("message", "success");
                    env.add("data", Json.tree(data));
                } catch (RuntimeException e) {
                    env.addProperty("code", e instanceof Err ? ((Err) e).code : 400);
                    env.addProperty("message", e instanceof Err ? e.getMessage() : "Bad request: " + e);
                    env.add("data", null);
                }
            }
            if (isFb) env.addProperty("success", env.get("code").getAsInt() == 0);
            System.out.println("[stub-server] " + host + path + " " + b + " -> " + env.get("code") + " " + env.get("message").getAsString());
            send(ex, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                String[] p = kv.split("=", 2);
                String v = p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "";
                m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), v.equals("null") ? "" : v);
            }
        return m;
    }

    private static JsonObject formJson(Map<String, String> m) {
        JsonObject o = new JsonObject();
        m.forEach(o::addProperty);
        return o;
    }

    /** A small one-colour placeholder picture, its colour taken from the name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int c = 0x404040 | (path.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) im.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }
}
