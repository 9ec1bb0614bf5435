/*
 * Builds a wrap-content info popup that closes on a tap and opens below its anchor.
 */
package cn.v6.im6moudle.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.im6moudle.R;

/**
 * 发贝壳红包页右上角 "更多": 贝壳红包的说明
 */
public class ImShellRedMorePopupWindow extends PopupWindow {

    public ImShellRedMorePopupWindow(Activity activity) {
        super(View.inflate(activity, R.layout.im_popup_shell_red_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        getContentView().setOnClickListener(v -> dismiss());
    }

    /**
     * 显示在按钮下方
     */
    public void show(View anchor) {
        // Aligns with the anchor's bottom-left corner, with no offset.
        showAsDropDown(anchor);
    }
}
