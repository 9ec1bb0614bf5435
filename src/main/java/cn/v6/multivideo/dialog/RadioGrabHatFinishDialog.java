/*
 * Reads the punishment message from its arguments and shows the nested tips text. It closes itself
 * if any level of the bean is missing. The bean constructor stores the bean in the arguments so it
 * is restored when the fragment is recreated.
 */
package cn.v6.multivideo.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.databinding.DialogGrabHatFinishBinding;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.multivideo.bean.RadioGrabHatFinishPunishBean;

/**
 * 语音房抢帽子结束的惩罚弹窗: 显示惩罚结果消息里的说明, "知道了" 关闭
 */
public class RadioGrabHatFinishDialog extends SafeDialogFragment<DialogGrabHatFinishBinding> {

    private static final String KEY_BEAN = "punishBean";

    /**
     * Used when the fragment manager recreates the dialog; the arguments saved by the other
     * constructor are restored onto the new instance.
     */
    public RadioGrabHatFinishDialog() {
    }

    public RadioGrabHatFinishDialog(RadioGrabHatFinishPunishBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_BEAN, bean);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the binding but returns only its root; the binding object itself is not kept.
        return DialogGrabHatFinishBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGrabHatFinishPunishBean bean = getArguments() == null ? null
                : (RadioGrabHatFinishPunishBean) getArguments().getSerializable(KEY_BEAN);
        // Any null level (bean, content or inner content) closes the dialog instead of showing an
        // empty one.
        if (bean == null || bean.getContent() == null || bean.getContent().getContent() == null) {
            dismissSafe();
            return;
        }
        ((TextView) view.findViewById(R.id.tv_grab_hat_tips)).setText(bean.getContent().getContent().getTips());
        // The button only closes the dialog; nothing is reported back to the caller.
        view.findViewById(R.id.tv_grab_hat_ok).setOnClickListener(v -> dismissSafe());
    }
}
