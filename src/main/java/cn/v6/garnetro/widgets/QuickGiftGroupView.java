/*
 * Keeps the configured gift id list and rebuilds one TextView cell per resolvable id whenever the
 * list is replaced. A tap passes that cell's Gift to the current OnGiftChangeListener. Both entry
 * points replace the whole list, and release empties it.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.ShortCutSendGiftTip;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;

/**
 * 房间底部栏的快捷送礼入口: 进房时 (authKey) 和快捷送礼消息给的礼物各占一格, 点一格把礼物交给监听者
 */
public class QuickGiftGroupView extends LinearLayout {

    private GiftGroupView.OnGiftChangeListener onGiftChangeListener;
    private final List<String> giftIds = new ArrayList<>();

    public QuickGiftGroupView(Context context) {
        this(context, null);
    }

    public QuickGiftGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnGiftChangeListener(GiftGroupView.OnGiftChangeListener onGiftChangeListener) {
        this.onGiftChangeListener = onGiftChangeListener;
    }

    /** 进房时配置的快捷礼物 */
    public void setShortCutSendGiftTip(ShortCutSendGiftTip tip) {
        // The list is replaced, not merged: a null tip or a null config clears all cells.
        giftIds.clear();
        if (tip != null && tip.getGiftConfigs() != null) {
            giftIds.addAll(tip.getGiftConfigs());
        }
        showGifts();
    }

    /** 快捷送礼消息换了礼物 */
    public void upDateQuickSendGiftTip(ShortCutSendGiftTip tip) {
        // Takes the same path as the initial config, so a new message drops the earlier gifts.
        setShortCutSendGiftTip(tip);
    }

    private void showGifts() {
        removeAllViews();
        for (String id : giftIds) {
            // Empty ids and ids that GiftJsonParser cannot resolve get no cell; a duplicate id
            // gets a second cell.
            Gift gift = TextUtils.isEmpty(id) ? null : GiftJsonParser.getInstance().getGiftBeanById(id);
            if (gift == null) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(gift.getTitle());
            item.setTextColor(Color.WHITE);
            // The padding values are raw pixels, not dp.
            item.setPadding(16, 8, 16, 8);
            item.setOnClickListener(v -> {
                // The listener is read at tap time, so a listener set later still receives taps on
                // existing cells.
                if (onGiftChangeListener != null) {
                    onGiftChangeListener.onGiftChange(gift);
                }
            });
            addView(item);
        }
    }

    /** 离开房间时放开监听者 */
    public void release() {
        onGiftChangeListener = null;
        giftIds.clear();
        removeAllViews();
    }
}
