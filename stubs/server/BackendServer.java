/*
 * Stands in for the fitness app's backend (the server behind ExampleApplication.HOST_URL, whose
 * paths are in com.norrinia.sdxpro.Constant), which cannot be had. A small working replacement
 * written from the app's callers: plain JDK HttpServer on 127.0.0.1, fastjson for
 * JSON, in-memory state per instance, seed data from seed.json beside this file.
 *
 * This class is the HTTP plumbing: it collects the parameters of a request (query string,
 * x-www-form-urlencoded or multipart body, or a raw JSON body as the app's upString sends it) and
 * routes the path to Backend, which holds the state and answers {code, msg, data} (code 1 =
 * success, 0 = failure). The SMS gateway is an outside service: the code of memberApi/phonecode is
 * printed to stdout ("SMS code for <phone> (scene <n>): <code>") and kept for lastSmsCode(phone).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;

    private BackendServer(HttpServer server, ExecutorService executor, Backend backend) {
        this.server = server;
        this.executor = executor;
        this.backend = backend;
    }

    /** Starts a fresh instance on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newFixedThreadPool(4);
            BackendServer instance = new BackendServer(server, executor, new Backend(Backend.loadSeed()));
            server.createContext("/", instance::handle);
            server.setExecutor(executor);
            server.start();
            return instance;
        } catch (IOException e) {
            throw new IllegalStateException("backend cannot listen on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this phone, as a person reads it from the server log. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** Where the user's app reported itself on opening (userApi/openApp), or null, as the server's records show it. */
    public double[] openAppLocation(long userId) {
        return backend.openAppLocation(userId);
    }

    public static void main(String[] args) {
        String port = args.length > 0 ? args[0] : System.getProperty("backend.port", "8089");
        BackendServer instance = start(Integer.parseInt(port.trim()));
        System.out.println("backend listening on " + instance.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = read(exchange);
            reply = backend.route(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, Backend.envelope(0, "服务器错误", null));
        }
        try {
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
            if (!head && reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static Req read(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        req.path = decode(path.startsWith("/") ? path.substring(1) : path);
        req.host = exchange.getRequestHeaders().getFirst("Host");
        req.range = exchange.getRequestHeaders().getFirst("Range");
        req.client = exchange.getRemoteAddress().getAddress().getHostAddress();
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0) {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, req);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    req.json = JSON.parseObject(text);
                } else if (text.contains("=")) {
                    parseForm(text, req.params);
                }
            }
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        if (boundary.contains(";")) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: path without the leading "/", its parameters and body. */
    static final class Req {
        String method;
        String path;
        String host;
        String range;
        String client;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JSONObject json;

        /** A parameter from the query, form or JSON body; trimmed, null when absent. */
        String s(String name) {
            Object v = params.containsKey(name) ? params.get(name) : (json != null ? json.get(name) : null);
            return v == null ? null : v.toString().trim();
        }

        long l(String name, long def) {
            try {
                String v = s(name);
                return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String name, double def) {
            try {
                String v = s(name);
                return v == null || v.isEmpty() ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Absolute address of a path on this server, as the client reached it. */
        String absolute(String path) {
            return "http://" + (host == null ? "127.0.0.1" : host) + "/" + path;
        }
    }

    /** One response. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json;charset=utf-8",
                    JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return json(200, value);
        }
    }
}
