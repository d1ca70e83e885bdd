/*
 * One slideshow slide: title, image string and a PlayRequest action.
 */
package com;

public class SlideItem {

    public String title;
    public String image;
    public PlayRequest action;
}
