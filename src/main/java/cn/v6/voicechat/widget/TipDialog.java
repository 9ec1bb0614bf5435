/*
 * Both choices close the dialog before calling the listener, so the listener can open another
 * screen or dialog without this one staying on top.
 */
package cn.v6.voicechat.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import cn.v6.voicechat.R;

/**
 * 没有声优资料时的提示：直接用登录账号的昵称和头像完善资料，或者自己设置。
 */
public class TipDialog extends Dialog {

    public interface TipDialogListener {
        /** 用登录账号的昵称和头像完善 */
        void onQuickPerfect();

        /** 自己设置头像和资料 */
        void onCustomPerfect();
    }

    /**
     * Called without a null check, so a non-null listener must be passed in.
     */
    private final TipDialogListener listener;

    public TipDialog(Context context, TipDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.voice_dialog_tip);
        findViewById(R.id.tv_tip_quick).setOnClickListener(v -> {
            dismiss();
            listener.onQuickPerfect();
        });
        findViewById(R.id.tv_tip_custom).setOnClickListener(v -> {
            dismiss();
            listener.onCustomPerfect();
        });
    }
}
