/*
 * A label and a value, as DetailAdapter shows them.
 */
package com;

/**
 * One label/value row of the VOD detail list.
 */
public class DetailItem {

    public String label;
    public String value;

    public DetailItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
