/*
 * Shows a dialog that names the account taken from its arguments and offers one button, which logs
 * out through HandleErrorUtils and then closes the dialog. The style is set in onCreate, the view
 * is built in onCreateView, and the window background is made transparent in onStart, once the
 * dialog window exists.
 */
package cn.v6.garnetro.v6library.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * Shown after a login when the account (argument "account": "alias (rid)") is being cancelled:
 * such an account cannot be used, so the only way on is to log out, which closes the dialog.
 */
public class CancelLogoutDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Translucent_OutClose_NoTitle);
        // The back key and taps outside do not close it, so the button is the only way out.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_logout, container, false);
        // Missing arguments or a missing key give an empty account, so the string format still
        // gets a value.
        String account = getArguments() == null ? "" : getArguments().getString("account", "");
        TextView content = view.findViewById(R.id.tv_cancel_logout_content);
        content.setText(getString(R.string.cancel_logout_content, account));
        view.findViewById(R.id.tv_cancel_logout_ok).setOnClickListener(v -> {
            HandleErrorUtils.logout();
            // Unlike dismiss, this does not fail when the fragment's state has already been saved.
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the dialog and its window are checked for null before the background is set.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
