/*
 * Finishes the recording activity on its UI thread when any event reaches this observer, whatever
 * the event or tag.
 */
package cn.v6.smallvideo.activity;

import cn.v6.garnetro.v6library.event.EventObserver;

/**
 * 小视频发布完成后关闭录制页
 */
final class PublishCompleteObserver implements EventObserver {

    private final SmallVideoRecordActivity activity;

    PublishCompleteObserver(SmallVideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        // runOnUiThread runs finish at once when already on the UI thread and posts it there
        // otherwise.
        activity.runOnUiThread(activity::finish);
    }
}
