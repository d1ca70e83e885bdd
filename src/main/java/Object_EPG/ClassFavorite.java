/*
 * Keeps the favourite channels in a private shared-preferences file, one entry per channel. The
 * key is the network id as text and the value is the channel name. Only the presence of the key
 * decides favourite status, so the stored name is never read back here.
 */
package Object_EPG;

import android.content.Context;
import android.content.SharedPreferences;

/** The favourite channels, kept on the device (shared preferences, keyed by ID_Network). */
public class ClassFavorite {

    private SharedPreferences prefs;

    public ClassFavorite(Context context) {
        prefs = context.getSharedPreferences("EPG_Favorite", Context.MODE_PRIVATE);
    }

    public boolean Is_Favorite(STV_Objects.ChannelInfo channel) {
        return prefs.contains(String.valueOf(channel.ID_Network));
    }

    public boolean Add_Favorite(STV_Objects.ChannelInfo channel) {
        // commit writes at once and returns whether the write succeeded. Adding the same channel
        // again overwrites its key, so duplicates cannot arise.
        return prefs.edit().putString(String.valueOf(channel.ID_Network), channel.Network_Name).commit();
    }

    public boolean Del_Favorite(STV_Objects.ChannelInfo channel) {
        return prefs.edit().remove(String.valueOf(channel.ID_Network)).commit();
    }
}
