/*
 * Reuses the group notice tips dialog for a certification prompt, passing a null listener at
 * construction and installing one later through setCallback.
 */
package cn.v6.im6moudle.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 相亲开播前的嘉宾认证提示: 标题、内容和确认按钮, 确认后交给回调
 */
public class MultiAuthLoverTipsDialog extends GroupNoticeTipsDialog {

    public MultiAuthLoverTipsDialog(@NonNull Context context, String title, String content, String sureText) {
        super(context, title, content, sureText, null);
    }

    public void setCallback(MultiAuthLoverTipsCallback callback) {
        // Stores a lambda in the inherited clickListener field that forwards the click to
        // callback.onClickSure.
        clickListener = v -> callback.onClickSure();
    }

    public interface MultiAuthLoverTipsCallback {
        void onClickSure();
    }
}
