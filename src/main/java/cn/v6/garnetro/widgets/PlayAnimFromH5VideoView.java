/*
 * A full-size VideoView inside this frame plays the url from the parameter once. setData must come
 * before startPlay. Completion, an error, a missing param or the owner's ON_DESTROY all end in
 * removeSelf.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.hfbridge.params.PlayVideoAnimationParam;

/**
 * 首页炫彩动画：H5 给出的动画视频盖在大厅上播放一遍，播完、出错或页面销毁时移除自己
 */
public class PlayAnimFromH5VideoView extends FrameLayout {

    private final VideoView videoView;
    private PlayVideoAnimationParam param;

    public PlayAnimFromH5VideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> removeSelf());
        videoView.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            removeSelf();
            return true;
        });
    }

    public void setData(PlayVideoAnimationParam param, LifecycleOwner owner) {
        this.param = param;
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeSelf();
            }
        });
    }

    public void startPlay() {
        if (param == null) {
            removeSelf();
            return;
        }
        videoView.setVideoURI(Uri.parse(param.getUrl()));
        videoView.start();
    }

    /**
     * May run more than once, for example after completion and again on ON_DESTROY. Once the view
     * is detached, getParent is null and only playback is stopped.
     */
    private void removeSelf() {
        videoView.stopPlayback();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
