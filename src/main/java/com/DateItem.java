/*
 * Holds the text a day tab shows and the date value sent with a guide request.
 */
package com;

/**
 * One day tab of the programme guide: its label and the day string sent to the server.
 */
public class DateItem {
    public String label;
    public String date;

    public DateItem(String label, String date) {
        this.label = label;
        this.date = date;
    }
}
