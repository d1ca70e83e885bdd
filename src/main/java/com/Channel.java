/*
 * Gson-mapped, serializable channel record holding id, name, type, icon and preview URLs, the
 * current program and its stream sources. Equality and hashing use only id and name.
 */
package com;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class Channel implements Serializable {

    @SerializedName("id")
    public String channelId;

    @SerializedName("name")
    public String channelName;

    @SerializedName("type")
    public String channelType;

    @SerializedName("icon")
    public String iconUrl;

    @SerializedName("preview")
    public String previewUrl;

    @SerializedName("currentProgram")
    public ProgramItem currentProgram;

    @SerializedName("streams")
    public ArrayList<StreamSource> streams;

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;

        // Exact class check, so a subclass instance never equals a Channel. Objects.equals lets a
        // null id or name match only another null.
        if (object != null && object.getClass() == Channel.class) {
            Channel PlayRoot = (Channel) object;
            sameSame = Objects.equals(this.channelId, PlayRoot.channelId) && Objects.equals(this.channelName, PlayRoot.channelName);
        }

        return sameSame;
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelId, channelName);
    }
}
