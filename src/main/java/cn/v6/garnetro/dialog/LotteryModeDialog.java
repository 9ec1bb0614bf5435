package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

/**
 * 主播开抽奖前选抽奖的方式 (房间允许自定义抽奖时): 0 普通抽奖, 1 自定义抽奖
 */
public class LotteryModeDialog extends AutoDismissDialog {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_CUSTOM = 1;

    public interface OnLotteryModeSelectListener {
        void onSelect(int lotteryMode);
    }

    private final Activity activity;

    public LotteryModeDialog(Activity activity, OnLotteryModeSelectListener listener, String ruid) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(modeItem("普通抽奖", MODE_NORMAL, listener));
        layout.addView(modeItem("自定义抽奖", MODE_CUSTOM, listener));
        setContentView(layout);
    }

    private TextView modeItem(String text, int lotteryMode, OnLotteryModeSelectListener listener) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setPadding(48, 32, 48, 32);
        item.setOnClickListener(v -> {
            dismiss();
            listener.onSelect(lotteryMode);
        });
        return item;
    }

    public void showDialog() {
        if (activity != null && !activity.isFinishing()) {
            show();
        }
    }
}
