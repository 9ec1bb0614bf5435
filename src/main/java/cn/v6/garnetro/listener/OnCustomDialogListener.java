/*
 * Both callbacks receive the dialog, so the listener decides what happens to it.
 */
package cn.v6.garnetro.listener;

import android.app.Dialog;

/**
 * 确认框的两个按钮: 确定(onDismiss)和取消(onCancle), 交回对话框本身
 */
public interface OnCustomDialogListener {

    void onDismiss(Dialog dialog);

    void onCancle(Dialog dialog);
}
