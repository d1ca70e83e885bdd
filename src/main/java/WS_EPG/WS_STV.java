/*
 * Posts JSON bodies to the EPG service and parses the replies with one shared Gson. Call runs each
 * HTTP exchange on a fresh thread wrapped in a FutureTask and blocks the caller until it ends.
 * Exceptions from the worker thread are rethrown to the caller unwrapped. The instance methods
 * build a body carrying TK.IDTK, and they turn any failure into a fixed fallback: a Result_Msg
 * with FAILED, or an empty list.
 */
package WS_EPG;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import Object_EPG.STV_Objects;

/**
 * Client of the EPG web service: each method is a POST of a JSON object to base URL + method name,
 * answered with JSON. The base URL is the system property "epg.url". The exchange runs on its own
 * thread and the caller waits for it, so the screens may call these methods from the UI thread.
 */
public class WS_STV {

    /**
     * The user-facing message that every fallback reply in this package carries.
     */
    public static final String FAILED = "ارتباط با سرور برقرار نیست!";
    /**
     * A Gson instance can be shared across threads, and each call uses it on its own worker
     * thread.
     */
    static final Gson gson = new Gson();

    public static String Url() {
        // The method name is appended directly, so the URL must end in "/". For example, the
        // default base plus "Login" gives ".../EPG/Login".
        return System.getProperty("epg.url", "http://127.0.0.1:8096/EPG/");
    }

    /** Posts body to the service method and returns the reply parsed as type (an IOException if it fails). */
    public static <T> T Call(final String method, final Object body, final Class<T> type) throws Exception {
        FutureTask<T> task = new FutureTask<T>(new Callable<T>() {
            @Override
            public T call() throws Exception {
                HttpURLConnection con = (HttpURLConnection) new URL(Url() + method).openConnection();
                // Connecting gives up after 10 s, and each read waits at most 15 s. These timeouts
                // bound how long the calling thread can be held.
                con.setConnectTimeout(10000);
                con.setReadTimeout(15000);
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = con.getOutputStream();
                out.write(gson.toJson(body).getBytes("UTF-8"));
                out.close();
                // Only 200 counts as success. Any other code, even another 2xx, becomes an
                // IOException.
                if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new java.io.IOException("HTTP " + con.getResponseCode());
                InputStream in = con.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                in.close();
                // An empty body parses to null. The list methods then fail in Arrays.asList and
                // fall back to an empty list.
                return gson.fromJson(buf.toString("UTF-8"), type);
            }
        });
        // The thread is started before get, which then blocks with no time limit of its own.
        new Thread(task).start();
        try {
            return task.get();
        } catch (java.util.concurrent.ExecutionException e) {
            // Rethrows the worker's original exception, so callers catch IOException and the like,
            // not ExecutionException.
            throw (Exception) e.getCause();
        }
    }

    /** Sends a comment; the reply's txt_Result is the message for the user. */
    public STV_Objects.Result_Msg InsertComment(STV_Objects.Comment comment, STV_Objects.AppTK TK) {
        JsonObject body = new JsonObject();
        body.addProperty("IDTK", TK.IDTK);
        // The comment goes in as a nested JSON object under "Comment", beside the token.
        body.add("Comment", gson.toJsonTree(comment));
        try {
            return Call("InsertComment", body, STV_Objects.Result_Msg.class);
        } catch (Exception e) {
            STV_Objects.Result_Msg msg = new STV_Objects.Result_Msg();
            msg.Result = false;
            msg.txt_Result = FAILED;
            return msg;
        }
    }

    /** The guide of one channel; empty when the service does not give it. */
    public ArrayList<STV_Objects.EPG> GetEPGChannel(int ID_Network, STV_Objects.AppTK TK, Context context) {
        JsonObject body = new JsonObject();
        body.addProperty("IDTK", TK.IDTK);
        body.addProperty("ID_Network", ID_Network);
        try {
            // Copied into an ArrayList because the Arrays.asList view has a fixed size, so the
            // caller can add to or remove from the result.
            return new ArrayList<STV_Objects.EPG>(Arrays.asList(Call("GetEPGChannel", body, STV_Objects.EPG[].class)));
        } catch (Exception e) {
            return new ArrayList<STV_Objects.EPG>();
        }
    }

    /** The TV and radio channels; empty when the service does not give them. */
    public ArrayList<STV_Objects.ChannelInfo> GetChannels(STV_Objects.AppTK TK, Context context) {
        JsonObject body = new JsonObject();
        body.addProperty("IDTK", TK.IDTK);
        try {
            return new ArrayList<STV_Objects.ChannelInfo>(Arrays.asList(Call("GetChannels", body, STV_Objects.ChannelInfo[].class)));
        } catch (Exception e) {
            return new ArrayList<STV_Objects.ChannelInfo>();
        }
    }
}
