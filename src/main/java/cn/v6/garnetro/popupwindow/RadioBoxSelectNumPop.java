/*
 * Builds the gift box's send-count picker as a vertical list of text rows, one per SendNum.
 * Tapping a row posts the chosen count on the app's Rx bus and closes the picker; the gift box
 * listens for that event.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.bus.V6RxBus;

import java.util.List;

import cn.v6.garnetro.event.RadioBoxSelectNumEvent;
import cn.v6.garnetro.v6library.bean.SendNum;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 礼物盒的送礼数量列表(120dp 宽): 点一项发出 RadioBoxSelectNumEvent 并收起
 */
public class RadioBoxSelectNumPop extends PopupWindow {

    public RadioBoxSelectNumPop(Activity activity, List<SendNum> nums) {
        // Width is 120dp converted to pixels; height wraps the rows.
        super(DensityUtil.dip2px(120), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#E6222222"));
        int padding = DensityUtil.dip2px(8);
        // Rows are added in list order. An empty list gives an empty popup, and a null list
        // throws.
        for (SendNum sendNum : nums) {
            TextView item = new TextView(activity);
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(Color.WHITE);
            // Example: num "10" with title null shows "10"; with title "x" it shows "10  x",
            // joined by two spaces.
            item.setText(sendNum.title == null ? sendNum.num : sendNum.num + "  " + sendNum.title);
            item.setOnClickListener(v -> {
                // Only num is sent; the title is display text.
                V6RxBus.INSTANCE.postEvent(new RadioBoxSelectNumEvent(sendNum.num));
                dismiss();
            });
            list.addView(item);
        }
        setContentView(list);
        // The transparent background lets outside touches reach the popup so they can close it.
        // Focusable lets the popup take focus while shown.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
