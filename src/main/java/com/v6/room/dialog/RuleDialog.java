/*
 * A dialog with a fixed layout. Its only changing content is the rule text given at construction,
 * and the confirm view closes it.
 */
package com.v6.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.R;

import com.bytedance.applog.tracker.Tracker;

/**
 * 规则说明: 展示一段规则文字, 点"知道了"关闭
 */
public class RuleDialog extends Dialog {

    public RuleDialog(@NonNull Context context, String rule) {
        super(context, R.style.Translucent_OutClose_NoTitle);
        setContentView(R.layout.dialog_rule);
        ((TextView) findViewById(R.id.tv_rule_content)).setText(rule);
        findViewById(R.id.tv_rule_confirm).setOnClickListener(v -> {
            // The click is handed to the tracking library before the dialog closes.
            Tracker.onClick(v);
            dismiss();
        });
    }
}
