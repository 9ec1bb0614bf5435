/*
 * Shows a bottom-anchored invitation with msgBean's message text and accept and cancel buttons.
 * onCreate inflates the layout, sizes the window and looks up the views, then wires the clicks and
 * fills the text. Accepting calls listener.onMicMultiVideo before closing; cancelling just closes.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiMatchUserBean;

import com.bytedance.applog.tracker.Tracker;

/**
 * des 上麦邀请对话框
 */
public class MutiInfoWatchMicRoomDialog extends BaseWatchDialog {
    public TextView okButton;
    public TextView cancelButton;
    public TextView inviteText;

    public MutiInfoWatchMicRoomDialog(@NonNull Context context) {
        super(context, R.style.multi_Theme_Dialog_NoFrame);
    }

    public final void bindClicks() {
        cancelButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        okButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The listener may be null; in that case the dialog still closes without notifying
            // anyone.
            if(listener != null){
                listener.onMicMultiVideo();
            }
            dismiss();
        });
    }


    public final void showMessage() {
        // With no bean, the text view keeps whatever the layout gives it.
        MultiMatchUserBean bean = msgBean;
        if(bean != null){
            inviteText.setText(bean.getMsg());
        }
    }


    public final void setupWindow() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and content height, anchored to the bottom edge, with a background rounded
        // only at the top.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawableResource(R.drawable.multi_round_corner_top10);
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_mather_room_alert);
        setupWindow();
        okButton = findViewById(R.id.muti_info_set_ok);
        cancelButton = findViewById(R.id.muti_info_set_cancle);
        inviteText = findViewById(R.id.multi_invite);
        // Pre-selects the accept button so it shows its highlighted state.
        okButton.setSelected(true);
        bindClicks();
        showMessage();
    }


}
