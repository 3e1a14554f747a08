/* Stand-in for the app's REST backend, on loopback. It serves the endpoints of the app's Retrofit
 * contracts (AccountsContract, JobsContract, VideoCVContract) from state kept in memory and seeded
 * from stubs/backend/seed.json (or the file named by the system property backend.seed), plus the
 * media it hands out under /files/. Errors have the shape ApiError parses:
 * {"code": "...", "message": "...", "data": {"status": N}}, sent with HTTP status N.
 *
 * Run: java -cp <classes>:gson.jar backend.BackendServer [port]   (default port 18080)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final int DEFAULT_PORT = 18080;

    static final Gson GSON = new GsonBuilder().create();

    /** User fields (User.java) the app sends as text. */
    private static final Set<String> TEXT_FIELDS = new HashSet<>(Arrays.asList("dni", "address", "floorApartment",
            "birthDate", "civilStatus", "nationality", "phone", "careerName", "institution", "description",
            "wantedSalary"));
    /** User fields that hold taxonomy terms; each is named after its taxonomy's key. */
    private static final Set<String> TERM_FIELDS = new HashSet<>(Arrays.asList("gender", "availability",
            "specialQualities", "educationAreas", "informaticSkills", "languages", "educationLevel",
            "specialCertifications", "interestAreas"));
    private static final Pattern FILTER_KEY = Pattern.compile("^([A-Za-z_]+)\\[(\\d*)\\]$");
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9._-]*");

    /** Clips made with ffmpeg's test source on first request: name -> {width, height, seconds}. */
    private static final Map<String, int[]> CLIPS = new HashMap<>();

    static {
        CLIPS.put("job-video.mp4", new int[]{640, 360, 4});
        CLIPS.put("sample-videocv.mp4", new int[]{360, 640, 6});
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final File pagesDir;
    private final File tempDir;
    private final File partsDir;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong uploadCounter = new AtomicLong();
    private final Object clipLock = new Object();
    private boolean stopped;

    // Seeded catalogue
    private final Seed seed;
    private final Map<String, Seed.Taxonomy> taxonomiesByName = new HashMap<>();
    private final Map<Long, Seed.Term> terms = new HashMap<>();
    private final Map<Long, Seed.Company> companies = new HashMap<>();
    private final Map<Long, Seed.Job> jobs = new LinkedHashMap<>();
    private final Map<Long, Seed.VideoQuestion> videoQuestions = new LinkedHashMap<>();
    private final Set<Integer> answerIds = new HashSet<>();
    private final Map<String, Seed.Enhancement> enhancements = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    // Users and what they did
    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Account> accountsBySocial = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Long, Application> applications = new LinkedHashMap<>();
    private final Map<String, PartSet> pendingParts = new HashMap<>();
    private final Map<String, JobAnswers> jobAnswers = new HashMap<>();
    private int nextAccountId = 1;
    private long nextApplicationId = 1;
    private long nextMediaId = 5000;

    /** A user account. cv holds the CV fields of User as the app reads them (terms as objects). */
    static final class Account {
        int id;
        String email;
        String name;
        String password;
        String resetKey;
        final Map<String, String> social = new LinkedHashMap<>();
        final Set<String> deviceTokens = new LinkedHashSet<>();
        final JsonObject cv = new JsonObject();
        final Map<String, Integer> videoSettings = new LinkedHashMap<>();
        JsonObject videoCv;
        boolean processing;
        int videoCvSeq;
    }

    /** A job application; answers are the video answers sent for a job with questions. */
    static final class Application {
        long id;
        int userId;
        long jobId;
        String date;
        JobAnswers answers;
    }

    /** The video answers of one user to one job's questions, joined into one clip when all are in. */
    static final class JobAnswers {
        List<File> parts;
        List<Long> questionIds;
        JsonObject video;
    }

    /** The parts of one upload (a video CV, or the answers to one job) received so far. */
    static final class PartSet {
        int total;
        final TreeMap<Integer, File> files = new TreeMap<>();
        final TreeMap<Integer, Long> questions = new TreeMap<>();
    }

    /** An error answered as the JSON ApiError reads, with the same HTTP status. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One request, with its body already read. */
    static final class Request {
        HttpExchange exchange;
        String method;
        String[] segments;
        Map<String, List<String>> query;
        byte[] body;

        JsonObject json(boolean required) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                if (required) throw new ApiException(400, "rest_missing_body", "The request has no body.");
                return new JsonObject();
            }
            try {
                JsonElement element = GSON.fromJson(text, JsonElement.class);
                if (element == null || !element.isJsonObject()) {
                    throw new ApiException(400, "rest_invalid_json", "The body must be a JSON object.");
                }
                return element.getAsJsonObject();
            } catch (JsonParseException e) {
                throw new ApiException(400, "rest_invalid_json", "The body is not valid JSON.");
            }
        }

        String param(String name) {
            List<String> values = query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    /** A reply to send: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        static Reply json(JsonElement element) {
            return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(element));
        }
    }

    // ------------------------------------------------------------------ life cycle

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        final BackendServer backend = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Backend replacement listening on " + backend.getBaseUrl());
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port); stop() ends it. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        File seedFile = new File(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        seed = Seed.load(seedFile);
        pagesDir = new File(seedFile.getAbsoluteFile().getParentFile(), "files");
        tempDir = Files.createTempDirectory("tuvideocv-backend").toFile();
        partsDir = new File(tempDir, "parts");
        partsDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        loadSeed();
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-worker");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Stops serving and deletes the media made or received; a second call does nothing. */
    public void stop() {
        synchronized (clipLock) {
            if (stopped) return;
            stopped = true;
        }
        server.stop(0);
        executor.shutdownNow();
        Media.deleteTree(tempDir);
    }

    /** The root every endpoint is relative to, e.g. "http://127.0.0.1:18080/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The requests received so far, each as its method and path, e.g. "POST login". */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The push device tokens recorded for an account (read-only copy); empty for an unknown email. */
    public synchronized Set<String> getDeviceTokens(String email) {
        Account account = accountsByEmail.get(normalizeEmail(email));
        return account == null ? Collections.<String>emptySet() : new LinkedHashSet<>(account.deviceTokens);
    }

    private void loadSeed() {
        for (Seed.Taxonomy taxonomy : seed.taxonomies) {
            taxonomiesByName.put(taxonomy.key, taxonomy);
            if (taxonomy.backendKey != null) taxonomiesByName.put(taxonomy.backendKey, taxonomy);
            for (Seed.Term term : taxonomy.terms) terms.put(term.id, term);
        }
        for (Seed.Company company : seed.companies) companies.put(company.id, company);
        for (Seed.VideoQuestion question : seed.videoQuestions) videoQuestions.put(question.id, question);
        for (Seed.Question question : seed.configuration.questions) {
            for (Seed.Answer answer : question.answers) answerIds.add(answer.id);
        }
        for (Seed.Enhancement enhancement : seed.configuration.videoEnhancements) {
            enhancements.put(enhancement.key, enhancement);
            for (Seed.Option option : enhancement.options) {
                option.imageUrl = baseUrl + "files/enhancement-" + option.id + ".png";
            }
        }
        for (Seed.Job job : seed.jobs) jobs.put(job.id, job);
        for (Seed.Account seeded : seed.accounts) {
            Account account = newAccount(seeded.email, seeded.name);
            account.password = seeded.password;
            if (seeded.cv != null) applyCv(account, seeded.cv);
            if (seeded.videoCv != null) {
                int[] clip = CLIPS.get(seeded.videoCv);
                account.videoCv = fileEntity(nextMediaId++, baseUrl + "files/" + seeded.videoCv, clip[0], clip[1]);
            }
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) {
        try {
            Request request = new Request();
            request.exchange = exchange;
            request.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            request.query = parseQuery(exchange.getRequestURI().getRawQuery());
            List<String> segments = new ArrayList<>();
            for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
                if (!segment.isEmpty()) segments.add(URLDecoder.decode(segment, "UTF-8"));
            }
            request.segments = segments.toArray(new String[0]);
            requests.add(request.method + " " + String.join("/", segments));
            try (InputStream in = exchange.getRequestBody()) {
                request.body = Media.readAll(in);
            }
            Reply reply = route(request);
            if (reply != null) send(exchange, reply);
        } catch (ApiException e) {
            sendError(exchange, e.status, e.code, e.getMessage());
        } catch (Throwable t) {
            t.printStackTrace();
            sendError(exchange, 500, "internal_error", "The server failed: " + t);
        } finally {
            exchange.close();
        }
    }

    private Reply route(Request r) throws IOException {
        String[] s = r.segments;
        String m = r.method;
        String first = s.length > 0 ? s[0] : "";
        switch (first) {
            case "files":
                if (s.length == 2 && (m.equals("GET") || m.equals("HEAD"))) {
                    serveFile(r.exchange, s[1]);
                    return null;
                }
                break;
            case "account":
                if (s.length == 1 && m.equals("POST")) return register(r);
                if (s.length == 1 && m.equals("PUT")) return updateUser(r);
                if (s.length == 2 && m.equals("GET")) return getUser(r);
                if (s.length == 3 && s[1].equals("push") && s[2].equals("devices") && m.equals("POST")) {
                    return registerPushDevice(r);
                }
                break;
            case "login":
                if (s.length == 1 && m.equals("POST")) return login(r);
                break;
            case "token-refresh":
                if (s.length == 1 && m.equals("POST")) return refreshToken(r);
                break;
            case "mayberesetpassword":
                if (s.length == 1 && m.equals("POST")) return recoverPassword(r);
                break;
            case "jobs":
                if (s.length == 1 && m.equals("GET")) return getJobs(r);
                if (s.length == 2 && s[1].equals("applications") && m.equals("GET")) return getApplications(r);
                if (s.length == 3 && s[1].equals("applications") && m.equals("DELETE")) {
                    return cancelApplication(r, Long.parseLong(s[2]));
                }
                if (s.length == 3 && s[2].equals("apply") && m.equals("POST")) return apply(r, Long.parseLong(s[1]));
                break;
            case "questions":
                if (s.length == 1 && m.equals("GET")) return getVideoQuestions(r);
                break;
            case "media":
                if (s.length == 2 && s[1].equals("upload-video-cv-part") && m.equals("POST")) return uploadPart(r);
                if (s.length == 2 && s[1].equals("upload-video-cv-settings") && m.equals("POST")) {
                    return uploadSettings(r);
                }
                break;
        }
        throw new ApiException(404, "rest_no_route", "No route matches the URL and request method.");
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    private static void sendError(HttpExchange exchange, int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        error.add("data", data);
        try {
            send(exchange, new Reply(status, "application/json; charset=UTF-8", GSON.toJson(error)));
        } catch (IOException | RuntimeException ignored) {
            // The response was already started or the client is gone.
        }
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) throws IOException {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> values = query.get(key);
            if (values == null) query.put(key, values = new ArrayList<>());
            values.add(value);
        }
        return query;
    }

    // ------------------------------------------------------------------ accounts

    /** POST account: registers by e-mail (email, password, name) or by social network. */
    private synchronized Reply register(Request r) {
        JsonObject body = r.json(true);
        Account account;
        if (!isEmpty(text(body, "socialNetwork"))) {
            account = socialAccount(body);
        } else {
            String email = normalizeEmail(text(body, "email"));
            String password = text(body, "password");
            String name = text(body, "name") == null ? null : text(body, "name").trim();
            List<String> missing = new ArrayList<>();
            if (isEmpty(name)) missing.add("name");
            if (isEmpty(email)) missing.add("email");
            if (isEmpty(password)) missing.add("password");
            if (!missing.isEmpty()) {
                throw new ApiException(400, "missing_fields", "Please complete: " + String.join(", ", missing) + ".");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiException(400, "invalid_email", "The e-mail address " + email + " is not valid.");
            }
            if (password.length() < 6) {
                throw new ApiException(400, "weak_password", "The password must have at least 6 characters.");
            }
            if (accountsByEmail.containsKey(email)) {
                throw new ApiException(400, "existing_user_email", "An account with the e-mail " + email + " already exists.");
            }
            account = newAccount(email, name);
            account.password = password;
        }
        addDeviceToken(account, text(body, "deviceToken"));
        return Reply.json(new JsonObject());
    }

    /** POST login: e-mail + password, or socialNetwork + accessToken; answers a LoginResponse. */
    private synchronized Reply login(Request r) {
        JsonObject body = r.json(true);
        Account account;
        if (!isEmpty(text(body, "socialNetwork"))) {
            account = socialAccount(body);
        } else {
            String email = normalizeEmail(text(body, "email"));
            String password = text(body, "password");
            if (isEmpty(email) || isEmpty(password)) {
                throw new ApiException(400, "missing_fields", "The e-mail and the password are required.");
            }
            account = accountsByEmail.get(email);
            if (account == null) {
                throw new ApiException(403, "invalid_email", "There is no account with the e-mail " + email + ".");
            }
            if (account.password == null) {
                throw new ApiException(403, "social_account", "This account signs in with "
                        + String.join(" or ", account.social.keySet()) + ".");
            }
            if (!password.equals(account.password)) {
                throw new ApiException(401, "incorrect_password", "The password you entered for " + email + " is incorrect.");
            }
        }
        addDeviceToken(account, text(body, "deviceToken"));
        return Reply.json(loginResponse(account, issueToken(account)));
    }

    /**
     * The account of a social sign-in. The access token must be the one the sign-in stand-ins
     * issue (stub-accounts.properties, overridable by system properties of the same keys); its
     * identity is linked to the account. An unknown but valid identity is linked to the account
     * with the same e-mail, or else gets a new account: so a social login may create the account,
     * and a social registration of an identity already known just answers its account.
     */
    private Account socialAccount(JsonObject body) {
        String network = text(body, "socialNetwork").trim().toLowerCase(Locale.ROOT);
        String token = text(body, "accessToken");
        String tokenKey;
        String nameKey;
        if (network.equals("google")) {
            tokenKey = "google.idToken";
            nameKey = "google.displayName";
        } else if (network.equals("facebook")) {
            tokenKey = "facebook.token";
            nameKey = "facebook.name";
        } else {
            throw new ApiException(400, "unsupported_social_network", "Sign-in with " + network + " is not supported.");
        }
        if (isEmpty(token)) {
            throw new ApiException(400, "missing_access_token", "The " + network + " access token is missing.");
        }
        String expected = socialSetting(tokenKey);
        if (isEmpty(expected) || !expected.equals(token)) {
            throw new ApiException(401, "invalid_social_token", "The " + network + " sign-in could not be verified.");
        }
        String socialId = firstNonEmpty(socialSetting(network + ".id"), token);
        String email = normalizeEmail(firstNonEmpty(socialSetting(network + ".email"), text(body, "email")));
        String name = firstNonEmpty(socialSetting(nameKey), text(body, "name"));
        Account account = accountsBySocial.get(network + ":" + socialId);
        if (account == null && email != null) account = accountsByEmail.get(email);
        if (account == null) account = newAccount(email, name);
        account.social.put(network, socialId);
        accountsBySocial.put(network + ":" + socialId, account);
        if (isEmpty(account.name)) account.name = name;
        return account;
    }

    /** POST token-refresh: a known token gives a new one (the old stays valid: tokens do not expire here). */
    private synchronized Reply refreshToken(Request r) {
        String token = text(r.json(false), "token");
        if (isEmpty(token)) token = bearer(r);
        Integer userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            throw new ApiException(401, "jwt_auth_invalid_token", "The session has expired. Please log in again.");
        }
        Account account = accounts.get(userId);
        return Reply.json(loginResponse(account, issueToken(account)));
    }

    /** POST mayberesetpassword: a known e-mail gets a reset key (logged, as no mail is sent here). */
    private synchronized Reply recoverPassword(Request r) {
        String email = normalizeEmail(text(r.json(true), "email"));
        if (isEmpty(email)) throw new ApiException(400, "missing_email", "Please enter your e-mail address.");
        Account account = accountsByEmail.get(email);
        if (account == null) {
            throw new ApiException(404, "invalid_email", "There is no account with the e-mail " + email + ".");
        }
        account.resetKey = randomToken();
        System.out.println("[backend] password reset key for " + email + ": " + account.resetKey);
        return Reply.json(new JsonObject());
    }

    /** PUT account: the CV fields present in the User body replace the stored ones. */
    private synchronized Reply updateUser(Request r) {
        Account account = requireUser(r);
        applyCv(account, r.json(true));
        return Reply.json(new JsonObject());
    }

    /** GET account/{id}: the caller's own user. */
    private synchronized Reply getUser(Request r) {
        return Reply.json(userJson(requireUser(r)));
    }

    /** POST account/push/devices: records the device token for push notices. */
    private synchronized Reply registerPushDevice(Request r) {
        Account account = requireUser(r);
        String deviceToken = text(r.json(true), "deviceToken");
        if (isEmpty(deviceToken)) throw new ApiException(400, "missing_device_token", "The device token is missing.");
        addDeviceToken(account, deviceToken);
        return Reply.json(new JsonObject());
    }

    /**
     * Copies the CV fields of a User body (as the app's network Gson writes it: taxonomy terms as
     * bare ids) into the account, resolving the terms. Server-owned fields (id, email, videoCv, ...)
     * and unknown ones are ignored.
     */
    private void applyCv(Account account, JsonObject user) {
        JsonObject changes = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : user.entrySet()) {
            String field = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonNull()) continue;
            if (TEXT_FIELDS.contains(field) || field.equals("name")) {
                changes.addProperty(field, value.getAsString().trim());
            } else if (TERM_FIELDS.contains(field)) {
                changes.add(field, resolveTerms(value));
            } else if (field.equals("jobExperience")) {
                changes.add(field, value);
            }
        }
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            if (entry.getKey().equals("name")) {
                if (!entry.getValue().getAsString().isEmpty()) account.name = entry.getValue().getAsString();
            } else {
                account.cv.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private JsonArray resolveTerms(JsonElement value) {
        JsonArray ids = value.isJsonArray() ? value.getAsJsonArray() : single(value);
        JsonArray result = new JsonArray();
        Set<Long> seen = new HashSet<>();
        for (JsonElement element : ids) {
            JsonElement idElement = element.isJsonObject() ? element.getAsJsonObject().get("id") : element;
            long id = idElement.getAsLong();
            if (seen.add(id)) result.add(termJson(terms.get(id)));
        }
        return result;
    }

    private Account newAccount(String email, String name) {
        Account account = new Account();
        account.id = nextAccountId++;
        account.email = normalizeEmail(email);
        account.name = name;
        accounts.put(account.id, account);
        if (account.email != null) accountsByEmail.put(account.email, account);
        return account;
    }

    private static void addDeviceToken(Account account, String deviceToken) {
        if (!isEmpty(deviceToken)) account.deviceTokens.add(deviceToken);
    }

    private String issueToken(Account account) {
        String token = randomToken();
        tokens.put(token, account.id);
        return token;
    }

    private static String bearer(Request r) {
        String header = r.exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = header.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    /** The caller of a user endpoint; no or an unknown Bearer token is a 401. */
    private Account requireUser(Request r) {
        String token = bearer(r);
        if (token == null) {
            throw new ApiException(401, "jwt_auth_no_auth_header", "You must be logged in to do this.");
        }
        Integer userId = tokens.get(token);
        if (userId == null) {
            throw new ApiException(401, "jwt_auth_invalid_token", "The session has expired. Please log in again.");
        }
        return accounts.get(userId);
    }

    /** The caller of a public endpoint, if it sent a known token; otherwise null. */
    private Account optionalUser(Request r) {
        String token = bearer(r);
        Integer userId = token == null ? null : tokens.get(token);
        return userId == null ? null : accounts.get(userId);
    }

    /**
     * A setting of the sign-in stand-ins: the system property of that key, else the class-path
     * resource stub-accounts.properties, else (when the class path lacks it) the SDK stand-ins'
     * copy under the working directory. Read on every use, so a test can change it.
     */
    private static String socialSetting(String key) {
        String value = System.getProperty(key);
        if (value != null) return value;
        Properties properties = new Properties();
        try (InputStream in = openAccountsFile()) {
            if (in != null) properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }

    private static InputStream openAccountsFile() throws IOException {
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("stub-accounts.properties");
        File file = new File("stubs/sdk/resources/stub-accounts.properties");
        return in != null ? in : file.isFile() ? new FileInputStream(file) : null;
    }

    // ------------------------------------------------------------------ jobs

    /** GET jobs: search, taxonomy filters, nearest first with a location, paged (X-WP-TotalPages). */
    private synchronized Reply getJobs(Request r) {
        Account caller = optionalUser(r);
        int page = intParam(r, "page", 1);
        int perPage = intParam(r, "perPage", 10);
        Double latitude = doubleParam(r, "latitude");
        Double longitude = doubleParam(r, "longitude");
        Map<String, Set<Long>> filters = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : r.query.entrySet()) {
            Matcher matcher = FILTER_KEY.matcher(entry.getKey());
            Seed.Taxonomy taxonomy = matcher.matches() ? taxonomiesByName.get(matcher.group(1)) : null;
            if (taxonomy == null) continue;
            Set<Long> accepted = filters.get(taxonomy.backendKey);
            if (accepted == null) filters.put(taxonomy.backendKey, accepted = new HashSet<>());
            for (String value : entry.getValue()) accepted.add(Long.parseLong(value));
        }
        String search = r.param("search");
        List<String> words = new ArrayList<>();
        if (search != null) {
            for (String word : fold(search).split("\\s+")) if (!word.isEmpty()) words.add(word);
        }

        List<Seed.Job> found = new ArrayList<>();
        for (Seed.Job job : jobs.values()) {
            if (matchesSearch(job, words) && matchesFilters(job, filters)) found.add(job);
        }
        Comparator<Seed.Job> newestFirst = (a, b) -> {
            int byDate = b.date.compareTo(a.date);
            return byDate != 0 ? byDate : Long.compare(b.id, a.id);
        };
        if (latitude != null) {
            final double lat = latitude;
            final double lng = longitude;
            found.sort((a, b) -> {
                double da = a.lat == null ? Double.MAX_VALUE : distanceKm(lat, lng, a.lat, a.lng);
                double db = b.lat == null ? Double.MAX_VALUE : distanceKm(lat, lng, b.lat, b.lng);
                return da != db ? Double.compare(da, db) : newestFirst.compare(a, b);
            });
        } else {
            found.sort(newestFirst);
        }
        JsonArray list = new JsonArray();
        for (Seed.Job job : pageOf(found, page, perPage)) list.add(jobJson(job, caller));
        return paged(list, found.size(), perPage);
    }

    private boolean matchesSearch(Seed.Job job, List<String> words) {
        String haystack = fold(job.title + " " + job.content.replaceAll("<[^>]*>", " ") + " "
                + companies.get(job.companyId).title);
        for (String word : words) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    /** Terms of one taxonomy: any of them; several taxonomies: all of them. */
    private static boolean matchesFilters(Seed.Job job, Map<String, Set<Long>> filters) {
        for (Map.Entry<String, Set<Long>> filter : filters.entrySet()) {
            List<Long> jobTerms = jobTerms(job, filter.getKey());
            if (Collections.disjoint(jobTerms, filter.getValue())) return false;
        }
        return true;
    }

    /** The job field a job-filter taxonomy's backendKey names. */
    private static List<Long> jobTerms(Seed.Job job, String field) {
        if ("area".equals(field)) return job.area;
        if ("availability".equals(field)) return job.availability;
        return Collections.emptyList();
    }

    /** GET jobs/applications: the caller's applications, newest first, paged. */
    private synchronized Reply getApplications(Request r) {
        Account account = requireUser(r);
        int page = intParam(r, "page", 1);
        int perPage = intParam(r, "perPage", 10);
        List<Application> mine = new ArrayList<>();
        for (Application application : applications.values()) {
            if (application.userId == account.id) mine.add(0, application);
        }
        JsonArray list = new JsonArray();
        for (Application application : pageOf(mine, page, perPage)) {
            JsonObject json = new JsonObject();
            json.addProperty("id", application.id);
            json.add("job", jobJson(jobs.get(application.jobId), account));
            // "sent", or "answered" when it carries the video answers the job asks for.
            json.addProperty("status", application.answers == null ? "sent" : "answered");
            json.addProperty("date", application.date);
            list.add(json);
        }
        return paged(list, mine.size(), perPage);
    }

    /**
     * POST jobs/{id}/apply: creates the application and answers its id as a plain number. Applying
     * again answers the existing application. A job with questions needs all its video answers
     * uploaded first.
     */
    private synchronized Reply apply(Request r, long jobId) {
        Account account = requireUser(r);
        Seed.Job job = jobs.get(jobId);
        Application existing = findApplication(account.id, jobId);
        if (existing != null) return new Reply(200, "text/plain; charset=UTF-8", String.valueOf(existing.id));
        String answersKey = account.id + "/" + jobId;
        JobAnswers answers = jobAnswers.get(answersKey);
        if (job.questionIds != null && !job.questionIds.isEmpty() && answers == null) {
            throw new ApiException(400, "video_answers_required", "This job asks for video answers: record them before applying.");
        }
        jobAnswers.remove(answersKey);
        Application application = new Application();
        application.id = nextApplicationId++;
        application.userId = account.id;
        application.jobId = jobId;
        application.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        application.answers = answers;
        applications.put(application.id, application);
        return new Reply(200, "text/plain; charset=UTF-8", String.valueOf(application.id));
    }

    /** DELETE jobs/applications/{id}/?blogId=: removes one of the caller's applications. */
    private synchronized Reply cancelApplication(Request r, long applicationId) {
        Account account = requireUser(r);
        Application application = applications.get(applicationId);
        if (application == null || application.userId != account.id) {
            throw new ApiException(404, "application_not_found", "You have no application " + applicationId + ".");
        }
        applications.remove(applicationId);
        return Reply.json(new JsonObject());
    }

    private Application findApplication(int userId, long jobId) {
        for (Application application : applications.values()) {
            if (application.userId == userId && application.jobId == jobId) return application;
        }
        return null;
    }

    // ------------------------------------------------------------------ video CV

    /** GET questions?answers[]=...: the bank questions that the given initial answers ask. */
    private synchronized Reply getVideoQuestions(Request r) {
        Set<Integer> chosen = new HashSet<>();
        for (String name : new String[]{"answers[]", "answers"}) {
            List<String> values = r.query.get(name);
            if (values == null) continue;
            for (String value : values) {
                Long id = parseLongOrNull(value);
                if (id == null || !answerIds.contains(id.intValue())) {
                    throw new ApiException(400, "invalid_answer", "Answer " + value + " is not an answer of the initial questions.");
                }
                chosen.add(id.intValue());
            }
        }
        JsonArray list = new JsonArray();
        for (Seed.VideoQuestion question : videoQuestions.values()) {
            if (question.jobOnly) continue;
            if (question.forAnswers.isEmpty() || !Collections.disjoint(question.forAnswers, chosen)) {
                list.add(videoQuestionJson(question));
            }
        }
        return Reply.json(list);
    }

    /**
     * POST media/upload-video-cv-part (multipart: index, totalFileCount, questionId, optional
     * jobId/blogId, file). Once every part of a set is in, the parts are joined with ffmpeg in the
     * background: into the caller's video CV (isProcessingVideoCv meanwhile), or, with a jobId,
     * into the video answer of that job's application.
     */
    private Reply uploadPart(Request r) throws IOException {
        Account account;
        synchronized (this) {
            account = requireUser(r);
        }
        Map<String, Media.Part> parts = Media.parseMultipart(r.body, r.exchange.getRequestHeaders().getFirst("Content-Type"));
        int index = (int) requiredNumber(parts, "index");
        int total = (int) requiredNumber(parts, "totalFileCount");
        long questionId = requiredNumber(parts, "questionId");
        Long jobId = parts.containsKey("jobId") ? requiredNumber(parts, "jobId") : null;
        Media.Part file = parts.get("file");
        File saved = new File(partsDir, "u" + account.id + "-" + (jobId == null ? "cv" : "job" + jobId) + "-"
                + uploadCounter.incrementAndGet() + ".mp4");
        Files.write(saved.toPath(), file.data);

        synchronized (this) {
            Seed.Job job = jobId == null ? null : jobs.get(jobId);
            String key = account.id + "/" + (jobId == null ? "cv" : String.valueOf(jobId));
            PartSet set = pendingParts.get(key);
            if (set == null || set.total != total) {
                set = new PartSet();
                set.total = total;
                pendingParts.put(key, set);
            }
            File replaced = set.files.put(index, saved);
            if (replaced != null) replaced.delete();
            set.questions.put(index, questionId);
            boolean complete = set.files.size() == total;
            if (complete) {
                pendingParts.remove(key);
                List<File> files = new ArrayList<>(set.files.values());
                if (job == null) {
                    startVideoCv(account, files);
                } else {
                    startJobAnswers(account, job, files, new ArrayList<>(set.questions.values()));
                }
            }
            return Reply.json(new JsonObject());
        }
    }

    /** Joins the parts into the account's video CV in the background (holding the lock). */
    private void startVideoCv(final Account account, final List<File> parts) {
        final int seq = ++account.videoCvSeq;
        account.processing = true;
        final File out = new File(tempDir, "videocv-" + account.id + "-" + seq + ".mp4");
        runInBackground(() -> {
            StringBuilder log = new StringBuilder();
            boolean joined = Media.concat(parts, out, log);
            int[] size = joined ? Media.videoSize(out) : null;
            synchronized (BackendServer.this) {
                if (account.videoCvSeq != seq) return; // a newer upload replaced this one
                if (joined) {
                    account.videoCv = fileEntity(nextMediaId++, baseUrl + "files/" + out.getName(),
                            size == null ? 0 : size[0], size == null ? 0 : size[1]);
                } else {
                    System.err.println("[backend] joining the video CV of user " + account.id + " failed: " + log);
                }
                account.processing = false;
            }
        }, () -> account.processing = false);
    }

    /** Keeps the answers of a job's questions for the application, joined into one clip. */
    private void startJobAnswers(Account account, Seed.Job job, List<File> parts, List<Long> questionIds) {
        final JobAnswers answers = new JobAnswers();
        answers.parts = parts;
        answers.questionIds = questionIds;
        Application existing = findApplication(account.id, job.id);
        if (existing != null) {
            existing.answers = answers;
        } else {
            jobAnswers.put(account.id + "/" + job.id, answers);
        }
        final File out = new File(tempDir, "answer-" + account.id + "-" + job.id + "-" + uploadCounter.incrementAndGet() + ".mp4");
        runInBackground(() -> {
            StringBuilder log = new StringBuilder();
            boolean joined = Media.concat(parts, out, log);
            int[] size = joined ? Media.videoSize(out) : null;
            synchronized (BackendServer.this) {
                if (joined) {
                    answers.video = fileEntity(nextMediaId++, baseUrl + "files/" + out.getName(),
                            size == null ? 0 : size[0], size == null ? 0 : size[1]);
                } else {
                    System.err.println("[backend] joining the answers to job " + job.id + " failed: " + log);
                }
            }
        }, null);
    }

    private void runInBackground(Runnable task, Runnable onRejected) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            if (onRejected != null) onRejected.run();
        }
    }

    /** POST media/upload-video-cv-settings: enhancement key -> chosen option id. */
    private synchronized Reply uploadSettings(Request r) {
        Account account = requireUser(r);
        Map<String, Integer> chosen = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : r.json(true).entrySet()) {
            if (entry.getValue().isJsonNull()) continue;
            Seed.Enhancement enhancement = enhancements.get(entry.getKey());
            if (enhancement == null) {
                throw new ApiException(400, "invalid_setting", "There is no video enhancement " + entry.getKey() + ".");
            }
            Long optionId = longOrNull(entry.getValue());
            boolean known = false;
            for (Seed.Option option : enhancement.options) known |= optionId != null && option.id == optionId;
            if (!known) {
                throw new ApiException(400, "invalid_setting", entry.getValue() + " is not an option of " + enhancement.title + ".");
            }
            chosen.put(entry.getKey(), optionId.intValue());
        }
        account.videoSettings.clear();
        account.videoSettings.putAll(chosen);
        return Reply.json(new JsonObject());
    }

    // ------------------------------------------------------------------ files

    /**
     * GET files/{name}: company logos and option images (drawn once), the generated clips, the
     * static pages of stubs/backend/files, and the joined videos.
     */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        if (!SAFE_NAME.matcher(name).matches()) throw new ApiException(404, "file_not_found", "No file " + name + ".");
        Matcher logo = Pattern.compile("logo(-square)?-(\\d+)\\.png").matcher(name);
        Matcher option = Pattern.compile("enhancement-(\\d+)\\.png").matcher(name);
        byte[] image = null;
        synchronized (this) {
            if (images.containsKey(name)) {
                image = images.get(name);
            } else if (logo.matches() && companies.containsKey(Long.parseLong(logo.group(2)))) {
                Seed.Company company = companies.get(Long.parseLong(logo.group(2)));
                boolean square = logo.group(1) != null;
                image = Media.drawPng(company.color, square ? 160 : 320, 160);
            } else if (option.matches()) {
                for (Seed.Enhancement enhancement : seed.configuration.videoEnhancements) {
                    for (Seed.Option o : enhancement.options) {
                        if (String.valueOf(o.id).equals(option.group(1))) {
                            String[] palette = {"#E53935", "#8E24AA", "#3949AB", "#00897B", "#7CB342", "#FB8C00"};
                            image = Media.drawPng(palette[Math.abs(o.id) % palette.length], 160, 160);
                        }
                    }
                }
            }
            if (image != null) images.put(name, image);
        }
        if (image != null) {
            File file = new File(tempDir, name);
            synchronized (clipLock) {
                if (!file.exists()) Files.write(file.toPath(), image);
            }
            Media.sendFile(exchange, file, "image/png");
            return;
        }
        File file;
        if (CLIPS.containsKey(name)) {
            file = generatedClip(name);
        } else if (new File(pagesDir, name).isFile()) {
            file = new File(pagesDir, name);
        } else {
            file = new File(tempDir, name);
        }
        if (!file.isFile()) throw new ApiException(404, "file_not_found", "No file " + name + ".");
        Media.sendFile(exchange, file, Media.contentType(name));
    }

    private File generatedClip(String name) throws IOException {
        synchronized (clipLock) {
            File file = new File(tempDir, name);
            if (!file.isFile()) {
                int[] clip = CLIPS.get(name);
                File partial = new File(tempDir, "making-" + name);
                if (!Media.makeTestClip(partial, clip[2], clip[0], clip[1])) {
                    throw new ApiException(500, "ffmpeg_failed", "The clip " + name + " could not be made.");
                }
                Files.move(partial.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return file;
        }
    }

    // ------------------------------------------------------------------ JSON of the app's models

    private JsonObject loginResponse(Account account, String token) {
        JsonObject response = new JsonObject();
        response.addProperty("token", token);
        response.addProperty("userEmail", account.email);
        response.addProperty("userNicename", nicename(account));
        response.add("user", userJson(account));
        response.add("configuration", GSON.toJsonTree(seed.configuration));
        response.add("taxonomies", GSON.toJsonTree(seed.taxonomies));
        return response;
    }

    private static String nicename(Account account) {
        if (!isEmpty(account.name)) return account.name;
        if (account.email != null) return account.email.substring(0, account.email.indexOf('@'));
        return "usuario" + account.id;
    }

    private static JsonObject userJson(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("email", account.email);
        user.addProperty("name", account.name);
        for (Map.Entry<String, JsonElement> entry : account.cv.entrySet()) {
            user.add(entry.getKey(), entry.getValue().deepCopy());
        }
        if (account.videoCv != null) user.add("videoCv", account.videoCv.deepCopy());
        user.addProperty("isProcessingVideoCv", account.processing);
        return user;
    }

    private JsonObject jobJson(Seed.Job job, Account caller) {
        JsonObject json = new JsonObject();
        json.addProperty("id", job.id);
        json.addProperty("blogId", job.blogId);
        json.addProperty("title", job.title);
        json.addProperty("content", job.content);
        json.addProperty("date", job.date);
        json.add("company", companyJson(companies.get(job.companyId)));
        json.addProperty("location", job.location);
        if (job.video) {
            int[] clip = CLIPS.get("job-video.mp4");
            json.add("video", fileEntity(20000 + job.id, baseUrl + "files/job-video.mp4", clip[0], clip[1]));
        }
        if (job.questionIds != null && !job.questionIds.isEmpty()) {
            JsonArray questions = new JsonArray();
            for (Long id : job.questionIds) questions.add(videoQuestionJson(videoQuestions.get(id)));
            json.add("questions", questions);
        }
        json.add("availability", termsJson(job.availability));
        json.add("area", termsJson(job.area));
        json.addProperty("salary", job.salary);
        json.addProperty("positionsAvailable", job.positionsAvailable);
        Application application = caller == null ? null : findApplication(caller.id, job.id);
        if (application != null) json.addProperty("userApplicationId", application.id);
        return json;
    }

    private JsonObject companyJson(Seed.Company company) {
        JsonObject json = new JsonObject();
        json.addProperty("id", company.id);
        json.addProperty("title", company.title);
        json.add("logo", fileEntity(10000 + company.id * 2, baseUrl + "files/logo-" + company.id + ".png", 320, 160));
        json.add("logoSquare", fileEntity(10001 + company.id * 2, baseUrl + "files/logo-square-" + company.id + ".png", 160, 160));
        return json;
    }

    private static JsonObject videoQuestionJson(Seed.VideoQuestion question) {
        JsonObject json = new JsonObject();
        json.addProperty("id", question.id);
        json.addProperty("title", question.title);
        json.addProperty("shortTitle", question.shortTitle);
        json.addProperty("tip", question.tip);
        json.addProperty("duration", question.duration);
        return json;
    }

    private JsonArray termsJson(List<Long> ids) {
        JsonArray array = new JsonArray();
        for (Long id : ids) array.add(termJson(terms.get(id)));
        return array;
    }

    private static JsonObject termJson(Seed.Term term) {
        JsonObject json = new JsonObject();
        json.addProperty("id", term.id);
        json.addProperty("name", term.name);
        return json;
    }

    /** wordpress.FileEntity of the app: {id, sourceUrl, mediaDetails {width, height}}. */
    private static JsonObject fileEntity(long id, String url, int width, int height) {
        JsonObject details = new JsonObject();
        details.addProperty("width", width);
        details.addProperty("height", height);
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("sourceUrl", url);
        json.add("mediaDetails", details);
        return json;
    }

    private static Reply paged(JsonArray list, int total, int perPage) {
        Reply reply = Reply.json(list);
        reply.headers.put("X-WP-TotalPages", String.valueOf((total + perPage - 1) / perPage));
        return reply;
    }

    private static <T> List<T> pageOf(List<T> items, int page, int perPage) {
        long from = (long) (page - 1) * perPage;
        if (from >= items.size()) return Collections.emptyList();
        return items.subList((int) from, (int) Math.min(items.size(), from + perPage));
    }

    // ------------------------------------------------------------------ small helpers

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private static Long longOrNull(JsonElement element) {
        if (element == null || element.isJsonNull() || !element.isJsonPrimitive()) return null;
        return parseLongOrNull(element.getAsString());
    }

    private static Long parseLongOrNull(String value) {
        try {
            return value == null ? null : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long requiredNumber(Map<String, Media.Part> parts, String name) {
        return Long.parseLong(parts.get(name).text());
    }

    private static int intParam(Request r, String name, int fallback) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) return fallback;
        return Integer.parseInt(value);
    }

    private static Double doubleParam(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.isEmpty()) return null;
        return Double.parseDouble(value);
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Lower case without accents, so "logistica" finds "Logística". */
    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static String normalizeEmail(String email) {
        return isEmpty(email) ? null : email.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String firstNonEmpty(String first, String second) {
        return !isEmpty(first) ? first : isEmpty(second) ? null : second;
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
