/*
 * Serializable command record, so it can be carried as an extra.
 */
package com;

import java.io.Serializable;

/**
 * A navigation command: what to open (type) and its id, key or URL (value).
 */
public class PlayRequest implements Serializable {

    public NavigationTypes.ActionType type;
    public String value;
}
