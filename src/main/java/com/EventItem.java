/*
 * Serializable, so an event can be put in a Bundle.
 */
package com;

import java.io.Serializable;

public class EventItem implements Serializable {

    public String title;
    public String subtitle;
    public String statsAction;
}
