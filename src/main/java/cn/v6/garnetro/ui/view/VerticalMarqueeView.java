/*
 * Runs a ViewFlipper whose pages come from a BaseAdapter: each page slides in from below while the
 * previous one slides out upward. Each adapter change rebuilds all pages through the registered
 * DataSetObserver. Each page reports its adapter position to the click listener. Flipping itself
 * is left to ViewFlipper's own start and interval settings.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ViewFlipper;

/**
 * 竖直翻动的跑马灯: 每条由 adapter 给出, 隔 flipInterval 从下往上换一条; 点了回调它的位置
 */
public class VerticalMarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private static final long ANIM_DURATION = 300;

    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public VerticalMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The new page moves from one height below to its place, and the old one moves up by its
        // own height, each over 300 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        setupChildren();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void setupChildren() {
        // Removing all views also sends the flipper back to the first page, so each change
        // restarts from item 0.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView is passed, so each page is a new view.
            View child = adapter.getView(i, null, this);
            // The position is fixed when the page is built and matches the adapter's order at that
            // time.
            final int position = i;
            child.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            });
            addView(child);
        }
    }
}
