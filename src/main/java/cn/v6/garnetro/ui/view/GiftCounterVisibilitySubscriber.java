/*
 * UI-thread task that passes a visibility value, captured at construction, to the view's
 * visibility listener.
 */
package cn.v6.garnetro.ui.view;

import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

/**
 * 打赏助手显示或隐藏后, 在主线程告诉监听者(监听打开时)
 */
class GiftCounterVisibilitySubscriber implements RxSchedulersUtil.UITask<Integer> {

    private final GiftCounterView view;
    private final int visibility;

    GiftCounterVisibilitySubscriber(GiftCounterView view, int visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public void doOnUIThread() {
        // Both the switch and the listener are read when the task runs, not when it is created, so
        // changes made in between take effect.
        if (view.enableVisibilityListener && view.visibilityListener != null) {
            view.visibilityListener.onChangeVisibility(visibility);
        }
    }
}
