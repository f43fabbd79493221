// Stands in for the app's backend server (HTTP + JSON) and, with ImRoutes, the IM service: one in-memory program.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Requests: POST (or GET) with form parameters (application/x-www-form-urlencoded body or query string);
 * the access token comes in the "token" header. Answers: {"code":200,"msg":"...","data":...}; 200 = success.
 * Handlers run holding the Store lock (see Store).
 */
public class StubServer {

    /** A request as handlers see it. */
    public static class Req {
        public final Map<String, String> p;
        public final String token;
        public final Store store;
        /** This server's address as the client reached it, e.g. "http://localhost:8080/". */
        public final String base;

        Req(Map<String, String> p, String token, Store store, String base) {
            this.p = p;
            this.token = token;
            this.store = store;
            this.base = base;
        }

        /** The parameter, "" when absent. */
        public String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        /** The parameter, refused with code 400 and the message when empty. */
        public String need(String key, String msg) {
            String v = s(key);
            if (v.isEmpty()) throw new Fail(400, msg);
            return v;
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in user of the token; code 401 otherwise. */
        public Store.User me() {
            String id = token == null ? null : store.tokens.get(token);
            Store.User u = id == null ? null : store.users.get(id);
            if (u == null) throw new Fail(401, "Please log in again");
            return u;
        }

        /** A user by id; code 404 when unknown. */
        public Store.User user(String id) {
            Store.User u = store.users.get(id);
            if (u == null) throw new Fail(404, "No such user");
            return u;
        }
    }

    /** A refusal: answered as {"code":code,"msg":msg}. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A handler returns the "data" of a success answer (any Gson-serialisable value, or null). */
    public interface Handler {
        Object handle(Req r);
    }

    public static final Gson GSON = new Gson();
    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    /** Adds or replaces the handler of a path (e.g. "/im/login"). */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        Routes.register(s);
        ImRoutes.register(s);
        try {
            s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server replacement on port " + s.getPort());
    }

    /** Prints a line (SMS codes and the like) the way a real server would log it. */
    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            parse(b.toString("UTF-8"), p);
        }
        if (path.startsWith("/img/")) {
            send(ex, "image/png", png(path, p.get("text")));
            return;
        }
        JsonObject out = new JsonObject();
        Handler h = routes.get(path);
        if (h == null) {
            out.addProperty("code", 404);
            out.addProperty("msg", "No such path " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = h.handle(new Req(p, ex.getRequestHeaders().getFirst("token"), store,
                            "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
                }
                out.addProperty("code", 200);
                out.addProperty("msg", data instanceof Ok ? ((Ok) data).msg : "success");
                out.add("data", GSON.toJsonTree(data instanceof Ok ? ((Ok) data).data : data));
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out.addProperty("code", 500);
                out.addProperty("msg", "Server error: " + e);
            }
        }
        send(ex, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    /** The pictures the user info points at: /img/qr.png?text=... is a QR code of the text; any other the default avatar. */
    private static byte[] png(String path, String text) throws IOException {
        BufferedImage img;
        if (path.equals("/img/qr.png")) {
            try {
                img = MatrixToImageWriter.toBufferedImage(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300));
            } catch (WriterException e) {
                throw new IOException(e);
            }
        } else {
            img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            g.setColor(new Color(0x5B8DEF));
            g.fillRect(0, 0, 96, 96);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    /** A success answer with its own message. */
    public static class Ok {
        final String msg;
        final Object data;

        public Ok(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static void parse(String q, Map<String, String> p) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }
}
