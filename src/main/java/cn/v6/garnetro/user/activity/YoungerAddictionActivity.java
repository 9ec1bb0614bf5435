package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import com.bytedance.applog.tracker.Tracker;

/**
 * 青少年模式设置页：说明青少年模式的限制，开启或关闭它（大厅回到前台时按新状态切换）
 */
public class YoungerAddictionActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_addiction);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.younger_mode_title), v -> {
                    Tracker.onClick(v);
                    finish();
                }, null);
        boolean open = YoungerModeHelp.getInstance().isOpen();
        TextView switchView = findViewById(R.id.tv_younger_switch);
        switchView.setText(open ? R.string.younger_mode_close : R.string.younger_mode_open);
        switchView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // 关闭后记为 "验证后关闭"
            YoungerModeHelp.getInstance().setYoungerModeState(open ? 4 : 1);
            finish();
        });
    }
}
