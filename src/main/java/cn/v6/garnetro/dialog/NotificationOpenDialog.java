package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import com.bytedance.applog.tracker.Tracker;

/**
 * 通知被关闭时的提示：说明原因，"去开启" 打开本应用的通知设置
 */
public class NotificationOpenDialog extends AutoDismissDialog {

    private final Activity activity;
    private final String tips;

    public NotificationOpenDialog(Activity activity, String tips) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
        this.tips = tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification_open);
        ((TextView) findViewById(R.id.tv_tips)).setText(tips);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        findViewById(R.id.tv_open).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            activity.startActivity(settingsIntent());
        });
    }

    private Intent settingsIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", activity.getPackageName(), null));
    }
}
