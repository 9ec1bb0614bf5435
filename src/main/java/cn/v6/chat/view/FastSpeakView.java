/*
 * Horizontally scrolling row of quick phrases, built from QuickSpeakBean text, with clicks passed
 * to a listener.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.bulletchat.R;
import com.v6.room.bean.QuickSpeakBean;

import java.util.List;

/**
 * 公聊区底部的快捷发言: 一行可以横向滑动的短句, 点一句交给 listener 发出去
 */
public class FastSpeakView extends HorizontalScrollView {

    public interface OnSpeakClickListener {
        void onSpeakClick(QuickSpeakBean bean, int index);
    }

    private final LinearLayout container;

    public FastSpeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    /**
     * @param clickable 为 false 时只显示, 点了不发
     */
    public void setData(List<QuickSpeakBean> beans, boolean clickable, OnSpeakClickListener listener) {
        // Old items are cleared, so each call replaces the row. beans must be non-null.
        container.removeAllViews();
        for (int i = 0; i < beans.size(); i++) {
            QuickSpeakBean bean = beans.get(i);
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_fast_speak, container, false);
            item.setText(bean.getM());
            // A per-iteration copy of i, so each click lambda reports its own position.
            int index = i;
            if (clickable && listener != null) {
                item.setOnClickListener(v -> listener.onSpeakClick(bean, index));
            }
            container.addView(item);
        }
    }
}
