/*
 * Serializable, so a programme can be put in a bundle. All fields are text, so duration and
 * startTime must be parsed before any arithmetic.
 */
package com;

import java.io.Serializable;

/**
 * One EPG programme. duration is in minutes, startTime in epoch ms, status is "past", "now" or "future".
 */
public class ProgramItem implements Serializable {

    public String id;
    public String channelId;
    public String title;
    public String duration;
    public String startTime;
    public String status;
    public String imageUrl;
}
