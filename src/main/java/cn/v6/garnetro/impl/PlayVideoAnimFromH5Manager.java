/*
 * Listens on V6RxBus, with its TAG as holder id, for JavascriptEvent calls named
 * playVideoAnimation. It parses their parameters into PlayVideoAnimationParam and plays the url in
 * a PlayAnimFromH5VideoView. initPlayAnim must run first, because it stores the activity, the
 * lifecycle owner and both possible containers, and opens the subscription. onDestroy closes the
 * subscription and removes the view. At most one animation view is attached at a time.
 */
package cn.v6.garnetro.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.common.bus.V6RxBus;

import cn.v6.garnetro.hfbridge.params.PlayVideoAnimationParam;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.widgets.PlayAnimFromH5VideoView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 房间里的 H5 要求播放的动画视频 (方法 playVideoAnimation, 参数 {"url"}): 盖在全屏 H5 上播放一遍,
 * 没有全屏 H5 时盖在房间上
 */
public class PlayVideoAnimFromH5Manager {

    /** H5 的方法名 (选定的名字, 代码里没有给出) */
    public static final String METHOD_PLAY_VIDEO_ANIMATION = "playVideoAnimation";

    private static final String TAG = "PlayVideoAnimFromH5Manager";

    private Activity activity;
    private LifecycleOwner lifecycleOwner;
    private ViewGroup roomLayout;
    private View webViewContainer;
    private PlayAnimFromH5VideoView animView;
    private Disposable disposable;

    public void initPlayAnim(Activity activity, LifecycleOwner lifecycleOwner, ViewGroup roomLayout, View webViewContainer) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.roomLayout = roomLayout;
        this.webViewContainer = webViewContainer;
        // Calling initPlayAnim again disposes the earlier subscription, so each event is handled
        // only once.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = V6RxBus.INSTANCE.toObservable(TAG, JavascriptEvent.class)
                .filter(event -> METHOD_PLAY_VIDEO_ANIMATION.equals(event.getMethod()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> play(JsonParseUtils.json2Obj(event.getParameters(), PlayVideoAnimationParam.class)));
    }

    private void play(PlayVideoAnimationParam param) {
        // Ignores null or url-less parameters, calls made after onDestroy (when activity is null),
        // and calls while the activity is finishing.
        if (param == null || TextUtils.isEmpty(param.getUrl()) || activity == null || activity.isFinishing()) {
            return;
        }
        // Any animation still attached is removed first, so a new request replaces the running
        // one.
        removeAnimView();
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // hidden full-screen page sends the video to roomLayout.
        ViewGroup container = webViewContainer instanceof ViewGroup && webViewContainer.isShown()
                ? (ViewGroup) webViewContainer : roomLayout;
        if (container == null) {
            return;
        }
        animView = new PlayAnimFromH5VideoView(activity);
        // MATCH_PARENT makes the video cover the whole chosen container.
        container.addView(animView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        animView.setData(param, lifecycleOwner);
        animView.startPlay();
    }

    private void removeAnimView() {
        if (animView != null && animView.getParent() instanceof ViewGroup) {
            ((ViewGroup) animView.getParent()).removeView(animView);
        }
        animView = null;
    }

    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        removeAnimView();
        activity = null;
    }
}
