/*
 * A plain Dialog that ignores the back key; its three constructors pass straight to Dialog's.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class MultiVerifyDialog extends Dialog {
    //屏蔽back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press before Dialog's own handling; every other key
        // falls through to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public MultiVerifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MultiVerifyDialog(Context context, int theme) {
        super(context, theme);

    }

    public MultiVerifyDialog(Context context) {
        super(context);
    }

}
