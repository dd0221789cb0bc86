// Stand-in for the game server, for tests and local runs: answers the app's NetworkInterface calls from a JSON data file held in memory.
package com.quadevio.onlinegame.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the endpoints of the app's NetworkInterface on 127.0.0.1. State (users, games, rate card,
 * settings, transactions, bets) is read from the data file at start and changed only in memory.
 */
public final class GameServer {

    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private record Reply(int code, String type, byte[] body) {}

    /** One bet, read from any of the three bulk insert bodies. */
    private record Bet(String user, String game, String number, String mode, String type, String points,
                       String openPanna, String closePanna, String openAnk, String closeAnk) {}

    private final HttpServer http;
    private final Path dir;
    private final JsonArray users, games, rateCard, transactions, bets;
    private final JsonObject settings;
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private GameServer(Path dataFile, int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        users = data.getAsJsonArray("users");
        games = data.getAsJsonArray("games");
        rateCard = data.getAsJsonArray("rate_card");
        settings = data.getAsJsonObject("settings");
        transactions = data.has("transactions") ? data.getAsJsonArray("transactions") : new JsonArray();
        bets = data.has("bets") ? data.getAsJsonArray("bets") : new JsonArray();
        dir = dataFile.toAbsolutePath().getParent();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with the state in dataFile; port 0 picks a free port. */
    public static GameServer start(Path dataFile, int port) {
        try {
            return new GameServer(dataFile, port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP issued at login for this contact number, or null. */
    public synchronized String otpFor(String contact) {
        return otps.get(contact);
    }

    /** The push token the app last sent for this user, or null. */
    public synchronized String fcmKeyOf(String userId) {
        JsonObject u = find(users, "user_id", userId);
        return u == null || !u.has("fcm_key") ? null : u.get("fcm_key").getAsString();
    }

    /** Args: [port, default 8080] [data file, default stubs/server/data.json]. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Game server stand-in listening at " + start(data, port).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            Reply reply;
            try {
                synchronized (this) {
                    reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath().substring(1), body);
                }
            } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
                reply = new Reply(400, "text/plain; charset=utf-8", ("Bad request: " + e.getMessage()).getBytes(UTF_8));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain; charset=utf-8", e.toString().getBytes(UTF_8));
            }
            if (reply == null) reply = new Reply(404, "text/plain; charset=utf-8", "Not found".getBytes(UTF_8));
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.code(), reply.body().length);
            ex.getResponseBody().write(reply.body());
        } finally {
            ex.close();
        }
    }

    private Reply route(String method, String path, String body) throws IOException {
        String[] p = path.split("/", -1);
        switch (method + " " + p[0] + "/" + (p.length - 1)) {
            case "POST login/0": return json(login(need(form(body), "mobile")));
            case "GET verifyOtp/2": return json(verifyOtp(p[1], p[2]));
            case "GET fetch_user_profile/1": return json(profile(p[1]));
            case "GET getGameList/0": return json(games);
            case "GET getRateCard/0": return json(rateCard);
            case "POST checkSettings/0": {
                JsonObject s = settings.deepCopy();
                s.addProperty("status", true);
                return json(s);
            }
            case "POST updateFCMKey/0": {
                Map<String, String> f = form(body);
                JsonObject u = find(users, "user_id", need(f, "userId"));
                if (u != null) u.addProperty("fcm_key", need(f, "fcmKey"));
                return json(new JsonPrimitive(u != null));
            }
            case "POST bulkInsert/0":
                return json(play(body, b -> new Bet(s(b, "user_id"), s(b, "game_id"), s(b, "number"), s(b, "mode"),
                        s(b, "type"), s(b, "points"), "", "", "", "")));
            case "POST bulkInsertFullSangam/0":
                return json(play(body, b -> new Bet(s(b, "userId"), s(b, "gameId"),
                        s(b, "openPanna") + "-" + s(b, "closePanna"), "1", "6", s(b, "points"),
                        s(b, "openPanna"), s(b, "closePanna"), "", "")));
            case "POST bulkInsertHalfSangam/0":
                return json(play(body, b -> {
                    String op = s(b, "openPanna"), cp = s(b, "closePanna"), od = s(b, "openDigit"), cd = s(b, "closeDigit");
                    String number = op.isEmpty() ? od + "-" + cp : op + "-" + cd;
                    return new Bet(s(b, "userId"), s(b, "gameId"), number, "1", "7", s(b, "points"), op, cp, od, cd);
                }));
            case "POST getMyPlayedGames/1":
                return json(history(bets, p[1], form(body), "game_name", "number", "mode", "type", "points", "created_on"));
            case "POST getMyTransactions/1":
                return json(history(transactions, p[1], form(body)));
            default:
                if (method.equals("GET") && path.equals(s(settings, "qrCodeURL"))) {
                    Path file = dir.resolve(path);
                    return Files.isRegularFile(file) ? new Reply(200, "image/png", Files.readAllBytes(file)) : null;
                }
                return null;
        }
    }

    /** Known active number: fresh OTP; blocked: status "0"; unknown: registered with an empty wallet. */
    private JsonObject login(String mobile) {
        JsonObject u = find(users, "user_contact", mobile);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("user_id", nextId(users, "user_id"));
            u.addProperty("user_name", "");
            u.addProperty("user_email", "");
            u.addProperty("user_contact", mobile);
            u.addProperty("wallet_balance", "0");
            u.addProperty("blocked", false);
            u.addProperty("game_played", "0");
            u.addProperty("income", "0");
            u.addProperty("last_login", "");
            u.addProperty("registered_on", LocalDateTime.now().format(STAMP));
            users.add(u);
        }
        if (!blocked(u)) {
            String otp = String.format("%04d", random.nextInt(10000));
            otps.put(mobile, otp);
            System.out.println("OTP for " + mobile + ": " + otp);
        }
        return loginData(u);
    }

    private JsonObject verifyOtp(String contact, String otp) {
        JsonObject u = find(users, "user_contact", contact);
        JsonObject r = new JsonObject();
        boolean ok = u != null && otp.equals(otps.get(contact));
        r.addProperty("status", ok);
        if (ok) r.add("data", loginData(u));
        return r;
    }

    private JsonObject profile(String userId) {
        JsonObject u = find(users, "user_id", userId);
        if (u != null) return loginData(u);
        JsonObject r = new JsonObject();
        r.addProperty("user_id", userId);
        r.addProperty("status", "0");
        return r;
    }

    /** The user as LoginData: status "1" active, "0" blocked. */
    private static JsonObject loginData(JsonObject u) {
        JsonObject d = u.deepCopy();
        d.remove("blocked");
        d.remove("fcm_key");
        d.addProperty("status", blocked(u) ? "0" : "1");
        return d;
    }

    /** Records every bet and debits the wallet, or records nothing if the lot cannot be played. */
    private JsonObject play(String body, Function<JsonObject, Bet> read) {
        List<Bet> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) list.add(read.apply(e.getAsJsonObject()));
        JsonObject u = list.isEmpty() ? null : find(users, "user_id", list.get(0).user());
        boolean ok = u != null && !blocked(u);
        long total = 0;
        for (Bet b : list) {
            ok &= b.user().equals(list.get(0).user()) && find(games, "game_id", b.game()) != null && points(b) > 0;
            total += points(b);
        }
        JsonObject r = new JsonObject();
        if (!ok || total > Long.parseLong(s(u, "wallet_balance"))) {
            r.addProperty("status", false);
            return r;
        }
        String now = LocalDateTime.now().format(STAMP);
        for (Bet b : list) {
            String gameName = s(find(games, "game_id", b.game()), "game_name");
            long before = Long.parseLong(s(u, "wallet_balance")), after = before - points(b);
            u.addProperty("wallet_balance", String.valueOf(after));

            JsonObject bet = new JsonObject();
            bet.addProperty("user_id", b.user());
            bet.addProperty("game_id", b.game());
            bet.addProperty("game_name", gameName);
            bet.addProperty("number", b.number());
            bet.addProperty("mode", b.mode());
            bet.addProperty("type", b.type());
            bet.addProperty("points", String.valueOf(points(b)));
            bet.addProperty("created_on", now);
            bets.add(bet);

            JsonObject t = new JsonObject();
            t.addProperty("trans_id", nextId(transactions, "trans_id"));
            t.addProperty("user_id", b.user());
            t.addProperty("trans_type", "-1");
            t.addProperty("amount", String.valueOf(points(b)));
            t.addProperty("created_on", now);
            t.addProperty("comment", "Play " + gameName + " " + b.number());
            t.addProperty("trans_opening_balance", String.valueOf(before));
            t.addProperty("trans_closing_balance", String.valueOf(after));
            t.addProperty("participation_game_name", gameName);
            t.addProperty("participation_number", b.number());
            t.addProperty("participation_mode", b.mode());
            t.addProperty("participation_type", b.type());
            t.addProperty("participation_open_panna", b.openPanna());
            t.addProperty("participation_close_panna", b.closePanna());
            t.addProperty("participation_open_ank", b.openAnk());
            t.addProperty("participation_close_ank", b.closeAnk());
            transactions.add(t);
        }
        r.addProperty("status", true);
        return r;
    }

    /** The user's rows with created_on in [startDate, endDate] (yyyy-MM-dd), cut to the given fields (all if none). */
    private static JsonArray history(JsonArray rows, String userId, Map<String, String> form, String... fields) {
        String from = need(form, "startDate"), to = need(form, "endDate");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            String day = s(o, "created_on").length() >= 10 ? s(o, "created_on").substring(0, 10) : "";
            if (!s(o, "user_id").equals(userId) || day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
            JsonObject row = fields.length == 0 ? o.deepCopy() : new JsonObject();
            for (String f : fields) row.add(f, o.get(f));
            if (fields.length == 0) row.addProperty("comment", s(o, "comment"));
            out.add(row);
        }
        return out;
    }

    private static boolean blocked(JsonObject user) {
        return s(user, "blocked").equals("true");
    }

    private static long points(Bet b) {
        try {
            return Long.parseLong(b.points());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (s(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String nextId(JsonArray rows, String key) {
        long max = 0;
        for (JsonElement e : rows) max = Math.max(max, Long.parseLong(s(e.getAsJsonObject(), key)));
        return String.valueOf(max + 1);
    }

    /** A field as a string; "" when missing or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            f.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        return f;
    }

    private static String need(Map<String, String> form, String key) {
        String v = form.get(key);
        if (v == null) throw new IllegalArgumentException("missing form field " + key);
        return v;
    }

    private static Reply json(JsonElement e) {
        return new Reply(200, JSON, GSON.toJson(e).getBytes(UTF_8));
    }
}
