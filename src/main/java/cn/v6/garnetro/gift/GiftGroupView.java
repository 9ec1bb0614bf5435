/*
 * Shows the room's special gifts as a horizontal row of white text cells, one cell per distinct id
 * drawn from two lists that the room sets separately. Each setter replaces its own list and
 * rebuilds the whole row through showGifts. showGifts looks every id up in the GiftJsonParser
 * singleton and drops any id it cannot resolve. Tapping a cell passes that cell's Gift to the
 * registered listener. release clears the listener, both lists and the cells.
 */
package cn.v6.garnetro.gift;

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

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;

/**
 * 房间里的特殊礼物一栏: 房间配置的特殊礼物 (及弹出提示的礼物) 各占一格, 点一格把这份礼物交给监听者
 * (打开中的礼物宝箱选中它)
 */
public class GiftGroupView extends LinearLayout {

    /**
     * 选中的礼物变了
     */
    public interface OnGiftChangeListener {
        void onGiftChange(Gift gift);
    }

    private OnGiftChangeListener onGiftChangeListener;
    /**
     * Kept apart from the second list so that either setter can replace its own ids without
     * touching the other.
     */
    private final List<String> specialGiftIds = new ArrayList<>();
    private final List<String> specialGiftIdsV2 = new ArrayList<>();

    public GiftGroupView(Context context) {
        this(context, null);
    }

    public GiftGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnGiftChangeListener(OnGiftChangeListener onGiftChangeListener) {
        this.onGiftChangeListener = onGiftChangeListener;
    }

    /** 房间配置的特殊礼物 */
    public void setSpecialGiftIds(List<String> ids) {
        specialGiftIds.clear();
        if (ids != null) {
            specialGiftIds.addAll(ids);
        }
        showGifts();
    }

    /** 送出前弹出提示的礼物 */
    public void setSpecialGiftIdsV2(List<String> ids) {
        specialGiftIdsV2.clear();
        if (ids != null) {
            specialGiftIdsV2.addAll(ids);
        }
        showGifts();
    }

    public List<String> getSpecialGiftIds() {
        // Merges the two lists: the first list in order, then each second-list id not yet present;
        // [a, b] and [b, c] give [a, b, c]. Repeats inside the first list are kept.
        List<String> ids = new ArrayList<>(specialGiftIds);
        for (String id : specialGiftIdsV2) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private void showGifts() {
        removeAllViews();
        for (String id : getSpecialGiftIds()) {
            // Empty ids are skipped before the lookup, and ids the parser does not know produce no
            // cell.
            Gift gift = TextUtils.isEmpty(id) ? null : GiftJsonParser.getInstance().getGiftBeanById(id);
            if (gift == null) {
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(gift.getTitle());
            item.setTextColor(Color.WHITE);
            item.setPadding(16, 8, 16, 8);
            // The lambda captures this cell's gift but reads the listener at tap time, so a
            // listener set later, or cleared by release, is honoured.
            item.setOnClickListener(v -> {
                if (onGiftChangeListener != null) {
                    onGiftChangeListener.onGiftChange(gift);
                }
            });
            addView(item);
        }
        // The row hides itself (GONE) when no id resolved to a gift.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    /** 离开房间时放开监听者 */
    public void release() {
        onGiftChangeListener = null;
        specialGiftIds.clear();
        specialGiftIdsV2.clear();
        removeAllViews();
    }
}
