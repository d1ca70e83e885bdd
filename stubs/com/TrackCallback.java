// Stand-in for the callback type of the outside event tracker (an analytics service that cannot
// be reached here). It is told of each event the stand-in Tracker records.
package com;

public interface TrackCallback {

    void onSent(String category, String action, String label);
}
