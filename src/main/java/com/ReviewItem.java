/*
 * A single review's text in a public field, Serializable for Java serialization.
 */
package com;

import java.io.Serializable;

/**
 * One review text of a VOD.
 */
public class ReviewItem implements Serializable {

    public String text;

    public ReviewItem(String text) {
        this.text = text;
    }
}
