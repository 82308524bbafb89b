/*
 * The app's server replacement: a stand-in for the server that ApiClient/ApiRequest (base
 * `galnorex.api.base`) and WalkPlaybackService (base `galnorex.walk.base`) talk to, for tests and
 * for running the app here. It is not the real service: sign-in is a plain in-memory stand-in (no
 * real mail is sent and no real VK/Yandex provider is reached: codes and provider handoffs are made
 * here, logged to stdout and readable through getters), and billing is not rebuilt (no payment
 * provider: orders stay pending and only a test's own setPaid(...) marks an account paid).
 * Requests and answers follow what the app's code sends and parses (JsonParsers, ApiClient,
 * MainViewModel, ...). Data: stubs/phrases.tsv and stubs/topics.tsv. See stubs/README.md.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GalnorexServer {
    record Phrase(long id, String ru, String en, String topic, String level, boolean voiced) {}
    record Topic(String key, String titleRu, List<String> words) {}
    record Call(String method, String path, Map<String, String> q, JSONObject b, String token, Account user, String client) {}
    interface Route { Reply run(Call c) throws Exception; }

    static final class Account {
        final String id, email; String pwHash; boolean confirmed, paid, lapsed; long paidUntil; int aiDecksLeft = 1;
        final Map<Long, Deck> decks = new LinkedHashMap<>();
        final Set<String> providers = new TreeSet<>();
        final List<JSONObject> orders = new ArrayList<>();
        final Map<String, JSONObject> attempts = new LinkedHashMap<>();
        Account(String id, String email) { this.id = id; this.email = email; }
    }
    static final class Deck {
        final long id; final String origin; String slug, title; final List<Long> items = new ArrayList<>();
        Deck(long id, String slug, String title, String origin) { this.id = id; this.slug = slug; this.title = title; this.origin = origin; }
    }
    static final class Handoff {
        final String token, provider, email, challenge, method; final long createdAt = now();
        boolean used; String code; int attempts;
        Handoff(String token, String provider, String email, String challenge, String method) {
            this.token = token; this.provider = provider; this.email = email; this.challenge = challenge; this.method = method;
        }
    }
    static final class Reply {
        final int status; final byte[] data; final String type; final Map<String, String> headers = new LinkedHashMap<>();
        Reply(int status, byte[] data, String type) { this.status = status; this.data = data; this.type = type; }
        Reply header(String k, String v) { headers.put(k, v); return this; }
    }
    static final class Fail extends RuntimeException {
        final int status; final String code;
        Fail(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    static final List<String> PROVIDERS = List.of("vk", "yandex");
    static final Map<String, String[]> PLANS = Map.of("pro_month", new String[]{"100", "31"}, "pro_year", new String[]{"1000", "365"});
    static final long DAY_MS = 86_400_000L;
    static final int RATE = 16000;

    private final List<Phrase> phrases; private final Map<Long, Phrase> byId = new HashMap<>(); private final List<Topic> topics;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>(), providerLinks = new HashMap<>(), lastCodes = new LinkedHashMap<>();
    private final Map<String, Object[]> codes = new HashMap<>();          // email -> {code, expiresAt, attempts}
    private final Map<String, Handoff> handoffs = new HashMap<>();
    private final Map<String, Object[]> idempotency = new HashMap<>();    // account:client_request_id -> {payload, deckId}
    private final Map<Long, Long> voicedAt = new HashMap<>();            // phrase id -> when its requested audio is ready
    private final Map<String, Deque<Long>> hits = new HashMap<>();
    private final Map<String, byte[]> wavs = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1, nextInvoice = 1001, nextPack = 1;
    private String lastCode, lastHandoff, lastProviderRedirect;
    private HttpServer server; private ExecutorService pool;

    private GalnorexServer() throws IOException {
        phrases = new ArrayList<>();
        for (String[] r : table("phrases.tsv")) {
            Phrase p = new Phrase(Long.parseLong(r[0]), r[1], r[2], r[3], r[4], r[5].equals("yes"));
            phrases.add(p); byId.put(p.id, p);
        }
        topics = new ArrayList<>();
        for (String[] r : table("topics.tsv")) topics.add(new Topic(r[0], r[1], List.of(norm(r[2]).split("\\s+"))));
        route("POST /api/auth/register", this::register); route("POST /api/auth/login", this::login);
        route("POST /api/auth/resend-verification", this::resend); route("POST /auth/start", this::authStart);
        route("POST /auth/verify", this::authVerify); route("GET /auth/confirm", this::confirmLink);
        route("POST /auth/logout", this::logout); route("GET /api/viewer", c -> json(200, viewer(c.user)));
        route("GET /auth/oauth/app/providers", c -> ok("providers", new JSONArray(PROVIDERS)));
        route("GET /auth/oauth/app/start", this::oauthStart); route("POST /auth/oauth/app/exchange", this::oauthExchange);
        route("POST /auth/oauth/app/code/verify", this::oauthCodeVerify);
        route("GET /api/decks", this::decks); route("GET /api/decks/items", this::deckItems);
        route("POST /api/decks/save", c -> addItem(user(c), myPhrases(user(c)), c.b.optLong("phrase_id")));
        route("POST /api/decks/items", c -> addItem(user(c), deck(user(c), c.b.optLong("deck_id")), c.b.optLong("phrase_id")));
        route("POST /api/decks/items/remove", this::removeItem); route("POST /api/decks/create", this::createDeck);
        route("POST /api/decks/rename", this::renameDeck); route("POST /api/decks/delete", this::deleteDeck);
        route("GET /api/search", this::search); route("POST /api/decks/ai-plan", this::aiPlan);
        route("POST /api/decks/ai-create", this::aiCreate); route("GET /api/walk/pack", this::walkPack);
        route("POST /api/walk/guest-pack", this::guestPack); route("POST /api/session/audio-request", this::audioRequest);
        route("POST /api/session/attempts", this::attempts);
        route("GET /api/billing/status", this::billingStatus); route("POST /api/billing/checkout", this::checkout);
        route("GET /api/billing/orders/latest", this::latestOrder); route("POST /api/feedback", this::postFeedback);
    }

    // ---- API for tests and for main ----

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static GalnorexServer start(int port) throws IOException {
        GalnorexServer s = new GalnorexServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "galnorex-stub"); t.setDaemon(true); return t; });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }
    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }
    public int port() { return server.getAddress().getPort(); }
    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** Billing is not rebuilt: only this call (a test's, or the console's) marks an account paid or unpaid. */
    public synchronized void setPaid(String email, boolean paid) {
        Account a = accounts.get(norm(email));
        if (a == null) throw new IllegalArgumentException("no account " + email);
        long now = now() / 1000;
        if (paid) {
            JSONObject order = a.orders.isEmpty() ? null : a.orders.get(a.orders.size() - 1);
            String plan = order != null ? order.optString("plan_code") : "pro_month";
            a.paidUntil = Math.max(now, a.paidUntil) + Long.parseLong(PLANS.get(plan)[1]) * 86400;
            if (order != null && order.optString("status").equals("pending")) with(order, "status", "paid", "paid_at", now);
        } else {
            a.lapsed = a.paid; a.paidUntil = Math.min(a.paidUntil, now);
        }
        a.paid = paid;
        log("billing: " + a.email + (paid ? " paid until " + a.paidUntil : " unpaid"));
    }
    /** The last email code made (sign-in code, confirmation code, provider link code), for any address. */
    public synchronized String lastEmailCode() { return lastCode; }
    public synchronized String lastEmailCode(String email) { return lastCodes.get(norm(email)); }
    /** The handoff of the last provider sign-in made (by GET /auth/oauth/app/start or providerSignIn). */
    public synchronized String lastHandoff() { return lastHandoff; }
    /** The app-return link of the last provider sign-in (what the provider's browser page would open). */
    public synchronized String lastProviderRedirect() { return lastProviderRedirect; }
    public synchronized List<JSONObject> attemptsOf(String email) { Account a = accounts.get(norm(email)); return a == null ? List.of() : new ArrayList<>(a.attempts.values()); }
    public synchronized List<JSONObject> feedback() { return new ArrayList<>(feedback); }
    /** What the server keeps for an account: its decks (as GET /api/decks lists them) with their phrase ids. */
    public synchronized JSONArray decksOf(String email) {
        JSONArray out = new JSONArray(); Account a = accounts.get(norm(email));
        if (a != null) for (Deck d : a.decks.values()) out.put(with(deckJson(d), "phrase_ids", new JSONArray(d.items)));
        return out;
    }
    /**
     * Stands in for the provider's browser page: as if GET /auth/oauth/app/start had been opened with
     * app_challenge = S256(appVerifier), the provider signs in `email` and returns a handoff.
     */
    public synchronized String providerSignIn(String provider, String email, String appVerifier) {
        return newHandoff(provider, norm(email), s256(appVerifier), "S256").token;
    }

    public static void main(String[] args) throws Exception {
        GalnorexServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Galnorex server stand-in: " + s.baseUrl());
        System.out.println("App settings: -Dgalnorex.api.base=" + s.baseUrl() + " -Dgalnorex.walk.base=" + s.baseUrl());
        System.out.println("Console: paid EMAIL | unpaid EMAIL | code EMAIL | handoff | signin PROVIDER EMAIL VERIFIER");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "paid", "unpaid" -> s.setPaid(w[1], w[0].equals("paid"));
                    case "code" -> System.out.println(w.length > 1 ? s.lastEmailCode(w[1]) : s.lastEmailCode());
                    case "handoff" -> System.out.println(s.lastHandoff() + "  " + s.lastProviderRedirect());
                    case "signin" -> System.out.println(s.providerSignIn(w[1], w[2], w[3]));
                    case "" -> { }
                    default -> System.out.println("unknown command: " + line);
                }
            } catch (RuntimeException e) { System.out.println("error: " + e.getMessage()); }
        }
        Thread.currentThread().join(); // stdin closed (e.g. started in the background): keep serving
    }

    // ---- HTTP plumbing ----

    private void route(String key, Route r) { routes.put(key, r); }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath();
        boolean head = method.equals("HEAD");
        Reply r;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject body = raw.isEmpty() ? new JSONObject() : new JSONObject(raw);
            String token = cookie(ex.getRequestHeaders().getFirst("Cookie"));
            synchronized (this) {
                Account user = token != null && sessions.containsKey(token) ? accounts.get(sessions.get(token)) : null;
                String client = token != null ? token : ex.getRemoteAddress().getAddress().getHostAddress();
                Call c = new Call(head ? "GET" : method, path, query(ex.getRequestURI().getRawQuery()), body, token, user, client);
                r = dispatch(c);
            }
        } catch (Fail f) {
            r = err(f.status, f.code, f.getMessage());
        } catch (org.json.JSONException e) {
            r = err(400, "bad_request", "body is not a JSON object");
        } catch (Exception e) {
            r = err(500, "server_error", String.valueOf(e));
        }
        log(method + " " + ex.getRequestURI() + " -> " + r.status);
        ex.getResponseHeaders().set("Content-Type", r.type);
        r.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        boolean empty = head || r.data.length == 0;
        ex.sendResponseHeaders(r.status, empty ? -1 : r.data.length);
        if (!empty) try (OutputStream out = ex.getResponseBody()) { out.write(r.data); }
        ex.close();
    }

    private Reply dispatch(Call c) throws Exception {
        if (c.path.startsWith("/audio/") && c.method.equals("GET")) return audio(c.path);
        if (c.path.startsWith("/pay/") && c.method.equals("GET")) return payPage(c.path.substring(5));
        Route r = routes.get(c.method + " " + c.path);
        if (r != null) return r.run(c);
        boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + c.path));
        return known ? err(405, "method_not_allowed", c.method + " " + c.path) : err(404, "not_found", c.path);
    }

    static JSONObject o(Object... kv) { return with(new JSONObject(), kv); }
    /**
     * Puts key-value pairs into j, leaving out null values: the app reads strings with optString, which
     * turns a JSON null into "null". Where a JSON null means something, JSONObject.NULL is passed.
     */
    static JSONObject with(JSONObject j, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) j.put((String) kv[i], kv[i + 1]);
            return j;
        } catch (org.json.JSONException e) { throw new IllegalArgumentException(e); }
    }
    static List<Object> list(JSONArray a) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.opt(i));
        return l;
    }
    static Reply json(int status, JSONObject j) { return new Reply(status, j.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8"); }
    static Reply ok(Object... kv) { return json(200, o(kv)); }
    /** Errors carry their code as the string "error" (what AuthCoroutine reads) and a "message". */
    static Reply err(int status, String code, String message) { return json(status, o("error", code, "message", message)); }
    static Reply html(int status, String text) {
        return new Reply(status, ("<!doctype html><meta charset=utf-8><title>Galnorex stand-in</title><p>" + text).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
    /**
     * Wall-clock time. Not System.currentTimeMillis(): in a Robolectric test this class is loaded in the
     * sandbox, where that call is rewritten to the sandbox's paused clock.
     */
    static long now() { return java.time.Instant.now().toEpochMilli(); }
    static void log(String s) { System.out.println("[galnorex-stub] " + s); }

    static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("session_id") && !kv[1].isBlank()) return kv[1];
        }
        return null;
    }
    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            String[] kv = part.split("=", 2);
            q.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }
    static int intParam(Map<String, String> q, String k, int def, int min, int max) {
        try { return Math.max(min, Math.min(max, Integer.parseInt(q.getOrDefault(k, "").trim()))); } catch (NumberFormatException e) { return def; }
    }
    static String norm(String s) { return s == null ? "" : s.trim().toLowerCase(Locale.ROOT).replace('ё', 'е'); }

    private List<String[]> table(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile(name), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#") || line.startsWith("id\t") || line.startsWith("topic\t")) continue;
            rows.add(line.split("\t"));
        }
        return rows;
    }
    /** stubs/NAME: from -Dgalnorex.stubs.data (a folder), else looked for above the working directory and above this class. */
    static Path dataFile(String name) {
        String dir = System.getProperty("galnorex.stubs.data");
        if (dir != null) return Path.of(dir, name);
        List<Path> starts = new ArrayList<>(List.of(Path.of("").toAbsolutePath()));
        try { starts.add(Path.of(GalnorexServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())); } catch (Exception ignored) { }
        for (Path start : starts)
            for (Path d = start; d != null; d = d.getParent()) {
                if (Files.isRegularFile(d.resolve("stubs").resolve(name))) return d.resolve("stubs").resolve(name);
                if (d.getFileName() != null && d.getFileName().toString().equals("stubs") && Files.isRegularFile(d.resolve(name))) return d.resolve(name);
            }
        throw new IllegalStateException("stubs/" + name + " not found; set -Dgalnorex.stubs.data=<the stubs folder>");
    }

    private boolean limited(String key, int max, long windowMs) {
        long now = now();
        Deque<Long> d = hits.computeIfAbsent(key, k -> new ArrayDeque<>());
        while (!d.isEmpty() && now - d.peekFirst() > windowMs) d.pollFirst();
        if (d.size() >= max) return true;
        d.addLast(now);
        return false;
    }
    private String token(int bytes) {
        byte[] b = new byte[bytes]; random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
    static String s256(String s) {
        try { return Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- accounts, sign-in ----

    private static final java.util.regex.Pattern EMAIL = java.util.regex.Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private Account newAccount(String email) {
        Account a = new Account("u" + (1000 + accounts.size() + 1), email);
        a.decks.put(nextId, new Deck(nextId++, "my-phrases", "Мои фразы", "system"));
        accounts.put(email, a);
        return a;
    }
    private Account user(Call c) {
        if (c.user == null) throw new Fail(401, "login_required", "sign in first");
        return c.user;
    }
    private String sendCode(String email, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(email, new Object[]{code, now() + 15 * 60_000L, 0});
        lastCodes.put(email, code); lastCode = code;
        String link = purpose.equals("confirm") ? " link " + baseUrl() + "auth/confirm?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&code=" + code : "";
        log("mail to " + email + " (" + purpose + "): code " + code + link);
        return code;
    }
    /** True when the code matches the one mailed to email; a wrong code counts, five wrong ones void it. */
    private boolean checkCode(String email, String code) {
        Object[] c = codes.get(email);
        if (c == null || now() > (Long) c[1]) return false;
        if (c[0].equals(code)) { codes.remove(email); return true; }
        c[2] = (Integer) c[2] + 1;
        if ((Integer) c[2] >= 5) codes.remove(email);
        return false;
    }
    private String hash(String email, String pw) { return s256(email + ":" + pw); }
    private Reply signIn(Account a, Object... extra) {
        String t = token(24);
        sessions.put(t, a.email);
        JSONObject body = with(o(extra), "ok", true, "user", o("id", a.id, "email", a.email));
        return json(200, body).header("Set-Cookie", "session_id=" + t + "; Path=/; Max-Age=2592000; HttpOnly; SameSite=Lax");
    }

    private Reply register(Call c) {
        String email = norm(c.b.optString("email")), pw = c.b.optString("password");
        if (limited("register:" + c.client, 10, 60_000)) return err(429, "rate_limited", "too many requests");
        if (!EMAIL.matcher(email).matches()) return err(400, "Invalid Email", "check the address");
        if (pw.length() < 10 || pw.length() > 128) return err(400, "Weak Password", "10 to 128 characters");
        Account a = accounts.get(email);
        if (a != null && a.pwHash != null) return err(409, "Email Taken", "an account with this email exists");
        if (a == null) a = newAccount(email);
        a.pwHash = hash(email, pw);
        if (!a.confirmed) sendCode(email, "confirm");
        return ok("ok", true, "status", "verification_sent");
    }
    private Reply login(Call c) {
        String email = norm(c.b.optString("email"));
        if (limited("login:" + email, 10, 60_000)) return err(429, "rate_limited", "too many attempts");
        Account a = accounts.get(email);
        if (a == null || a.pwHash == null || !a.pwHash.equals(hash(email, c.b.optString("password"))))
            return err(401, "invalid_credentials", "wrong email or password");
        if (!a.confirmed) return err(403, "email_not_confirmed", "confirm the email first");
        return signIn(a);
    }
    private Reply resend(Call c) {
        String email = norm(c.b.optString("email"));
        if (limited("mail:" + email, 5, 60_000)) return err(429, "rate_limited", "too many requests");
        Account a = accounts.get(email);
        if (a != null && !a.confirmed) sendCode(email, "confirm");
        return ok("ok", true);
    }
    private Reply authStart(Call c) {
        String email = norm(c.b.optString("email"));
        if (!EMAIL.matcher(email).matches()) return err(400, "invalid_email", "check the address");
        if (limited("mail:" + email, 5, 60_000)) return err(429, "rate_limited", "too many requests");
        if (!accounts.containsKey(email)) newAccount(email);
        sendCode(email, "sign-in");
        return ok("ok", true, "sent", true);
    }
    private Reply authVerify(Call c) {
        String email = norm(c.b.optString("email"));
        if (limited("verify:" + email, 10, 60_000)) return err(429, "rate_limited", "too many attempts");
        Account a = accounts.get(email);
        if (a == null || !checkCode(email, c.b.optString("code").trim())) return err(401, "invalid_code", "wrong, expired or used code");
        a.confirmed = true;
        return signIn(a);
    }
    private Reply confirmLink(Call c) {
        String email = norm(c.q.get("email"));
        Account a = accounts.get(email);
        if (a == null || !checkCode(email, c.q.getOrDefault("code", ""))) return html(400, "Ссылка устарела или неверна.");
        a.confirmed = true;
        return html(200, "Почта " + email + " подтверждена. Вернитесь в приложение.");
    }
    private Reply logout(Call c) {
        if (c.token != null) sessions.remove(c.token);
        return ok("ok", true).header("Set-Cookie", "session_id=; Path=/; Max-Age=0");
    }
    private JSONObject viewer(Account a) {
        if (a == null) return o("authenticated", false, "user", null, "plan", "guest", "ai_builder_enabled", true, "deck_edit_enabled", true);
        boolean aiOk = a.paid || a.aiDecksLeft > 0;
        JSONObject ent = o("can_use_walk", a.paid, "lapsed_paid", a.lapsed && !a.paid, "deck_view_mode", "normal",
                "can_use_ai_builder", true, "can_create_ai_deck", aiOk, "ai_decks_left", a.paid ? JSONObject.NULL : (Object) a.aiDecksLeft,
                "can_practice_ai_deck", a.paid);
        return o("authenticated", true, "user", o("id", a.id, "email", a.email), "plan", a.paid ? "pro" : "free",
                "paid_expires_at", a.paidUntil > 0 ? a.paidUntil : null, "entitlements", ent,
                "ai_builder_enabled", true, "deck_edit_enabled", true, "linked_providers", new JSONArray(a.providers.stream().map(p -> p.split(":")[0]).distinct().toList()));
    }

    // ---- provider sign-in (VK ID / Yandex ID stand-in) ----

    private Handoff newHandoff(String provider, String email, String challenge, String method) {
        if (!PROVIDERS.contains(provider)) throw new Fail(400, "oauth_unavailable", "unknown provider " + provider);
        Handoff h = new Handoff(token(24), provider, email, challenge, method);
        handoffs.put(h.token, h);
        lastHandoff = h.token;
        lastProviderRedirect = "https://auth-app.example/auth/app-return?handoff=" + h.token + "&provider=" + provider;
        log("provider " + provider + " signed in " + email + ": handoff " + h.token + " -> " + lastProviderRedirect);
        return h;
    }
    /** The page the app opens in the browser: the provider "signs in" at once and sends the browser back to the app. */
    private Reply oauthStart(Call c) {
        String provider = c.q.getOrDefault("provider", ""), challenge = c.q.getOrDefault("app_challenge", "");
        String email = norm(c.q.getOrDefault("email", provider + "-user@" + provider + ".example"));
        if (challenge.isBlank()) return html(400, "app_challenge is missing");
        Handoff h = newHandoff(provider, email, challenge, c.q.getOrDefault("app_challenge_method", "S256"));
        String state = c.q.get("state");
        String target = (c.q.getOrDefault("return_to", "").equals("app-dev") ? "app-dev://auth-return/?handoff=" + h.token + "&provider=" + provider : lastProviderRedirect)
                + (state != null ? "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8) : "");
        lastProviderRedirect = target;
        return html(302, "Вход выполнен (заглушка провайдера). <a href=\"" + target + "\">Вернуться в приложение</a>").header("Location", target);
    }
    private Handoff liveHandoff(Call c) {
        Handoff h = handoffs.get(c.b.optString("handoff"));
        if (h == null || h.used || now() - h.createdAt > 10 * 60_000L) throw new Fail(400, "oauth_link_expired", "the sign-in link has expired");
        String v = c.b.optString("app_verifier");
        if (!(h.method.equals("plain") ? v.equals(h.challenge) : s256(v).equals(h.challenge))) throw new Fail(400, "invalid_verifier", "app_verifier does not match");
        return h;
    }
    private Reply providerDone(Handoff h, Account a, boolean linked) {
        h.used = true;
        a.providers.add(h.provider + ":" + h.email);
        providerLinks.put(h.provider + ":" + h.email, a.email);
        a.confirmed = true;
        return signIn(a, "provider", h.provider, "outcome", "signed_in", "linked", linked);
    }
    private Reply oauthExchange(Call c) {
        Handoff h = liveHandoff(c);
        String subject = h.provider + ":" + h.email;
        Account linked = providerLinks.containsKey(subject) ? accounts.get(providerLinks.get(subject)) : null;
        if (c.user != null) { // linking a provider from a signed-in session
            if (linked != null && linked != c.user) return err(409, "oauth_link_conflict", "linked to another account");
            return providerDone(h, c.user, true);
        }
        if (linked != null) return providerDone(h, linked, false);
        Account existing = accounts.get(h.email);
        if (existing == null) return providerDone(h, newAccount(h.email), false);
        h.code = sendCode(existing.email, "link " + h.provider);   // an existing account: prove the mailbox first
        String masked = h.email.charAt(0) + "***" + h.email.substring(h.email.indexOf('@'));
        return ok("provider", h.provider, "outcome", "link_code", "kind", "link_existing", "email_masked", masked);
    }
    private Reply oauthCodeVerify(Call c) {
        Handoff h = liveHandoff(c);
        if (h.code == null) return err(400, "oauth_link_expired", "no code was sent for this sign-in");
        if (!h.code.equals(c.b.optString("code").trim())) {
            if (++h.attempts >= 5) { h.used = true; return err(400, "oauth_code_exhausted", "too many wrong codes"); }
            return err(401, "invalid_code", "wrong code");
        }
        return providerDone(h, accounts.get(h.email), true);
    }

    // ---- decks ----

    private Deck myPhrases(Account a) { return a.decks.values().iterator().next(); }
    private Deck deck(Account a, long id) {
        Deck d = a.decks.get(id);
        if (d == null) throw new Fail(404, "deck_not_found", "no deck " + id);
        return d;
    }
    private JSONObject deckJson(Deck d) {
        boolean user = !d.origin.equals("system");
        return o("id", d.id, "slug", d.slug, "title", d.title, "phrase_count", d.items.size(), "virtual", false, "origin", d.origin,
                "permissions", o("remove_items", true, "rename", user, "delete", user));
    }
    private JSONObject phraseJson(Phrase p) {
        boolean ready = ready(p.id);
        String url = baseUrl() + "audio/en/" + p.id + ".wav";
        return o("phrase_id", p.id, "text_ru", p.ru, "text_en", p.en, "topic", p.topic, "cefr_level", p.level,
                "has_audio", ready, "audio_url", ready ? url : null, "regen_url", ready ? null : url);
    }
    private Phrase phrase(long id) {
        Phrase p = byId.get(id);
        if (p == null) throw new Fail(404, "phrase_not_found", "no phrase " + id);
        return p;
    }
    private Reply decks(Call c) {
        JSONArray list = new JSONArray();
        for (Deck d : user(c).decks.values()) list.put(deckJson(d));
        return ok("decks", list);
    }
    private Reply deckItems(Call c) {
        long id;
        try { id = Long.parseLong(c.q.getOrDefault("deck_id", "")); } catch (NumberFormatException e) { return err(400, "bad_request", "deck_id"); }
        Deck d = deck(user(c), id);
        JSONArray items = new JSONArray();
        for (long pid : d.items) items.put(phraseJson(phrase(pid)));
        return ok("deck", deckJson(d), "phrases", items);
    }
    private Reply addItem(Account a, Deck d, long pid) {
        phrase(pid);
        boolean present = d.items.contains(pid);
        if (!present) d.items.add(pid);
        return ok("status", present ? "already_present" : "added", "phrase_id", pid, "deck", deckJson(d));
    }
    private Reply removeItem(Call c) {
        Deck d = deck(user(c), c.b.optLong("deck_id"));
        boolean removed = d.items.remove(Long.valueOf(c.b.optLong("phrase_id")));
        return ok("status", removed ? "removed" : "not_present", "deck", deckJson(d));
    }
    private String title(Call c) {
        String t = c.b.optString("title").trim();
        if (t.isEmpty() || t.length() > 80) throw new Fail(400, "invalid_title", "a title of 1 to 80 characters");
        return t;
    }
    /** Replays a request with the same client_request_id; another payload under the same id is a conflict. */
    private Reply replayed(Account a, Call c) {
        Object[] seen = idempotency.get(a.id + ":" + c.b.optString("client_request_id"));
        if (c.b.optString("client_request_id").isEmpty() || seen == null) return null;
        if (!seen[0].equals(c.b.toString())) return err(409, "idempotency_conflict", "client_request_id was used for another request");
        Deck d = a.decks.get((Long) seen[1]);
        return d == null ? err(404, "deck_not_found", "deleted") : ok("status", "created", "deck", deckJson(d));
    }
    private Deck newDeck(Account a, Call c, String slug, String title, String origin) {
        Deck d = new Deck(nextId++, slug, title, origin);
        for (Object id : list(c.b.optJSONArray("phrase_ids"))) {
            long pid = id instanceof Number n ? n.longValue() : 0;
            if (byId.containsKey(pid) && !d.items.contains(pid)) d.items.add(pid);
        }
        a.decks.put(d.id, d);
        if (!c.b.optString("client_request_id").isEmpty()) idempotency.put(a.id + ":" + c.b.optString("client_request_id"), new Object[]{c.b.toString(), d.id});
        return d;
    }
    private Reply createDeck(Call c) {
        Account a = user(c);
        Reply again = replayed(a, c);
        if (again != null) return again;
        String title = title(c), slug = c.b.optString("slug").trim();
        if (!slug.isEmpty() && !slug.matches("[a-z0-9-]{2,40}")) return err(400, "invalid_slug", "latin letters, digits and '-'");
        if (!slug.isEmpty() && a.decks.values().stream().anyMatch(d -> slug.equals(d.slug))) return err(409, "slug_taken", "slug in use");
        return ok("status", "created", "deck", deckJson(newDeck(a, c, slug.isEmpty() ? null : slug, title, "user")));
    }
    private Reply renameDeck(Call c) {
        Deck d = deck(user(c), c.b.optLong("deck_id"));
        if (d.origin.equals("system")) return err(403, "deck_write_not_allowed", "this deck can't be renamed");
        d.title = title(c);
        return ok("status", "renamed", "deck", deckJson(d));
    }
    private Reply deleteDeck(Call c) {
        Account a = user(c);
        Deck d = deck(a, c.b.optLong("deck_id"));
        if (d.origin.equals("system")) return err(403, "deck_write_not_allowed", "this deck can't be deleted");
        a.decks.remove(d.id);
        return ok("status", "deleted", "deleted_id", d.id);
    }

    // ---- search and AI deck ----

    private Reply search(Call c) {
        String q = norm(c.q.get("q"));
        if (q.length() < 2) return err(400, "query_too_short", "at least 2 characters");
        int limit = intParam(c.q, "limit", 20, 1, 50), offset = intParam(c.q, "offset", 0, 0, Integer.MAX_VALUE);
        List<Phrase> found = new ArrayList<>();
        for (Phrase p : phrases) {
            String text = norm(p.ru + " " + p.en);
            if (Arrays.stream(q.split("\\s+")).allMatch(text::contains)) found.add(p);
        }
        JSONArray results = new JSONArray();
        for (Phrase p : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) results.put(phraseJson(p));
        int next = Math.min(offset + limit, found.size());
        return ok("query", q, "results", results, "total", found.size(), "offset", offset, "next_offset", next,
                "has_more", next < found.size(), "degraded", false);
    }
    static List<String> words(String s) {
        List<String> w = new ArrayList<>();
        for (String x : norm(s).split("[^\\p{L}\\p{N}]+")) if (x.length() >= 3 && !Set.of("the", "and", "for", "you", "как", "что", "это", "для").contains(x)) w.add(x);
        return w;
    }
    /** A word of the query matches a word of a phrase by prefix, allowing a changed ending ("отеле" ~ "отеля"). */
    static boolean like(String q, String w) {
        if (w.startsWith(q)) return true;
        int n = 0;
        while (n < Math.min(q.length(), w.length()) && q.charAt(n) == w.charAt(n)) n++;
        return q.length() >= 5 && n >= Math.max(4, q.length() - 2);
    }
    private Reply aiPlan(Call c) {
        user(c);
        String query = c.b.optString("query").trim();
        if (query.length() < 2) return err(400, "query_too_short", "describe the situation");
        int size = Math.max(1, Math.min(30, c.b.optInt("size", 15)));
        List<String> qw = words(query);
        // A phrase whose own words match scores 2, one whose topic the query names scores 1; the best `size` are grouped by topic.
        Map<Phrase, Integer> score = new HashMap<>();
        for (Phrase p : phrases) {
            Topic t = topics.stream().filter(x -> x.key.equals(p.topic)).findFirst().orElseThrow();
            if (qw.stream().anyMatch(q -> words(p.ru + " " + p.en).stream().anyMatch(w -> like(q, w)))) score.put(p, 2);
            else if (qw.stream().anyMatch(q -> t.words.stream().anyMatch(w -> like(q, w)))) score.put(p, 1);
        }
        Set<Phrase> chosen = new HashSet<>(score.keySet().stream()
                .sorted(Comparator.comparing((Phrase p) -> -score.get(p)).thenComparing(Phrase::id)).limit(size).toList());
        JSONArray out = new JSONArray();
        for (Topic t : topics) {
            JSONArray arr = new JSONArray();
            for (Phrase p : phrases) if (p.topic.equals(t.key) && chosen.contains(p)) arr.put(phraseJson(p));
            if (arr.length() > 0) out.put(o("title_ru", t.titleRu, "topic", t.key, "phrases", arr));
        }
        String title = query.length() > 60 ? query.substring(0, 60) : query;
        return ok("title_suggestion", Character.toUpperCase(title.charAt(0)) + title.substring(1), "level", c.b.optString("level", "A2"),
                "groups", out, "degraded_llm", false, "degraded_search", false);
    }
    private Reply aiCreate(Call c) {
        Account a = user(c);
        Reply again = replayed(a, c);
        if (again != null) return again;
        String title = title(c);
        if (!a.paid && a.aiDecksLeft <= 0) return err(403, "ai_quota_exhausted", "no AI decks left on this plan");
        JSONArray ids = c.b.optJSONArray("phrase_ids");
        if (list(ids).isEmpty() || !list(ids).stream().allMatch(x -> x instanceof Number && byId.containsKey(((Number) x).longValue())))
            return err(400, "invalid_phrases", "phrase_ids must name known phrases");
        if (!a.paid) a.aiDecksLeft--;
        return ok("status", "created", "deck", deckJson(newDeck(a, c, null, title, "ai")));
    }

    // ---- walks and audio ----

    private boolean ready(long id) {
        Phrase p = byId.get(id);
        Long at = voicedAt.get(id);
        return p != null && (p.voiced || (at != null && now() >= at));
    }
    /** Queues the voicing of a phrase that has none yet; it is ready 1.5 s later. */
    private void voice(long id) { if (!ready(id)) voicedAt.putIfAbsent(id, now() + 1500); }

    private Reply pack(String type, String label, Long deckId, List<Long> ids, int requested, boolean signedIn, boolean guest) {
        JSONArray out = new JSONArray(), skipped = new JSONArray();
        int pending = 0;
        for (long id : ids) {
            Phrase p = byId.get(id);
            if (p == null) { skipped.put(o("phrase_id", id, "reason", "not_found")); continue; }
            if (!ready(id)) {
                if (signedIn) { voice(id); pending++; } else skipped.put(o("phrase_id", id, "reason", "no_audio"));
                continue;
            }
            String base = baseUrl() + "audio/";
            out.put(with(phraseJson(p), "unit_url", base + "unit/" + id + ".wav", "en_audio_url", base + "en/" + id + ".wav",
                    "duration_ms", 1500, "cues", o("answer_ms", 700, "echo_ms", 1200, "end_ms", 1500)));
        }
        if (guest && out.length() == 0) return json(409, o("error", "guest_pack_empty", "message", "no playable phrases", "skipped", skipped));
        JSONObject body = o("pack_id", "pk-" + nextPack++, "source", o("type", type, "label", label, "deck_id", deckId),
                "status", pending > 0 ? "preparing" : "ready", "requested_size", requested, "ready_count", out.length(),
                "pending_count", pending, "total_count", out.length() + pending, "retry_after_ms", pending > 0 ? 1500 : 0,
                "poll_after_ms", pending > 0 ? 1500 : 0, "phrases", out, "skipped", skipped);
        return pending > 0 ? json(202, body).header("Retry-After", "2") : json(200, body);
    }
    private Reply walkPack(Call c) {
        String source = c.q.getOrDefault("source", "demo");
        int size = intParam(c.q, "size", 10, 1, 20);
        if (source.equals("demo")) return pack("demo", "Демо-прогулка", null, phrases.stream().filter(p -> p.voiced).limit(5).map(Phrase::id).toList(), 5, false, false);
        Account a = user(c);
        if (!a.paid) return err(403, "walk_not_allowed", "walks over your decks are part of Pro");
        if (source.equals("scope")) {
            long deckId;
            try { deckId = Long.parseLong(c.q.getOrDefault("deck_id", "")); } catch (NumberFormatException e) { return err(400, "bad_request", "deck_id"); }
            Deck d = deck(a, deckId);
            if (d.items.isEmpty()) return err(409, "pack_empty", "the deck has no phrases");
            return pack("scope", d.title, d.id, d.items.subList(0, Math.min(size, d.items.size())), size, true, false);
        }
        if (!source.equals("daily")) return err(400, "bad_request", "source must be demo, daily or scope");
        // Daily: the account's saved phrases (else the whole list), a window that moves on each local day.
        LinkedHashSet<Long> pool = new LinkedHashSet<>();
        a.decks.values().forEach(d -> pool.addAll(d.items));
        List<Long> all = new ArrayList<>(pool.isEmpty() ? phrases.stream().map(Phrase::id).toList() : pool);
        long day = Math.floorDiv(now() + intParam(c.q, "tz_offset_min", 0, -840, 840) * 60_000L, DAY_MS);
        List<Long> pick = new ArrayList<>();
        for (int i = 0; i < Math.min(size, all.size()); i++) pick.add(all.get((int) Math.floorMod(day * size + i, (long) all.size())));
        return pack("daily", "Фразы дня", null, pick, size, true, false);
    }
    private Reply guestPack(Call c) {
        List<Long> ids = new ArrayList<>();
        for (Object x : list(c.b.optJSONArray("ids")))
            if (x instanceof Number n && n.longValue() > 0 && !ids.contains(n.longValue()) && ids.size() < 20) ids.add(n.longValue());
        if (ids.isEmpty()) return err(400, "guest_pack_empty", "no phrase ids");
        return pack("guest", "Мои фразы", null, ids, ids.size(), false, true);
    }
    /** A walk's attempt results: kept per account by attempt_id, so a resent one counts once. */
    private Reply attempts(Call c) {
        Account a = user(c);
        int accepted = 0;
        for (Object x : list(c.b.optJSONArray("attempts")))
            if (x instanceof JSONObject j && !j.optString("attempt_id").isEmpty() && a.attempts.putIfAbsent(j.optString("attempt_id"), j) == null) accepted++;
        return json(200, o("accepted", accepted, "total", a.attempts.size()));
    }
    private Reply audioRequest(Call c) {
        user(c);
        JSONArray items = new JSONArray();
        boolean all = true;
        for (Object x : list(c.b.optJSONArray("phrase_ids"))) {
            long id = x instanceof Number n ? n.longValue() : 0;
            if (!byId.containsKey(id)) { items.put(o("phrase_id", id, "status", "not_found")); continue; }
            voice(id);
            all &= ready(id);
            items.put(o("phrase_id", id, "status", ready(id) ? "ready" : "queued", "audio_url", baseUrl() + "audio/en/" + id + ".wav"));
        }
        return json(all ? 200 : 202, o("status", all ? "ready" : "queued", "mode", c.b.optString("mode"), "items", items));
    }
    private Reply audio(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/audio/(en|unit)/(\\d+)\\.wav").matcher(path);
        if (!m.matches() || !byId.containsKey(Long.parseLong(m.group(2)))) return err(404, "not_found", path);
        long id = Long.parseLong(m.group(2));
        if (!ready(id)) return err(404, "audio_not_ready", "request it with POST /api/session/audio-request");
        return new Reply(200, wavs.computeIfAbsent(path, k -> wav(id, m.group(1).equals("unit"))), "audio/wav");
    }
    /**
     * A 16 kHz mono WAV whose pitch depends on the phrase id: "en" is a 0.5 s tone (the English
     * answer); "unit" is 1.5 s: a lower prompt tone, a pause, the answer tone from 700 ms, silence to 1500 ms.
     */
    static byte[] wav(long id, boolean unit) {
        double f = 330 + (id * 47) % 400;
        int n = RATE * (unit ? 1500 : 500) / 1000;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            double t = i / (double) RATE, from = !unit || t < 0.5 ? 0 : 0.7, to = from + 0.5, freq = unit && t < 0.5 ? f * 0.75 : f;
            double amp = t >= from && t < to ? Math.min(1, Math.min(t - from, to - t) / 0.02) : 0;
            b.putShort((short) (0.3 * 32767 * amp * Math.sin(2 * Math.PI * freq * t)));
        }
        return b.array();
    }

    // ---- billing (not rebuilt), feedback ----

    private Reply billingStatus(Call c) {
        Account a = user(c);
        JSONObject order = a.orders.isEmpty() ? null : a.orders.get(a.orders.size() - 1);
        return ok("status", a.paid ? "paid" : "unpaid", "active", a.paid, "paid_until", a.paid ? a.paidUntil : 0,
                "plan", a.paid && order != null ? order.optString("plan_code") : null);
    }
    private Reply checkout(Call c) {
        Account a = user(c);
        String plan = c.b.optString("plan");
        if (!PLANS.containsKey(plan)) return err(400, "invalid_plan", "plan must be pro_month or pro_year");
        long inv = nextInvoice++;
        a.orders.add(o("inv_id", inv, "plan_code", plan, "amount_rub", PLANS.get(plan)[0], "status", "pending",
                "created_at", now() / 1000, "paid_at", 0));
        log("checkout: " + a.email + " order " + inv + " (" + plan + ") stays pending until setPaid");
        return ok("inv_id", inv, "redirect_url", baseUrl() + "pay/" + inv, "status", "pending", "plan_code", plan, "amount_rub", PLANS.get(plan)[0]);
    }
    private Reply payPage(String inv) {
        return html(200, "Заказ " + inv.replaceAll("[^0-9]", "") + ": оплата здесь не подключена (заглушка). Заказ остаётся в ожидании.");
    }
    private Reply latestOrder(Call c) {
        Account a = user(c);
        return ok("order", a.orders.isEmpty() ? JSONObject.NULL : a.orders.get(a.orders.size() - 1));
    }
    private Reply postFeedback(Call c) throws Exception {
        String text = c.b.optString("text").trim(), id = c.b.optString("client_message_id");
        if (text.isEmpty()) return err(400, "empty_text", "the message is empty");
        if (text.length() > 4000) return err(400, "text_too_long", "at most 4000 characters");
        // The same message id again within 10 minutes, or the same text from the same client within a minute, is refused.
        if ((!id.isEmpty() && limited("fb-id:" + id, 1, 600_000)) || limited("fb-text:" + c.client + ":" + norm(text), 1, 60_000))
            return err(429, "rate_limited", "too many messages").header("Retry-After", "60");
        JSONObject stored = with(new JSONObject(c.b.toString()), "id", feedback.size() + 1, "user_id", c.user != null ? c.user.id : null);
        feedback.add(stored);
        log("feedback #" + feedback.size() + " (" + c.b.optString("kind") + "): " + text);
        return ok("ok", true, "id", feedback.size(), "status", "received");
    }
}
