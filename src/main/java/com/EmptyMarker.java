package com;

/**
 * Marker interface with a shared empty instance.
 */
public interface EmptyMarker {
    /**
     * One shared instance with no state, usable as a value where no marker applies.
     */
    EmptyMarker NONE = new EmptyMarker() {
    };
}
