package stubs.epg;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the EPG web service of com.example.jk.epg_irib_it (clients Object_EPG.WS_Login and
 * WS_EPG.WS_STV): POST base + method with a JSON body, JSON reply. Seeded from epg_seed.json:
 * MinVer (lowest version code Submit accepts), Ver (current app version Login reports), Welcome,
 * Channels and EPG (guide per channel id). Also serves a small playlist under live/ so that the
 * channels' LiveAddress answers.
 */
public class EpgServer {

    public static final String SEED = "stubs/stubs/epg/epg_seed.json";

    public final JsonObject seed;
    public final List<JsonObject> comments = new ArrayList<>();
    final Set<String> tokens = new HashSet<>();
    final HttpServer server;

    EpgServer(int port, String seedFile) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/EPG/", this::handle);
        server.start();
    }

    /** Starts the service on port (0: any free one) with the seed file. */
    public static EpgServer start(int port, String seedFile) throws IOException {
        return new EpgServer(port, seedFile);
    }

    /** The base URL for the clients (system property epg.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/EPG/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        EpgServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8096, SEED);
        System.out.println("EPG stub at " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/EPG/".length());
        if (method.startsWith("live/")) {
            send(ex, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-ENDLIST\n");
            return;
        }
        JsonObject body = new JsonParser().parse(read(ex.getRequestBody())).getAsJsonObject();
        JsonElement reply;
        synchronized (this) {
            reply = answer(method, body);
        }
        if (reply == null)
            send(ex, method.equals("GetEPGChannel") || method.equals("GetChannels") ? 401 : 404, "text/plain", "");
        else
            send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(reply));
    }

    JsonElement answer(String method, JsonObject body) {
        switch (method) {
            case "Submit": {
                boolean ok = body.has("VerCode") && body.get("VerCode").getAsInt() >= seed.get("MinVer").getAsInt();
                return msg(ok, ok ? "OK" : "این نسخه دیگر پشتیبانی نمی شود");
            }
            case "Login": {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject tk = msg(true, seed.get("Welcome").getAsString());
                tk.addProperty("IDTK", token);
                tk.addProperty("Ver", seed.get("Ver").getAsString());
                return tk;
            }
            case "CheckInternet":
                return msg(true, "OK");
            case "InsertComment":
                if (!signedIn(body))
                    return msg(false, "ابتدا وارد شوید");
                comments.add(body.getAsJsonObject("Comment"));
                return msg(true, "نظر شما ثبت شد");
            case "GetChannels": {
                if (!signedIn(body))
                    return null;
                JsonArray channels = seed.getAsJsonArray("Channels").deepCopy();
                for (JsonElement c : channels) {
                    JsonObject o = c.getAsJsonObject();
                    o.addProperty("LiveAddress", url() + o.get("LiveAddress").getAsString());
                }
                return channels;
            }
            case "GetEPGChannel": {
                if (!signedIn(body))
                    return null;
                JsonElement guide = seed.getAsJsonObject("EPG").get(body.get("ID_Network").getAsString());
                return guide == null ? new JsonArray() : guide;
            }
            default:
                return null;
        }
    }

    private boolean signedIn(JsonObject body) {
        return body.has("IDTK") && !body.get("IDTK").isJsonNull() && tokens.contains(body.get("IDTK").getAsString());
    }

    private static JsonObject msg(boolean result, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("txt_Result", text);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.size() == 0 ? "{}" : buf.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
