/*
 * Shared holder for the last resumed page, kept through a weak reference, plus a slide
 * clear-screen state that starts as RESTORED. The page setters are package-private and are driven
 * by BaseBindingActivity. getTopActivity can return a page that has paused but not yet been
 * destroyed.
 */
package com.common.base.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.common.widget.SlideClearScreenState;

import java.lang.ref.WeakReference;

/**
 * 当前在前台的页面 (最后 onResume 的 BaseBindingActivity) 和它的清屏状态
 */
public class TopActivityProxy {

    /**
     * The reference is weak, so get() may return null even if clearTopActivity was never called.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private SlideClearScreenState mSlideClearScreenState = SlideClearScreenState.RESTORED;

    @Nullable
    public Activity getTopActivity() {
        return topActivity.get();
    }

    void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    /**
     * 页面销毁时, 如果它还是前台页面就清掉
     */
    void clearTopActivity(Activity activity) {
        // Compares by identity, so a page destroyed after another page resumed leaves the newer
        // page in place.
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }

    /**
     * 前台页面内容区的高度, 没有前台页面时为 0
     */
    public int getActivityContentViewHeight() {
        Activity activity = topActivity.get();
        if (activity == null) {
            return 0;
        }
        View content = activity.findViewById(android.R.id.content);
        // getHeight is 0 until the content view has been laid out.
        return content == null ? 0 : content.getHeight();
    }

    public SlideClearScreenState getMSlideClearScreenState() {
        return mSlideClearScreenState;
    }

    public void setMSlideClearScreenState(SlideClearScreenState state) {
        mSlideClearScreenState = state;
    }
}
