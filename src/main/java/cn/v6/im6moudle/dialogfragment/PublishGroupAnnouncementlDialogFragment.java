/*
 * Shows a two-button confirmation dialog for publishing a group announcement and reports the
 * user's choice through a DialogInterface.OnClickListener. The static show helper creates the
 * fragment, attaches the listener and shows it with the announcement string as its fragment tag.
 * onCreateView binds the layout, and initView wires both buttons and fills the text from an
 * optional "content" argument. Each button dismisses the dialog first and then passes
 * BUTTON_NEGATIVE or BUTTON_POSITIVE to the listener.
 */
package cn.v6.im6moudle.dialogfragment;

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

import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.FragmentPublishAnnouncementDialogBinding;

public class PublishGroupAnnouncementlDialogFragment extends AutoDisposeDialogFragment {
    private FragmentPublishAnnouncementDialogBinding binding;
    private DialogInterface.OnClickListener clickListener;
    private AutoDisposeDialog dialog;

    public static void show(FragmentActivity activity, String announcement, DialogInterface.OnClickListener listener) {
        FragmentManager manager = activity.getSupportFragmentManager();
        PublishGroupAnnouncementlDialogFragment dialog = new PublishGroupAnnouncementlDialogFragment();
        dialog.setOnClickListener(listener);
        // The announcement is passed only as the tag; it is not placed in the arguments that
        // initView reads.
        dialog.show(manager, announcement);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        this.dialog = new AutoDisposeDialog(requireContext(), getTheme());
        Window window = dialog.getWindow();
        if (window != null) {
            // Applies the background drawable to the window itself, in place of the theme's window
            // background.
            window.setBackgroundDrawableResource(R.drawable.publish_announcement_dialog_bg);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_announcement_dialog, null);
        binding = DataBindingUtil.bind(view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Forwards the destroy to the dialog built in onCreateDialog and clears the field.
            dialog.onDestroy();
            dialog = null;
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
    }

    private void initView() {
        // binding is null when DataBindingUtil.bind finds no binding for the view, and then no
        // listeners or text are set.
        if(binding!=null) {
            binding.cancel.setOnClickListener(this::onCancelClicked);
            binding.confirm.setOnClickListener(this::onConfirmClicked);
            Bundle arguments = getArguments();
            if (arguments != null) {
                String content = arguments.getString("content", null);
                // Missing or empty content leaves the layout's default text in place.
                if (!TextUtils.isEmpty(content)) {
                    binding.content.setText(content);
                }
            }
        }
    }

    private void onCancelClicked(View v) {
        Tracker.onClick(v);
        dismiss();
        if (clickListener != null) {
            // The listener is reached after dismiss has been requested; with a null listener, the
            // click only closes the dialog.
            clickListener.onClick(getDialog(), Dialog.BUTTON_NEGATIVE);
        }
    }

    private void onConfirmClicked(View v) {
        Tracker.onClick(v);
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(getDialog(), Dialog.BUTTON_POSITIVE);
        }

    }
}
