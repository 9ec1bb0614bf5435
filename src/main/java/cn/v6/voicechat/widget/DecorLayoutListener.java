/*
 * Measures the soft-keyboard height on each global layout of the input dialog's window and
 * notifies every keyboard listener while the keyboard is judged open.
 */
package cn.v6.voicechat.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 输入框窗口布局变化时量出软键盘的高度（窗口高度减去可见区域的底边），键盘打开时告诉键盘监听者。
 */
final class DecorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final BaseInputDialog dialog;

    DecorLayoutListener(BaseInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        View decorView = dialog.decorView;
        // Skipped until the dialog has set its decorView.
        if (decorView == null) {
            return;
        }
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // The root view height minus the bottom of the visible frame: a root of 2340 with a
        // visible bottom of 1500 gives 840.
        int keyboardHeight = decorView.getRootView().getHeight() - visible.bottom;
        // Gaps of 200 px or less count as no keyboard and nothing is reported, so a closing
        // keyboard is never reported from here.
        if (keyboardHeight > 200) {
            for (BaseInputDialog.OnKeyBoardLister listener : dialog.keyBoardListeners) {
                listener.onKeyBoardChange(true, keyboardHeight);
            }
        }
    }
}
