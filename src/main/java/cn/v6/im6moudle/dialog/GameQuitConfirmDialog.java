/*
 * Asks the user to confirm leaving a game. The layout is inflated in onCreate. Cancel only
 * dismisses, while leave dismisses and then forwards the tapped view to the listener given at
 * construction, if there is one.
 */
package cn.v6.im6moudle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

public class GameQuitConfirmDialog extends Dialog {
    public View.OnClickListener confirmListener;


    public GameQuitConfirmDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.Theme_dialog);
        confirmListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_quit_confirm);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvLeave = findViewById(R.id.tv_leave);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        tvLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Dismissal comes first, so the dialog is closed no matter what the listener then
                // does.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }
}
