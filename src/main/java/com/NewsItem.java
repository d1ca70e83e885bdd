/*
 * Category record that can travel between screens as a Serializable extra, with its identity
 * resting on id alone.
 */
package com;

import java.io.Serializable;

/**
 * A category of video news, VODs or live channels.
 */
public class NewsItem implements Serializable {

    public String id;
    public String title;
    public String imageUrl;
    public boolean hasSubCategories;

    /**
     * Equal by id only, so a probe holding just an id finds the category in a list.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof NewsItem)) return false;
        NewsItem other = (NewsItem) object;
        return id == null ? other.id == null : id.equals(other.id);
    }

    /**
     * Matches equals: a null id hashes to 0, just as two null ids compare equal. Items with id "7"
     * and different titles share one hash and are equal.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
