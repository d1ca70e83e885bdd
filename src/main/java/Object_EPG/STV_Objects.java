/*
 * Holds plain data classes that Gson fills from, and writes to, the EPG service's JSON by exact
 * field name. Renaming a field silently leaves it at its default when parsing. Fields with no JSON
 * counterpart stay null, false or 0. Every class is Serializable, so the objects can travel
 * between screens whole.
 */
package Object_EPG;

import java.io.Serializable;

/**
 * The data objects that the EPG web service sends and receives (as JSON, field names as written
 * here). They go between screens as intent extras, so they are Serializable.
 */
public class STV_Objects {

    /** A reply with a success flag and a message for the user. */
    public static class Result_Msg implements Serializable {
        public boolean Result;
        public String txt_Result;
    }

    /** The app's session: IDTK is the token from Login (null until logged in). */
    public static class AppTK implements Serializable {
        /**
         * WS_STV copies this into the body of every guide, channel and comment request.
         */
        public String IDTK;
        public boolean Result;
        /** The app version the server holds as current. */
        public String Ver;
        public String txt_Result;
    }

    /** A viewer's comment on a channel or programme (Id_Program -1000: to the app's admin). */
    public static class Comment implements Serializable {
        public int Id_Program;
        public int ID_Person;
        public int ID_Device;
        public String Title;
        public String Text_Comment;
    }

    /** One programme of a channel's guide. StateItem 2 or 4: on air now. */
    public static class EPG implements Serializable {
        public String Title;
        public String Time_Start;
        /**
         * Carried alongside Play; the guide adapter highlights rows by Play alone.
         */
        public int StateItem;
        public boolean Play;
    }

    /** A TV or radio channel (Kind_BrodCast 1000, 1046, 1047: radio). */
    public static class ChannelInfo implements Serializable {
        /**
         * Used both as the request key in GetEPGChannel and, as text, as the preference key in
         * ClassFavorite.
         */
        public int ID_Network;
        public String Network_Name;
        public String Slogan;
        public int Kind_BrodCast;
        public String LiveAddress;
    }
}
