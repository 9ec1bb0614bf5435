/*
 * A one-row dialog with a number field and a confirm button. Confirm trims the text and requires a
 * positive whole number that fits in a long. A valid number is posted as a GiftBoxAddNumEvent
 * carrying the text unchanged and the dialog closes; otherwise a toast is shown and the dialog
 * stays open.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.bus.V6RxBus;

import cn.v6.giftbox.event.GiftBoxAddNumEvent;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 自定义送礼数量: 输入的数量交给礼物盒(GiftBoxAddNumEvent)加入数量列表
 */
public class GiftNumInputFragment extends DialogFragment {

    public static GiftNumInputFragment newInstance() {
        return new GiftNumInputFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        EditText input = new EditText(inflater.getContext());
        // The numeric keyboard limits typing, but the text is still validated on confirm.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("请输入数量");
        // Width 0 with weight 1 lets the field take all the width the button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(inflater.getContext());
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String num = input.getText().toString().trim();
            boolean valid;
            try {
                // Short-circuiting runs the parse only on non-empty numeric text. "0" fails the >
                // 0 check, and a value too large for a long, such as twenty 9s, throws and is
                // treated as invalid. "007" passes, and the event still carries "007".
                valid = !TextUtils.isEmpty(num) && CharacterUtils.isNumeric(num) && Long.parseLong(num) > 0;
            } catch (NumberFormatException e) {
                valid = false;
            }
            if (!valid) {
                ToastUtils.showToast("请输入正确的数量");
                return;
            }
            V6RxBus.INSTANCE.postEvent(new GiftBoxAddNumEvent(num));
            // dismissAllowingStateLoss does not throw if the host has already saved its state.
            dismissAllowingStateLoss();
        });
        layout.addView(ok);
        return layout;
    }
}
