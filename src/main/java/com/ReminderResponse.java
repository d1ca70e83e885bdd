/*
 * Reply body listing reminders.
 */
package com;

import java.util.ArrayList;

public class ReminderResponse {

    public ArrayList<ReminderItem> items;
}
