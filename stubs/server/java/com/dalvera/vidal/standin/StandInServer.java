/*
 * Stand-in for the app's backend and for Twitter's API (neither can be reached here): one local
 * HTTP server on localhost:8089 answering the calls the app makes (backend content, donation
 * purchases, images, Twitter tokens, timeline, retweet, follow, user lookup) from the JSON files
 * in stubs/data, keeping purchases, retweets, follows and issued tokens in memory.
 */
package com.dalvera.vidal.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    public static final int PORT = 8089;

    private static final Path DATA = Paths.get("stubs", "data");
    private static final String[] CONTENT = {"statistics", "donations", "matches", "multimedia", "achievements", "biography"};
    private static final String TIMELINE_OWNER = "sample_player";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern PURCHASE = Pattern.compile("/api/donations/([^/]+)/purchase");
    private static final Pattern RETWEET = Pattern.compile("/1\\.1/statuses/retweet/(\\d+)\\.json");

    private static final Map<String, JsonObject> content = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private static final List<JsonObject> timeline = new ArrayList<>(); // newest first
    private static final List<String> purchases = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Long> retweets = Collections.synchronizedList(new ArrayList<Long>());
    private static final List<String> follows = Collections.synchronizedList(new ArrayList<String>());
    private static final Set<String> guestTokens = ConcurrentHashMap.newKeySet();
    private static final Set<String> userTokens = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger tokenCount = new AtomicInteger();
    private static volatile String signInAccount;
    private static HttpServer server;
    private static ExecutorService pool;

    public static synchronized void start() {
        if (server != null) return;
        load();
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", StandInServer::handle);
        // The server's dispatcher thread inherits daemon status from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
    }

    public static List<String> purchases() {
        return new ArrayList<>(purchases);
    }

    public static List<Long> retweets() {
        return new ArrayList<>(retweets);
    }

    public static List<String> follows() {
        return new ArrayList<>(follows);
    }

    private static void load() {
        content.clear();
        for (String name : CONTENT) content.put(name, read(name + ".json"));
        JsonObject twitter = read("twitter.json");
        accounts.clear();
        for (JsonElement a : twitter.getAsJsonArray("accounts")) {
            accounts.put(a.getAsJsonObject().get("screen_name").getAsString(), a.getAsJsonObject());
        }
        JsonElement signIn = twitter.get("signInAccount");
        signInAccount = signIn == null || signIn.isJsonNull() ? null : signIn.getAsString();
        timeline.clear();
        for (JsonElement t : twitter.getAsJsonArray("timeline")) timeline.add(t.getAsJsonObject());
        // As the API does, every tweet carries entities: an empty object where it has no media.
        for (JsonObject tweet : timeline) if (!tweet.has("entities")) tweet.add("entities", new JsonObject());
        timeline.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        purchases.clear();
        retweets.clear();
        follows.clear();
        // Issued tokens are kept over a restart, as the API's are.
    }

    private static JsonObject read(String file) {
        try {
            String text = new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8);
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Reply reply;
        try {
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()),
                    new String(body, StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) { // malformed JSON body or number in the query
            reply = status(400, "error", "Bad request");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private static Reply route(String method, String path, Map<String, String> q, String body, String auth) {
        boolean get = method.equals("GET"), post = method.equals("POST");
        Matcher m;
        if (get && path.startsWith("/api/") && content.containsKey(path.substring(5))) {
            JsonObject data = new JsonObject();
            data.add("content", content.get(path.substring(5)));
            JsonObject out = new JsonObject();
            out.addProperty("status", "ok");
            out.add("data", data);
            return json(200, out);
        }
        if (post && (m = PURCHASE.matcher(path)).matches()) return purchase(m.group(1), body);
        if (get && path.startsWith("/images/")) return image(path.substring(8));
        // Any POST here gets a new guest token in this stub, with no client credentials or grant
        // type checked, unlike the Twitter API, which requires both.
        if (post && path.equals("/oauth2/token")) {
            String token = "guest-" + tokenCount.incrementAndGet();
            guestTokens.add(token);
            JsonObject out = new JsonObject();
            out.addProperty("token_type", "bearer");
            out.addProperty("access_token", token);
            return json(200, out);
        }
        // Sign-in here needs no request token or verifier, unlike OAuth 1.0a at the Twitter API;
        // it succeeds only when twitter.json names a signInAccount found among the accounts, and
        // otherwise answers 401.
        if (post && path.equals("/oauth/access_token")) {
            JsonObject account = signInAccount == null ? null : accounts.get(signInAccount);
            if (account == null) return errors(401, "Sign-in refused");
            String token = "user-" + tokenCount.incrementAndGet();
            userTokens.add(token);
            JsonObject out = new JsonObject();
            out.addProperty("oauth_token", token);
            out.add("user_id", account.get("id"));
            out.add("screen_name", account.get("screen_name"));
            return json(200, out);
        }
        // Unlike the Twitter API, only TIMELINE_OWNER has tweets here; any other known account
        // gets an empty array.
        if (get && path.equals("/1.1/statuses/user_timeline.json")) {
            Reply denied = denied(auth, null);
            if (denied != null) return denied;
            JsonObject account = accounts.get(String.valueOf(q.get("screen_name")));
            if (account == null) return errors(404, "User not found");
            long since = number(q, "since_id", 0), max = number(q, "max_id", Long.MAX_VALUE);
            long count = Math.min(number(q, "count", 20), 200);
            JsonArray out = new JsonArray();
            if (TIMELINE_OWNER.equals(account.get("screen_name").getAsString())) {
                for (JsonObject tweet : timeline) {
                    long id = tweet.get("id").getAsLong();
                    if (out.size() < count && id > since && id <= max) out.add(tweet);
                }
            }
            return json(200, out);
        }
        // Retweeting the same tweet again succeeds here and is recorded again, and the reply is
        // the original tweet marked retweeted, whereas the Twitter API refuses a repeat and
        // answers with the new retweet.
        if (post && (m = RETWEET.matcher(path)).matches()) {
            Reply denied = denied(auth, "Guest tokens cannot retweet");
            if (denied != null) return denied;
            long id = Long.parseLong(m.group(1));
            for (JsonObject tweet : timeline) {
                if (tweet.get("id").getAsLong() != id) continue;
                retweets.add(id);
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> e : tweet.entrySet()) out.add(e.getKey(), e.getValue());
                out.addProperty("retweeted", true);
                return json(200, out);
            }
            return errors(404, "No status found with that ID");
        }
        if (post && path.equals("/1.1/friendships/create.json")) {
            Reply denied = denied(auth, "Guest tokens cannot follow");
            if (denied != null) return denied;
            JsonObject account = accounts.get(String.valueOf(q.get("screen_name")));
            if (account == null) return errors(404, "User not found");
            follows.add(account.get("screen_name").getAsString());
            return json(200, account);
        }
        if (get && path.equals("/1.1/users/show.json")) {
            Reply denied = denied(auth, null);
            if (denied != null) return denied;
            JsonObject account = accounts.get(String.valueOf(q.get("screen_name")));
            return account == null ? errors(404, "User not found") : json(200, account);
        }
        return status(404, "error", "Not found");
    }

    private static Reply purchase(String id, String body) {
        JsonElement donation = null;
        for (JsonElement d : content.get("donations").getAsJsonArray("donations")) {
            if (d.getAsJsonObject().get("id").getAsString().equals(id)) donation = d;
        }
        if (donation == null) return status(404, "error", "Unknown donation");
        JsonElement request = new JsonParser().parse(body);
        JsonElement email = request.isJsonObject() ? request.getAsJsonObject().get("email") : null;
        if (email == null || email.isJsonNull() || email.getAsString().trim().isEmpty()) {
            return status(400, "error", "Email is required");
        }
        if (!EMAIL.matcher(email.getAsString()).matches()) return status(400, "error", "Invalid email");
        purchases.add(id + ":" + email.getAsString());
        return status(200, "ok", "Purchase recorded");
    }

    private static Reply image(String name) {
        Path file = DATA.resolve("images").resolve(name);
        if (name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            return status(404, "error", "Not found");
        }
        try {
            return new Reply(200, "image/png", Files.readAllBytes(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Null when the Authorization header carries a known token allowed here; guests are refused when guestRefusal is set. */
    private static Reply denied(String auth, String guestRefusal) {
        // User tokens are taken as Bearer tokens here, whereas the Twitter API signs user requests
        // with OAuth 1.0a.
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        if (userTokens.contains(token) || (guestRefusal == null && guestTokens.contains(token))) return null;
        return guestTokens.contains(token) ? errors(403, guestRefusal) : errors(401, "Invalid or expired token");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static long number(Map<String, String> q, String name, long fallback) {
        String value = q.get(name);
        return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
    }

    private static Reply status(int code, String status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        return json(code, out);
    }

    private static Reply errors(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray list = new JsonArray();
        list.add(error);
        JsonObject out = new JsonObject();
        out.add("errors", list);
        return json(code, out);
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
