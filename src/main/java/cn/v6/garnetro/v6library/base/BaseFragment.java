package cn.v6.garnetro.v6library.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.statistic.StatiscEvent;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;

import com.common.base.ui.BaseEventFragment;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base of the program's fragments. Besides what BaseEventFragment gives (holder id, use cases, bus
 * events), it tells subclasses when the page is shown to the user and when it is not (onVisible,
 * onInVisible), fills the default title bar of the fragment's view and binds subscriptions to a
 * lifecycle event.
 */
public class BaseFragment extends BaseEventFragment {

    /**
     * Clicks of the title bar's buttons, for the initDefaultTitleBar form that takes one listener.
     */
    public interface OnTitleBarListener {
        void onLeftButtonClick();

        void onRightButtonClick();

        void onRightImgBtnClick();
    }

    /**
     * Whether the page is shown now: resumed, not hidden and, in a pager, the current page.
     */
    private boolean pageVisible;

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == pageVisible) {
            return;
        }
        pageVisible = visible;
        onVisible(visible);
        if (!visible) {
            onInVisible();
        }
    }

    /**
     * Called each time the page is shown to the user (true) or stops being shown (false).
     */
    protected void onVisible(boolean isVisibleToUser) {
    }

    /**
     * Called each time the page stops being shown, after onVisible(false).
     */
    protected void onInVisible() {
    }

    /**
     * Records for the statistics that the page shown loads its list (a first load or a refresh).
     */
    public void setEventTrackOfLoadEvent() {
        StatisticManager.getInstance().track(StatiscEvent.LOAD, StatisticValue.getInstance().getCurrentPage());
    }

    /**
     * True when the fragment has no activity or its activity is finishing.
     */
    public boolean isActivityFinish() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * Disposes a subscription when the fragment reaches the given lifecycle event.
     */
    public <T> AutoDisposeConverter<T> bindLifecycle(Lifecycle.Event untilEvent) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, untilEvent));
    }

    /**
     * Fills the title bar of the fragment's view: the left button shows leftText and/or
     * leftDrawable, the right button rightText, or rightDrawable as an image; a side with neither
     * is hidden. Call it once the view exists.
     */
    public void initDefaultTitleBar(String leftText, Drawable leftDrawable, String rightText,
                                    Drawable rightDrawable, String title,
                                    View.OnClickListener leftListener,
                                    View.OnClickListener rightListener) {
        View root = getView();
        View leftFrame = root.findViewById(R.id.titlebar_left_frame);
        TextView left = root.findViewById(R.id.titlebar_left);
        View rightFrame = root.findViewById(R.id.titlebar_right_frame);
        TextView right = root.findViewById(R.id.titlebar_right);
        ImageView rightImg = root.findViewById(R.id.titlebar_right_img);
        TextView titleView = root.findViewById(R.id.titlebar_title);

        left.setText(leftText);
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }
        left.setCompoundDrawables(leftDrawable, null, null, null);
        leftFrame.setVisibility(leftDrawable != null || !TextUtils.isEmpty(leftText) ? View.VISIBLE : View.INVISIBLE);

        right.setText(rightText);
        right.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        rightImg.setImageDrawable(rightDrawable);
        rightImg.setVisibility(rightDrawable != null && TextUtils.isEmpty(rightText) ? View.VISIBLE : View.GONE);
        rightFrame.setVisibility(rightDrawable != null || !TextUtils.isEmpty(rightText) ? View.VISIBLE : View.INVISIBLE);

        titleView.setText(title);
        leftFrame.setOnClickListener(leftListener);
        right.setOnClickListener(rightListener);
        rightImg.setOnClickListener(rightListener);
    }

    /**
     * The same title bar with one listener for its buttons; titleListener gets clicks on the title.
     */
    public void initDefaultTitleBar(String leftText, Drawable leftDrawable, String rightText,
                                    Drawable rightDrawable, String title,
                                    final OnTitleBarListener listener,
                                    View.OnClickListener titleListener) {
        initDefaultTitleBar(leftText, leftDrawable, rightText, rightDrawable, title,
                v -> listener.onLeftButtonClick(), v -> {
                    if (v.getId() == R.id.titlebar_right_img) {
                        listener.onRightImgBtnClick();
                    } else {
                        listener.onRightButtonClick();
                    }
                });
        getView().findViewById(R.id.titlebar_title).setOnClickListener(titleListener);
    }

    /**
     * A subclass that gives its view through onCreateContent gets it inside a frame, over which
     * showView lays a loading, empty or error page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = onCreateContent(inflater, container, savedInstanceState);
        if (content == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /**
     * The fragment's content view; a fragment that makes its view in onCreateView has none here.
     */
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Lays the layout over the content (once, until hideView removes it) and returns it.
     */
    public View showView(int layoutId) {
        ViewGroup frame = (ViewGroup) getView();
        View view = frame.findViewWithTag(layoutId);
        if (view == null) {
            view = LayoutInflater.from(frame.getContext()).inflate(layoutId, frame, false);
            view.setTag(layoutId);
            frame.addView(view);
        }
        return view;
    }

    public void hideView(int layoutId) {
        View frame = getView();
        View view = frame == null ? null : frame.findViewWithTag(layoutId);
        if (view != null) {
            ((ViewGroup) frame).removeView(view);
        }
    }
}
