/*
 * A bottom-gravity vertical LinearLayout that stacks inflated rose items and removes each one when
 * its own timer on the main-thread handler fires. addItem adjusts the bottom margin, appends the
 * item and makes the view visible. When the last remaining item is removed, the view hides again.
 * onDestroy drops every pending timer along with the items.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.base.image.hf.HFImageView;

import cn.v6.garnetro.R;

/**
 * 语音房的玫瑰榜跑道: 每条(等级、图、送礼规则)在聊天栏上方停留 remainTime 秒后拿掉
 */
public class RankingRoseView extends LinearLayout {

    /**
     * Every item's removal timer goes through this one handler, which lets onDestroy cancel all of
     * them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RankingRoseView(Context context) {
        this(context, null);
    }

    public RankingRoseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * @param marginBottom 跑道离底部的距离 (像素)
     */
    public void addItem(int level, String url, int remainTime, String giftRuleNums, int marginBottom) {
        // The margin is applied before the item is added, and the layout params are changed only
        // when the margin differs.
        setMarginBottom(marginBottom);
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_ranking_rose, this, false);
        ((HFImageView) item.findViewById(R.id.iv_rose)).setImageURI(url);
        ((TextView) item.findViewById(R.id.tv_rose_level)).setText(getContext().getString(R.string.radiodlg_rose_level, level));
        ((TextView) item.findViewById(R.id.tv_rose_rule)).setText(giftRuleNums);
        addView(item);
        setVisibility(VISIBLE);
        // The delay is remainTime converted from seconds to milliseconds, with negative values
        // clamped to 0; for example, 5 gives 5000 ms, and -3 removes the item on the next pass of
        // the main loop.
        handler.postDelayed(() -> {
            removeView(item);
            if (getChildCount() == 0) {
                setVisibility(GONE);
            }
        }, Math.max(remainTime, 0) * 1000L);
    }

    public void setMarginBottom(int marginBottom) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Nothing happens when the layout params are not margin params, for example before the
        // view is attached to a parent.
        if (params instanceof MarginLayoutParams && ((MarginLayoutParams) params).bottomMargin != marginBottom) {
            ((MarginLayoutParams) params).bottomMargin = marginBottom;
            setLayoutParams(params);
        }
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
