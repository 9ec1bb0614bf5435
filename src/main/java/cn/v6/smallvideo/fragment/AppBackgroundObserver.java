/*
 * Ignores the event and tag it receives. While the fragment is attached and its activity is not
 * finishing, it routes into the fragment's back handling.
 */
package cn.v6.smallvideo.fragment;

import cn.v6.garnetro.v6library.event.EventObserver;

/**
 * APP 进入后台: 丢掉录了一半的视频, 关闭录制页
 */
final class AppBackgroundObserver implements EventObserver {

    private final RecordFragment fragment;

    AppBackgroundObserver(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventChange(Object event, String tag) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.onBackPressed();
        }
    }
}
