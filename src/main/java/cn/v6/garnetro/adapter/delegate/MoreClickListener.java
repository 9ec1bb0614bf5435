/*
 * Handles the "more" tap on recommended small videos: it records the click and asks the
 * HallVideoDelegate's callback to open the small video page.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

/**
 * 推荐小视频的 "更多"：打开小视频页
 */
class MoreClickListener implements View.OnClickListener {

    private final HallVideoDelegate delegate;

    MoreClickListener(HallVideoDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // The callback is read when the tap happens, and nothing is done if it is null.
        if (delegate.callback != null) {
            delegate.callback.showMoreVideo();
        }
    }
}
