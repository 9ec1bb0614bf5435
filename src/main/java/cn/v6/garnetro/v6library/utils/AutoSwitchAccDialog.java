/*
 * Wraps a one-button AlertDialog saying that consumption on fromAccount reached today's limit and
 * the app switched to toAccount. The dialog is built once in the constructor, and show only
 * displays it.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 主播账号消费达到限额后已自动切换到另一个账号的提示
 */
public class AutoSwitchAccDialog {

    private final AlertDialog dialog;

    public AutoSwitchAccDialog(Context context, String fromAccount, String toAccount) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("账号 " + fromAccount + " 今日消费已达限额，已为您切换到账号 " + toAccount)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
