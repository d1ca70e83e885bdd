/*
 * Wraps the start-up calls Submit, Login and CheckInternet around WS_STV.Call. Each catches every
 * exception and returns a reply with Result false and the shared FAILED message, so callers test
 * Result and never handle exceptions themselves. Submit builds its own body from the package's
 * version code. Login posts the whole AppTK it is given and returns the server's new AppTK.
 */
package Object_EPG;

import android.content.Context;

import com.example.jk.epg_irib_it.ConnectionDetector;
import com.google.gson.JsonObject;

import WS_EPG.WS_STV;

/** Signing in on the EPG web service (see WS_STV for the protocol). */
public class WS_Login {

    /** First contact: sends the app's version code; Result false when the service refuses this version. */
    public static STV_Objects.AppTK Submit(Context context) {
        JsonObject body = new JsonObject();
        try {
            // getPackageInfo can throw when the package is not found; that case lands in the same
            // catch as network errors.
            body.addProperty("VerCode", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            return WS_STV.Call("Submit", body, STV_Objects.AppTK.class);
        } catch (Exception e) {
            return failed();
        }
    }

    /** Opens a session: the reply carries the token IDTK, the current app version Ver and a message. */
    public static STV_Objects.AppTK Login(STV_Objects.AppTK TK, Context context) {
        try {
            return WS_STV.Call("Login", TK, STV_Objects.AppTK.class);
        } catch (Exception e) {
            return failed();
        }
    }

    /** Result true when the device has a connection and the service answers. */
    public static STV_Objects.Result_Msg CheckInternet(Context context) {
        STV_Objects.Result_Msg msg = new STV_Objects.Result_Msg();
        msg.Result = false;
        msg.txt_Result = WS_STV.FAILED;
        // Testing device connectivity first avoids a service call that would otherwise block for
        // the connect timeout before failing.
        if (!new ConnectionDetector(context).isConnectingToInternet())
            return msg;
        try {
            return WS_STV.Call("CheckInternet", new JsonObject(), STV_Objects.Result_Msg.class);
        } catch (Exception e) {
            return msg;
        }
    }

    /**
     * A new object on every failure, so a caller that changes the reply does not affect later
     * ones.
     */
    private static STV_Objects.AppTK failed() {
        STV_Objects.AppTK TK = new STV_Objects.AppTK();
        TK.Result = false;
        TK.txt_Result = WS_STV.FAILED;
        return TK;
    }
}
