/*
 * Pairs a drawer title with its PlayRequest, and compares keys by their title alone so that a
 * lookup keyed by title finds the entry.
 */
package com;

/**
 * A menu title with the navigation request it stands for (AppConstants.channelRequests). Two keys
 * are equal when their titles are, so a drawer item's title finds its entry.
 */
public class ChannelKey {

    public String title;
    public PlayRequest request;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelKey)) return false;
        ChannelKey other = (ChannelKey) o;
        // The request is left out, so two keys titled the same are equal even when their requests
        // differ. Two null titles are also equal.
        return title == null ? other.title == null : title.equals(other.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal keys land in the same hash bucket.
        return title == null ? 0 : title.hashCode();
    }
}
