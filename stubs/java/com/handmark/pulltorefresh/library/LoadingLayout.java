package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's pull indicator, written for this program: a label
 * that names what letting go does, shown in the space that the pull opens and fading in with the
 * pull.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final TextView label;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;

    public LoadingLayout(Context context, CharSequence pullLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = "松开刷新...";
        this.refreshingLabel = "正在加载...";
        label = new TextView(context);
        label.setTextSize(13);
        label.setTextColor(0xFF999999);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the words of the state. */
    protected void show(PullToRefreshBase.State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                label.setText(releaseLabel);
                break;
            case REFRESHING:
                label.setText(refreshingLabel);
                break;
            default:
                label.setText(pullLabel);
                break;
        }
    }

    /** How far the pull has gone, 1 being far enough to refresh. */
    protected void setPullProgress(float progress) {
        label.setAlpha(Math.min(1f, progress));
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }
}
