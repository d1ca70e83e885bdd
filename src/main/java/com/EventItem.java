package com;

public class EventItem {

    public String title;
    public String subtitle;
    public String statsAction;
}
