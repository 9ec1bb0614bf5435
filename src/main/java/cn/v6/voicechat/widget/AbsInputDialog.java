/*
 * Base for dialogs anchored to the bottom of the screen that resize above the soft keyboard. The
 * constructor fixes the call order: the content view is set first, then the window is configured,
 * then initView and then initListener.
 */
package cn.v6.voicechat.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.SessionActivity;

/**
 * 公会房间的输入框对话框：贴在屏幕底部、占满宽度，随软键盘上移。构造时由子类给出内容（initContentView），
 * 再找控件（initView）、设监听（initListener）。
 */
public abstract class AbsInputDialog extends Dialog {

    protected SessionActivity mActivity;

    public AbsInputDialog(@NonNull SessionActivity activity) {
        super(activity, R.style.VoiceInputDialogStyle);
        mActivity = activity;
        // Subclass methods are called from this superclass constructor before the subclass's own
        // field initializers have run, so implementations must not depend on those fields.
        setContentView(initContentView());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Fills the whole screen in both directions; the bottom gravity keeps the content at
            // the lower edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ADJUST_RESIZE shrinks the window when the keyboard shows. STATE_ALWAYS_VISIBLE shows
            // the keyboard when the dialog takes focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Runs after setContentView so the views can be found.
        initView();
        initListener();
    }

    public abstract View initContentView();

    public abstract void initView();

    public abstract void initListener();
}
