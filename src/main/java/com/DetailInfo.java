/*
 * Serializable so it can travel inside a Bundle along with its item. The lists and strings map the
 * detail fields of the server's JSON.
 */
package com;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail block of a video news item or a VOD: metadata, text, reviews and share link.
 */
public class DetailInfo implements Serializable {

    public String rating;
    public String year;
    public ArrayList<String> genres;
    public String publishTime;
    public String duration;
    public String voteCount;
    public String criticScore;
    public String director;
    public String writer;
    public String producer;
    public String actors;
    public String awards;
    public ArrayList<String> languages;
    public String country;
    public String distributor;
    public String description;
    /**
     * Reviews, and every list field, are null when the JSON leaves them out.
     */
    public ArrayList<ReviewItem> reviews;
    public ArrayList<String> categories;
    public String url;
}
