/*
 * Shows a dialog asking the user to confirm automatic renewal of a fan card, optionally with
 * caller-supplied text, and reports the button pressed to a caller's listener. The static show
 * method builds the fragment, stores the text in its arguments and attaches the listener. The
 * framework then calls onCreateDialog for the window and onCreateView for the layout, which wires
 * the clicks. Confirm and cancel each close the dialog before calling back, and the rule link
 * opens a separate rule dialog. On destroy, the fragment releases the custom dialog it created.
 */
package cn.v6.garnetro.dialog.fans;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.databinding.FragmentFansAutoRenewalDialogBinding;
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.v6.room.dialog.RuleDialog;

public class FansAutoRenewalDialogFragment extends AutoDisposeDialogFragment {

    public FragmentFansAutoRenewalDialogBinding binding;
    public DialogInterface.OnClickListener listener;
    public AutoDisposeDialog dialog;

    /**
     * The text goes into the arguments Bundle, but the listener lives only in a field. A fragment
     * rebuilt from saved state therefore has its text but no listener, and the click handlers'
     * null checks then skip the callback.
     */
    public static void show(FragmentActivity activity, String tag, String content, DialogInterface.OnClickListener listener) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FansAutoRenewalDialogFragment fragment = new FansAutoRenewalDialogFragment();
        Bundle arg = new Bundle();
        arg.putString("content", content);
        fragment.setArguments(arg);
        fragment.setOnClickListener(listener);
        fragment.show(fm, tag);
    }

    /**
     * Opens a rule dialog with fixed text from resources and leaves this dialog open.
     */
    public final void onRuleClick(View v) {
        Tracker.onClick(v);
        new RuleDialog(requireContext(), getString(R.string.fans_card_auto_renewal_rule_introduce)).show();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is kept in a field so onDestroy can call its own onDestroy and then drop the
        // reference.
        dialog = new AutoDisposeDialog(requireContext(), getTheme());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.fans_auto_renewal_dialog_bg);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and then bound. initView checks for a null
        // binding, and if it gets one it wires nothing.
        View v = inflater.inflate(R.layout.fragment_fans_auto_renewal_dialog, null);
        binding = DataBindingUtil.bind(v);
        initView();
        return v;
    }

    private void initView() {
        if (binding != null) {
            binding.rule.setOnClickListener(this::onRuleClick);
            binding.cancel.setOnClickListener(this::onCancelClick);
            binding.confirm.setOnClickListener(this::onConfirmClick);

            Bundle arg = getArguments();
            if (arg != null) {
                // The text is applied only when it is non-empty. Missing or empty text keeps
                // whatever the layout shows by default.
                String content = arg.getString("content", null);
                if (!TextUtils.isEmpty(content)) {
                    binding.content.setText(content);
                }
            }
        }
    }

    /**
     * Dismisses first and then reports BUTTON_POSITIVE. The cancel handler below does the same but
     * reports BUTTON_NEGATIVE.
     */
    private void onConfirmClick(View v) {
        Tracker.onClick(v);
        dismiss();
        if (listener != null) {
            listener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        }
    }

    private void onCancelClick(View v) {
        Tracker.onClick(v);
        dismiss();
        if (listener != null) {
            listener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.onDestroy();
            dialog = null;
        }
    }

    /**
     * Must be called before the user clicks. show() does this right after creating the fragment.
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
