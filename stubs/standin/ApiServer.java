// Stand-in for the app's own API server (Constant.API = BASE_URL_BASE + "/api/v3/", the paths of
// utility/APIInterface, and the chat calls MessageActivity makes on BASE_URL_BASE). The real one
// can't be had. This is a plain HTTP server on the JDK's HttpServer with Gson: it keeps users,
// sessions, OTPs, teams, contests, wallets, predictions and messages in memory, seeded from the
// class-path resource standin/seed.json, and answers each path by its last segment whatever the
// prefix. Not part of the app.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;

public class ApiServer {

    /** A 1x1 PNG served for every picture the seed names (flags, players, avatars, banners). */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static final String[] ROLE_NAMES = {"", "WK", "BAT", "AR", "BOWL"};

    private final String host;
    private final int requestedPort;
    private HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 5000;

    // Seed data
    private JsonObject seed;
    private JsonObject settings;
    private final Map<String, JsonObject> teams = new LinkedHashMap<>();
    private final Map<String, JsonObject> players = new LinkedHashMap<>();
    private final Map<String, JsonObject> matches = new LinkedHashMap<>();
    private final long startedAt = System.currentTimeMillis();

    // State kept from what the app posts
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, com.sun.net.httpserver.Headers> lastHeaders = new HashMap<>(); // endpoint -> headers of its last call
    private final Map<String, String> otps = new HashMap<>();           // mobile -> OTP
    private final Map<String, String> resetOtps = new HashMap<>();      // OTP -> user id
    private final Map<String, String> texted = new HashMap<>();         // mobile -> last OTP sent by SMS
    private final Map<String, JsonObject> dreamTeams = new LinkedHashMap<>();
    private final Map<String, JsonObject> contests = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> withdrawals = new ArrayList<>();
    private final List<String> usedPaymentIds = new ArrayList<>();

    public ApiServer(String host, int port) {
        this.host = host;
        this.requestedPort = port;
        load();
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(host, requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int getPort() {
        return server != null ? server.getAddress().getPort() : requestedPort;
    }

    /**
     * The current innings of a match (MatchCommentaries.Data, what the socket's "update" event
     * carries) for a match id or match key, or null when the match has no score yet.
     */
    public String commentaryJson(String matchId) {
        synchronized (this) {
            JsonObject m = findMatch(matchId);
            if (m == null || !m.has("innings")) {
                return null;
            }
            return inningsList(m, matchId, "http://" + host + ":" + getPort()).get(0).toString();
        }
    }

    /* ------------------------------------------------------------------ seed */

    private void load() {
        InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("standin/seed.json");
        if (in == null) {
            throw new IllegalStateException("standin/seed.json is not on the class path");
        }
        seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            teams.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("players")) {
            players.put(s(e.getAsJsonObject(), "pid"), e.getAsJsonObject());
        }
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            long start = (startedAt / 60000 + m.get("starts_in_minutes").getAsLong()) * 60000;
            m.addProperty("start_millis", start);
            m.addProperty("start_time", local.format(new Date(start)));
            matches.put(s(m, "id"), m);
        }
        for (JsonElement e : seed.getAsJsonArray("contests")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("joins", new JsonArray());
            c.addProperty("created_at", utcNow());
            contests.put(s(c, "id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = newUser(e.getAsJsonObject());
            u.addProperty("is_verify", "1");
            for (String k : new String[]{"is_mobile_verify", "is_email_verify", "is_pancard_verify", "is_bank_verify", "pan_data", "bank_data"}) {
                if (e.getAsJsonObject().has(k)) {
                    u.add(k, e.getAsJsonObject().get(k));
                }
            }
            if (e.getAsJsonObject().has("transactions")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("transactions")) {
                    addTxn(u, s(t.getAsJsonObject(), "comment"), "", s(t.getAsJsonObject(), "credit"), "0");
                }
            }
            if (e.getAsJsonObject().has("notifications")) {
                for (JsonElement n : e.getAsJsonObject().getAsJsonArray("notifications")) {
                    notify(u, s(n.getAsJsonObject(), "title"), s(n.getAsJsonObject(), "message"));
                }
            }
            users.put(s(u, "id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("dream_teams")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("team_name", users.get(s(t, "user_id")).get("user_name").getAsString() + "(T"
                    + (teamsOf(s(t, "user_id"), s(t, "match_id"), s(t, "fantasy_type")).size() + 1) + ")");
            t.addProperty("created_at", utcNow());
            dreamTeams.put(s(t, "id"), t);
        }
        for (JsonElement e : seed.getAsJsonArray("joins")) {
            JsonObject j = e.getAsJsonObject();
            JsonObject t = dreamTeams.get(s(j, "team_id"));
            contests.get(s(j, "contest_id")).getAsJsonArray("joins").add(o("user_id", s(t, "user_id"), "team_id", s(t, "id")));
        }
    }

    private JsonObject newUser(JsonObject from) {
        JsonObject u = o("id", s(from, "id"), "user_name", s(from, "user_name"), "email", s(from, "email"),
                "mobile", s(from, "mobile"), "password", s(from, "password"), "photo", s(from, "photo"),
                "provider", "", "provider_id", "", "state", s(from, "state"), "city", s(from, "city"), "zip", "",
                "dob", "", "address", "", "gender", "", "country", "India",
                "referral_code", s(from, "referral_code"), "referred_by", "", "admin_id", s(settings, "admin_id"),
                "is_verify", "0", "team_edit", "0", "is_mobile_verify", "0", "is_email_verify", "0",
                "is_pancard_verify", "0", "is_bank_verify", "0", "deposit", or(s(from, "deposit"), "0"),
                "winning", or(s(from, "winning"), "0"), "bonus", or(s(from, "bonus"), "0"),
                "watch_google_adds", "0", "device_token", "", "created_at", utcNow());
        u.add("transactions", new JsonArray());
        u.add("notifications", new JsonArray());
        u.add("answers", new JsonObject());
        return u;
    }

    /* ------------------------------------------------------------------ http */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + or(ex.getRequestHeaders().getFirst("Host"), host + ":" + getPort());
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PIXEL);
                return;
            }
            if (path.startsWith("/uploads/") || path.startsWith("/download/")) {
                byte[] file;
                synchronized (this) {
                    file = uploads.get(path.substring(path.lastIndexOf('/') + 1));
                }
                send(ex, file != null ? 200 : 404, path.endsWith(".csv") ? "text/csv" : "application/octet-stream",
                        file != null ? file : new byte[0]);
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject reply;
            synchronized (this) {
                lastHeaders.put(name, ex.getRequestHeaders());
                reply = dispatch(name, raw, ex, base);
            }
            if (reply == null) {
                send(ex, 404, "application/json", fail("Unknown path " + path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", fail("Internal server error").toString().getBytes(StandardCharsets.UTF_8));
        }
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

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private JsonObject dispatch(String name, byte[] raw, HttpExchange ex, String base) {
        JsonObject q = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            q = new JsonParser().parse(text).getAsJsonObject();
        }
        switch (name) {
            case "login":
                return login(q, base);
            case "check-user-name":
                return checkUserName(q);
            case "resend-otp":
                return sendOtp(q, userOf(ex));
            case "user-registration":
                return register(q);
            case "forgot-password":
                return forgotPassword(q);
            case "reset-password":
                return resetPassword(q);
            default:
                break;
        }
        JsonObject u = userOf(ex);
        if (u == null) {
            return isKnown(name) ? fail("Invalid Token") : null;
        }
        switch (name) {
            // account and profile
            case "verify-otp": return verifyOtp(q, u);
            case "change-password": return changePassword(q, u);
            case "get-my-info": return ok("Profile.", "data", userData(u, token(ex), base));
            case "update-profile": return updateProfile(q, u, token(ex), base);
            case "get-state": return getStates();
            case "get-city": return getCities(q);
            case "get-avtar": return getAvatars(base);
            case "upload-image": return upload(raw, ex, base);
            case "verify-pancard": return verifyPan(q, u);
            case "verify-bank": return verifyBank(q, u);
            case "send-verification-email": return verifyEmail(q, u);
            case "get-account-details": return accountDetails(u);
            case "add-feedback": return addFeedback(q, u);
            case "playing-history": return playingHistory(u);
            // wallet and offers
            case "get-wallet-details": return walletDetails(u);
            case "my-recent-transactions": return ok("Transactions.", "data", recent(u, 0));
            case "email-invoce": return emailInvoice(q, u);
            case "get-check-sum": return checkSum(q, u, base);
            case "user-payment": return userPayment(q, u);
            case "razorpay-callback": return razorpay(q, u);
            case "check-promocode": return checkPromo(q);
            case "add-withdraw-request": return withdraw(q, u);
            case "get-offer-details": return offers(u, base);
            case "get-rewards-offer": return rewards();
            case "add-scratch-card": return scratch(q, u);
            case "get-notification": return notifications(q, u);
            // messages
            case "get-messages": return getMessages(u);
            case "add-messages": return addMessage(q, u);
            case "get-message-count": return ok("Messages.", "data", o("message_count", String.valueOf(unread(u))));
            case "read-message": return readMessages(u);
            // referrals, fame, earn
            case "my-referral": return myReferrals(q, u, base);
            case "get-referral-leaderboard": return referralBoard(q, base);
            case "hall-of-frame-list": return hallOfFame(q, base);
            case "earn-coin-image-and-video": return earnCards(u, base);
            case "earn-coin-post-image-video": return earnPost(q, u);
            // predictions
            case "get-prediction-details": return predictionDetails(q, u);
            case "save-prediction-answer": return savePrediction(q, u);
            case "get-prediction-submit-details": return weekStatus(q, u);
            case "prediction-leaderboard": return quizBoard(q, base);
            // matches and players
            case "get-matches-for-joined-contest": return dashboard(u, base);
            case "get-matches-fixture-view-all": return ok("Matches.", "data", o("live", matchList(u, "live", base),
                    "upcoming", matchList(u, "upcoming", base), "completed", matchList(u, "completed", base),
                    "cancelled", new JsonArray()));
            case "get-match-counts": return matchCounts(q, u);
            case "get-slide-images": return ok("Slider.", "data", urls(seed.getAsJsonArray("slider_images"), base));
            case "get-players": return getPlayers(q, u, base);
            case "get-player-statistics": return playerStatistics(q, u, base);
            case "get-player-point-brekup": return pointBreakup(q, u, base);
            case "get-match-playing-xi": return playingXi(q);
            case "get-score-match": return scoreMatches(q, u, base);
            case "get-match-commentaries": return commentaries(q, base);
            // contests and teams
            case "get-contest": return getContests(q, u);
            case "get-prize-breakup": return prizeBreakups(q);
            case "calculate-entry-fee": return entryFee(q);
            case "my-joined-contest": return myJoinedContests(q, u, base);
            case "join-contest": return joinContest(q, u);
            case "add-contest": return addContest(q, u);
            case "verify-contest": return verifyContest(q, u, base);
            case "get-ranking": return ranking(q, u, base);
            case "download-team": return downloadTeam(q, base);
            case "my-balance": return myBalance(q, u);
            case "my-dream-team": return myDreamTeams(q, u, base);
            case "get-team-by-id": return teamById(q, u, base);
            case "create-dream-team": return saveTeam(q, u, null);
            case "update-dream-team": return saveTeam(q, u, s(q, "dream_team_id"));
            case "swap-player": return swapPlayer(q, u);
            case "switch-team": return switchTeam(q, u);
            default:
                return null;
        }
    }

    private static boolean isKnown(String name) {
        return name.matches("[a-z0-9-]+") && !name.isEmpty();
    }

    private String token(HttpExchange ex) {
        return or(ex.getRequestHeaders().getFirst("x-access-token"), "");
    }

    /** A header of the last call to an endpoint (by its last path segment), or null. */
    public synchronized String lastHeader(String endpoint, String header) {
        return lastHeaders.containsKey(endpoint) ? lastHeaders.get(endpoint).getFirst(header) : null;
    }

    private JsonObject userOf(HttpExchange ex) {
        String id = tokens.get(token(ex));
        return id != null ? users.get(id) : null;
    }

    /* ------------------------------------------------------------------ account */

    private JsonObject login(JsonObject q, String base) {
        JsonObject u = null;
        String provider = s(q, "provider");
        if (!provider.isEmpty()) {
            for (JsonObject x : users.values()) {
                if ((provider.equals(s(x, "provider")) && s(q, "id").equals(s(x, "provider_id")))
                        || (!s(q, "email").isEmpty() && s(q, "email").equalsIgnoreCase(s(x, "email")))) {
                    u = x;
                }
            }
            if (u == null) {
                u = newUser(o("id", nextId(), "user_name", uniqueName(s(q, "user_name")), "email", s(q, "email"),
                        "referral_code", referralCode(s(q, "user_name"))));
                u.addProperty("provider", provider);
                u.addProperty("provider_id", s(q, "id"));
                u.addProperty("is_email_verify", s(q, "email").isEmpty() ? "0" : "1");
                users.put(s(u, "id"), u);
                welcome(u);
            }
        } else {
            String id = s(q, "mobile").isEmpty() ? s(q, "email") : s(q, "mobile");
            for (JsonObject x : users.values()) {
                if (!id.isEmpty() && (id.equals(s(x, "mobile")) || id.equalsIgnoreCase(s(x, "email")))) {
                    u = x;
                }
            }
            if (u == null) {
                return fail("No account is registered with this mobile number or e-mail.");
            }
            if (!s(u, "password").equals(s(q, "password"))) {
                return fail("The password is incorrect.");
            }
        }
        u.addProperty("device_token", s(q, "device_token"));
        String token = UUID.randomUUID().toString();
        tokens.put(token, s(u, "id"));
        return ok("Logged in successfully.", "data", userData(u, token, base));
    }

    private JsonObject userData(JsonObject u, String token, String base) {
        return o("id", s(u, "id"), "token", token, "user_name", s(u, "user_name"), "email", s(u, "email"),
                "mobile", s(u, "mobile"), "photo", url(s(u, "photo"), base), "provider", s(u, "provider"),
                "state", s(u, "state"), "city", s(u, "city"), "zip", s(u, "zip"), "dob", s(u, "dob"),
                "address", s(u, "address"), "gender", s(u, "gender"), "referral_code", s(u, "referral_code"),
                "admin_id", s(u, "admin_id"), "is_verify", s(u, "is_verify"), "team_edit", s(u, "team_edit"));
    }

    private JsonObject checkUserName(JsonObject q) {
        if (s(q, "user_name").isEmpty()) {
            return fail("Please enter a user name.");
        }
        if (byName(s(q, "user_name")) != null) {
            return fail("This user name is already taken.");
        }
        if (!s(q, "referral_code").isEmpty() && byReferral(s(q, "referral_code")) == null) {
            return fail("The invite code is not valid.");
        }
        return ok("The user name is available.");
    }

    private JsonObject sendOtp(JsonObject q, JsonObject caller) {
        String mobile = s(q, "mobile");
        if (!mobile.matches("[0-9]{10}")) {
            return fail("Please enter a valid 10-digit mobile number.");
        }
        for (JsonObject x : users.values()) {
            if (mobile.equals(s(x, "mobile")) && x != caller && "1".equals(s(x, "is_verify"))) {
                return fail("This mobile number is already registered.");
            }
        }
        String otp = String.valueOf(100000 + random.nextInt(900000));
        otps.put(mobile, otp);
        texted.put(mobile, otp);
        return ok("An OTP has been sent to " + mobile + ".", "data", o("otp", otp));
    }

    /** The last OTP texted to a mobile number (what the user reads in the SMS), or null. */
    public synchronized String lastOtpTextedTo(String mobile) {
        return texted.get(mobile);
    }

    private JsonObject register(JsonObject q) {
        String mobile = s(q, "mobile");
        if (!otps.containsKey(mobile) || !otps.get(mobile).equals(s(q, "otp"))) {
            return fail("The OTP is not valid.");
        }
        if (byName(s(q, "user_name")) != null) {
            return fail("This user name is already taken.");
        }
        for (JsonObject x : users.values()) {
            if (mobile.equals(s(x, "mobile")) || (!s(q, "email").isEmpty() && s(q, "email").equalsIgnoreCase(s(x, "email")))) {
                return fail("An account with this mobile number or e-mail already exists.");
            }
        }
        JsonObject referrer = s(q, "referral_code").isEmpty() ? null : byReferral(s(q, "referral_code"));
        if (!s(q, "referral_code").isEmpty() && referrer == null) {
            return fail("The invite code is not valid.");
        }
        if (s(q, "password").length() < 6) {
            return fail("The password must have at least 6 characters.");
        }
        otps.remove(mobile);
        JsonObject u = newUser(o("id", nextId(), "user_name", s(q, "user_name"), "email", s(q, "email"), "mobile", mobile,
                "password", s(q, "password"), "state", s(q, "state"), "city", s(q, "city"),
                "referral_code", referralCode(s(q, "user_name"))));
        u.addProperty("is_verify", "1");
        u.addProperty("is_mobile_verify", "1");
        users.put(s(u, "id"), u);
        welcome(u);
        if (referrer != null) {
            refer(u, referrer);
        }
        return ok("Registration successful. Please log in.");
    }

    private void welcome(JsonObject u) {
        String bonus = s(settings, "signup_bonus");
        credit(u, "bonus", bonus, "Sign-up bonus", "");
        notify(u, "Welcome", "Rs. " + bonus + " sign-up bonus has been added to your wallet.");
        messages.add(o("id", nextId(), "from_user_id", s(u, "admin_id"), "to_user_id", s(u, "id"),
                "message", "Welcome " + s(u, "user_name") + "! Write to us here if you need help.", "type", "text",
                "file", "", "full_file_path", "", "created_at", utcNow(), "is_read", "0"));
    }

    private void refer(JsonObject u, JsonObject referrer) {
        u.addProperty("referred_by", s(referrer, "id"));
        String bonus = s(settings, "referral_bonus");
        credit(referrer, "bonus", bonus, "Referral bonus for " + s(u, "user_name"), "");
        notify(referrer, "Referral bonus", s(u, "user_name") + " joined with your invite code: Rs. " + bonus + " bonus added.");
    }

    private JsonObject verifyOtp(JsonObject q, JsonObject u) {
        String otp = s(q, "otp");
        String mobile = null;
        if (otp.equals(otps.get(s(u, "mobile")))) {
            mobile = s(u, "mobile");
        } else {
            for (Map.Entry<String, String> e : otps.entrySet()) {
                if (e.getValue().equals(otp)) {
                    mobile = e.getKey();
                }
            }
        }
        if (mobile == null || otp.isEmpty()) {
            return fail("The OTP is not valid.");
        }
        otps.remove(mobile);
        u.addProperty("mobile", mobile);
        u.addProperty("is_verify", "1");
        u.addProperty("is_mobile_verify", "1");
        if (!s(q, "state").isEmpty()) {
            u.addProperty("state", s(q, "state"));
            u.addProperty("city", s(q, "city"));
        }
        JsonObject referrer = byReferral(s(q, "referral_code"));
        if (s(u, "referred_by").isEmpty() && referrer != null && referrer != u) {
            refer(u, referrer);
        }
        return ok("Your mobile number is verified.");
    }

    private JsonObject forgotPassword(JsonObject q) {
        JsonObject u = null;
        for (JsonObject x : users.values()) {
            if (!s(q, "mobile").isEmpty() && (s(q, "mobile").equals(s(x, "mobile")) || s(q, "mobile").equalsIgnoreCase(s(x, "email")))) {
                u = x;
            }
        }
        if (u == null) {
            return o("success", false, "message", "No account is registered with this mobile number.");
        }
        String otp = String.valueOf(100000 + random.nextInt(900000));
        resetOtps.values().remove(s(u, "id"));
        resetOtps.put(otp, s(u, "id"));
        texted.put(s(u, "mobile"), otp);
        return o("success", true, "message", "An OTP has been sent to your mobile number.", "data", o("otp", otp));
    }

    private JsonObject resetPassword(JsonObject q) {
        String id = resetOtps.get(s(q, "otp"));
        if (id == null) {
            return o("success", false, "message", "The OTP is not valid.");
        }
        if (s(q, "password").length() < 6) {
            return o("success", false, "message", "The password must have at least 6 characters.");
        }
        resetOtps.remove(s(q, "otp"));
        users.get(id).addProperty("password", s(q, "password"));
        return o("success", true, "message", "Your password has been changed. Please log in.");
    }

    private JsonObject changePassword(JsonObject q, JsonObject u) {
        if (!s(u, "password").equals(s(q, "current_password"))) {
            return fail("The current password is incorrect.");
        }
        if (s(q, "new_password").length() < 6) {
            return fail("The new password must have at least 6 characters.");
        }
        u.addProperty("password", s(q, "new_password"));
        return ok("Your password has been changed.");
    }

    private JsonObject updateProfile(JsonObject q, JsonObject u, String token, String base) {
        if (!s(q, "user_name").isEmpty() && byName(s(q, "user_name")) != null && byName(s(q, "user_name")) != u) {
            return fail("This user name is already taken.");
        }
        // A user name can be changed once: after that the app locks its field
        if (!s(q, "user_name").isEmpty() && !s(q, "user_name").equals(s(u, "user_name"))) {
            u.addProperty("team_edit", "1");
        }
        for (String k : new String[]{"user_name", "dob", "gender", "address", "zip", "state", "city", "country", "photo"}) {
            if (q.has(k) && !q.get(k).isJsonNull()) {
                u.addProperty(k, k.equals("photo") ? q.get(k).getAsString().replace(base + "/img/", "") : q.get(k).getAsString());
            }
        }
        return ok("Your profile has been updated.", "data", userData(u, token, base));
    }

    private JsonObject getStates() {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("states")) {
            a.add(o("id", s(e.getAsJsonObject(), "id"), "name", s(e.getAsJsonObject(), "name")));
        }
        return ok("States.", "data", a);
    }

    private JsonObject getCities(JsonObject q) {
        for (JsonElement e : seed.getAsJsonArray("states")) {
            JsonObject st = e.getAsJsonObject();
            if (s(st, "id").equals(s(q, "state_id")) || s(st, "name").equalsIgnoreCase(s(q, "state_id"))) {
                return ok("Cities.", "data", st.getAsJsonArray("cities"));
            }
        }
        return fail("Unknown state.");
    }

    private JsonObject getAvatars(String base) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("avatars")) {
            a.add(o("id", String.valueOf(++i), "avtar", url(e.getAsString(), base)));
        }
        return ok("Avatars.", "data", a);
    }

    /** Takes the "file" part of a multipart body and keeps it for GET /uploads/NAME. */
    private JsonObject upload(byte[] raw, HttpExchange ex, String base) {
        String type = or(ex.getRequestHeaders().getFirst("Content-Type"), "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return fail("No file was sent.");
        }
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                continue;
            }
            String body = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String ext = part.substring(0, head).matches("(?s).*filename=\"[^\"]*\\.([A-Za-z0-9]+)\".*")
                    ? part.substring(0, head).replaceAll("(?s).*filename=\"[^\"]*\\.([A-Za-z0-9]+)\".*", "$1") : "jpg";
            String name = nextId() + "." + ext;
            uploads.put(name, body.getBytes(StandardCharsets.ISO_8859_1));
            return ok("The file has been uploaded.", "data", o("file", base + "/uploads/" + name));
        }
        return fail("No file was sent.");
    }

    private JsonObject verifyPan(JsonObject q, JsonObject u) {
        if (!s(q, "pan_number").toUpperCase(Locale.ENGLISH).matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return fail("The PAN number is not valid.");
        }
        if (s(q, "pan_name").isEmpty() || s(q, "pan_image").isEmpty()) {
            return fail("Please enter the name on the PAN card and upload its picture.");
        }
        JsonObject pan = o("pan_name", s(q, "pan_name"), "pan_number", s(q, "pan_number").toUpperCase(Locale.ENGLISH),
                "dob", s(q, "dob"), "state", s(q, "state"), "pan_image", s(q, "pan_image"));
        u.add("pan_data", pan);
        u.addProperty("is_pancard_verify", "1");
        return ok("Your PAN card details have been saved.", "data", pan);
    }

    private JsonObject verifyBank(JsonObject q, JsonObject u) {
        if (!"1".equals(s(u, "is_pancard_verify"))) {
            return fail("Please verify your PAN card first.");
        }
        if (!s(q, "account_number").matches("[0-9]{6,18}") || !s(q, "ifsc").toUpperCase(Locale.ENGLISH).matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return fail("Please enter a valid account number and IFSC code.");
        }
        JsonObject bank = o("account_number", s(q, "account_number"), "bank_name", s(q, "bank_name"), "branch", s(q, "branch"),
                "ifsc", s(q, "ifsc").toUpperCase(Locale.ENGLISH), "account_proof", s(q, "account_proof"));
        u.add("bank_data", bank);
        u.addProperty("is_bank_verify", "1");
        return ok("Your bank account details have been saved.", "data", bank);
    }

    /** No mail leaves this stand-in: the address is taken as confirmed. */
    private JsonObject verifyEmail(JsonObject q, JsonObject u) {
        if (!s(q, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Please enter a valid e-mail address.");
        }
        for (JsonObject x : users.values()) {
            if (x != u && s(q, "email").equalsIgnoreCase(s(x, "email"))) {
                return fail("This e-mail address belongs to another account.");
            }
        }
        u.addProperty("email", s(q, "email"));
        u.addProperty("is_email_verify", "1");
        return ok("Your e-mail address is verified.");
    }

    private JsonObject accountDetails(JsonObject u) {
        // The mobile number and e-mail address count once verified.
        JsonObject r = ok("Account details.", "data", o("mobile", "1".equals(s(u, "is_mobile_verify")) ? s(u, "mobile") : "",
                "email", "1".equals(s(u, "is_email_verify")) ? s(u, "email") : ""),
                "is_mobile_verify", s(u, "is_mobile_verify"), "is_email_verify", s(u, "is_email_verify"),
                "is_pancard_verify", s(u, "is_pancard_verify"), "is_bank_verify", s(u, "is_bank_verify"));
        r.add("pan_data", u.has("pan_data") ? u.get("pan_data") : o("pan_name", "", "pan_number", "", "dob", "", "state", "", "pan_image", ""));
        r.add("bank_data", u.has("bank_data") ? u.get("bank_data")
                : o("account_number", "", "bank_name", "", "branch", "", "ifsc", "", "account_proof", ""));
        return r;
    }

    private JsonObject addFeedback(JsonObject q, JsonObject u) {
        if (s(q, "description").isEmpty()) {
            return fail("Please write your feedback.");
        }
        JsonObject f = o("feedback_type", s(q, "feedback_type"), "description", s(q, "description"), "image", s(q, "image"));
        JsonObject kept = f.deepCopy();
        kept.addProperty("user_id", s(u, "id"));
        kept.addProperty("created_at", utcNow());
        feedback.add(kept);
        return ok("Thank you for your feedback.", "data", f);
    }

    private JsonObject playingHistory(JsonObject u) {
        int contestsJoined = 0, wins = 0;
        List<String> matchIds = new ArrayList<>(), series = new ArrayList<>();
        for (JsonObject c : contests.values()) {
            for (JsonObject t : joinedTeams(c, s(u, "id"))) {
                contestsJoined++;
                if (!matchIds.contains(s(c, "match_id"))) {
                    matchIds.add(s(c, "match_id"));
                }
                String tour = s(matches.get(s(c, "match_id")), "tournament_id");
                if (!series.contains(tour)) {
                    series.add(tour);
                }
                if ("completed".equals(s(matches.get(s(c, "match_id")), "state")) && winAmount(c, t).signum() > 0) {
                    wins++;
                }
            }
        }
        int referrals = 0;
        for (JsonObject x : users.values()) {
            if (s(u, "id").equals(s(x, "referred_by"))) {
                referrals++;
            }
        }
        int level = contestsJoined / 10 + 1;
        return ok("Playing history.", "data", o("contest_count", String.valueOf(contestsJoined),
                "match_count", String.valueOf(matchIds.size()), "series_count", String.valueOf(series.size()),
                "win_count", String.valueOf(wins), "next_played_for", String.valueOf(level * 10 - contestsJoined),
                "next_contest", String.valueOf(level * 10), "referrals", String.valueOf(referrals),
                "current_level", String.valueOf(level), "next_level", String.valueOf(level + 1),
                "is_photo_upload", s(u, "photo").isEmpty() ? "0" : "1", "current_week_rank", quizRank(u, 0),
                "previous_week_rank", quizRank(u, -1), "bonus_amount", s(u, "bonus")));
    }

    /* ------------------------------------------------------------------ wallet */

    private void credit(JsonObject u, String purse, String amount, String comment, String teamName) {
        u.addProperty(purse, money(dec(s(u, purse)).add(dec(amount))));
        addTxn(u, comment, teamName, amount, "0");
    }

    private void addTxn(JsonObject u, String comment, String teamName, String credit, String debit) {
        u.getAsJsonArray("transactions").add(o("id", nextId(), "bank_txn_id", "TXN" + nextId(), "comment", comment,
                "team_name", teamName, "credit", credit, "debit", debit, "created_at", utcNow(),
                "is_show_email", dec(credit).signum() > 0 && !comment.contains("bonus") ? "1" : "0"));
    }

    private void notify(JsonObject u, String title, String message) {
        u.getAsJsonArray("notifications").add(o("id", nextId(), "title", title, "message", message,
                "created_at", utcNow(), "is_read", "0"));
    }

    private BigDecimal balance(JsonObject u) {
        return dec(s(u, "deposit")).add(dec(s(u, "winning"))).add(dec(s(u, "bonus")));
    }

    private JsonArray recent(JsonObject u, int limit) {
        JsonArray a = new JsonArray();
        JsonArray all = u.getAsJsonArray("transactions");
        for (int i = all.size() - 1; i >= 0 && (limit == 0 || a.size() < limit); i--) {
            a.add(all.get(i));
        }
        return a;
    }

    private JsonObject walletDetails(JsonObject u) {
        BigDecimal debit = BigDecimal.ZERO;
        for (JsonElement e : u.getAsJsonArray("transactions")) {
            debit = debit.add(dec(s(e.getAsJsonObject(), "debit")));
        }
        return ok("Wallet.", "data", o("payment_history", recent(u, 10), "total_balance", money(balance(u)),
                "total_bonus", s(u, "bonus"), "total_deposit", s(u, "deposit"), "total_debit", money(debit),
                "daily_cash_bonus", "0", "total_winning", s(u, "winning")));
    }

    private JsonObject emailInvoice(JsonObject q, JsonObject u) {
        for (JsonElement e : u.getAsJsonArray("transactions")) {
            if (s(e.getAsJsonObject(), "id").equals(s(q, "id"))) {
                if (s(u, "email").isEmpty()) {
                    return fail("Please add your e-mail address first.");
                }
                return ok("The invoice has been sent to " + s(u, "email") + ".");
            }
        }
        return fail("No such transaction.");
    }

    private JsonObject checkSum(JsonObject q, JsonObject u, String base) {
        if (dec(s(q, "txn_amount")).signum() <= 0) {
            return fail("Please enter an amount.");
        }
        String order = "ORD" + nextId();
        JsonObject d = o("MID", "FANTAS00000000000001", "ORDER_ID", order, "CUST_ID", "CUST" + s(u, "id"),
                "MSISDN", s(u, "mobile"), "EMAIL", s(u, "email"), "VERIFIED_BY", "EMAIL", "IS_USER_VERIFIED", "YES",
                "TXN_AMOUNT", s(q, "txn_amount"), "CHANNEL_ID", "WAP", "WEBSITE", "APPSTAGING", "INDUSTRY_TYPE_ID", "Retail",
                "CALLBACK_URL", base + "/paytm-callback?ORDER_ID=" + order);
        d.addProperty("check_sumhash", sha256(d.toString()));
        orders.put(order, o("user_id", s(u, "id"), "amount", s(q, "txn_amount")));
        return ok("Checksum.", "data", d);
    }

    private JsonObject userPayment(JsonObject q, JsonObject u) {
        JsonObject order = orders.get(s(q, "ORDERID"));
        if (order == null || !s(order, "user_id").equals(s(u, "id"))) {
            return fail("Unknown order.");
        }
        if (!"TXN_SUCCESS".equals(s(q, "STATUS"))) {
            orders.remove(s(q, "ORDERID"));
            return fail(or(s(q, "RESPMSG"), "The payment was not completed."));
        }
        orders.remove(s(q, "ORDERID"));
        deposit(u, s(order, "amount"), s(q, "promo_code"), "Paytm " + s(q, "TXNID"));
        return ok("Rs. " + s(order, "amount") + " has been added to your wallet.");
    }

    /** Razorpay's servers can't be asked here, so a payment id not seen before counts as paid. */
    private JsonObject razorpay(JsonObject q, JsonObject u) {
        String id = s(q, "razorpay_payment_id");
        if (id.isEmpty() || usedPaymentIds.contains(id) || dec(s(q, "amount")).signum() <= 0) {
            return fail("The payment could not be verified.");
        }
        usedPaymentIds.add(id);
        deposit(u, s(q, "amount"), s(q, "promo_code"), "Razorpay " + id);
        return ok("Rs. " + s(q, "amount") + " has been added to your wallet.");
    }

    private void deposit(JsonObject u, String amount, String promoCode, String reference) {
        credit(u, "deposit", amount, "Cash added (" + reference + ")", "");
        JsonObject promo = promo(promoCode);
        if (promo != null && dec(amount).compareTo(dec(s(promo, "required_amount"))) >= 0) {
            BigDecimal bonus = dec(amount).multiply(dec(s(promo, "bonus_percent"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN)
                    .min(dec(s(promo, "max_bonus")));
            credit(u, "bonus", money(bonus), "Promo code " + s(promo, "coupon_code") + " bonus", "");
        }
        notify(u, "Cash added", "Rs. " + amount + " has been added to your wallet.");
    }

    private JsonObject promo(String code) {
        for (JsonElement e : seed.getAsJsonArray("promo_codes")) {
            if (s(e.getAsJsonObject(), "coupon_code").equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject checkPromo(JsonObject q) {
        JsonObject p = promo(s(q, "promo_code"));
        if (p == null) {
            return fail("This promo code is not valid.");
        }
        if (dec(s(q, "amount")).compareTo(dec(s(p, "required_amount"))) < 0) {
            return fail("Add at least Rs. " + s(p, "required_amount") + " to use this promo code.");
        }
        return ok("Promo code applied: " + s(p, "description"));
    }

    private JsonObject withdraw(JsonObject q, JsonObject u) {
        BigDecimal amount = dec(s(q, "amount"));
        if (!"1".equals(s(u, "is_pancard_verify")) || !"1".equals(s(u, "is_bank_verify"))) {
            return fail("Please verify your PAN card and bank account first.");
        }
        if (amount.compareTo(dec(s(settings, "min_withdraw"))) < 0) {
            return fail("You can withdraw Rs. " + s(settings, "min_withdraw") + " or more.");
        }
        if (amount.compareTo(dec(s(u, "winning"))) > 0) {
            return fail("You can withdraw up to your winnings of Rs. " + s(u, "winning") + ".");
        }
        u.addProperty("winning", money(dec(s(u, "winning")).subtract(amount)));
        addTxn(u, "Withdrawal request", "", "0", money(amount));
        withdrawals.add(o("id", nextId(), "user_id", s(u, "id"), "amount", money(amount), "status", "pending", "created_at", utcNow()));
        return ok("Your withdrawal request of Rs. " + money(amount) + " has been received.");
    }

    private JsonObject offers(JsonObject u, String base) {
        JsonObject offers = seed.getAsJsonObject("offers");
        JsonArray promo = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("promo_codes")) {
            JsonObject p = e.getAsJsonObject();
            promo.add(o("title", s(p, "title"), "description", s(p, "description"), "coupon_code", s(p, "coupon_code"),
                    "required_amount", s(p, "required_amount")));
        }
        return ok("Offers.", "data", o("total_balance", money(balance(u)), "slider_image", urls(offers.getAsJsonArray("slider_image"), base),
                "promo_code", promo, "season_passes", offers.get("season_passes"), "cash_bonus", offers.get("cash_bonus")));
    }

    private JsonObject rewards() {
        JsonObject r = seed.getAsJsonObject("rewards");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"cash_bonus", "free_entery", "discount_entry"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : r.getAsJsonArray(k)) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.addProperty("created_at", utcNow());
                a.add(x);
            }
            d.add(k, o("message", a.size() == 0 ? "No offers right now." : "", "data", a));
        }
        return ok("Rewards.", "data", d);
    }

    private JsonObject scratch(JsonObject q, JsonObject u) {
        JsonObject card = u.has("scratch_card") ? u.getAsJsonObject("scratch_card") : null;
        if (card == null || !s(card, "id").equals(s(q, "id"))) {
            return fail("No such scratch card.");
        }
        u.remove("scratch_card");
        if ("1".equals(s(q, "is_cancel"))) {
            return ok("The scratch card has been closed.");
        }
        credit(u, "bonus", s(card, "amount"), "Scratch card bonus", "");
        return ok("Rs. " + s(card, "amount") + " bonus has been added to your wallet.");
    }

    private JsonObject notifications(JsonObject q, JsonObject u) {
        JsonArray all = u.getAsJsonArray("notifications");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            n.addProperty("is_read", "1");
            rows.add(o("id", s(n, "id"), "title", s(n, "title"), "message", s(n, "message"), "created_at", s(n, "created_at")));
        }
        return ok("Notifications.", "data", page(rows, q));
    }

    /* ------------------------------------------------------------------ messages */

    private JsonObject getMessages(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject m : messages) {
            if (s(u, "id").equals(s(m, "from_user_id")) || s(u, "id").equals(s(m, "to_user_id"))) {
                a.add(messageData(m));
            }
        }
        return ok("Messages.", "data", a);
    }

    private JsonObject addMessage(JsonObject q, JsonObject u) {
        if (s(q, "message").trim().isEmpty()) {
            return fail("Please write a message.");
        }
        JsonObject m = o("id", nextId(), "from_user_id", s(u, "id"), "to_user_id", or(s(q, "to_user_id"), s(u, "admin_id")),
                "message", s(q, "message"), "type", or(s(q, "type"), "text"), "file", s(q, "file"),
                "full_file_path", s(q, "file"), "created_at", utcNow(), "is_read", "0");
        messages.add(m);
        return ok("Message sent.", "data", messageData(m));
    }

    private static JsonObject messageData(JsonObject m) {
        JsonObject d = m.deepCopy();
        d.remove("is_read");
        return d;
    }

    private int unread(JsonObject u) {
        int n = 0;
        for (JsonObject m : messages) {
            if (s(u, "id").equals(s(m, "to_user_id")) && "0".equals(s(m, "is_read"))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject readMessages(JsonObject u) {
        for (JsonObject m : messages) {
            if (s(u, "id").equals(s(m, "to_user_id"))) {
                m.addProperty("is_read", "1");
            }
        }
        return ok("Messages read.");
    }

    /* ------------------------------------------------------------------ referrals, fame, earn */

    private JsonObject myReferrals(JsonObject q, JsonObject u, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : users.values()) {
            if (s(u, "id").equals(s(x, "referred_by"))) {
                rows.add(o("user_name", s(x, "user_name"), "photo", url(s(x, "photo"), base),
                        "bonus_earn", s(settings, "referral_bonus"), "created_at", s(x, "created_at")));
            }
        }
        return ok("My referrals.", "data", page(rows, q));
    }

    private JsonObject referralBoard(JsonObject q, String base) {
        boolean current = !"0".equals(s(q, "month"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, String> photos = new HashMap<>();
        for (JsonElement e : seed.getAsJsonObject("referral_board").getAsJsonArray("entries")) {
            JsonObject x = e.getAsJsonObject();
            counts.put(s(x, "user_name"), Integer.parseInt(s(x, current ? "current" : "previous")));
            photos.put(s(x, "user_name"), s(x, "photo"));
        }
        String month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(monthOffset(current ? 0 : -1));
        for (JsonObject x : users.values()) {
            JsonObject by = users.get(s(x, "referred_by"));
            if (by != null && s(x, "created_at").startsWith(month)) {
                Integer n = counts.get(s(by, "user_name"));
                counts.put(s(by, "user_name"), n == null ? 1 : n + 1);
                photos.put(s(by, "user_name"), s(by, "photo"));
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        Collections.sort(sorted, (a, b) -> b.getValue() - a.getValue());
        List<JsonObject> rows = new ArrayList<>();
        JsonArray top = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted) {
            if (e.getValue() == 0) {
                continue;
            }
            rank(top, rows, o("user_name", e.getKey(), "referral_count", String.valueOf(e.getValue()),
                    "photo", url(photos.get(e.getKey()), base)));
        }
        JsonArray breakup = new JsonArray();
        for (JsonElement e : seed.getAsJsonObject("referral_board").getAsJsonArray("winning_breakup")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.addProperty("image", url(s(w, "image"), base));
            breakup.add(w);
        }
        SimpleDateFormat name = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        return ok("Referral leaderboard.", "data", page(rows, q), "top_referral", top, "winning_breakup", breakup,
                "previous_month", name.format(monthOffset(-1)), "current_month", name.format(monthOffset(0)));
    }

    private JsonObject hallOfFame(JsonObject q, String base) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray top = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("hall_of_fame")) {
            JsonObject x = e.getAsJsonObject();
            rank(top, rows, o("user_name", s(x, "user_name"), "photo", url(s(x, "photo"), base)));
        }
        return ok("Hall of fame.", "data", page(rows, q), "top_hall_of_fame", top);
    }

    /** Gives a row the next rank: the top three stand on the podium (top), data starts at rank 4. */
    private static void rank(JsonArray top, List<JsonObject> rows, JsonObject row) {
        row.addProperty("sn", top.size() + rows.size() + 1);
        if (top.size() < 3) {
            top.add(row);
        } else {
            rows.add(row);
        }
    }

    private JsonObject earnCards(JsonObject u, String base) {
        JsonObject earn = seed.getAsJsonObject("earn");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"image", "video"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : earn.getAsJsonArray(k)) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                if (k.equals("image")) {
                    x.addProperty("url", url(s(x, "url"), base));
                }
                x.addProperty("fb_count", String.valueOf(u.getAsJsonObject("answers").has("share-" + s(x, "id")) ? 1 : 0));
                a.add(x);
            }
            d.add(k, a);
        }
        d.addProperty("watch_google_adds", s(u, "watch_google_adds"));
        return ok("Earn coins.", "data", d);
    }

    /**
     * A share of a card (id given) pays its coins once; a watched ad (no id) pays up to the
     * settings' number of ads; the user's watch_google_adds counts the ads watched, as the app reads it.
     */
    private JsonObject earnPost(JsonObject q, JsonObject u) {
        String coin = or(s(q, "coin"), "0");
        if (s(q, "id").isEmpty()) {
            int watched = Integer.parseInt(or(s(u, "watch_google_adds"), "0"));
            if (watched >= Integer.parseInt(s(settings, "watch_google_adds"))) {
                return fail("No more ads today.");
            }
            u.addProperty("watch_google_adds", String.valueOf(watched + 1));
            credit(u, "bonus", coin, "Watched an ad", "");
        } else {
            JsonObject done = u.getAsJsonObject("answers");
            if (done.has("share-" + s(q, "id"))) {
                return fail("You have already shared this card.");
            }
            done.addProperty("share-" + s(q, "id"), s(q, "platform"));
            credit(u, "bonus", coin, "Shared on " + s(q, "platform"), "");
        }
        return ok(coin + " coins have been added to your bonus.", "data", o("watch_google_adds", s(u, "watch_google_adds")));
    }

    /* ------------------------------------------------------------------ predictions */

    /** Three questions a day, from the seed's list in turn; each closes at the end of its day. */
    private JsonArray questionsOf(String date) {
        JsonArray all = seed.getAsJsonObject("prediction").getAsJsonArray("questions");
        long day;
        try {
            day = quizDay().parse(date).getTime() / 86400000L;
        } catch (Exception e) {
            return new JsonArray();
        }
        JsonArray a = new JsonArray();
        for (int k = 0; k < 3; k++) {
            JsonObject src = all.get((int) ((day * 3 + k) % all.size())).getAsJsonObject();
            JsonObject x = src.deepCopy();
            x.addProperty("id", date.replace("-", "") + (k + 1));
            a.add(x);
        }
        return a;
    }

    private boolean dayOver(String date) {
        return date.compareTo(quizDay().format(new Date())) < 0;
    }

    private int score(JsonObject u, List<String> dates) {
        int n = 0;
        for (String d : dates) {
            if (!dayOver(d)) {
                continue;
            }
            for (JsonElement e : questionsOf(d)) {
                JsonObject x = e.getAsJsonObject();
                if (s(x, "answer").equals(s(u.getAsJsonObject("answers"), "q" + s(x, "id")))) {
                    n++;
                }
            }
        }
        return n;
    }

    private JsonObject predictionDetails(JsonObject q, JsonObject u) {
        String date = s(q, "date");
        JsonObject p = seed.getAsJsonObject("prediction");
        JsonArray details = new JsonArray();
        boolean over = dayOver(date);
        long start;
        try {
            start = quizDay().parse(date).getTime();
        } catch (Exception e) {
            start = 0;
        }
        for (JsonElement e : questionsOf(date)) {
            JsonObject x = e.getAsJsonObject();
            String mine = s(u.getAsJsonObject("answers"), "q" + s(x, "id"));
            JsonArray options = new JsonArray();
            for (JsonElement opt : x.getAsJsonArray("options")) {
                int n = 0;
                for (JsonObject y : users.values()) {
                    if (opt.getAsString().equals(s(y.getAsJsonObject("answers"), "q" + s(x, "id")))) {
                        n++;
                    }
                }
                options.add(o("option", opt.getAsString(), "answer", String.valueOf(n)));
            }
            details.add(o("id", s(x, "id"), "question", s(x, "question"), "start_time", istTime(start),
                    "end_time", istTime(start + 86399000L), "answer", mine,
                    "ans_status", !over || mine.isEmpty() ? "0" : mine.equals(s(x, "answer")) ? "1" : "2", "options", options));
        }
        List<String> week = weekDates(date);
        List<JsonObject> board = quizRows(week);
        String mine = String.valueOf(score(u, week));
        return ok("Prediction.", "data", o("id", "W" + week.get(0).replace("-", ""), "title", s(p, "title"),
                "playing", String.valueOf(Integer.parseInt(s(p, "base_players")) + users.size()),
                "winning_prize", s(p, "winning_prize"), "leading", board.isEmpty() ? "" : s(board.get(0), "user_name"),
                "score", mine, "leaderboard_count", String.valueOf(board.size()), "prediction_detials", details,
                "winning_breakup", p.get("winning_breakup")));
    }

    private JsonObject savePrediction(JsonObject q, JsonObject u) {
        String date = s(q, "date");
        if (!date.equals(quizDay().format(new Date()))) {
            return fail("This question is locked.");
        }
        for (JsonElement e : questionsOf(date)) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "id").equals(s(q, "question_id"))) {
                boolean valid = false;
                for (JsonElement opt : x.getAsJsonArray("options")) {
                    valid |= opt.getAsString().equals(s(q, "answer"));
                }
                if (!valid) {
                    return fail("Please choose one of the options.");
                }
                u.getAsJsonObject("answers").addProperty("q" + s(x, "id"), s(q, "answer"));
                return ok("Your answer has been saved.");
            }
        }
        return fail("No such question.");
    }

    private JsonObject weekStatus(JsonObject q, JsonObject u) {
        String today = quizDay().format(new Date());
        List<String> week = weekDates("0".equals(s(q, "current_week")) ? shiftDays(today, -7) : today);
        JsonArray a = new JsonArray();
        for (String d : week) {
            int n = 0;
            for (JsonElement e : questionsOf(d)) {
                if (u.getAsJsonObject("answers").has("q" + s(e.getAsJsonObject(), "id"))) {
                    n++;
                }
            }
            a.add(o("date", d, "count", String.valueOf(n)));
        }
        return ok("Week.", "data", a);
    }

    private List<JsonObject> quizRows(List<String> week) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("quiz_board")) {
            rows.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonObject y : users.values()) {
            int sc = score(y, week);
            if (sc > 0) {
                rows.add(o("user_name", s(y, "user_name"), "image", s(y, "photo"), "score", String.valueOf(sc)));
            }
        }
        Collections.sort(rows, (a, b) -> Integer.parseInt(s(b, "score")) - Integer.parseInt(s(a, "score")));
        for (int i = 0; i < rows.size(); i++) {
            boolean tie = i > 0 && s(rows.get(i), "score").equals(s(rows.get(i - 1), "score"));
            rows.get(i).addProperty("rank", tie ? s(rows.get(i - 1), "rank") : String.valueOf(i + 1));
        }
        return rows;
    }

    private String quizRank(JsonObject u, int weeks) {
        List<String> week = weekDates(shiftDays(quizDay().format(new Date()), 7 * weeks));
        for (JsonObject r : quizRows(week)) {
            if (s(u, "user_name").equals(s(r, "user_name"))) {
                return s(r, "rank");
            }
        }
        return "0";
    }

    private JsonObject quizBoard(JsonObject q, String base) {
        String today = quizDay().format(new Date());
        List<JsonObject> rows = quizRows(weekDates("0".equals(s(q, "current_week")) ? shiftDays(today, -7) : today));
        JsonArray data = new JsonArray(), top = new JsonArray();
        for (JsonObject r : rows) {
            r.addProperty("image", url(s(r, "image"), base));
            data.add(r);
            if (top.size() < 3) {
                top.add(r);
            }
        }
        return ok("Quiz leaderboard.", "data", data, "top_rank", top);
    }

    private List<String> weekDates(String date) {
        List<String> days = new ArrayList<>();
        try {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
            c.setTime(quizDay().parse(date));
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (c.getTime().after(quizDay().parse(date))) {
                c.add(Calendar.DATE, -7);
            }
            for (int i = 0; i < 7; i++) {
                days.add(quizDay().format(c.getTime()));
                c.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {
            days.add(date);
        }
        return days;
    }

    private String shiftDays(String date, int days) {
        try {
            return quizDay().format(new Date(quizDay().parse(date).getTime() + days * 86400000L));
        } catch (Exception e) {
            return date;
        }
    }

    /* ------------------------------------------------------------------ matches */

    private JsonObject findMatch(String idOrKey) {
        for (JsonObject m : matches.values()) {
            if (s(m, "id").equals(idOrKey) || s(m, "match_key").equals(idOrKey)) {
                return m;
            }
        }
        return null;
    }

    private boolean started(JsonObject m) {
        return !"upcoming".equals(s(m, "state"));
    }

    /** One innings' "score" and "overs" per team, joined with " & " for a second innings. */
    private String[] teamScore(JsonObject m, String teamId) {
        String score = "", overs = "";
        if (m.has("innings")) {
            for (JsonElement e : m.getAsJsonArray("innings")) {
                JsonObject in = e.getAsJsonObject();
                if (teamId.equals(s(in, "batting_team_id"))) {
                    score += (score.isEmpty() ? "" : " & ") + s(in, "score");
                    overs += (overs.isEmpty() ? "" : " & ") + s(in, "overs");
                }
            }
        }
        return new String[]{score, overs};
    }

    /** A match in the superset of the match shapes (MatchModel, GetScoreMatch.Data, MyJoinedContest.Data, ...). */
    private JsonObject matchJson(JsonObject m, JsonObject u, String fantasyType, String base) {
        String state = s(m, "state");
        JsonObject t1 = teams.get(s(m, "team_1_id")), t2 = teams.get(s(m, "team_2_id"));
        String started = "upcoming".equals(state) ? "0" : "live".equals(state) ? "1" : "2";
        long start = m.get("start_millis").getAsLong();
        String[] s1 = teamScore(m, s(t1, "id")), s2 = teamScore(m, s(t2, "id"));
        String firstBat = m.has("innings") ? s(m.getAsJsonArray("innings").get(0).getAsJsonObject(), "batting_team_id") : "";
        JsonArray joinedContestIds = new JsonArray();
        int teamCount = 0;
        BigDecimal best = null;
        String rank = "";
        for (JsonObject c : contests.values()) {
            if (s(c, "match_id").equals(s(m, "id")) && (fantasyType == null || s(c, "fantasy_type").equals(fantasyType))
                    && !joinedTeams(c, s(u, "id")).isEmpty()) {
                joinedContestIds.add(s(c, "id"));
            }
        }
        for (JsonObject t : dreamTeams.values()) {
            if (s(t, "user_id").equals(s(u, "id")) && s(t, "match_id").equals(s(m, "id"))
                    && (fantasyType == null || s(t, "fantasy_type").equals(fantasyType))) {
                teamCount++;
                BigDecimal p = teamPoints(t);
                if (best == null || p.compareTo(best) > 0) {
                    best = p;
                }
            }
        }
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(start));
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(start + ("ODI".equals(s(m, "type")) ? 8 : 4) * 3600000L));
        return o("id", s(m, "id"), "team_1_id", s(t1, "id"), "team_2_id", s(t2, "id"), "sport_id", "1",
                "title", s(m, "title"), "start_time", s(m, "start_time"), "venue", s(m, "venue"),
                "tournament_id", s(m, "tournament_id"), "status", "upcoming".equals(state) ? "1" : "live".equals(state) ? "3" : "2",
                "is_delete", "0", "created_at", utcNow(), "updated_at", utcNow(), "match_started", started,
                "match_unique_id", s(m, "id"), "type", s(m, "type"), "squad", "1", "start_time_epoch", String.valueOf(start / 1000),
                "match_key", s(m, "match_key"), "short_name", s(m, "short_name"), "related_name", s(m, "related_name"),
                "end_time", end, "end_time_epoch", String.valueOf(start / 1000 + ("ODI".equals(s(m, "type")) ? 8 : 4) * 3600),
                "format", s(m, "format"), "status_note", s(m, "status_note"), "odds_available", "0", "verified", "1",
                "game_state", started, "game_state_str", "upcoming".equals(state) ? "Scheduled" : "live".equals(state) ? "Live" : "Completed",
                "domestic", "1", "winning_team_id", s(m, "winning_team_id"), "umpires", s(m, "umpires"), "referee", s(m, "referee"),
                "equation", "live".equals(state) ? s(m, "status_note") : "", "live", "live".equals(state) ? s(m, "status_note") : "",
                "result", s(m, "result"), "result_type", s(m, "result").isEmpty() ? "" : "1",
                "win_margin", s(m, "result").replaceAll(".* by ", ""), "commentary", "1", "wagon", "0",
                "latest_inning_number", String.valueOf(m.has("innings") ? m.getAsJsonArray("innings").size() : 0),
                "toss_winner", s(m, "toss_winner"), "toss_decision", s(m, "toss_decision"), "status_str",
                "upcoming".equals(state) ? "Scheduled" : "live".equals(state) ? "Live" : "Completed",
                "playing_11_feed", s(m, "playing_11_feed"), "team_1_name", s(t1, "name"), "team_1_short_name", s(t1, "short_name"),
                "team_1_flag", url(s(t1, "flag"), base), "team_2_name", s(t2, "name"), "team_2_short_name", s(t2, "short_name"),
                "team_2_flag", url(s(t2, "flag"), base), "tournament_name", s(m, "tournament_name"),
                "join_contest", joinedContestIds.size() > 0 ? "1" : "0", "total_team", String.valueOf(teamCount),
                "start_date", date, "win_calculation", "completed".equals(state) ? "1" : "0", "playing_11_push", s(m, "playing_11_feed"),
                "join_contest_ids", joinedContestIds, "match_type", s(m, "type"), "contest_code", "",
                "joined_contest_count", String.valueOf(joinedContestIds.size()), "team_1_score", s1[0], "team_2_score", s2[0],
                "team_1_overs", s1[1], "team_2_overs", s2[1], "team_1_bat_first", firstBat.equals(s(t1, "id")) ? "1" : "0",
                "team_2_bat_first", firstBat.equals(s(t2, "id")) ? "1" : "0", "announcement", s(m, "announcement"),
                "start_second_inning", m.has("innings") && m.getAsJsonArray("innings").size() > 1 ? "1" : "0",
                "total_point", best == null ? "0" : money(best), "rank", rank, "team_count", String.valueOf(teamCount),
                "join_team_ids", new JsonArray());
    }

    private JsonArray matchList(JsonObject u, String state, String base) {
        JsonArray a = new JsonArray();
        for (JsonObject m : matches.values()) {
            if (state.equals(s(m, "state"))) {
                a.add(matchJson(m, u, null, base));
            }
        }
        return a;
    }

    private JsonObject dashboard(JsonObject u, String base) {
        JsonArray joined = new JsonArray();
        for (JsonObject m : matches.values()) {
            JsonObject j = matchJson(m, u, null, base);
            if ("1".equals(s(j, "join_contest"))) {
                joined.add(j);
            }
        }
        int unreadNotes = 0;
        for (JsonElement e : u.getAsJsonArray("notifications")) {
            if ("0".equals(s(e.getAsJsonObject(), "is_read"))) {
                unreadNotes++;
            }
        }
        JsonObject card = u.has("scratch_card") ? u.getAsJsonObject("scratch_card") : o("id", "", "amount", "0", "is_scratch", "");
        return ok("Dashboard.", "data", joined, "slider_images", urls(seed.getAsJsonArray("slider_images"), base),
                "notification_count", unreadNotes, "location", s(u, "state").isEmpty() ? "0" : "1", "scratch_card", card,
                "version", o("version", s(settings, "app_version"), "download_url", s(settings, "download_url"),
                        "whats_new", settings.get("whats_new")));
    }

    private JsonObject matchCounts(JsonObject q, JsonObject u) {
        JsonObject m = findMatch(s(q, "match_id"));
        if (m == null) {
            return fail("No such match.");
        }
        JsonObject j = matchJson(m, u, or(s(q, "fantasy_type"), "1"), "");
        return ok("Counts.", "data", o("total_team", s(j, "total_team"), "joined_contest_count", s(j, "joined_contest_count")));
    }

    private JsonObject scoreMatches(JsonObject q, JsonObject u, String base) {
        JsonArray a = new JsonArray();
        for (JsonObject m : matches.values()) {
            String type = s(q, "type");
            if ((type.equals("1") || type.equals("2")) && !type.equals(s(m, "format"))) {
                continue;
            }
            a.add(matchJson(m, u, null, base));
        }
        return ok("Matches.", "data", a);
    }

    /* ------------------------------------------------------------------ players and live score */

    private List<JsonObject> matchPlayers(JsonObject m) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : players.values()) {
            if (s(p, "team_id").equals(s(m, "team_1_id")) || s(p, "team_id").equals(s(m, "team_2_id"))) {
                list.add(p);
            }
        }
        return list;
    }

    private JsonObject stats(JsonObject p, String matchId) {
        JsonObject all = p.getAsJsonObject("stats");
        return all != null && all.has(matchId) ? all.getAsJsonObject(matchId) : null;
    }

    /** Fantasy points in a match: 4 for playing, 1 a run, +1 a four, +2 a six, 25 a wicket, 8 a catch. */
    private JsonArray breakup(JsonObject p, String matchId) {
        JsonObject st = stats(p, matchId);
        JsonArray a = new JsonArray();
        boolean playing = st != null || ("1".equals(s(p, "playing")) && started(matches.get(matchId)));
        a.add(o("event", "Starting 11", "actual", playing ? "Yes" : "No", "points", playing ? "4" : "0"));
        String[][] rules = {{"runs", "Runs", "1"}, {"fours", "Boundary bonus", "1"}, {"sixes", "Six bonus", "2"},
                {"wickets", "Wickets", "25"}, {"catches", "Catches", "8"}};
        for (String[] r : rules) {
            int n = st == null ? 0 : Integer.parseInt(s(st, r[0]));
            a.add(o("event", r[1], "actual", String.valueOf(n), "points", String.valueOf(n * Integer.parseInt(r[2]))));
        }
        return a;
    }

    private int points(JsonObject p, String matchId) {
        int n = 0;
        for (JsonElement e : breakup(p, matchId)) {
            n += Integer.parseInt(s(e.getAsJsonObject(), "points"));
        }
        return n;
    }

    private String inTeam(JsonObject m, JsonObject p) {
        return !"1".equals(s(m, "playing_11_feed")) ? "0" : "1".equals(s(p, "playing")) ? "1" : "2";
    }

    private JsonObject playerJson(JsonObject m, JsonObject p, String base) {
        JsonObject team = teams.get(s(p, "team_id"));
        return o("pid", s(p, "pid"), "short_name", s(p, "short_name"), "team_id", s(p, "team_id"),
                "team_short_name", s(team, "short_name"), "image", url(s(p, "image"), base), "credit", s(p, "credit"),
                "point", started(m) ? String.valueOf(points(p, s(m, "id"))) : s(p, "point"), "selected_by", selectedBy(m, p),
                "player_type", s(p, "player_type"), "playing_role", ROLE_NAMES[Integer.parseInt(s(p, "player_type"))],
                "in_team", inTeam(m, p), "is_playing_11", "1".equals(s(m, "playing_11_feed")) ? s(p, "playing") : "");
    }

    /** The seed's share until teams exist for the match, then the share of teams that picked the player. */
    private String selectedBy(JsonObject m, JsonObject p) {
        int all = 0, with = 0;
        for (JsonObject t : dreamTeams.values()) {
            if (s(t, "match_id").equals(s(m, "id"))) {
                all++;
                for (JsonElement e : t.getAsJsonArray("players")) {
                    if (s(e.getAsJsonObject(), "pid").equals(s(p, "pid")) && !"1".equals(s(e.getAsJsonObject(), "is_ss"))) {
                        with++;
                    }
                }
            }
        }
        return all < 20 ? s(p, "selected_by") : money(BigDecimal.valueOf(with * 100.0 / all).setScale(1, RoundingMode.HALF_UP));
    }

    private JsonObject getPlayers(JsonObject q, JsonObject u, String base) {
        JsonObject m = findMatch(s(q, "match_id"));
        if (m == null) {
            return fail("No such match.");
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : matchPlayers(m)) {
            a.add(playerJson(m, p, base));
        }
        return ok("Players.", "data", a);
    }

    private JsonObject statJson(JsonObject m, JsonObject p, JsonObject u, String fantasyType, String base) {
        boolean mine = false;
        for (JsonObject t : teamsOf(s(u, "id"), s(m, "id"), fantasyType)) {
            for (JsonElement e : t.getAsJsonArray("players")) {
                mine |= s(e.getAsJsonObject(), "pid").equals(s(p, "pid"));
            }
        }
        return o("name", s(p, "name"), "image", url(s(p, "image"), base), "credit", s(p, "credit"),
                "point", String.valueOf(points(p, s(m, "id"))), "total_point", String.valueOf(Integer.parseInt(s(p, "point")) + points(p, s(m, "id"))),
                "selected_by", selectedBy(m, p), "in_team", mine ? "1" : "0", "in_my_team", mine ? "1" : "0",
                "point_breakup", breakup(p, s(m, "id")));
    }

    private JsonObject playerStatistics(JsonObject q, JsonObject u, String base) {
        JsonObject m = findMatch(s(q, "match_id"));
        if (m == null) {
            return fail("No such match.");
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : matchPlayers(m)) {
            if (!"1".equals(s(m, "playing_11_feed")) || "1".equals(s(p, "playing"))) {
                a.add(statJson(m, p, u, or(s(q, "fantasy_type"), "1"), base));
            }
        }
        return ok("Player statistics.", "data", a);
    }

    private JsonObject pointBreakup(JsonObject q, JsonObject u, String base) {
        JsonObject m = findMatch(s(q, "match_id")), p = players.get(s(q, "pid"));
        return m == null || p == null ? fail("No such player.")
                : ok("Point breakup.", "data", statJson(m, p, u, or(s(q, "fantasy_type"), "1"), base));
    }

    private JsonObject playingXi(JsonObject q) {
        JsonObject m = findMatch(s(q, "match_id"));
        if (m == null) {
            return fail("No such match.");
        }
        if (!"1".equals(s(m, "playing_11_feed"))) {
            return fail("The playing XI has not been announced yet.");
        }
        JsonArray a = new JsonArray();
        for (String tid : new String[]{s(m, "team_1_id"), s(m, "team_2_id")}) {
            JsonArray list = new JsonArray();
            boolean keeper = false, captain = false;
            for (JsonObject p : matchPlayers(m)) {
                if (s(p, "team_id").equals(tid)) {
                    String role = ROLE_NAMES[Integer.parseInt(s(p, "player_type"))].toLowerCase(Locale.ENGLISH);
                    if ("1".equals(s(p, "playing")) && !captain && "bat".equals(role)) {
                        role = "cap";
                        captain = true;
                    } else if ("1".equals(s(p, "playing")) && !keeper && "wk".equals(role)) {
                        keeper = true;
                    }
                    list.add(o("name", s(p, "name"), "role", role, "playing11", "1".equals(s(p, "playing")) ? "true" : "false"));
                }
            }
            a.add(o("team_key", tid, "players", list));
        }
        return ok("Playing XI.", "data", a);
    }

    /**
     * Every innings, the current one first, in the MatchCommentaries.Data shape; match_id echoes the asked id.
     * team_1_score is the side batting now (the app's first header slot), team_2_score the other side.
     */
    private JsonArray inningsList(JsonObject m, String askedId, String base) {
        JsonArray innings = m.getAsJsonArray("innings");
        JsonArray out = new JsonArray();
        String now = s(innings.get(innings.size() - 1).getAsJsonObject(), "batting_team_id");
        String[] s1 = teamScore(m, now), s2 = teamScore(m, now.equals(s(m, "team_1_id")) ? s(m, "team_2_id") : s(m, "team_1_id"));
        for (int i = innings.size() - 1; i >= 0; i--) {
            JsonObject in = innings.get(i).getAsJsonObject();
            JsonArray teamList = new JsonArray();
            for (String tid : new String[]{s(m, "team_1_id"), s(m, "team_2_id")}) {
                JsonObject t = teams.get(tid);
                teamList.add(o("tid", tid, "title", s(t, "name"), "abbr", s(t, "short_name"), "thumb_url", url(s(t, "flag"), base),
                        "batting", tid.equals(s(in, "batting_team_id")) ? "1" : "0"));
            }
            StringBuilder recent = new StringBuilder();
            JsonArray comm = in.getAsJsonArray("commentaries");
            for (JsonElement e : comm) {
                if (!"overend".equals(s(e.getAsJsonObject(), "event"))) {
                    recent.append(recent.length() == 0 ? "" : ",").append(s(e.getAsJsonObject(), "score"));
                }
            }
            out.add(o("match_id", askedId, "match", o("status", "live".equals(s(m, "state")) ? "3" : "2",
                    "status_note", s(m, "status_note"), "recent_scores", recent.toString()),
                    "inning", o("batting_team_id", s(in, "batting_team_id"), "venue", s(m, "venue"), "start_time", s(m, "start_time"),
                            "scores_full", s(in, "scores_full"), "team_1_score", fullScore(s1), "team_2_score", fullScore(s2),
                            "batsmen", withUrls(in.getAsJsonArray("batsmen"), base), "bowlers", withUrls(in.getAsJsonArray("bowlers"), base),
                            "did_not_bat", in.get("did_not_bat")),
                    "team", teamList, "commentaries", withUrls(comm, base)));
        }
        return out;
    }

    private static String fullScore(String[] scoreAndOvers) {
        if (scoreAndOvers[0].isEmpty()) {
            return "";
        }
        String[] sc = scoreAndOvers[0].split(" & "), ov = scoreAndOvers[1].split(" & ");
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < sc.length; i++) {
            b.append(i == 0 ? "" : " & ").append(sc[i]).append(" (").append(ov[i]).append(")");
        }
        return b.toString();
    }

    /** Copies batsmen/bowlers (also inside over summaries) with their picture URL, without the seed's pid. */
    private JsonArray withUrls(JsonArray list, String base) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            if (x.has("pid")) {
                x.addProperty("url", url(s(players.get(s(x, "pid")), "image"), base));
                x.remove("pid");
            }
            for (String k : new String[]{"bats", "bowls"}) {
                if (x.has(k)) {
                    x.add(k, withUrls(x.getAsJsonArray(k), base));
                }
            }
            a.add(x);
        }
        return a;
    }

    private JsonObject commentaries(JsonObject q, String base) {
        JsonObject m = findMatch(s(q, "match_id"));
        if (m == null) {
            return fail("No such match.");
        }
        return ok(m.has("innings") ? "Commentary." : "The match has not started yet.", "data",
                m.has("innings") ? inningsList(m, s(q, "match_id"), base) : new JsonArray());
    }

    /* ------------------------------------------------------------------ teams */

    private List<JsonObject> teamsOf(String userId, String matchId, String fantasyType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : dreamTeams.values()) {
            if (s(t, "user_id").equals(userId) && s(t, "match_id").equals(matchId) && s(t, "fantasy_type").equals(fantasyType)) {
                list.add(t);
            }
        }
        return list;
    }

    /** Captain 2x, vice captain 1.5x; an unused super sub and a player swapped out count nothing. */
    private BigDecimal teamPoints(JsonObject t) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : t.getAsJsonArray("players")) {
            JsonObject x = e.getAsJsonObject();
            if ("4".equals(s(x, "is_role")) || "1".equals(s(x, "exchange_with"))) {
                continue;
            }
            BigDecimal p = BigDecimal.valueOf(points(players.get(s(x, "pid")), s(t, "match_id")));
            total = total.add("1".equals(s(x, "is_role")) ? p.multiply(BigDecimal.valueOf(2))
                    : "2".equals(s(x, "is_role")) ? p.multiply(new BigDecimal("1.5")) : p);
        }
        return total;
    }

    private JsonArray teamPlayers(JsonObject t, JsonObject m, String base) {
        JsonArray a = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("players")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject p = players.get(s(x, "pid"));
            JsonObject j = playerJson(m, p, base);
            j.addProperty("is_role", s(x, "is_role"));
            j.addProperty("is_ss", or(s(x, "is_ss"), "0"));
            j.addProperty("exchange_with", or(s(x, "exchange_with"), "0"));
            a.add(j);
        }
        return a;
    }

    private JsonObject teamJson(JsonObject t, String base) {
        JsonObject m = matches.get(s(t, "match_id"));
        int[] roles = new int[5];
        JsonObject[] sides = new JsonObject[2];
        int[] perSide = new int[2];
        for (JsonElement e : t.getAsJsonArray("players")) {
            JsonObject p = players.get(s(e.getAsJsonObject(), "pid"));
            // a side's player_count includes its super sub; the app leaves it out when it shows the count
            perSide[s(p, "team_id").equals(s(m, "team_1_id")) ? 0 : 1]++;
            if ("1".equals(s(e.getAsJsonObject(), "is_ss")) || "4".equals(s(e.getAsJsonObject(), "is_role"))) {
                continue;
            }
            roles[Integer.parseInt(s(p, "player_type"))]++;
        }
        for (int i = 0; i < 2; i++) {
            JsonObject side = teams.get(s(m, i == 0 ? "team_1_id" : "team_2_id"));
            sides[i] = o("team_id", s(side, "id"), "short_name", s(side, "short_name"), "flag", url(s(side, "flag"), base),
                    "player_count", String.valueOf(perSide[i]));
        }
        return o("id", s(t, "id"), "match_id", s(t, "match_id"), "contest_id", s(t, "contest_id"), "team_name", s(t, "team_name"),
                "time", s(m, "start_time"), "wk_count", String.valueOf(roles[1]), "bat_count", String.valueOf(roles[2]),
                "bol_count", String.valueOf(roles[4]), "ar_count", String.valueOf(roles[3]), "team_1", sides[0], "team_2", sides[1],
                "player_data", teamPlayers(t, m, base), "fantasy_type", s(t, "fantasy_type"), "total_point", money(teamPoints(t)));
    }

    private JsonObject myDreamTeams(JsonObject q, JsonObject u, String base) {
        JsonArray a = new JsonArray();
        for (JsonObject t : teamsOf(s(u, "id"), s(q, "match_id"), or(s(q, "fantasy_type"), "1"))) {
            a.add(teamJson(t, base));
        }
        return ok(a.size() == 0 ? "You have not created a team yet." : "My teams.", "data", a);
    }

    private JsonObject teamById(JsonObject q, JsonObject u, String base) {
        JsonObject t = dreamTeams.get(s(q, "dream_team_id"));
        if (t == null) {
            return fail("No such team.");
        }
        JsonObject m = matches.get(s(t, "match_id"));
        if (!s(t, "user_id").equals(s(u, "id")) && !started(m)) {
            return fail("You can see other teams once the match has started.");
        }
        return ok("Team.", "total_team_points", money(teamPoints(t)),
                "data", o("match_id", s(t, "match_id"), "team_name", s(t, "team_name"), "player_data", teamPlayers(t, m, base)));
    }

    /** Checks a posted team: 11 players (and at most one super sub), one captain, one vice captain, rules of the game. */
    private String teamError(JsonObject m, JsonArray posted, JsonArray out) {
        int[] roles = new int[5];
        int captains = 0, vices = 0, side1 = 0, subs = 0;
        BigDecimal credits = BigDecimal.ZERO;
        List<String> seen = new ArrayList<>();
        for (JsonElement e : posted) {
            JsonObject x = e.getAsJsonObject();
            JsonObject p = players.get(s(x, "pid"));
            if (p == null || seen.contains(s(x, "pid"))
                    || !(s(p, "team_id").equals(s(m, "team_1_id")) || s(p, "team_id").equals(s(m, "team_2_id")))) {
                return "The team has a player who is not in this match.";
            }
            seen.add(s(x, "pid"));
            boolean sub = "1".equals(s(x, "is_ss")) || "4".equals(s(x, "is_role"));
            out.add(o("pid", s(x, "pid"), "is_role", sub ? "4" : or(s(x, "is_role"), "0"), "is_ss", sub ? "1" : "0", "exchange_with", "0"));
            if (sub) {
                subs++;
                continue;
            }
            roles[Integer.parseInt(s(p, "player_type"))]++;
            credits = credits.add(dec(s(p, "credit")));
            side1 += s(p, "team_id").equals(s(m, "team_1_id")) ? 1 : 0;
            captains += "1".equals(s(x, "is_role")) ? 1 : 0;
            vices += "2".equals(s(x, "is_role")) ? 1 : 0;
        }
        int main = seen.size() - subs;
        if (main != 11 || subs > 1) {
            return "Please pick 11 players and at most one super sub.";
        }
        if (side1 > 7 || main - side1 > 7) {
            return "You can pick at most 7 players from one side.";
        }
        if (roles[1] < 1 || roles[1] > 4 || roles[2] < 3 || roles[2] > 6 || roles[3] < 1 || roles[3] > 4 || roles[4] < 3 || roles[4] > 6) {
            return "Pick 1-4 wicket-keepers, 3-6 batsmen, 1-4 all-rounders and 3-6 bowlers.";
        }
        if (credits.compareTo(BigDecimal.valueOf(100)) > 0) {
            return "The team costs more than 100 credits.";
        }
        if (captains != 1 || vices != 1) {
            return "Please choose a captain and a vice captain.";
        }
        return null;
    }

    private static String signature(JsonArray players) {
        List<String> keys = new ArrayList<>();
        for (JsonElement e : players) {
            keys.add(s(e.getAsJsonObject(), "pid") + ":" + s(e.getAsJsonObject(), "is_role"));
        }
        Collections.sort(keys);
        return keys.toString();
    }

    private JsonObject saveTeam(JsonObject q, JsonObject u, String teamId) {
        JsonObject m = findMatch(s(q, "match_id"));
        JsonObject t = teamId == null ? null : dreamTeams.get(teamId);
        if (t != null) {
            m = matches.get(s(t, "match_id"));
        }
        if (m == null || (teamId != null && (t == null || !s(t, "user_id").equals(s(u, "id"))))) {
            return fail(m == null ? "No such match." : "No such team.");
        }
        if (started(m)) {
            return fail("The match has started; teams can't be changed any more.");
        }
        JsonArray picked = new JsonArray();
        String error = teamError(m, q.has("player_data") && q.get("player_data").isJsonArray() ? q.getAsJsonArray("player_data") : new JsonArray(), picked);
        if (error != null) {
            return fail(error);
        }
        String fantasyType = t != null ? s(t, "fantasy_type") : or(s(q, "fantasy_type"), "1");
        for (JsonObject other : teamsOf(s(u, "id"), s(m, "id"), fantasyType)) {
            if (other != t && signature(other.getAsJsonArray("players")).equals(signature(picked))) {
                return fail("You already have this team.");
            }
        }
        if (t == null) {
            t = o("id", nextId(), "user_id", s(u, "id"), "match_id", s(m, "id"), "fantasy_type", fantasyType,
                    "contest_id", s(q, "contest_id"), "created_at", utcNow(),
                    "team_name", s(u, "user_name") + "(T" + (teamsOf(s(u, "id"), s(m, "id"), fantasyType).size() + 1) + ")");
            dreamTeams.put(s(t, "id"), t);
        }
        t.add("players", picked);
        t.addProperty("updated_at", utcNow());
        return ok(teamId == null ? "Your team has been created." : "Your team has been updated.", "data",
                o("id", s(t, "id"), "match_id", s(t, "match_id"), "team_name", s(t, "team_name"), "user_id", s(u, "id"),
                        "contest_id", s(t, "contest_id"), "created_at", s(t, "created_at"), "updated_at", s(t, "updated_at"),
                        "status", "1", "player_data", picked));
    }

    /** During the match: the super sub (ss_id) comes in for pid, who is marked exchanged and gives up a C/VC role. */
    private JsonObject swapPlayer(JsonObject q, JsonObject u) {
        JsonObject t = dreamTeams.get(s(q, "dream_team_id"));
        if (t == null || !s(t, "user_id").equals(s(u, "id"))) {
            return fail("No such team.");
        }
        if (!"live".equals(s(matches.get(s(t, "match_id")), "state"))) {
            return fail("The super sub can be used only while the match is live.");
        }
        JsonObject in = null, out = null;
        for (JsonElement e : t.getAsJsonArray("players")) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "pid").equals(s(q, "ss_id")) && "4".equals(s(x, "is_role"))) {
                in = x;
            } else if (s(x, "pid").equals(s(q, "pid")) && !"1".equals(s(x, "exchange_with"))) {
                out = x;
            }
        }
        if (in == null || out == null) {
            return fail("This super sub can't be swapped.");
        }
        in.addProperty("is_role", s(out, "is_role"));
        out.addProperty("is_role", "0");
        out.addProperty("exchange_with", "1");
        t.addProperty("updated_at", utcNow());
        return ok("The super sub has been swapped in.", "data", o("id", s(t, "id"), "match_id", s(t, "match_id"),
                "team_name", s(t, "team_name"), "user_id", s(u, "id"), "contest_id", "", "created_at", s(t, "created_at"),
                "updated_at", s(t, "updated_at"), "status", "1", "player_data", t.get("players")));
    }

    private JsonObject switchTeam(JsonObject q, JsonObject u) {
        JsonObject c = contests.get(s(q, "contest_id"));
        if (c == null) {
            return fail("No such contest.");
        }
        if (started(matches.get(s(c, "match_id")))) {
            return fail("The match has started; teams can't be switched any more.");
        }
        JsonArray pairs = q.has("team_data") && q.get("team_data").isJsonArray() ? q.getAsJsonArray("team_data") : new JsonArray();
        for (JsonElement e : pairs) {
            String from = s(e.getAsJsonObject(), "from_dream_team"), to = s(e.getAsJsonObject(), "to_dream_team");
            JsonObject toTeam = dreamTeams.get(to);
            if (toTeam == null || !s(toTeam, "user_id").equals(s(u, "id")) || !s(toTeam, "match_id").equals(s(c, "match_id"))) {
                return fail("No such team.");
            }
            JsonObject join = null;
            for (JsonElement j : c.getAsJsonArray("joins")) {
                if (s(j.getAsJsonObject(), "team_id").equals(from) && s(j.getAsJsonObject(), "user_id").equals(s(u, "id"))) {
                    join = j.getAsJsonObject();
                }
                if (s(j.getAsJsonObject(), "team_id").equals(to)) {
                    return fail(s(toTeam, "team_name") + " has already joined this contest.");
                }
            }
            if (join == null) {
                return fail("That team has not joined this contest.");
            }
            join.addProperty("team_id", to);
        }
        return ok("Your team has been switched.");
    }

    /* ------------------------------------------------------------------ contests */

    private List<JsonObject> joinedTeams(JsonObject c, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("joins")) {
            if (s(e.getAsJsonObject(), "user_id").equals(userId)) {
                list.add(dreamTeams.get(s(e.getAsJsonObject(), "team_id")));
            }
        }
        return list;
    }

    /** Joined teams in rank order (ties share a rank); a reverse contest ranks the fewest points first. */
    private List<Object[]> standings(JsonObject c) {
        List<Object[]> rows = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("joins")) {
            JsonObject t = dreamTeams.get(s(e.getAsJsonObject(), "team_id"));
            rows.add(new Object[]{t, teamPoints(t), 0});
        }
        final boolean reverse = "2".equals(s(c, "fantasy_type"));
        Collections.sort(rows, (a, b) -> reverse ? ((BigDecimal) a[1]).compareTo((BigDecimal) b[1])
                : ((BigDecimal) b[1]).compareTo((BigDecimal) a[1]));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i)[2] = i > 0 && ((BigDecimal) rows.get(i)[1]).compareTo((BigDecimal) rows.get(i - 1)[1]) == 0 ? rows.get(i - 1)[2] : i + 1;
        }
        return rows;
    }

    private int rankOf(JsonObject c, JsonObject t) {
        for (Object[] r : standings(c)) {
            if (r[0] == t) {
                return (Integer) r[2];
            }
        }
        return 0;
    }

    private BigDecimal prizeFor(JsonObject c, int rank) {
        for (JsonElement e : c.getAsJsonObject("prize_pool").getAsJsonArray("winner_breakup")) {
            JsonObject w = e.getAsJsonObject();
            if (rank >= Integer.parseInt(s(w, "start_rank")) && rank <= Integer.parseInt(or(s(w, "end_rank"), s(w, "start_rank")))) {
                return dec(s(w, "amount"));
            }
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal winAmount(JsonObject c, JsonObject t) {
        return started(matches.get(s(c, "match_id"))) ? prizeFor(c, rankOf(c, t)) : BigDecimal.ZERO;
    }

    private int spotsLeft(JsonObject c) {
        return Integer.parseInt(s(c, "contest_size")) - c.getAsJsonArray("joins").size();
    }

    /** A contest in the superset of the contest shapes; team_data is the user's teams of the match, or those joined. */
    private JsonObject contestJson(JsonObject c, JsonObject u, boolean joinedOnly, String base) {
        JsonArray joinedIds = new JsonArray(), teamData = new JsonArray();
        BigDecimal won = BigDecimal.ZERO, best = null;
        int bestRank = 0;
        StringBuilder names = new StringBuilder();
        for (JsonObject t : joinedTeams(c, s(u, "id"))) {
            joinedIds.add(s(t, "id"));
            won = won.add(winAmount(c, t));
            int r = rankOf(c, t);
            if (bestRank == 0 || r < bestRank) {
                bestRank = r;
                best = teamPoints(t);
            }
            names.append(names.length() == 0 ? "" : ", ").append(s(t, "team_name"));
        }
        List<JsonObject> list = joinedOnly ? joinedTeams(c, s(u, "id")) : teamsOf(s(u, "id"), s(c, "match_id"), s(c, "fantasy_type"));
        for (JsonObject t : list) {
            JsonArray pd = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("players")) {
                JsonObject x = e.getAsJsonObject();
                pd.add(o("pid", s(x, "pid"), "is_role", s(x, "is_role"),
                        "point", String.valueOf(points(players.get(s(x, "pid")), s(c, "match_id")))));
            }
            teamData.add(o("id", s(t, "id"), "team_name", s(t, "team_name"), "user_id", s(t, "user_id"), "player_data", pd,
                    "total_point", money(teamPoints(t)), "rank", String.valueOf(rankOf(c, t))));
        }
        return o("id", s(c, "id"), "contest_name", s(c, "contest_name"), "total_winning_amount", s(c, "total_winning_amount"),
                "contest_size", s(c, "contest_size"), "created_by", s(c, "created_by"), "match_id", s(c, "match_id"),
                "created_at", s(c, "created_at"), "updated_at", s(c, "created_at"), "status", "1", "is_delete", "0",
                "contest_code", s(c, "contest_code"), "entry_fees", s(c, "entry_fees"), "spots_left", String.valueOf(spotsLeft(c)),
                "allow_multi_team", s(c, "allow_multi_team"), "no_of_winners", s(c.getAsJsonObject("prize_pool"), "no_of_winners"),
                "prize_pool", c.get("prize_pool"), "is_confirm", s(c, "is_confirm"), "is_join", joinedIds.size() > 0 ? "1" : "0",
                "team_count", String.valueOf(teamData.size()), "team_data", teamData, "join_team_ids", joinedIds,
                "my_winning_amount", money(won), "total_point", best == null ? "0" : money(best),
                "rank", bestRank == 0 ? "" : String.valueOf(bestRank), "team_names", names.toString(),
                "contest_fantasy", s(c, "fantasy_type"), "contest_category_id", s(c, "category_id"),
                "contest_is_full", spotsLeft(c) <= 0 ? "1" : "0", "created_by_role", "0".equals(s(c, "created_by")) ? "admin" : "user",
                "default_contest", "0".equals(s(c, "created_by")) ? "1" : "0");
    }

    private static boolean inBucket(String value, String bucket, long[][] ranges) {
        int i = Integer.parseInt(bucket) - 1;
        long v = new BigDecimal(value).longValue();
        return i >= 0 && i < ranges.length && v >= ranges[i][0] && v <= ranges[i][1];
    }

    private static boolean anyBucket(JsonObject q, String key, String value, long[][] ranges) {
        if (!q.has(key) || !q.get(key).isJsonArray() || q.getAsJsonArray(key).size() == 0) {
            return true;
        }
        for (JsonElement e : q.getAsJsonArray(key)) {
            if (inBucket(value, e.getAsString(), ranges)) {
                return true;
            }
        }
        return false;
    }

    private boolean contestTypeMatches(JsonObject q, JsonObject c) {
        if (!q.has("contest_type") || !q.get("contest_type").isJsonArray() || q.getAsJsonArray("contest_type").size() == 0) {
            return true;
        }
        for (JsonElement e : q.getAsJsonArray("contest_type")) {
            int winners = Integer.parseInt(s(c.getAsJsonObject("prize_pool"), "no_of_winners"));
            switch (e.getAsString()) {
                case "1": if ("0".equals(s(c, "allow_multi_team"))) return true; break;
                case "2": if ("1".equals(s(c, "allow_multi_team"))) return true; break;
                case "3": if (winners == 1) return true; break;
                case "4": if (winners > 1) return true; break;
                case "5": if ("1".equals(s(c, "is_confirm"))) return true; break;
                default: break;
            }
        }
        return false;
    }

    private JsonObject getContests(JsonObject q, JsonObject u) {
        JsonObject m = findMatch(s(q, "match_id"));
        if (m == null) {
            return fail("No such match.");
        }
        String ft = or(s(q, "fantasy_type"), "1");
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject c : contests.values()) {
            if (s(c, "match_id").equals(s(m, "id")) && s(c, "fantasy_type").equals(ft) && "0".equals(s(c, "created_by"))) {
                open.add(c);
            }
        }
        JsonObject counts = matchJson(m, u, ft, "");
        if ("1".equals(s(q, "filter_apply"))) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : open) {
                if (anyBucket(q, "entry_fees", s(c, "entry_fees"), new long[][]{{1, 50}, {51, 100}, {101, 1000}, {1001, Long.MAX_VALUE}})
                        && anyBucket(q, "number_of_teams", s(c, "contest_size"), new long[][]{{2, 2}, {3, 10}, {11, 100}, {101, 1000}, {1001, Long.MAX_VALUE}})
                        && anyBucket(q, "prize_pool", s(c, "total_winning_amount"), new long[][]{{1, 1000}, {1000, 10000}, {10000, 100000},
                        {100000, 1000000}, {1000000, 2500000}, {2500000, Long.MAX_VALUE}})
                        && contestTypeMatches(q, c)) {
                    rows.add(contestJson(c, u, false, ""));
                }
            }
            return ok(rows.isEmpty() ? "No contest matches these filters." : "Contests.", "count", String.valueOf(rows.size()), "data", page(rows, q));
        }
        JsonArray data = new JsonArray();
        int count = 0;
        for (JsonElement e : seed.getAsJsonArray("contest_categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject c : open) {
                if (s(c, "category_id").equals(s(cat, "id")) && (s(q, "number_of_teams").isEmpty()
                        || !q.get("number_of_teams").isJsonPrimitive() || s(q, "number_of_teams").equals(s(c, "contest_size")))) {
                    list.add(contestJson(c, u, false, ""));
                }
            }
            if (list.size() > 0) {
                count += list.size();
                data.add(o("id", s(cat, "id"), "name", s(cat, "name"), "description", s(cat, "description"),
                        "contest_count", String.valueOf(list.size()), "contest_list", list));
            }
        }
        return ok(count == 0 ? "No contests for this match yet." : "Contests.", "my_joined_contest", s(counts, "joined_contest_count"),
                "my_team_count", s(counts, "total_team"), "data", data, "count", String.valueOf(count));
    }

    /** Breakup choices for a prize pool: 1, 2, 3, 5, 10, 25, 50 ... winners up to the contest size, the top rank weighted most. */
    private JsonObject prizeBreakups(JsonObject q) {
        BigDecimal total = dec(or(s(q, "total_win_amount"), s(q, "total_winning_amount")));
        int size = Integer.parseInt(or(s(q, "contest_size"), "0"));
        if (total.signum() <= 0 || size < 2) {
            return fail("Please enter the contest size and the prize amount.");
        }
        JsonArray options = new JsonArray();
        int[] counts = {1, 2, 3, 5, 10, 25, 50, 100};
        int recommended = Math.max(1, size / 3);
        int chosen = 1;
        for (int n : counts) {
            if (n <= size && n <= recommended) {
                chosen = n;
            }
        }
        options.add(breakupFor(total, chosen, true)); // the recommended choice comes first
        for (int n : counts) {
            if (n > size || n > size / 2 + 1 && n > 1 || n == chosen) {
                continue;
            }
            options.add(breakupFor(total, n, false));
        }
        return ok("Prize breakup.", "data", options);
    }

    private JsonObject breakupFor(BigDecimal total, int winners, boolean recommended) {
        // weights 1/rank for ranks 1-3; rank 4 and below share one row at the weight of rank 4;
        // amount is per rank, winner_percent the row's share of the pool
        double sum = 0;
        for (int r = 1; r <= winners; r++) {
            sum += 1.0 / Math.min(r, 4);
        }
        JsonArray rows = new JsonArray();
        BigDecimal paid = BigDecimal.ZERO;
        for (int r = 1; r <= winners; r++) {
            int end = r < 4 ? r : winners, ranks = end - r + 1;
            BigDecimal percent = BigDecimal.valueOf(100.0 * ranks / Math.min(r, 4) / sum).setScale(2, RoundingMode.DOWN);
            BigDecimal amount = end == winners ? total.subtract(paid).divide(BigDecimal.valueOf(ranks), 0, RoundingMode.DOWN)
                    : total.multiply(percent).divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN);
            paid = paid.add(amount.multiply(BigDecimal.valueOf(ranks)));
            rows.add(o("winner_percent", money(percent), "start_rank", String.valueOf(r), "end_rank", String.valueOf(end), "amount", money(amount)));
            r = end;
        }
        return o("no_of_winners", String.valueOf(winners), "winner_breakup", rows, "is_recommended", String.valueOf(recommended));
    }

    private JsonObject entryFee(JsonObject q) {
        BigDecimal total = dec(s(q, "total_winning_amount"));
        int size = Integer.parseInt(or(s(q, "contest_size"), "0"));
        if (size < 2 || total.signum() < 0) {
            return fail("A contest needs at least 2 teams.");
        }
        BigDecimal fee = total.multiply(BigDecimal.valueOf(100 + Integer.parseInt(s(settings, "platform_fee_percent"))))
                .divide(BigDecimal.valueOf(100L * size), 0, RoundingMode.CEILING);
        return ok("Entry fee.", "data", o("entry_fees", money(fee)));
    }

    private JsonObject myJoinedContests(JsonObject q, JsonObject u, String base) {
        JsonObject m = findMatch(s(q, "match_id"));
        if (m == null) {
            return fail("No such match.");
        }
        String ft = or(s(q, "fantasy_type"), "1");
        JsonObject d = matchJson(m, u, ft, base);
        JsonArray list = new JsonArray();
        for (JsonObject c : contests.values()) {
            if (s(c, "match_id").equals(s(m, "id")) && s(c, "fantasy_type").equals(ft) && !joinedTeams(c, s(u, "id")).isEmpty()) {
                list.add(contestJson(c, u, true, base));
            }
        }
        d.add("contest_data", list);
        String rank = "";
        for (JsonElement e : list) {
            String r = s(e.getAsJsonObject(), "rank");
            if (!r.isEmpty() && (rank.isEmpty() || Integer.parseInt(r) < Integer.parseInt(rank))) {
                rank = r;
            }
        }
        d.addProperty("rank", rank);
        return ok(list.size() == 0 ? "You have not joined a contest for this match." : "My contests.",
                "count", String.valueOf(list.size()), "data", d);
    }

    private JsonObject myBalance(JsonObject q, JsonObject u) {
        JsonObject c = contests.get(s(q, "contest_id"));
        if (c == null) {
            return fail("No such contest.");
        }
        return ok("Balance.", "data", o("total_balance", money(balance(u)), "total_deposit", s(u, "deposit"),
                "total_winning", s(u, "winning"), "total_bonus", s(u, "bonus")), "contest_id", s(c, "id"),
                "spots_left", String.valueOf(spotsLeft(c)), "pan_data", s(u, "is_pancard_verify"), "bank_data", s(u, "is_bank_verify"),
                "verification", "1".equals(s(u, "is_mobile_verify")) ? "1" : "0", "bonus_percentage", s(settings, "bonus_percentage"),
                "ss_amount", "0", "is_confirm", s(c, "is_confirm"), "contest_size", s(c, "contest_size"),
                "no_of_winners", s(c.getAsJsonObject("prize_pool"), "no_of_winners"),
                "total_winning_amount", s(c, "total_winning_amount"), "entry_fees", s(c, "entry_fees"));
    }

    /**
     * Joins with each posted team. The fee is paid from the bonus (up to bonus_percentage of it),
     * then the deposit, then the winnings; nothing is taken unless all teams can be paid for.
     */
    private JsonObject joinContest(JsonObject q, JsonObject u) {
        JsonObject c = contests.get(s(q, "contest_id"));
        if (c == null && !s(q, "contest_code").isEmpty()) {
            c = byCode(s(q, "contest_code"));
        }
        if (c == null) {
            return fail("No such contest.");
        }
        JsonObject m = matches.get(s(c, "match_id"));
        if (started(m)) {
            return fail("The match has started; contests are closed.");
        }
        List<JsonObject> picked = new ArrayList<>();
        JsonArray ids = q.has("dream_team_id") && q.get("dream_team_id").isJsonArray() ? q.getAsJsonArray("dream_team_id") : new JsonArray();
        for (JsonElement e : ids) {
            JsonObject t = dreamTeams.get(e.getAsString());
            if (t == null || !s(t, "user_id").equals(s(u, "id")) || !s(t, "match_id").equals(s(c, "match_id"))
                    || !s(t, "fantasy_type").equals(s(c, "fantasy_type"))) {
                return fail("Please pick one of your teams for this match.");
            }
            if (joinedTeams(c, s(u, "id")).contains(t) || picked.contains(t)) {
                return fail(s(t, "team_name") + " has already joined this contest.");
            }
            picked.add(t);
        }
        if (picked.isEmpty()) {
            return fail("Please pick a team.");
        }
        if ("0".equals(s(c, "allow_multi_team")) && joinedTeams(c, s(u, "id")).size() + picked.size() > 1) {
            return fail("This contest allows one team per user.");
        }
        if (spotsLeft(c) < picked.size()) {
            return fail("The contest is full.");
        }
        BigDecimal fee = dec(s(c, "entry_fees")).multiply(BigDecimal.valueOf(picked.size()));
        BigDecimal fromBonus = fee.multiply(dec(s(settings, "bonus_percentage"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN)
                .min(dec(s(u, "bonus")));
        BigDecimal rest = fee.subtract(fromBonus);
        BigDecimal fromDeposit = rest.min(dec(s(u, "deposit")));
        BigDecimal fromWinning = rest.subtract(fromDeposit);
        if (fromWinning.compareTo(dec(s(u, "winning"))) > 0) {
            return fail("Insufficient balance. Please add cash to join.");
        }
        u.addProperty("bonus", money(dec(s(u, "bonus")).subtract(fromBonus)));
        u.addProperty("deposit", money(dec(s(u, "deposit")).subtract(fromDeposit)));
        u.addProperty("winning", money(dec(s(u, "winning")).subtract(fromWinning)));
        boolean firstPaid = fee.signum() > 0 && !hasPaidEntry(u);
        StringBuilder names = new StringBuilder();
        for (JsonObject t : picked) {
            c.getAsJsonArray("joins").add(o("user_id", s(u, "id"), "team_id", s(t, "id")));
            names.append(names.length() == 0 ? "" : ", ").append(s(t, "team_name"));
        }
        if (fee.signum() > 0) {
            addTxn(u, "Joined " + s(c, "contest_name"), names.toString(), "0", money(fee));
        }
        if (firstPaid) {
            u.add("scratch_card", o("id", nextId(), "amount", "10", "is_scratch", "1"));
        }
        return ok("You have joined the contest.", "data", o("contest_code", s(c, "contest_code")));
    }

    private boolean hasPaidEntry(JsonObject u) {
        for (JsonElement e : u.getAsJsonArray("transactions")) {
            if (s(e.getAsJsonObject(), "comment").startsWith("Joined ")) {
                return true;
            }
        }
        return false;
    }

    private JsonObject byCode(String code) {
        for (JsonObject c : contests.values()) {
            if (!code.isEmpty() && code.equalsIgnoreCase(s(c, "contest_code"))) {
                return c;
            }
        }
        return null;
    }

    private JsonObject addContest(JsonObject q, JsonObject u) {
        JsonObject m = findMatch(s(q, "match_id"));
        if (m == null) {
            return fail("No such match.");
        }
        if (started(m)) {
            return fail("The match has started; contests can't be created any more.");
        }
        int size = Integer.parseInt(or(s(q, "contest_size"), "0"));
        if (size < 2 || size > 1000) {
            return fail("A private contest has 2 to 1000 teams.");
        }
        if (s(q, "contest_name").trim().isEmpty()) {
            return fail("Please name your contest.");
        }
        JsonObject pool = q.has("prize_pool") && q.get("prize_pool").isJsonObject() ? q.getAsJsonObject("prize_pool") : null;
        String ft = or(s(q, "fantasy_type"), "1");
        String code;
        do {
            code = Long.toString(Math.abs(random.nextLong()), 36).substring(0, 6).toUpperCase(Locale.ENGLISH);
        } while (byCode(code) != null);
        JsonObject c = o("id", nextId(), "match_id", s(m, "id"), "fantasy_type", ft, "category_id", "0",
                "contest_name", s(q, "contest_name"), "total_winning_amount", or(s(q, "total_winning_amount"), "0"),
                "contest_size", String.valueOf(size), "entry_fees", or(s(q, "entry_fees"), "0"),
                "allow_multi_team", "1".equals(s(q, "allow_multi_team")) ? "1" : "0", "is_confirm", "0", "contest_code", code,
                "created_by", s(u, "id"), "created_at", utcNow(), "contest_type", s(q, "contest_type"),
                "prize_pool", poolOf(pool != null ? pool : breakupFor(dec(or(s(q, "total_winning_amount"), "0")), 1, true)));
        c.add("joins", new JsonArray());
        contests.put(s(c, "id"), c);
        JsonArray mine = new JsonArray();
        for (JsonObject t : teamsOf(s(u, "id"), s(m, "id"), ft)) {
            mine.add(o("id", s(t, "id")));
        }
        return ok("Your contest has been created.", "data", o("id", s(c, "id"), "allow_multi_team", s(c, "allow_multi_team"), "team_data", mine));
    }

    private static JsonObject poolOf(JsonObject pool) {
        JsonArray rows = new JsonArray();
        if (pool.has("winner_breakup") && pool.get("winner_breakup").isJsonArray()) {
            for (JsonElement e : pool.getAsJsonArray("winner_breakup")) {
                JsonObject w = e.getAsJsonObject();
                rows.add(o("winner_percent", s(w, "winner_percent"), "start_rank", s(w, "start_rank"),
                        "end_rank", or(s(w, "end_rank"), s(w, "start_rank")), "amount", s(w, "amount")));
            }
        }
        return o("no_of_winners", or(s(pool, "no_of_winners"), String.valueOf(rows.size())), "is_recommended",
                "true".equals(s(pool, "is_recommended")) ? "1" : or(s(pool, "is_recommended"), "0"), "winner_breakup", rows);
    }

    private JsonObject verifyContest(JsonObject q, JsonObject u, String base) {
        JsonObject c = byCode(s(q, "contest_code"));
        if (c == null) {
            return fail("The invite code is not valid.");
        }
        JsonObject m = matches.get(s(c, "match_id"));
        if (started(m)) {
            return fail("The match has started; this contest is closed.");
        }
        if (spotsLeft(c) <= 0) {
            return fail("The contest is full.");
        }
        JsonObject d = contestJson(c, u, false, base);
        JsonObject md = matchJson(m, u, s(c, "fantasy_type"), base);
        md.addProperty("contest_code", s(c, "contest_code"));
        d.add("match_data", md);
        d.addProperty("join_contest", s(md, "join_contest"));
        d.addProperty("joined_contest_count", s(md, "joined_contest_count"));
        d.addProperty("total_team", s(md, "total_team"));
        d.add("join_contest_ids", md.get("join_contest_ids"));
        d.addProperty("team_count", String.valueOf(d.getAsJsonArray("team_data").size()));
        return ok("Contest found.", "data", d, "count", "1");
    }

    private JsonObject ranking(JsonObject q, JsonObject u, String base) {
        JsonObject c = contests.get(s(q, "contest_id"));
        if (c == null) {
            return fail("No such contest.");
        }
        JsonObject m = matches.get(s(c, "match_id"));
        JsonArray mine = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] r : standings(c)) {
            JsonObject t = (JsonObject) r[0];
            JsonObject owner = users.get(s(t, "user_id"));
            boolean me = s(t, "user_id").equals(s(u, "id"));
            boolean hasSub = false;
            for (JsonElement e : t.getAsJsonArray("players")) {
                hasSub |= "1".equals(s(e.getAsJsonObject(), "is_ss"));
            }
            BigDecimal won = started(m) ? prizeFor(c, (Integer) r[2]) : BigDecimal.ZERO;
            JsonObject row = o("team_id", s(t, "id"), "rank", String.valueOf(r[2]), "points", money((BigDecimal) r[1]),
                    "total_point", money((BigDecimal) r[1]), "team_name", s(t, "team_name"), "user_id", s(t, "user_id"),
                    "contest_id", s(c, "id"), "match_id", s(c, "match_id"), "is_me", me ? "1" : "0",
                    "message", "completed".equals(s(m, "state")) && won.signum() > 0 ? "You won Rs. " + money(won) : "",
                    "photo", url(s(owner, "photo"), base), "win_amount", money(won), "is_ss", hasSub ? "1" : "0");
            if (me) {
                mine.add(row);
            }
            rows.add(row);
        }
        JsonObject md = matchJson(m, u, s(c, "fantasy_type"), base);
        md.add("contest_data", contestJson(c, u, true, base));
        String review = "completed".equals(s(m, "state")) ? "The match is over and the winners have been declared."
                : "live".equals(s(m, "state")) ? "Points are updated as the match goes on." : "";
        return ok("Leaderboard.", "count", String.valueOf(rows.size()), "my_team", mine, "data", page(rows, q), "match_data", md,
                "review_message", review);
    }

    private JsonObject downloadTeam(JsonObject q, String base) {
        JsonObject c = contests.get(s(q, "contest_id"));
        if (c == null) {
            return fail("No such contest.");
        }
        if (!started(matches.get(s(c, "match_id")))) {
            return fail("Teams can be downloaded once the match has started.");
        }
        StringBuilder csv = new StringBuilder("Team,Player,Role\n");
        for (JsonElement e : c.getAsJsonArray("joins")) {
            JsonObject t = dreamTeams.get(s(e.getAsJsonObject(), "team_id"));
            for (JsonElement p : t.getAsJsonArray("players")) {
                String role = s(p.getAsJsonObject(), "is_role");
                csv.append(s(t, "team_name")).append(',').append(s(players.get(s(p.getAsJsonObject(), "pid")), "name")).append(',')
                        .append("1".equals(role) ? "C" : "2".equals(role) ? "VC" : "4".equals(role) ? "Super sub" : "").append('\n');
            }
        }
        String name = "contest-" + s(c, "id") + ".csv";
        uploads.put(name, csv.toString().getBytes(StandardCharsets.UTF_8));
        return ok("Teams file.", "data", o("download_url", base + "/download/" + name));
    }

    /* ------------------------------------------------------------------ helpers */

    private JsonObject byName(String name) {
        for (JsonObject x : users.values()) {
            if (!name.isEmpty() && name.equalsIgnoreCase(s(x, "user_name"))) {
                return x;
            }
        }
        return null;
    }

    private JsonObject byReferral(String code) {
        for (JsonObject x : users.values()) {
            if (!code.isEmpty() && code.equalsIgnoreCase(s(x, "referral_code"))) {
                return x;
            }
        }
        return null;
    }

    private String uniqueName(String wanted) {
        String base = or(wanted.replaceAll("[^A-Za-z0-9]", ""), "Player");
        String name = base;
        for (int i = 2; byName(name) != null; i++) {
            name = base + i;
        }
        return name;
    }

    private String referralCode(String userName) {
        String prefix = (userName.replaceAll("[^A-Za-z]", "") + "XXXX").substring(0, 4).toUpperCase(Locale.ENGLISH);
        String code;
        do {
            code = prefix + (100 + random.nextInt(900));
        } while (byReferral(code) != null);
        return code;
    }

    private synchronized String nextId() {
        return String.valueOf(++nextId);
    }

    private static JsonArray page(List<JsonObject> rows, JsonObject q) {
        int size = Integer.parseInt(or(s(q, "row_per_page"), "0"));
        int pageNo = Integer.parseInt(or(s(q, "page_no"), "1"));
        JsonArray a = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            if (size <= 0 || (i >= (pageNo - 1) * size && i < pageNo * size)) {
                a.add(rows.get(i));
            }
        }
        return a;
    }

    private static String url(String path, String base) {
        return path == null || path.isEmpty() || path.startsWith("http") ? or(path, "") : base + "/img/" + path;
    }

    private static JsonArray urls(JsonArray paths, String base) {
        JsonArray a = new JsonArray();
        for (JsonElement e : paths) {
            a.add(url(e.getAsString(), base));
        }
        return a;
    }

    private static Date monthOffset(int months) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.ENGLISH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    /** The quiz's days are the app's: it asks for the UTC date. */
    private static SimpleDateFormat quizDay() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** A time of the quiz, in IST as the app reads question times. */
    private static String istTime(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return f.format(new Date(millis));
    }

    private static String utcNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static String sha256(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BigDecimal dec(String value) {
        try {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal value) {
        BigDecimal v = value.stripTrailingZeros();
        return v.scale() < 0 ? v.setScale(0).toPlainString() : v.toPlainString();
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    static String s(JsonObject j, String key) {
        if (j == null) {
            return "";
        }
        JsonElement e = j.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(String message, Object... kv) {
        JsonObject j = o("success", "true", "message", message);
        for (int i = 0; i < kv.length; i += 2) {
            put(j, (String) kv[i], kv[i + 1]);
        }
        return j;
    }

    private static JsonObject fail(String message) {
        return o("success", "false", "message", message);
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(j, (String) kv[i], kv[i + 1]);
        }
        return j;
    }

    private static void put(JsonObject j, String key, Object v) {
        if (v == null) {
            j.addProperty(key, "");
        } else if (v instanceof JsonElement) {
            j.add(key, (JsonElement) v);
        } else if (v instanceof Number) {
            j.addProperty(key, (Number) v);
        } else if (v instanceof Boolean) {
            j.addProperty(key, (Boolean) v);
        } else if (v instanceof Collection) {
            j.add(key, new Gson().toJsonTree(v));
        } else {
            j.addProperty(key, v.toString());
        }
    }
}
