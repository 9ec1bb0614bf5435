/*
 * Builds a wrap-content hint bubble that closes on a tap; placement is left to the caller through
 * PopupWindow's own show methods.
 */
package cn.v6.im6moudle.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.im6moudle.R;

/**
 * 私聊页顶部 "加好友" 气泡提示, 指向标题栏的加好友按钮
 */
public class IMTopAddFriendPopupWindow extends PopupWindow {

    public IMTopAddFriendPopupWindow(Activity activity) {
        // The three-argument constructor leaves the popup unfocusable, so key events stay with the
        // activity.
        super(View.inflate(activity, R.layout.im_popup_top_add_friend, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A tap on the bubble closes it.
        getContentView().setOnClickListener(v -> dismiss());
    }
}
