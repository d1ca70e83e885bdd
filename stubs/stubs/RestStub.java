// Stands in for the program's REST server, which cannot be reached from here: a small working
// server on 127.0.0.1 that serves every endpoint of com.ApiService over the in-memory StubStore
// (seeded from stubs/stubs/seed.json), plus a tiny HLS playlist and placeholder PNG images that
// the stream and image URLs of the data point at. The SMS gateway's part: each code it "sends" is
// kept for smsCode(phone), logged on stderr and appended to
// target/rest-stub-sms.txt (or java.io.tmpdir when there is no target/).
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Runs an HTTP server on a chosen or free local port; start creates it once, and later calls only
 * return the same base URL until stop clears it. Routes, registered in the static block, are tried
 * in order: the first whose regex matches the path with trailing slashes removed, and whose method
 * matches, handles the request, with HEAD served by the GET route. An unknown path gives 404, and
 * a known path with the wrong method gives 405. Each handler runs under the class lock, reading
 * and changing the shared store, and a route marked signedIn answers 401 unless the token headers
 * name a session. JSON replies have {BASE} replaced by the base URL, and any thrown exception
 * becomes a 500 message.
 */
public class RestStub {

    /** The request headers that carry the signed-in user's OAuth token and secret. */
    public static final String TOKEN_HEADER = "oauth_token";
    public static final String SECRET_HEADER = "oauth_token_secret";

    private static HttpServer server;
    private static StubStore store;
    private static String baseUrl;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<Route> ROUTES = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port) and returns its base URL. */
    public static synchronized String start(int port) throws Exception {
        if (server != null) return baseUrl;
        store = StubStore.load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", RestStub::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static void stop() {
        HttpServer taken;
        synchronized (RestStub.class) {
            taken = server;
            server = null;
        }
        if (taken != null) taken.stop(0);
        store = null;
    }

    /** The last code sent to this phone number, or null. */
    public static String smsCode(String phone) {
        return store == null ? null : store.smsCodes.get(StubStore.normalize(phone));
    }

    // ------------------------------------------------------------------------- plumbing

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    static class Route {
        final String method;
        final Pattern path;
        final boolean signedIn;
        final Handler handler;

        Route(String method, String path, boolean signedIn, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    static class Req {
        HttpExchange ex;
        Matcher path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        JsonObject json;
        StubStore.User user;

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String f(String name) {
            String v = form.get(name);
            return v == null ? null : StubStore.normalize(v);
        }

        int page() {
            String p = q("page");
            return p == null ? 1 : Math.max(1, Integer.parseInt(p));
        }

        int pageSize() {
            String s = q("page_size");
            return s == null ? 20 : Math.max(1, Integer.parseInt(s));
        }
    }

    static class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    static Reply json(int code, JsonElement body) {
        String text = GSON.toJson(body).replace("{BASE}", baseUrl);
        return new Reply(code, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Reply status(int code) {
        return new Reply(code, null, null);
    }

    /** A small JSON message: the reason of an error, or what was done. */
    static Reply message(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(code, o);
    }

    static void route(String method, String path, boolean signedIn, Handler handler) {
        ROUTES.add(new Route(method, path, signedIn, handler));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = message(500, String.valueOf(e));
        }
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean noBody = reply.body == null || reply.code == 204 || reply.code == 205
                || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.code, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private static Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
        String method = ex.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Matcher m = route.path.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(method) && !(method.equals("HEAD") && route.method.equals("GET"))) continue;
            Req r = new Req();
            r.ex = ex;
            r.path = m;
            parse(ex.getRequestURI().getRawQuery(), r.query);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text, r.form);
            } else if (type != null && type.startsWith("application/json") && !text.isEmpty()) {
                r.json = new JsonParser().parse(text).getAsJsonObject();
            }
            synchronized (RestStub.class) {
                r.user = store.userByToken(ex.getRequestHeaders().getFirst(TOKEN_HEADER),
                        ex.getRequestHeaders().getFirst(SECRET_HEADER));
                if (route.signedIn && r.user == null) {
                    return message(401, "sign in first");
                }
                return route.handler.handle(r);
            }
        }
        return pathKnown ? message(405, "method not allowed") : message(404, "no such endpoint");
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The page of a list (pages count from 1; page 0 is taken as 1). */
    static <T> List<T> page(List<T> all, Req r) {
        int from = (r.page() - 1) * r.pageSize();
        if (from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + r.pageSize()));
    }

    static JsonObject list(String field, List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        JsonObject o = new JsonObject();
        o.add(field, a);
        return o;
    }

    static boolean matches(String text, String query) {
        return text != null && text.toLowerCase().contains(query.toLowerCase());
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ------------------------------------------------------------------------- JSON of the models

    static JsonObject channelJson(JsonObject c, boolean details) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "type", "icon", "preview", "streams"}) o.add(f, c.get(f));
        if (details) {
            StubStore.Program p = store.current(str(c, "id"));
            if (p != null) o.add("currentProgram", programJson(p, false));
        }
        return o;
    }

    /** A ProgramItem; full adds the description of the programme's own page (ProgramInfo). */
    static JsonObject programJson(StubStore.Program p, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("channelId", p.channelId);
        o.addProperty("title", p.title);
        o.addProperty("imageUrl", p.image);
        o.addProperty("startTime", String.valueOf(p.start));
        o.addProperty("duration", String.valueOf(p.minutes));
        o.addProperty("status", p.status(StubStore.now()));
        if (full) o.addProperty("description", p.description);
        return o;
    }

    static JsonObject categoryJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("parentId");
        o.addProperty("hasSubCategories", !store.subCategories(str(c, "id")).isEmpty());
        return o;
    }

    /**
     * A VOD or video news item. Its categories and the category names of its detail are filled
     * in from the category table; without media the stream block is left out.
     */
    static JsonObject itemJson(JsonObject item, boolean media) {
        JsonObject o = item.deepCopy();
        o.remove("categoryIds");
        JsonArray cats = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement id : item.getAsJsonArray("categoryIds")) {
            JsonObject c = store.categories.get(id.getAsString());
            cats.add(categoryJson(c));
            names.add(str(c, "title"));
        }
        o.add("categories", cats);
        if (o.has("detail")) o.getAsJsonObject("detail").add("categories", names);
        if (!media) o.remove("sourceInfo");
        return o;
    }

    static JsonObject profileJson(StubStore.User u) {
        JsonObject o = u.profile.deepCopy();
        o.addProperty("username", u.username);
        return o;
    }

    static JsonObject sessionJson(StubStore.Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", s.sessionId);
        o.addProperty("label", s.label);
        o.addProperty("deviceType", s.deviceType);
        o.addProperty("deviceId", s.deviceId);
        o.addProperty("lastActivity", Instant.ofEpochMilli(s.lastActivity).atZone(StubStore.TEHRAN)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return o;
    }

    /**
     * The sign-in answer: a new session for this device, or, when the user already has as many
     * sessions as the limit allows, 207 with a temporary token to list and end sessions with.
     */
    static Reply signIn(StubStore.User u, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("regionId", u.regionId);
        JsonArray users = new JsonArray();
        if (u.sessions.size() >= store.sessionLimit) {
            // Over the limit: the one user entry carries a temporary token instead of a session.
            u.tempToken = StubStore.randomHex(16);
            JsonObject limited = new JsonObject();
            limited.addProperty("profileId", str(u.profile, "id"));
            limited.addProperty("token", u.tempToken);
            users.add(limited);
            o.add("users", users);
            return json(207, o);
        }
        String agent = r.ex.getRequestHeaders().getFirst("User-Agent");
        StubStore.Session s = store.newSession(u, agent == null ? "device" : agent, "android", StubStore.now());
        JsonObject user = new JsonObject();
        user.addProperty("profileId", str(u.profile, "id"));
        user.addProperty("token", s.token);
        user.addProperty("tokenSecret", s.tokenSecret);
        users.add(user);
        o.add("users", users);
        return json(200, o);
    }

    // ------------------------------------------------------------------------- endpoints

    static List<JsonObject> channelList(Iterable<JsonObject> from, Req r) {
        boolean details = !"false".equals(r.q("include_details"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : from) out.add(channelJson(c, details));
        return page(out, r);
    }

    /** The VOD or video news list with the filters and orders of the vod / videonews calls. */
    static Reply items(Map<String, JsonObject> source, Req r) {
        List<JsonObject> all = new ArrayList<>(source.values());
        String cat = r.q("category_id");
        String ids = r.q("item_id_list");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject item : all) {
            if (ids != null && !List.of(ids.split(",")).contains(str(item, "id"))) continue;
            if (cat != null) {
                boolean in = false;
                for (JsonElement c : item.getAsJsonArray("categoryIds")) in |= store.inCategory(c.getAsString(), cat);
                if (!in) continue;
            }
            picked.add(item);
        }
        String order = r.q("order_types");
        if ("RANDOM".equals(order)) {
            Collections.shuffle(picked);
        } else if ("RELEASE_DATE_DESC".equals(order)) {
            picked.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "date"))).reversed());
        } else if (r.q("IMDB_RATE_DESC") != null) {
            picked.sort(Comparator.comparing((JsonObject o) -> o.has("detail") && o.getAsJsonObject("detail").has("rating") ? o.getAsJsonObject("detail").get("rating").getAsDouble() : 0).reversed());
        }
        return json(200, list("items", itemsJson(page(picked, r), r)));
    }

    static List<JsonObject> itemsJson(List<JsonObject> items, Req r) {
        boolean media = !"false".equals(r.q("include_media_resources"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : items) out.add(itemJson(i, media));
        return out;
    }

    static Reply favoriteItems(Map<String, JsonObject> source, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.user.favorites) if (source.containsKey(id)) out.add(source.get(id));
        return json(200, list("items", itemsJson(page(out, r), r)));
    }

    static Reply addFavorite(java.util.Set<String> set, String id, boolean exists) {
        if (id == null || !exists) return message(404, "no such item");
        return set.add(id) ? message(201, "added") : message(208, "already there");
    }

    static Reply removeFavorite(java.util.Set<String> set, String id) {
        return set.remove(id) ? status(204) : message(404, "not in favourites");
    }

    static Reply search(Req r) {
        String query = StubStore.normalize(r.q("query"));
        if (query == null) return message(422, "query is empty");
        String type = r.q("search_type");
        List<JsonObject> hits = new ArrayList<>();
        if ("CHANNEL".equals(type)) {
            for (JsonObject c : store.channels.values()) if (matches(str(c, "name"), query)) hits.add(channelJson(c, true));
        } else if ("EPG".equals(type)) {
            LocalDate today = StubStore.today();
            for (String ch : store.channels.keySet()) {
                for (int d = -1; d <= 1; d++) {
                    for (StubStore.Program p : store.guide(ch, today.plusDays(d))) {
                        if (matches(p.title, query) || matches(p.description, query)) hits.add(programJson(p, false));
                    }
                }
            }
        } else {
            Map<String, JsonObject> source = "VOD".equals(type) ? store.vods : store.videoNews;
            for (JsonObject i : source.values()) {
                if (matches(str(i, "title"), query) || matches(str(i, "summary"), query)) hits.add(itemJson(i, true));
            }
        }
        return json(200, list("CHANNEL".equals(type) ? "channels" : "items", page(hits, r)));
    }

    static Reply guide(Req r) {
        String channelId = r.q("channel_id");
        if (channelId == null || !store.channels.containsKey(channelId)) return message(404, "no such channel");
        String date = StubStore.normalize(r.q("date"));
        LocalDate day;
        try {
            day = date == null ? StubStore.today() : LocalDate.parse(date);
        } catch (java.time.format.DateTimeParseException e) {
            return message(422, "date is not yyyy-MM-dd");
        }
        List<JsonObject> out = new ArrayList<>();
        for (StubStore.Program p : store.guide(channelId, day)) out.add(programJson(p, false));
        return json(200, list("items", page(out, r)));
    }

    /** Recordings exist for programmes that have begun; their links play the stub's HLS. */
    static Reply recordings(Req r) {
        StubStore.Program p = store.program(r.q("program_id"));
        String channelId = r.q("channel_id");
        if (p == null || (channelId != null && !channelId.equals(p.channelId)) || p.status(StubStore.now()).equals("future")) {
            return message(404, "no recording");
        }
        JsonObject stream = store.channels.get(p.channelId).getAsJsonArray("streams").get(0).getAsJsonObject();
        JsonObject link = new JsonObject();
        link.addProperty("src", "{BASE}hls/rec-" + p.id + ".m3u8");
        link.add("isPublic", stream.get("isPublic"));
        link.addProperty("signOauth", false);
        JsonArray links = new JsonArray();
        links.add(link);
        JsonObject rec = programJson(p, false);
        rec.add("sources", links);
        JsonArray recs = new JsonArray();
        recs.add(rec);
        JsonObject o = new JsonObject();
        o.add("programs", recs);
        return json(200, o);
    }

    static Reply reminders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : r.user.reminders) {
            StubStore.Program p = store.program(id);
            if (p == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("programId", p.id);
            o.addProperty("channelId", p.channelId);
            o.addProperty("title", p.title);
            o.addProperty("startTime", String.valueOf(p.start));
            out.add(o);
        }
        return json(200, list("items", page(out, r)));
    }

    /** 201 added, 208 already there, 409 when the programme has already begun, 404 unknown. */
    static Reply addReminder(Req r) {
        StubStore.Program p = store.program(r.path.group(1));
        if (p == null) return message(404, "no such programme");
        if (!p.status(StubStore.now()).equals("future")) return message(409, "programme has begun");
        return r.user.reminders.add(p.id) ? message(201, "added") : message(208, "already there");
    }

    static Reply removeReminder(Req r) {
        return r.user.reminders.remove(r.path.group(1)) ? status(204) : message(403, "not in reminders");
    }

    static Reply authenticate(Req r) {
        String username = r.json == null ? null : StubStore.normalize(str(r.json, "username"));
        String password = r.json == null ? null : str(r.json, "password");
        StubStore.User u = username == null ? null : store.users.get(username);
        if (u == null || u.passwordMd5 == null || !u.passwordMd5.equalsIgnoreCase(password)) {
            return message(401, "wrong user name or password");
        }
        return signIn(u, r);
    }

    /** 201 when a code is sent, 403 when one was sent to that number less than 2 minutes ago. */
    static Reply sendSms(Req r) throws IOException {
        String phone = r.f("phone_number");
        if (phone == null || !phone.matches("09[0-9]{9}")) return message(422, "bad phone number");
        Long last = store.smsTimes.get(phone);
        if (last != null && StubStore.now() - last < 120_000L) return message(403, "too many attempts");
        String code = store.issueSmsCode(phone);
        System.err.println("[rest-stub] SMS to " + phone + ": code " + code);
        File dir = new File("target").isDirectory() ? new File("target") : new File(System.getProperty("java.io.tmpdir"));
        try (FileWriter w = new FileWriter(new File(dir, "rest-stub-sms.txt"), true)) {
            w.write(phone + " " + code + "\n");
        }
        return message(201, "code sent");
    }

    static Reply verifySms(Req r) {
        String phone = r.f("phone_number");
        String code = r.f("code");
        if (phone == null || code == null || !code.equals(store.smsCodes.get(phone))) return message(401, "wrong code");
        store.smsCodes.remove(phone);
        return signIn(store.userForPhone(phone), r);
    }

    /** The user of a 207 reply, by profile id (or user name) and temporary token. */
    static StubStore.User sessionOwner(Req r) {
        String id = r.f("userProfileId");
        String temp = r.form.get("tempToken");
        for (StubStore.User u : store.users.values()) {
            if ((u.username.equals(id) || id != null && id.equals(str(u.profile, "id")))
                    && u.tempToken != null && u.tempToken.equals(temp)) {
                return u;
            }
        }
        return null;
    }

    static Reply sessions(Req r) {
        StubStore.User u = sessionOwner(r);
        if (u == null) return message(401, "bad temporary token");
        JsonArray a = new JsonArray();
        for (StubStore.Session s : u.sessions) a.add(sessionJson(s));
        return json(200, a);
    }

    static Reply endSession(Req r) {
        StubStore.User u = sessionOwner(r);
        if (u == null) return message(401, "bad temporary token");
        for (Iterator<StubStore.Session> it = u.sessions.iterator(); it.hasNext(); ) {
            if (it.next().sessionId.equals(r.form.get("targetSessionId"))) {
                it.remove();
                return status(205);
            }
        }
        return message(404, "no such session");
    }

    static Reply updateProfile(Req r) {
        JsonObject in = r.json == null ? new JsonObject() : r.json;
        String fname = str(in, "fname"), lname = str(in, "lname"), email = str(in, "email");
        if (fname == null || fname.trim().isEmpty() || lname == null || lname.trim().isEmpty()
                || (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) {
            return message(422, "fill in the required fields");
        }
        JsonObject p = r.user.profile;
        p.addProperty("firstName", fname.trim());
        p.addProperty("lastName", lname.trim());
        p.addProperty("email", email);
        p.addProperty("address", str(in, "address"));
        p.addProperty("birthDate", str(in, "birth_date"));
        if (in.has("gender")) p.add("gender", in.get("gender"));
        return json(200, profileJson(r.user));
    }

    static Reply resetPassword(Req r) {
        String md5 = r.json == null ? null : str(r.json, "new_password");
        if (md5 == null || !md5.matches("[0-9a-fA-F]{32}")) return message(422, "no password");
        r.user.passwordMd5 = md5.toLowerCase();
        return status(205);
    }

    static Reply logout(Req r) {
        r.user.sessions.remove(store.sessionByToken(r.user, r.ex.getRequestHeaders().getFirst(TOKEN_HEADER)));
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        return json(200, o);
    }

    /** A home page by its key: a page of the seed, or a tab of one. */
    static Reply page(Req r) {
        String key = r.path.group(1);
        JsonObject p = store.pages.get(key);
        for (JsonObject page : store.pages.values()) {
            for (int i = 0; p == null && page.has("tabs") && i < page.getAsJsonArray("tabs").size(); i++) {
                JsonObject tab = page.getAsJsonArray("tabs").get(i).getAsJsonObject();
                if (key.equals(str(tab, "key"))) p = tab;
            }
        }
        return p == null ? message(404, "no such page") : json(200, p);
    }

    static {
        route("GET", "/channels", false, r -> {
            List<JsonObject> from = new ArrayList<>();
            String ids = r.q("list");
            for (JsonObject c : store.channels.values()) {
                if (ids == null || List.of(ids.split(",")).contains(str(c, "id"))) from.add(c);
            }
            return json(200, list("channels", channelList(from, r)));
        });
        route("GET", "/channels/favorites", true, r -> {
            List<JsonObject> from = new ArrayList<>();
            for (String id : r.user.favorites) if (store.channels.containsKey(id)) from.add(store.channels.get(id));
            return json(200, list("channels", channelList(from, r)));
        });
        route("GET", "/channels/([^/]+)", false, r -> {
            String cat = r.path.group(1);
            if (!store.categories.containsKey(cat)) return message(404, "no such category");
            List<JsonObject> from = new ArrayList<>();
            for (JsonObject c : store.channels.values()) {
                boolean in = false;
                for (JsonElement id : c.getAsJsonArray("categoryIds")) in |= store.inCategory(id.getAsString(), cat);
                if (in) from.add(c);
            }
            return json(200, list("channels", channelList(from, r)));
        });
        route("POST", "/getLogin", false, RestStub::sendSms);
        route("POST", "/setLogin", false, RestStub::verifySms);
        route("GET", "/vod", false, r -> items(store.vods, r));
        route("GET", "/videonews", false, r -> items(store.videoNews, r));
        route("GET", "/vod/favorites", true, r -> favoriteItems(store.vods, r));
        route("GET", "/videonews/favorites", true, r -> favoriteItems(store.videoNews, r));
        route("GET", "/search", false, RestStub::search);
        route("GET", "/check/update", false, r -> json(200, store.seed.get("update")));
        route("GET", "/check/([^/]+)", false, RestStub::page);
        route("GET", "/categories/favorites", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : r.user.favoriteCategories) out.add(categoryJson(store.categories.get(id)));
            return json(200, list("categories", page(out, r)));
        });
        route("POST", "/categories/favorites", true, r -> addFavorite(r.user.favoriteCategories,
                r.f("categoryId"), store.categories.containsKey(r.f("categoryId"))));
        route("DELETE", "/categories/favorites/([^/]+)", true, r -> removeFavorite(r.user.favoriteCategories, r.path.group(1)));
        route("GET", "/categories/([^/]+)", false, r -> {
            String cat = r.path.group(1);
            if (!store.categories.containsKey(cat)) return message(404, "no such category");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.subCategories(cat)) out.add(categoryJson(c));
            return json(200, list("categories", page(out, r)));
        });
        route("POST", "/content/favorites", true, r -> addFavorite(r.user.favorites,
                r.f("contentId"), store.content(r.f("contentId")) != null));
        route("DELETE", "/content/favorites/([^/]+)", true, r -> removeFavorite(r.user.favorites, r.path.group(1)));
        route("GET", "/content/view/([^/]+)", false, r -> {
            if (store.content(r.path.group(1)) == null) return message(404, "no such item");
            JsonObject o = new JsonObject();
            o.addProperty("viewCount", store.countView(r.path.group(1)));
            return json(200, o);
        });
        route("GET", "/recordings", false, RestStub::recordings);
        route("GET", "/epg/tvprogram/reminders", true, RestStub::reminders);
        route("POST", "/epg/tvprogram/reminders/([^/]+)", true, RestStub::addReminder);
        route("DELETE", "/epg/tvprogram/reminders/([^/]+)", true, RestStub::removeReminder);
        route("GET", "/epg/tvprogram", false, RestStub::guide);
        route("GET", "/epg/tvprogram/([^/]+)", false, r -> {
            StubStore.Program p = store.program(r.path.group(1));
            return p == null ? message(404, "no such programme") : json(200, programJson(p, true));
        });
        route("GET", "/profile", true, r -> json(200, profileJson(r.user)));
        route("PUT", "/profile", true, RestStub::updateProfile);
        route("PUT", "/resetPassword", true, RestStub::resetPassword);
        route("POST", "/oauth/authenticate", false, RestStub::authenticate);
        route("POST", "/oauth/getUserSessionsBF", false, RestStub::sessions);
        route("POST", "/oauth/disconnectBF", false, RestStub::endSession);
        route("GET", "/oauth/getUpdates", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            return json(200, o);
        });
        route("GET", "/oauth/logout", true, RestStub::logout);
        route("GET", "/hls/([^/]+)\\.m3u8", false, r -> new Reply(200, ("#EXTM3U\n#EXT-X-VERSION:3\n"
                + "#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\nsegment0.ts\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl"));
        route("GET", "/hls/segment0\\.ts", false, r -> new Reply(200, segment(), "video/mp2t"));
        route("GET", "/img/([^/]+)\\.png", false, r -> new Reply(200, png(r.path.group(1)), "image/png"));
    }

    // ------------------------------------------------------------------------- media

    /** A short MPEG transport stream of null packets: valid framing, no picture. */
    static byte[] segment() {
        byte[] ts = new byte[188 * 4];
        for (int i = 0; i < ts.length; i += 188) {
            ts[i] = 0x47;
            ts[i + 1] = 0x1F;
            ts[i + 2] = (byte) 0xFF;
            ts[i + 3] = 0x10;
            java.util.Arrays.fill(ts, i + 4, i + 188, (byte) 0xFF);
        }
        return ts;
    }

    /** A 64x36 PNG of one solid colour, chosen from the image's name. */
    static byte[] png(String name) throws IOException {
        int w = 64, h = 36, rgb = 0x406080 + (name.hashCode() & 0x3F3F3F);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
