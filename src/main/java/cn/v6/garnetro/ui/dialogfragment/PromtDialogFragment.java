/*
 * Shows a plain alert with the text of the "content" argument and one OK button that dismisses it.
 */
package cn.v6.garnetro.ui.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * 游戏房的提示框: 显示参数 "content" 的文字, 一个"确定"关闭
 */
public class PromtDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing key give an empty message instead of null.
        String content = getArguments() == null ? "" : getArguments().getString("content", "");
        return new AlertDialog.Builder(requireContext())
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
