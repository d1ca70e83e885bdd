/*
 * An exception built from a format string passed to its superclass.
 */
package com;

import android.net.Uri;

public class NamedResource extends ConfigParseException {
    public NamedResource(final String format, final Uri uri) {
        super(format);
    }
}
