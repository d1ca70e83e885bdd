/*
 * Timer task for story progress. Each tick on the Timer thread hands a StoryProgressUpdate to the
 * owner's UI thread, which reads the owner, bar and delay kept here.
 */
package ir.selratia.live.activity;

import android.widget.ProgressBar;

import java.util.TimerTask;

class StoryProgressTask extends TimerTask {
    final ActivityDetailVideoNewsStoryChild owner;
    final ProgressBar progressBar;
    final int delay;

    StoryProgressTask(ActivityDetailVideoNewsStoryChild owner, ProgressBar progressBar, int delay) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.delay = delay;
    }

    public void run() {
        this.owner.runOnUiThread(new StoryProgressUpdate(this));
    }
}
