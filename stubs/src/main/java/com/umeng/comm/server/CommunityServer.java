package com.umeng.comm.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the community server, the host that the SDK's {@code Request} names, which can't be
 * had. A small working replacement in memory: it answers every endpoint that
 * {@code CommunitySDKImpl} calls from state built only from what the SDK sent (users, tokens, feeds,
 * comments, likes, favourites, follows, topics, messages, images, points), in the JSON that the
 * response classes parse. Its sign-in is a plain stand-in: any user gets a token and an id.
 * <p>
 * The SDK reaches it as an HTTP proxy ({@code http.proxyHost}/{@code http.proxyPort} set to
 * localhost and {@link #getPort()}), so the request line carries the absolute URL; only its path is
 * routed, and any host name is answered. Uploaded images are kept and served back under
 * {@code /img/} on the host they were uploaded to.
 */
public class CommunityServer {

    /** Answers one path: returns the JSON reply. */
    interface Handler {
        JSONObject handle(Req req) throws Exception;
    }

    /** Parameters the SDK adds to every request; they are left out of the navigator URLs. */
    private static final Set<String> COMMON_PARAMS = new HashSet<String>(Arrays.asList("ak", "sdkv", "en",
            "de", "imeireal", "androidid", "sn", "os", "dt", "imei", "md5imei", "mac", "uid", "_t_", "_e_",
            "_s_", "offset"));

    static final int PAGE_SIZE = 10;

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    /** Paths that hand out tokens: an expired token is accepted there. */
    private final Set<String> tokenPaths = new HashSet<String>();
    final Store store = new Store();
    private HttpServer server;
    private ExecutorService executor;

    public CommunityServer() {
        UserRoutes.register(this);
        FeedRoutes.register(this);
        TopicRoutes.register(this);
        OtherRoutes.register(this);
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A route for the logged-in user only: without one it answers 10003 (not logged in). */
    void userRoute(String path, Handler handler) {
        routes.put(path, req -> req.me == null ? err(10003, "not logged in") : handler.handle(req));
    }

    void tokenRoute(String path, Handler handler) {
        tokenPaths.add(path);
        routes.put(path, handler);
    }

    public CommunityServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    /** Every token issued so far becomes expired: requests carrying it get 50005. */
    public synchronized void expireTokens() {
        store.expired.addAll(store.tokens.keySet());
    }

    // ---------- the administrator's side of the real server, which the SDK does not reach ----------

    /** A new topic category; addToCategory puts topics in it. */
    public synchronized void addCategory(String id, String name, String description, String icon) {
        Store.Category category = new Store.Category();
        category.id = id;
        category.name = name;
        category.desc = description;
        category.icon = icon;
        store.add(store.categories, "k", category);
    }

    /** Puts these topics (by id) in the category. */
    public synchronized void addToCategory(String categoryId, String... topicIds) {
        store.categories.get(categoryId).topics.addAll(Arrays.asList(topicIds));
    }

    /** Credits the user's currency by this amount, kept as a record with the description. */
    public synchronized void creditCurrency(String userId, int amount, String description) {
        changeCurrency(store.users.get(userId), amount, 0, description);
    }

    /** Locks this amount of the user's currency: it leaves the balance for the locked amount, kept as a record. */
    public synchronized void lockCurrency(String userId, int amount, String description) {
        Store.User user = store.users.get(userId);
        if (amount > user.currency) {
            throw new IllegalArgumentException("the user has only " + user.currency);
        }
        changeCurrency(user, -amount, amount, description);
    }

    private void changeCurrency(Store.User user, int amount, int locked, String description) {
        Store.Record record = new Store.Record();
        record.user = user.id;
        record.amount = amount;
        record.desc = description;
        store.add(store.currency, "c", record);
        user.currency += amount;
        user.lockCurrency += locked;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        CommunityServer server = new CommunityServer().start(port);
        System.out.println("Community server stand-in on port " + server.getPort());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            if (req.path.startsWith("img/") && "GET".equals(req.method)) {
                byte[] image;
                synchronized (this) {
                    image = store.images.get(req.path.substring(4));
                }
                send(exchange, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
                return;
            }
            JSONObject reply;
            synchronized (this) {
                reply = dispatch(req);
            }
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject dispatch(Req req) throws Exception {
        String path = req.path;
        Handler handler = routes.get(path);
        // a path that ends in an id ("v2/feeds/<id>") is routed by its prefix, the id going to tail
        for (int i = path.lastIndexOf('/'); handler == null && i > 0; i = path.lastIndexOf('/', i - 1)) {
            handler = routes.get(path.substring(0, i + 1));
            req.tail = path.substring(i + 1);
        }
        if (handler == null) {
            System.err.println("community server stand-in: no handler for " + req.method + " " + path);
            return err(404, "no such path: " + path);
        }
        String token = req.header("accesstoken");
        if (token != null && store.expired.contains(token) && !tokenPaths.contains(path)) {
            return err(50005, "token expired");
        }
        req.me = token != null && store.tokens.containsKey(token) ? store.users.get(store.tokens.get(token))
                : store.users.get(req.param("uid"));
        return handler.handle(req);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    // ---------- small JSON helpers ----------

    static JSONObject ok() throws Exception {
        return new JSONObject().put("err_code", 0).put("err_msg", "");
    }

    /** the object, answered as a success */
    static JSONObject ok(JSONObject json) throws Exception {
        return json.put("err_code", 0).put("err_msg", "");
    }

    static JSONObject err(int code, String msg) {
        try {
            return new JSONObject().put("err_code", code).put("err_msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static <T> JSONArray array(List<T> items, Function<T, JSONObject> toJson) {
        JSONArray array = new JSONArray();
        for (T item : items) {
            array.put(toJson.apply(item));
        }
        return array;
    }

    /**
     * One page of a list as {"err_code":0,"items":[...],"navigator":url}: the page starts at the
     * "offset" of a navigator URL (or at page "start", counted from 1), and the navigator, an absolute
     * URL on the same host and path with the request's own parameters, points at the next page while
     * the list goes on ("" at its end).
     */
    static <T> JSONObject page(Req req, List<T> items, Function<T, JSONObject> toJson) throws Exception {
        int size = req.intParam("count", PAGE_SIZE);
        if (size <= 0) {
            size = PAGE_SIZE;
        }
        int start = req.intParam("offset", -1);
        if (start < 0) {
            int page = req.intParam("start", 1);
            start = page > 1 ? (page - 1) * size : 0;
        }
        int end = Math.min(items.size(), start + size);
        List<T> slice = start < end ? items.subList(start, end) : new ArrayList<T>();
        String navigator = "";
        if (end < items.size()) {
            StringBuilder url = new StringBuilder("http://" + req.host + "/" + req.path + "?");
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!COMMON_PARAMS.contains(e.getKey()) && !"start".equals(e.getKey())) {
                    url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                }
            }
            navigator = url.append("offset=").append(end).toString();
        }
        return ok().put("items", array(slice, toJson)).put("navigator", navigator);
    }

    /** One request as the stand-in reads it: path, parameters from query, form or multipart body, files. */
    static class Req {
        final String method;
        final String host;
        /** the URL path without its leading '/' */
        final String path;
        /** for a path routed by its prefix, the part after it (an id) */
        String tail = "";
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Map<String, List<String>> lists = new HashMap<String, List<String>>();
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        final HttpExchange exchange;
        /** the user the request is made for (by its token, else its uid), or null */
        Store.User me;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            URI uri = exchange.getRequestURI();
            method = exchange.getRequestMethod();
            String h = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "localhost" : h;
            String p = uri.getRawPath() == null ? "" : uri.getRawPath();
            path = URLDecoder.decode(p.startsWith("/") ? p.substring(1) : p, "UTF-8");
            readForm(uri.getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                readMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                readForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String key) {
            return params.get(key);
        }

        String param(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (Exception e) {
                return def;
            }
        }

        double doubleParam(String key, double def) {
            try {
                return Double.parseDouble(params.get(key).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** A list parameter: repeated keys (as a form sends a list) or comma-joined values (as GET does). */
        List<String> list(String key) {
            List<String> values = new ArrayList<String>();
            for (String v : lists.containsKey(key) ? lists.get(key) : Arrays.asList(param(key, ""))) {
                for (String s : v.split(",")) {
                    if (!s.trim().isEmpty()) {
                        values.add(s.trim());
                    }
                }
            }
            return values;
        }

        private void add(String key, String value) {
            if (params.containsKey(key)) {
                List<String> list = lists.get(key);
                if (list == null) {
                    list = new ArrayList<String>();
                    list.add(params.get(key));
                    lists.put(key, list);
                }
                list.add(value);
            } else {
                params.put(key, value);
            }
        }

        private void readForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!key.isEmpty()) {
                    add(key, value);
                }
            }
        }

        private void readMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
                if (headersEnd < 0 || headersEnd > next) {
                    break;
                }
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.put(fileName, data);
                } else if (name != null) {
                    add(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String name) {
            int i = headers.indexOf(" " + name + "=\"");
            if (i < 0) {
                i = headers.indexOf(";" + name + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int from = i + name.length() + 3;
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer: for (int i = from; i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
