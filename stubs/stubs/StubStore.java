// Stands in for the program's REST server (its data side): the in-memory store behind RestStub,
// seeded from stubs/stubs/seed.json. Programme guides are made from each channel's schedule
// against the clock, so there is always a past, a current and a future programme.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class StubStore {

    static final ZoneId TEHRAN = ZoneId.of("Asia/Tehran");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    final Map<String, JsonObject> channels = new LinkedHashMap<>();
    final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, JsonObject> vods = new LinkedHashMap<>();
    final Map<String, JsonObject> videoNews = new LinkedHashMap<>();
    final Map<String, JsonObject> pages = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Integer> views = new HashMap<>();
    /** Phone number -> the last code the SMS gateway "sent", and when. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> smsTimes = new HashMap<>();
    final int sessionLimit;

    static class User {
        String username;
        String passwordMd5;
        String regionId;
        JsonObject profile;
        final List<Session> sessions = new ArrayList<>();
        /** Given with a 207 reply; lets the device-limit screen list and end sessions. */
        String tempToken;
        final LinkedHashSet<String> favorites = new LinkedHashSet<>();
        final LinkedHashSet<String> favoriteCategories = new LinkedHashSet<>();
        final LinkedHashSet<String> reminders = new LinkedHashSet<>();
    }

    static class Session {
        String sessionId, token, tokenSecret, label, deviceType, deviceId;
        long lastActivity;
    }

    StubStore(JsonObject seed) {
        this.seed = seed;
        sessionLimit = seed.get("sessionLimit").getAsInt();
        index(seed.getAsJsonArray("channels"), channels);
        index(seed.getAsJsonArray("categories"), categories);
        index(seed.getAsJsonArray("vods"), vods);
        index(seed.getAsJsonArray("videoNews"), videoNews);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(e.getKey(), e.getValue().getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.username = normalize(o.get("username").getAsString());
            u.passwordMd5 = md5(normalize(o.get("password").getAsString()));
            u.profile = o.getAsJsonObject("profile");
            u.regionId = o.get("regionId").getAsString();
            addAll(u.favorites, o.getAsJsonArray("favorites"));
            addAll(u.favoriteCategories, o.getAsJsonArray("favoriteCategories"));
            // Seeded sessions stand for other devices already signed in.
            JsonArray devices = o.getAsJsonArray("devices");
            for (int i = 0; devices != null && i < devices.size(); i++) {
                JsonObject d = devices.get(i).getAsJsonObject();
                newSession(u, d.get("label").getAsString(), d.get("deviceType").getAsString(),
                        now() - (i + 1) * 3600_000L);
            }
            users.put(u.username, u);
        }
    }

    static StubStore load() throws Exception {
        try (Reader r = openSeed()) {
            return new StubStore(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    /**
     * Looks for the seed as the file stubs/stubs/seed.json from the working directory or from
     * the folders above the compiled classes, then on the class path (/stubs/seed.json). The
     * system property rest.stub.seed names another file.
     */
    static Reader openSeed() throws Exception {
        List<File> candidates = new ArrayList<>();
        String named = System.getProperty("rest.stub.seed");
        if (named != null) candidates.add(new File(named));
        candidates.add(new File("stubs/stubs/seed.json"));
        try {
            File dir = new File(StubStore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                candidates.add(new File(dir, "stubs/stubs/seed.json"));
            }
        } catch (Exception ignored) {
        }
        for (File f : candidates) {
            if (f.isFile()) {
                return Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8);
            }
        }
        InputStream in = StubStore.class.getResourceAsStream("/stubs/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found");
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static void index(JsonArray array, Map<String, JsonObject> map) {
        for (JsonElement e : array) {
            map.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    private static void addAll(LinkedHashSet<String> set, JsonArray array) {
        for (int i = 0; array != null && i < array.size(); i++) set.add(array.get(i).getAsString());
    }

    // ---------------------------------------------------------------- users and sessions

    /** Persian and Arabic-Indic digits to ASCII, trimmed: what the app does before sending. */
    static String normalize(String s) {
        if (s == null) return null;
        StringBuilder b = new StringBuilder();
        for (char c : s.trim().toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') c = (char) ('0' + c - '\u06F0');
            else if (c >= '\u0660' && c <= '\u0669') c = (char) ('0' + c - '\u0660');
            b.append(c);
        }
        return b.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    Session newSession(User u, String label, String deviceType, long when) {
        Session s = new Session();
        s.sessionId = randomHex(6);
        s.token = randomHex(16);
        s.tokenSecret = randomHex(16);
        s.label = label;
        s.deviceType = deviceType;
        s.deviceId = randomHex(4);
        s.lastActivity = when;
        u.sessions.add(s);
        return s;
    }

    User userByToken(String token, String secret) {
        if (token == null || secret == null) return null;
        for (User u : users.values()) {
            for (Session s : u.sessions) {
                if (s.token.equals(token) && s.tokenSecret.equals(secret)) {
                    s.lastActivity = now();
                    return u;
                }
            }
        }
        return null;
    }

    Session sessionByToken(User u, String token) {
        for (Session s : u.sessions) if (s.token.equals(token)) return s;
        return null;
    }

    /**
     * The user a phone sign-in is for: the one whose profile has that phone number, else a new
     * user with the phone number as user name and an otherwise empty profile.
     */
    User userForPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.username) || u.profile.has("phone") && phone.equals(u.profile.get("phone").getAsString())) {
                return u;
            }
        }
        User u = new User();
        u.username = phone;
        u.profile = new JsonObject();
        u.profile.addProperty("id", "p" + (users.size() + 1));
        u.profile.addProperty("phone", phone);
        users.put(phone, u);
        return u;
    }

    String issueSmsCode(String phone) {
        String code = String.valueOf(10000 + RANDOM.nextInt(90000));
        smsCodes.put(phone, code);
        smsTimes.put(phone, now());
        return code;
    }

    // ---------------------------------------------------------------- content

    JsonObject content(String id) {
        if (channels.containsKey(id)) return channels.get(id);
        if (vods.containsKey(id)) return vods.get(id);
        return videoNews.get(id);
    }

    int countView(String id) {
        int n = views.getOrDefault(id, 0) + 1;
        views.put(id, n);
        return n;
    }

    /** True when the category is catId or lies under it. */
    boolean inCategory(String categoryId, String catId) {
        for (String c = categoryId; c != null; ) {
            if (c.equals(catId)) return true;
            JsonObject cat = categories.get(c);
            c = cat == null || !cat.has("parentId") ? null : cat.get("parentId").getAsString();
        }
        return false;
    }

    List<JsonObject> subCategories(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : categories.values()) {
            if (c.has("parentId") && c.get("parentId").getAsString().equals(parentId)) out.add(c);
        }
        return out;
    }

    // ---------------------------------------------------------------- programme guide

    /** One programme of the guide, made from the channel's schedule for that Tehran day. */
    static class Program {
        String id, channelId, title, description, image;
        long start;
        int minutes;

        String status(long now) {
            if (now < start) return "future";
            return now < start + minutes * 60_000L ? "now" : "past";
        }
    }

    /** The guide of a channel for one Tehran day: its schedule repeated from 00:00 to 24:00. */
    List<Program> guide(String channelId, LocalDate day) {
        List<Program> out = new ArrayList<>();
        JsonObject channel = channels.get(channelId);
        if (channel == null) return out;
        JsonArray schedule = channel.getAsJsonArray("schedule");
        long t = day.atStartOfDay(TEHRAN).toInstant().toEpochMilli();
        long end = day.plusDays(1).atStartOfDay(TEHRAN).toInstant().toEpochMilli();
        for (int i = 0; t < end; i++) {
            JsonObject slot = schedule.get(i % schedule.size()).getAsJsonObject();
            Program p = new Program();
            p.id = channelId + "_" + DAY.format(day) + "_" + i;
            p.channelId = channelId;
            p.title = slot.get("title").getAsString();
            p.description = slot.get("description").getAsString();
            p.image = slot.get("image").getAsString();
            p.start = t;
            p.minutes = (int) Math.min(slot.get("minutes").getAsInt(), (end - t) / 60_000L);
            out.add(p);
            t += p.minutes * 60_000L;
        }
        return out;
    }

    /** The programme of an id made by guide(), or null. */
    Program program(String id) {
        if (id == null) return null;
        String[] parts = id.split("_");
        if (parts.length != 3) return null;
        try {
            List<Program> day = guide(parts[0], LocalDate.parse(parts[1], DAY));
            int i = Integer.parseInt(parts[2]);
            return i >= 0 && i < day.size() ? day.get(i) : null;
        } catch (Exception e) {
            return null;
        }
    }

    Program current(String channelId) {
        long now = now();
        for (Program p : guide(channelId, LocalDate.now(TEHRAN))) {
            if ("now".equals(p.status(now))) return p;
        }
        return null;
    }

    /** The wall clock (java.time, so a test runner's fake android clock does not move it). */
    static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    static LocalDate today() {
        return ZonedDateTime.now(TEHRAN).toLocalDate();
    }
}
