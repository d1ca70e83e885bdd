/*
 * Every nested type declared here implements Serializable, because the whole object graph must
 * serialize for the item to travel in extras.
 */
package com;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A video news item or a VOD (JSON-mapped); it travels in Intent extras.
 */
public class VideoNewsItem implements Serializable {

    public String id;
    public String title;
    public String date;
    public String summary;
    public String imageUrl;
    public String ageRating;
    public DetailInfo detail;
    public Source source;
    public Video video;
    public Image image;
    public VideoSourceInfo sourceInfo;
    public ArrayList<NewsItem> categories;
    public ItemType type;

    public enum ItemType {
        PRODUCT
    }

    /** The news provider. */
    public static class Source implements Serializable {
        public String name;
        public String logoUrl;
    }

    public static class Video implements Serializable {
        public String url;
    }

    public static class Image implements Serializable {
        public String id;
        public String label;
        public String url;
    }

    /**
     * Equal by id only, so lists find an item whatever else it carries.
     */
    @Override
    public boolean equals(Object object) {
        // Identity first, then type, then id: two items with id 42 but different titles are equal,
        // so contains, indexOf and remove on a list match them. Two null ids are also equal.
        if (this == object) return true;
        if (!(object instanceof VideoNewsItem)) return false;
        VideoNewsItem other = (VideoNewsItem) object;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0 and equal ids hash alike, so items work as
        // HashMap keys or HashSet members.
        return id == null ? 0 : id.hashCode();
    }
}
