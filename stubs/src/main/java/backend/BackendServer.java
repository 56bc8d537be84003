// Stand-in for the app's server (which can't be had): a small HTTP server on 127.0.0.1 that answers the paths
// the app calls (HttpConfig.BASE_URL + path) from state kept in memory. JDK HttpServer and Gson only.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api = new Api(new State());

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the value for HttpConfig.BASE_URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Moves the server's "today" on: sign-in days, daily counters, slots and countdowns follow it. */
    public void advanceDays(int days) {
        synchronized (api.state) {
            api.state.offsetMs += days * State.DAY;
        }
    }

    /** The feedback forms received (app/feedback), oldest first. */
    public java.util.List<Map<String, String>> feedback() {
        synchronized (api.state) {
            return new java.util.ArrayList<>(api.state.feedback);
        }
    }

    /** The record of the user holding this token: integral, activity, collects (pids), orders (their pids). */
    public Map<String, Object> user(String token) {
        synchronized (api.state) {
            State.User u = api.state.usersByToken.get(token);
            java.util.List<Integer> orders = new java.util.ArrayList<>();
            for (State.Order o : api.state.orders.values()) if (o.uid == u.id) orders.add(o.pid);
            return Api.m("integral", u.integral, "activity", u.activity, "collects", new java.util.ArrayList<>(u.collects), "orders", orders);
        }
    }

    /** Set-up for the user holding this token: coins and activity earned elsewhere, and the default address the web address book saves. */
    public void setUser(String token, double integral, int activity, String name, String telephone, String address) {
        synchronized (api.state) {
            State.User u = api.state.usersByToken.get(token);
            u.integral = integral;
            u.activity = activity;
            u.address.putAll(Map.of("name", name, "telephone", telephone, "address", address));
        }
    }

    /** The wxId of the user this token was issued to, or null. */
    public String userOfToken(String token) {
        synchronized (api.state) {
            State.User user = api.state.usersByToken.get(token);
            return user == null ? null : user.wxId;
        }
    }

    /** The server's current day. */
    public LocalDate today() {
        synchronized (api.state) {
            return LocalDate.ofEpochDay(api.state.today());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> params = new LinkedHashMap<>();
            query(ex.getRequestURI().getRawQuery(), params);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.put(e.getKey(), e.getValue().getAsString());
                    } else if (!e.getValue().isJsonNull()) {
                        params.put(e.getKey(), e.getValue().toString());
                    }
                }
            } else if (!body.isEmpty()) {
                query(body, params);
            }
            Api.Reply reply = api.call(path, ex.getRequestHeaders().getFirst("token"), params);
            byte[] out = reply.json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
    }

    private static void query(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decode(k), decode(v));
        }
    }

    /** Decodes a form or query value; one with a stray '%' that is no escape keeps its raw text. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * Runs the server on the port given as the first argument (default 8080) and prints its base URL. The
     * second argument, if any, moves the clock on by that many days at start. Lines on standard input of the
     * form "advance N" move it on later; "stop" ends the server.
     */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) s.advanceDays(Integer.parseInt(args[1]));
        System.out.println(s.baseUrl());
        System.out.flush();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("advance") && w.length > 1) {
                s.advanceDays(Integer.parseInt(w[1]));
                System.out.println("today " + s.today());
            } else if (w[0].equals("stop")) {
                s.stop();
                return;
            }
        }
    }
}
