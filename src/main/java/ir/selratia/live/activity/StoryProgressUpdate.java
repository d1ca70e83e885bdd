/*
 * Moves story progress forward one step per tick on the UI thread. It shows storyProgress on the
 * bar, then increments it up to 100 unless the user is touching. When progress reaches 100 with a
 * next item present, it stops the shared replayTimer and binds that item; on the last item it
 * finishes the activity.
 */
package ir.selratia.live.activity;

import android.os.Build;

import com.BaseVideoActivity;
import com.VideoNewsStoryActivity;

/**
 * Runs on the UI thread once per tick and acts only while the current item has no streams.
 */
class StoryProgressUpdate implements Runnable {
    private final StoryProgressTask task;

    StoryProgressUpdate(StoryProgressTask storyProgressTask) {
        this.task = storyProgressTask;
    }

    public void run() {
        if (this.task.owner.newsItems.get(BaseVideoActivity.currentIndex) != null && (this.task.owner.newsItems.get(BaseVideoActivity.currentIndex).sourceInfo == null || this.task.owner.newsItems.get(BaseVideoActivity.currentIndex).sourceInfo.streams == null)) {
            if (Build.VERSION.SDK_INT >= 24) {
                this.task.progressBar.setProgress(this.task.owner.storyProgress, true);
            } else {
                this.task.progressBar.setProgress(this.task.owner.storyProgress);
            }
            // While isTouching is true the count is frozen, which pauses the story. The bar shows
            // the value before the increment, so the first tick shows 0.
            if (this.task.owner.storyProgress < 100 && !this.task.owner.isTouching) {
                this.task.owner.storyProgress++;
            }
            // Advances only when the bar is full, no touch is held and a next item exists. A
            // positive delay also resets the step count so the next item starts at 0.
            if (this.task.owner.storyProgress >= 100 && !this.task.owner.isTouching && this.task.owner.newsItems != null && this.task.owner.newsItems.size() > BaseVideoActivity.currentIndex + 1) {
                if (this.task.delay > 0) {
                    if (BaseVideoActivity.playerView != null) {
                        BaseVideoActivity.playerView.hideController();
                    }
                    this.task.owner.storyProgress = 0;
                }
                // Stopping the static replayTimer ends all further ticks of this task before the
                // next item is bound.
                if (VideoNewsStoryActivity.replayTimer != null) {
                    VideoNewsStoryActivity.replayTimer.cancel();
                    VideoNewsStoryActivity.replayTimer.purge();
                    VideoNewsStoryActivity.replayTimer = null;
                }
                if (BaseVideoActivity.currentIndex >= this.task.owner.newsItems.size() - 1) {
                    this.task.owner.finish();
                    return;
                }
                BaseVideoActivity.currentIndex++;
                this.task.owner.bindItem(this.task.owner.newsItems.get(BaseVideoActivity.currentIndex));
            }
            // On the last item at full progress with no touch, the activity finishes. For example,
            // size 3, currentIndex 2 and storyProgress 100 finishes here.
            if (this.task.owner.storyProgress >= 100 && !this.task.owner.isTouching && this.task.owner.newsItems != null && BaseVideoActivity.currentIndex >= this.task.owner.newsItems.size() - 1) {
                this.task.owner.finish();
            }
        }
    }
}
