/*
 * The letter for a balloon gift: a title naming sender and receiver, a text box and a send button.
 * Sending posts a BallonGiftSendEvent with the typed text and closes the dialog. The two aliases
 * come from the fragment arguments set by newInstance.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.bus.V6RxBus;

import cn.v6.multivideo.event.BallonGiftSendEvent;
import cn.v6.garnetro.v6library.bean.GiftInspirationTextBean;

/**
 * 气球礼物的寄语信: 写给收礼人的一句话, 送出时随礼物一起发送(BallonGiftSendEvent)
 */
public class MailAnimationFragment extends DialogFragment {

    private static final String KEY_FROM = "from";
    private static final String KEY_TO = "to";

    /**
     * The aliases go into the arguments Bundle, so they survive the fragment being recreated.
     */
    public static MailAnimationFragment newInstance(String fromAlias, String toAlias, GiftInspirationTextBean inspiration) {
        MailAnimationFragment fragment = new MailAnimationFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FROM, fromAlias);
        args.putString(KEY_TO, toAlias);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without arguments, such as by
        // calling the constructor directly.
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        // String concatenation prints a missing alias as the text "null".
        title.setText(args.getString(KEY_FROM) + " 写给 " + args.getString(KEY_TO));
        layout.addView(title);
        EditText input = new EditText(inflater.getContext());
        input.setHint("写下你想说的话");
        layout.addView(input);
        Button send = new Button(inflater.getContext());
        send.setText("送出");
        send.setOnClickListener(v -> {
            // The text is sent as typed, untrimmed and possibly empty.
            V6RxBus.INSTANCE.postEvent(new BallonGiftSendEvent(input.getText().toString()));
            dismissAllowingStateLoss();
        });
        layout.addView(send);
        return layout;
    }
}
