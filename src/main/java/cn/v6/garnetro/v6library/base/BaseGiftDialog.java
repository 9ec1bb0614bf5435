package cn.v6.garnetro.v6library.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Base of the gift boxes: a dialog along the bottom of the screen, full width, whose content the
 * subclass inflates in getDialogContentView. It is built in the constructor, so a subclass can
 * look up its views right after super(...).
 */
public abstract class BaseGiftDialog extends Dialog {

    public BaseGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        FrameLayout dialogContainer = new FrameLayout(context);
        View content = getDialogContentView(LayoutInflater.from(context), dialogContainer);
        if (content != null) {
            dialogContainer.addView(content);
        }
        setContentView(dialogContainer);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Inflates the gift box's content (not attached; the base adds it to the container).
     */
    protected abstract View getDialogContentView(LayoutInflater inflater, FrameLayout dialogContainer);
}
