package ir.selratia.live.application;

import android.app.Application;

import java.util.LinkedHashMap;

/** The program's Application: its server clients and the channel maps every screen shares. */
public class AppContext extends Application {

    /** channel id to channel name */
    public static LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    /** channel id to channel icon URL */
    public static LinkedHashMap<String, String> params = new LinkedHashMap<>();

    private static AppContext instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }
}
