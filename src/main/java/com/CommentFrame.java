/*
 * Immutable ID3 comment frame that holds a language, a description and a text under the fixed id
 * "COMM", and can be passed through an Android Parcel. The Parcel constructor reads the three
 * strings in the same order that writeToParcel writes them (language, description, text), so the
 * two must always be changed together. Equality and hashing use all three strings, while toString
 * leaves the text out.
 */
package com;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Comment.
 */
public final class CommentFrame extends Id3Frame {

    /**
     * Rebuilds frames by reading back the strings that writeToParcel wrote, through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CommentFrame> CREATOR =
            new Parcelable.Creator<CommentFrame>() {

                @Override
                public CommentFrame createFromParcel(Parcel in) {
                    return new CommentFrame(in);
                }

                @Override
                public CommentFrame[] newArray(int size) {
                    return new CommentFrame[size];
                }
            };

    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description,
            String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    public CommentFrame(Parcel in) {
        super("COMM");
        String tempLanguage = in.readString();
        Assertions2.castNonNull(tempLanguage);
        this.language = tempLanguage;
        String tempDescription = in.readString();
        Assertions2.castNonNull(tempDescription);
        this.description = tempDescription;
        String tempText = in.readString();
        Assertions2.castNonNull(tempText);
        this.text = tempText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CommentFrame other = (CommentFrame) obj;
        return Assertions2.areEqual(description, other.description)
                && Assertions2.areEqual(language, other.language)
                && Assertions2.areEqual(text, other.text);
    }

    @Override
    public int hashCode() {
        // Folds the three strings in with the usual 17/31 scheme, and a null string counts as 0.
        // Because equals compares the same three fields, equal frames always get equal hashes.
        int result = 17;
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return id + ": language=" + language + ", description=" + description;
    }

    /**
     * The field order here must match the reads in the Parcel constructor, or the values will land
     * in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
        dest.writeString(description);
        dest.writeString(text);
    }

}
