// Stands in for the app's server: every host of the code (see stubs/hosts) reaches this JDK HTTP server on
// ports 80 and 8080; it answers the API calls (StubApi) and serves the files the data names.
package heyuan.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static JsonObject data;
    private static boolean started, verbose;

    /** Binds ports 80 and 8080 on the loopback address once per JVM and loads the data. */
    public static synchronized void start() {
        if (started) return;
        reset();
        try {
            for (int port : new int[]{80, 8080}) {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
                s.createContext("/", StubServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server-" + port);
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        started = true;
    }

    /** Reloads the data file (system property stub.data, default stubs/server/data.json). */
    public static synchronized void reset() {
        try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stub.data", "stubs/server/data.json")), UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The live data; replies are computed from it and calls store into it. */
    public static JsonObject data() {
        return data;
    }

    public static void main(String[] args) throws Exception {
        verbose = true;
        start();
        System.out.println("stub server listening on ports 80 and 8080");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), lp = path.toLowerCase();
            Map<String, String> p = params(ex);
            if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath()
                    + (p.containsKey("method") ? " method=" + p.get("method") : ""));
            if (lp.matches(".*\\.(png|jpe?g|gif|bmp)$")) {
                send(ex, 200, "image/png", png());
            } else if (lp.endsWith(".mp4") || lp.endsWith(".apk")) {
                sendRange(ex, bytes(path, lp.endsWith(".apk") ? 2048 : 4096));
            } else if (lp.endsWith(".ini")) {
                JsonObject u = data.getAsJsonObject("update");
                send(ex, 200, "text/plain; charset=utf-8", (u.get("version").getAsString() + ";" + u.get("apk").getAsString()).getBytes(UTF_8));
            } else if (lp.endsWith("/default.aspx")) {
                Object r;
                synchronized (StubServer.class) {
                    r = StubApi.call(p);
                }
                String s = r instanceof JsonElement ? StubApi.GSON.toJson((JsonElement) r) : String.valueOf(r);
                send(ex, 200, r instanceof JsonElement ? "application/json; charset=utf-8"
                        : s.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8", s.getBytes(UTF_8));
            } else {
                String s;
                synchronized (StubServer.class) {
                    s = StubApi.file(path);
                }
                if (s == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
                else send(ex, 200, (s.startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8", s.getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "text/plain; charset=utf-8", "0".getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query string and form body merged, names case-insensitive, the first non-empty value kept. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String q = ex.getRequestURI().getRawQuery();
        for (String raw : new String[]{q == null ? "" : q, new String(ex.getRequestBody().readAllBytes(), UTF_8)}) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = decode(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : decode(pair.substring(i + 1));
                if (m.getOrDefault(k, "").isEmpty()) m.put(k, v);
            }
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    /** Whole file, or 206 for "Range: bytes=N-" / "bytes=N-M" (the downloads resume). */
    private static void sendRange(HttpExchange ex, byte[] b) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m == null || !m.find()) {
            send(ex, 200, "application/octet-stream", b);
            return;
        }
        int from = Integer.parseInt(m.group(1)), to = m.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(m.group(2)));
        if (from >= b.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        byte[] part = new byte[to - from + 1];
        System.arraycopy(b, from, part, 0, part.length);
        send(ex, 206, "application/octet-stream", part);
    }

    /** Generated file content: a few KB, the same bytes for the same path. */
    private static byte[] bytes(String path, int base) { // "/api/video/x.mp4" is the same file as "/video/x.mp4"
        int h = path.replaceFirst("^/api/", "/").hashCode();
        byte[] b = new byte[base + Math.floorMod(h, 1024)];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + h);
        return b;
    }

    private static byte[] png() throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, 0x4A90D9);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String pathOf(String url) {
        try {
            return URI.create(url.trim()).getPath();
        } catch (IllegalArgumentException e) {
            return url;
        }
    }
}
