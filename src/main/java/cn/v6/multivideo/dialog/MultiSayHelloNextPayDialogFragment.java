/*
 * Created through newInstance, which puts the uid, user and request code into the fragment
 * arguments so they survive recreation. onCreateDialog builds an AlertDialog from those arguments.
 * The listener is a plain public field set by setPaySayHelloListener, so after the system
 * recreates the fragment it is null until set again.
 */
package cn.v6.multivideo.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.R;
import cn.v6.multivideo.bean.MultiSayHelloUserBean;
import cn.v6.multivideo.listener.OnPaySayHelloListener;

/**
 * 今天的免费招呼用完后, 再打招呼前的确认: 确认后交给监听者去打这次(付费的)招呼
 */
public class MultiSayHelloNextPayDialogFragment extends DialogFragment {
    public OnPaySayHelloListener listener;

    public static MultiSayHelloNextPayDialogFragment newInstance(String uid, MultiSayHelloUserBean user, int requestCode) {
        MultiSayHelloNextPayDialogFragment fragment = new MultiSayHelloNextPayDialogFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putSerializable("user", user);
        args.putInt("requestCode", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public MultiSayHelloNextPayDialogFragment setPaySayHelloListener(OnPaySayHelloListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // A missing user puts an empty name into the message instead of failing.
        MultiSayHelloUserBean user = (MultiSayHelloUserBean) args.getSerializable("user");
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.multi_say_hello_next_pay, user == null ? "" : user.getAlias()))
                .setNegativeButton(R.string.multi_say_hello_cancel, null)
                .setPositiveButton(R.string.multi_say_hello_pay, (dialog, which) -> {
                    // Cancel has a null listener, so it only closes the dialog. Confirm hands back
                    // the stored uid and request code, so the listener knows which greeting is
                    // being paid for.
                    if (listener != null) {
                        listener.onPaySayHello(args.getString("uid"), args.getInt("requestCode"));
                    }
                })
                .create();
    }
}
