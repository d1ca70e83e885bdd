/*
 * Plain record of one reminder, with every value kept as text.
 */
package com;

/**
 * A reminder set for a programme; startTime in epoch ms.
 */
public class ReminderItem {

    public String programId;
    public String channelId;
    public String title;
    public String startTime;
}
