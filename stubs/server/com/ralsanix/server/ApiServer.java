// Stand-in for the app's API server (the paths of com.ralsanix.net.ApiService): a small in-memory
// server on 127.0.0.1 that starts from sample-data.json beside this file, answers every path with
// the JSON the app's model classes read (code, data, error) and serves the pictures the data names.
package com.ralsanix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {

    /** Thrown by a handler to answer with a non-200 code and an error text. */
    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject data;
    private final HttpServer http;

    private ApiServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::serveApi);
        http.createContext("/img/", this::serveImage);
        http.start();
    }

    /** Loads the sample data from the class path and starts serving on a free port. */
    public static ApiServer start() throws IOException {
        try (Reader reader = new InputStreamReader(
                ApiServer.class.getResourceAsStream("/com/ralsanix/server/sample-data.json"), StandardCharsets.UTF_8)) {
            return new ApiServer(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A copy of the stored record of the user with this uid, or null when there is none. */
    public synchronized JsonObject user(String uid) {
        JsonObject user = userBy("uid", uid);
        return user == null ? null : copy(user);
    }

    // ---- HTTP ----

    private void serveApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject answer = answer(name, query(exchange.getRequestURI().getRawQuery()));
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no such path: " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        send(exchange, 200, "image/png", png(exchange.getRequestURI().getPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    // ---- API ----

    /** The JSON answer for one path, or null for a path the API does not have. */
    private synchronized JsonObject answer(String name, Map<String, String> q) {
        try {
            switch (name) {
                case "login-data.php":
                    return login(q);
                case "mainbanner.php":
                    return banners();
                case "version.php":
                    return version(q);
            }
            if (!Arrays.asList("user-connect.php", "connected-profile.php", "mission.php", "events.php",
                    "event-details.php", "tasks.php", "task-update.php", "mission-rank.php", "user-bio.php",
                    "update-bio.php", "update-mobile.php", "fcmtoken.php").contains(name)) {
                return null;
            }
            JsonObject user = userBy("uid", param(q, "user_id"));
            if (user == null) {
                throw new ApiError(404, "unknown user_id");
            }
            switch (name) {
                case "user-connect.php":
                    return connect(user, q);
                case "connected-profile.php":
                    return ok(connectedProfile(user));
                case "mission.php":
                    return ok(missions());
                case "events.php":
                    return ok(events(user, mission(required(q, "mid"))));
                case "event-details.php":
                    return ok(eventDetails(user, required(q, "eid")));
                case "tasks.php":
                    return ok(tasks(user, required(q, "mid"), required(q, "eid")));
                case "task-update.php":
                    return updateTask(user, q);
                case "mission-rank.php":
                    return ok(missionRank(mission(required(q, "mid"))));
                case "user-bio.php":
                    return ok(userBio(user));
                case "update-bio.php":
                    user.addProperty("bio", required(q, "bio"));
                    return ok(null);
                case "update-mobile.php":
                    user.addProperty("mobile", required(q, "mobile"));
                    return ok(null);
                default:
                    user.addProperty("fcm_token", required(q, "fcmtoken"));
                    return ok(null);
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("error", e.getMessage());
            return error;
        }
    }

    private JsonObject login(Map<String, String> q) {
        String facebookToken = param(q, "facebookToken");
        String googleToken = param(q, "googleToken");
        String provider = facebookToken != null ? "facebook" : "google";
        String token = facebookToken != null ? facebookToken : googleToken;
        if (token == null) {
            throw new ApiError(400, "facebookToken or googleToken is required");
        }
        JsonObject user = userByToken(provider, token);
        if (user == null) {
            user = newUser();
            link(user, provider, token, param(q, "googleAuthCode"));
        }
        if (param(q, "deviceid") != null) {
            user.addProperty("deviceid", param(q, "deviceid"));
        }
        if (param(q, "fcm_token") != null) {
            user.addProperty("fcm_token", param(q, "fcm_token"));
        }
        // share_by_* and image tell who referred the user; name and id are the user who logged in.
        JsonObject shareBy = new JsonObject();
        JsonObject referrer = userBy("ref_code", param(q, "sharecode"));
        shareBy.addProperty("valid", referrer != null && referrer != user);
        if (referrer != null && referrer != user) {
            user.addProperty("referred_by", str(referrer, "id"));
            shareBy.addProperty("share_by_name", str(referrer, "name"));
            shareBy.addProperty("share_by_id", str(referrer, "id"));
            shareBy.addProperty("image", url(str(referrer, "image")));
            shareBy.addProperty("name", str(user, "name"));
            shareBy.addProperty("id", str(user, "id"));
        }
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"uid", "id", "name", "ref_code", "email"}) {
            profile.addProperty(key, str(user, key));
        }
        profile.addProperty("phone", str(user, "mobile"));
        JsonObject facebook = user.getAsJsonObject("facebook");
        profile.addProperty("facebook_image", facebook == null ? null : url(str(facebook, "image")));
        profile.addProperty("facebook_name", facebook == null ? null : str(facebook, "name"));
        JsonObject answer = ok(profile);
        answer.add("share_by", shareBy);
        return answer;
    }

    private JsonObject newUser() {
        int id = 0;
        for (JsonElement other : data.getAsJsonArray("users")) {
            id = Math.max(id, Integer.parseInt(str(other.getAsJsonObject(), "id")));
        }
        id++;
        JsonObject user = new JsonObject();
        user.addProperty("uid", "u" + id);
        user.addProperty("id", String.valueOf(id));
        user.addProperty("name", "Member " + id);
        user.addProperty("email", "");
        user.addProperty("mobile", "");
        user.addProperty("ref_code", "RX" + Long.toString(id * 48271L + 1000000L, 36).toUpperCase());
        user.addProperty("image", "img/user-" + id + ".png");
        user.addProperty("bio", "");
        user.addProperty("membersince", LocalDate.now().toString());
        user.add("points", new JsonObject());
        user.add("completed", new JsonArray());
        user.add("answers", new JsonObject());
        data.getAsJsonArray("users").add(user);
        return user;
    }

    private static void link(JsonObject user, String provider, String token, String authCode) {
        JsonObject account = new JsonObject();
        account.addProperty("token", token);
        account.addProperty("name", str(user, "name"));
        account.addProperty("image", str(user, "image"));
        if (authCode != null) {
            account.addProperty("auth_code", authCode);
        }
        user.add(provider, account);
    }

    private JsonObject connect(JsonObject user, Map<String, String> q) {
        String facebookToken = param(q, "facebookToken");
        String provider = facebookToken != null ? "facebook" : "google";
        String token = facebookToken != null ? facebookToken : param(q, "googleToken");
        if (token == null) {
            throw new ApiError(400, "facebookToken or googleToken is required");
        }
        JsonObject owner = userByToken(provider, token);
        if (owner != null && owner != user) {
            throw new ApiError(409, "this " + provider + " account is linked to another user");
        }
        link(user, provider, token, param(q, "googleAuthCode"));
        return ok(null);
    }

    private JsonObject connectedProfile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String provider : new String[]{"facebook", "google"}) {
            JsonObject account = user.getAsJsonObject(provider);
            profile.addProperty(provider, account != null);
            if (account != null) {
                profile.addProperty(provider + "_name", str(account, "name"));
                profile.addProperty(provider + "_image", url(str(account, "image")));
            }
        }
        return profile;
    }

    private JsonObject banners() {
        JsonArray list = new JsonArray();
        for (JsonElement picture : data.getAsJsonArray("banners")) {
            JsonObject banner = new JsonObject();
            banner.addProperty("picture", url(picture.getAsString()));
            list.add(banner);
        }
        return ok(list);
    }

    private JsonObject version(Map<String, String> q) {
        int current = data.get("version_code").getAsInt();
        int version;
        try {
            version = Integer.parseInt(required(q, "version").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "version must be a number");
        }
        if (version < current) {
            throw new ApiError(426, "version " + version + " is out of date, current is " + current);
        }
        return ok(null);
    }

    /** Missions without points are upcoming: those the data marks "upcoming". */
    private JsonArray missions() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("missions")) {
            JsonObject mission = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "title", "desc", "venue", "validity"}) {
                out.addProperty(key, str(mission, key));
            }
            out.addProperty("picture", url(str(mission, "picture")));
            out.addProperty("logo", url(str(mission, "logo")));
            out.addProperty("events", String.valueOf(mission.getAsJsonArray("events").size()));
            if (!mission.has("upcoming")) {
                int points = 0;
                for (JsonElement event : mission.getAsJsonArray("events")) {
                    points += points(event.getAsJsonObject());
                }
                out.addProperty("points", String.valueOf(points));
            }
            list.add(out);
        }
        return list;
    }

    private JsonArray events(JsonObject user, JsonObject mission) {
        JsonArray list = new JsonArray();
        for (JsonElement element : mission.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "title", "desc"}) {
                out.addProperty(key, str(event, key));
            }
            out.addProperty("picture", url(str(event, "picture")));
            out.addProperty("points", String.valueOf(points(event)));
            JsonArray tasks = event.getAsJsonArray("tasks");
            out.addProperty("tasks", String.valueOf(tasks.size()));
            boolean completed = tasks.size() > 0;
            for (JsonElement task : tasks) {
                completed &= completed(user, str(task.getAsJsonObject(), "id"));
            }
            out.addProperty("completed", completed);
            list.add(out);
        }
        return list;
    }

    private JsonArray eventDetails(JsonObject user, String eventId) {
        JsonObject event = event(eventId);
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "about", "expiry"}) {
            out.addProperty(key, str(event, key));
        }
        out.addProperty("tasks", String.valueOf(event.getAsJsonArray("tasks").size()));
        JsonArray rules = new JsonArray();
        boolean valid = true;
        for (JsonElement element : event.getAsJsonArray("rules")) {
            JsonObject rule = copy(element.getAsJsonObject());
            String type = str(rule, "type");
            // 0: Facebook linked, 1: Google linked, 3 to 5: a bio saved.
            boolean completed = type.equals("0") ? user.has("facebook")
                    : type.equals("1") ? user.has("google")
                    : Arrays.asList("3", "4", "5").contains(type) && !str(user, "bio").trim().isEmpty();
            rule.addProperty("completed", completed);
            if (!rule.has("location")) {
                rule.addProperty("location", false);
            }
            valid &= completed;
            rules.add(rule);
        }
        out.addProperty("valid", valid);
        out.add("rules", rules);
        JsonArray list = new JsonArray();
        list.add(out);
        return list;
    }

    private JsonArray tasks(JsonObject user, String missionId, String eventId) {
        JsonObject event = event(eventId);
        if (!mission(missionId).getAsJsonArray("events").contains(event)) {
            throw new ApiError(404, "event " + eventId + " is not in mission " + missionId);
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : event.getAsJsonArray("tasks")) {
            JsonObject task = copy(element.getAsJsonObject());
            if (task.has("picture")) {
                task.addProperty("picture", url(str(task, "picture")));
            }
            task.addProperty("task_completed", completed(user, str(task, "id")));
            list.add(task);
        }
        return list;
    }

    /** Records the answer (every key but access_token, user_id and tid) and credits the points. */
    private JsonObject updateTask(JsonObject user, Map<String, String> q) {
        String taskId = required(q, "tid");
        for (JsonElement m : data.getAsJsonArray("missions")) {
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("events")) {
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tasks")) {
                    JsonObject task = t.getAsJsonObject();
                    if (!str(task, "id").equals(taskId)) {
                        continue;
                    }
                    if (completed(user, taskId)) {
                        throw new ApiError(409, "task " + taskId + " is already completed");
                    }
                    JsonObject answer = new JsonObject();
                    for (Map.Entry<String, String> entry : q.entrySet()) {
                        if (!Arrays.asList("access_token", "user_id", "tid").contains(entry.getKey())) {
                            answer.addProperty(entry.getKey(), entry.getValue());
                        }
                    }
                    if (answer.size() == 0) {
                        throw new ApiError(400, "post_id, rating, mcqanswer or feedbackanswer is required");
                    }
                    user.getAsJsonObject("answers").add(taskId, answer);
                    user.getAsJsonArray("completed").add(taskId);
                    String missionId = str(m.getAsJsonObject(), "id");
                    JsonObject points = user.getAsJsonObject("points");
                    int before = points.has(missionId) ? points.get(missionId).getAsInt() : 0;
                    points.addProperty(missionId, before + task.get("points").getAsInt());
                    return ok(null);
                }
            }
        }
        throw new ApiError(404, "unknown task " + taskId);
    }

    private JsonArray missionRank(JsonObject mission) {
        String missionId = str(mission, "id");
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().getAsJsonObject("points").has(missionId)) {
                users.add(element.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject user : ranked(users, u -> missionPoints(u, missionId))) {
            JsonObject out = leader(user, users, u -> missionPoints(u, missionId));
            out.addProperty("membersince", str(user, "membersince"));
            out.addProperty("over_all_rank", String.valueOf(overallRank(user)));
            list.add(out);
        }
        return list;
    }

    /** The user's bio with the top five users by total points. */
    private JsonObject userBio(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("name", str(user, "name"));
        out.addProperty("profile_image", url(str(user, "image")));
        out.addProperty("about", str(user, "bio"));
        out.addProperty("points", totalPoints(user));
        out.addProperty("rank", String.valueOf(overallRank(user)));
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (totalPoints(element.getAsJsonObject()) > 0) {
                users.add(element.getAsJsonObject());
            }
        }
        JsonArray leaders = new JsonArray();
        for (JsonObject leader : ranked(users, ApiServer::totalPoints)) {
            if (leaders.size() < 5) {
                leaders.add(leader(leader, users, ApiServer::totalPoints));
            }
        }
        out.add("leaderboard", leaders);
        return out;
    }

    // ---- ranking ----

    private interface Points {
        int of(JsonObject user);
    }

    private static List<JsonObject> ranked(List<JsonObject> users, Points points) {
        List<JsonObject> sorted = new ArrayList<>(users);
        sorted.sort(Comparator.comparingInt((JsonObject u) -> -points.of(u))
                .thenComparingInt(u -> Integer.parseInt(str(u, "id"))));
        return sorted;
    }

    /** Rank 1 + the number of users with more points, so equal points share a rank. */
    private static int rank(JsonObject user, List<JsonObject> users, Points points) {
        int rank = 1;
        for (JsonObject other : users) {
            if (points.of(other) > points.of(user)) {
                rank++;
            }
        }
        return rank;
    }

    private JsonObject leader(JsonObject user, List<JsonObject> users, Points points) {
        JsonObject out = new JsonObject();
        out.addProperty("rank", String.valueOf(rank(user, users, points)));
        out.addProperty("points", String.valueOf(points.of(user)));
        out.addProperty("picture", url(str(user, "image")));
        out.addProperty("name", str(user, "name"));
        return out;
    }

    private int overallRank(JsonObject user) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("users")) {
            users.add(element.getAsJsonObject());
        }
        return rank(user, users, ApiServer::totalPoints);
    }

    private static int missionPoints(JsonObject user, String missionId) {
        JsonObject points = user.getAsJsonObject("points");
        return points.has(missionId) ? points.get(missionId).getAsInt() : 0;
    }

    private static int totalPoints(JsonObject user) {
        int total = 0;
        for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("points").entrySet()) {
            total += entry.getValue().getAsInt();
        }
        return total;
    }

    // ---- lookups and helpers ----

    private JsonObject userBy(String key, String value) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (value != null && value.equals(str(element.getAsJsonObject(), key))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userByToken(String provider, String token) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject account = element.getAsJsonObject().getAsJsonObject(provider);
            if (account != null && token.equals(str(account, "token"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject mission(String missionId) {
        for (JsonElement element : data.getAsJsonArray("missions")) {
            if (str(element.getAsJsonObject(), "id").equals(missionId)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(404, "unknown mission " + missionId);
    }

    private JsonObject event(String eventId) {
        for (JsonElement mission : data.getAsJsonArray("missions")) {
            for (JsonElement element : mission.getAsJsonObject().getAsJsonArray("events")) {
                if (str(element.getAsJsonObject(), "id").equals(eventId)) {
                    return element.getAsJsonObject();
                }
            }
        }
        throw new ApiError(404, "unknown event " + eventId);
    }

    private static int points(JsonObject event) {
        int points = 0;
        for (JsonElement task : event.getAsJsonArray("tasks")) {
            points += task.getAsJsonObject().get("points").getAsInt();
        }
        return points;
    }

    private static boolean completed(JsonObject user, String taskId) {
        for (JsonElement done : user.getAsJsonArray("completed")) {
            if (done.getAsString().equals(taskId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        if (payload != null) {
            answer.add("data", payload);
        }
        return answer;
    }

    /** A query value; absent, empty-keyed or the text "NULL" all read as null. */
    private static String param(Map<String, String> q, String key) {
        String value = q.get(key);
        return value == null || value.equals("NULL") ? null : value;
    }

    private static String required(Map<String, String> q, String key) {
        String value = param(q, key);
        if (value == null) {
            throw new ApiError(400, key + " is required");
        }
        return value;
    }

    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** An absolute URL on this server for a picture path of the data. */
    private String url(String path) {
        return path == null || path.startsWith("http") ? path : baseUrl() + path;
    }

    // ---- placeholder pictures ----

    /** A 64x64 PNG of one colour, taken from the name, so each picture has its own colour. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() * 0x9E3779B1;
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflater.write(0); // filter type: none
                for (int x = 0; x < size; x++) {
                    deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(size);
        ihdr.writeInt(size);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits per channel, RGB, deflate, no filter, no interlace
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return file.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
