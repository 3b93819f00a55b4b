package com.renrovia.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server, which is not available: an in-memory HTTP server on
 * 127.0.0.1 (JDK HttpServer, Gson) answering the endpoints of the backend contract (ENDPOINTS.md) at
 * baseUrl + path. Reference data comes from backend-seed.json; everything else is kept from what
 * the app sends (see Store). Replies are HTTP 200, application/json; charset=utf-8, values as
 * JSON strings; an unknown path gets 404. Volley form posts and Retrofit multipart posts are both
 * read; a multipart file part is kept in memory and its field then holds the file's URL,
 * scheme://host:port/uploads/N_name (host and port of baseUrl), served here by GET. A test may
 * set the system property backend.fail to an endpoint's path: that endpoint then answers HTTP 500
 * ({"status":"error","msg":...}) and keeps nothing, as a failing server would.
 *
 * Endpoints added for the Login and LeaveRequest screens (Volley form POST, same conventions):
 *   login        in: email + password, or user_id alone (fingerprint sign-in of a registered user)
 *                out: {"status":"success","msg":"Login successful","user_id":id,
 *                      "data":{"user_id","name","email","mobile","user_role","department_id"}}
 *                     user_role comes from the user's department ("1" sales, "2" projects);
 *                     else {"status":"error","msg":"Invalid email or password"}
 *                     or (user_id sign-in) {"status":"error","msg":"Unknown user"}
 *   getLeave     in: user_id
 *                out: {"status":"success",
 *                      "leave_types":[{"leave_type","title","leave_allowed","taken"}],
 *                      "data":[{"leave_id","leave_title","from_date","to_date","applied_on",
 *                               "leave_status","comment"}]}
 *                     taken = days of this user's non-cancelled leaves of that type; comment is
 *                     JSON null (no manager comment); applied_on yyyy-MM-dd
 *   applyLeave   in: user_id, leave_type, from_date, to_date (yyyy-MM-dd, both days counted), reason
 *                out: {"status":"success","msg":"Leave applied"}, the leave "Pending";
 *                     else {"status":"error","msg":...} for an unknown user or type, a bad date,
 *                     to_date before from_date, or more days than are left of that type
 *   cancelLeave  in: user_id, leave_id
 *                out: {"status":"success","msg":"Leave cancelled"}, the leave "Cancelled" and its
 *                     days given back; an id unknown for this user gives {"status":"error",...}
 */
public final class Backend implements Closeable {

    private static final String KEY = "com.renrovia.backend.port.";

    private final HttpServer server;
    private final Closeable shared;
    private final String key;
    private final String basePath;
    private final String origin;
    private final Store store = new Store();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private boolean stopped;

    private Backend(HttpServer server, Closeable shared, String key, URI uri, int port) {
        this.server = server;
        this.shared = shared;
        this.key = key;
        this.basePath = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        this.origin = uri.getScheme() + "://" + uri.getHost() + ":" + port;
    }

    /**
     * Listens on 127.0.0.1 at baseUrl's port and answers at baseUrl's path. The running server is
     * kept in System.getProperties() under "com.renrovia.backend.port.PORT", so a second call for
     * the port returns it, also from another class loader (Robolectric loads this class once per
     * sandbox: that caller gets a handle whose stop() stops the running server). If the port is
     * held outside this JVM (e.g. by main), the handle does nothing and that server is used.
     */
    public static Backend start(String baseUrl) {
        URI uri = URI.create(baseUrl);
        int port = uri.getPort() > 0 ? uri.getPort() : 80;
        String key = KEY + port;
        synchronized (System.getProperties()) {
            Object old = System.getProperties().get(key);
            if (old instanceof Backend) {
                return (Backend) old;
            }
            if (old instanceof Closeable) {
                return new Backend(null, (Closeable) old, key, uri, port);
            }
            HttpServer s;
            try {
                s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (BindException e) {
                return new Backend(null, null, key, uri, port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            final Backend b = new Backend(s, null, key, uri, port);
            s.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange x) throws IOException {
                    b.serve(x);
                }
            });
            s.start();
            System.getProperties().put(key, b);
            return b;
        }
    }

    /** Stops the server (or the shared one this handle stands for); safe to call twice. */
    public void stop() {
        synchronized (System.getProperties()) {
            if (shared != null) {
                try {
                    shared.close();
                } catch (IOException ignored) {
                }
            } else if (server != null && !stopped) {
                stopped = true;
                server.stop(0);
                System.getProperties().remove(key, this);
            }
        }
    }

    @Override
    public void close() {
        stop();
    }

    /** Runs standalone on a[0], else system property backend.url, else http://127.0.0.1:8765/admin/appservices/. */
    public static void main(String[] a) {
        String url = a.length > 0 ? a[0] : System.getProperty("backend.url", "http://127.0.0.1:8765/admin/appservices/");
        Backend b = start(url);
        if (b.server == null) {
            System.err.println("Backend: port of " + url + " is already in use");
            System.exit(1);
        }
        System.out.println("Backend listening on " + url);
    }

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                String name = path.substring("/uploads/".length());
                byte[] data = uploads.get(name);
                String type = name.matches("(?i).*\\.jpe?g") ? "image/jpeg" : name.matches("(?i).*\\.png") ? "image/png" : "application/octet-stream";
                send(x, data == null ? 404 : 200, type, data == null ? new byte[0] : data);
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(x.getRequestBody());
            String type = x.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                multipart(body, boundary(type), p);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            String fail = System.getProperty("backend.fail");
            if (fail != null && path.equals(basePath + fail)) {
                json(x, 500, Store.err("Server error"));
                return;
            }
            JsonElement out = path.startsWith(basePath) ? store.handle(path.substring(basePath.length()), p) : null;
            if (out == null) {
                json(x, 404, Store.err("Unknown endpoint " + path));
            } else {
                json(x, 200, out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(x, 500, Store.err(String.valueOf(e)));
        }
    }

    private static void json(HttpExchange x, int code, JsonElement out) throws IOException {
        String text = new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(out);
        send(x, code, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            x.getResponseBody().write(b);
        }
        x.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String boundary(String type) {
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        return m.find() ? m.group(1) : "";
    }

    /** Text parts become fields; a file part is stored and its field holds the file's URL. */
    private void multipart(byte[] body, String boundary, Map<String, String> p) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null) {
                p.put(name, file == null ? new String(data, StandardCharsets.UTF_8) : save(file, data));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String save(String file, byte[] data) {
        String name = (uploads.size() + 1) + "_" + file.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, data);
        return origin + "/uploads/" + name;
    }
}
