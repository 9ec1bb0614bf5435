package cn.v6.garnetro.user.activity;

import android.os.Bundle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import com.bytedance.applog.tracker.Tracker;

/**
 * 未成年人保护提示：未成年（或担保未成年）的账号只能看到这一页；离开即退出应用（结果 RESULT_OK，大厅随之关闭）
 */
public class YoungerProtectionActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_protection);
        findViewById(R.id.tv_younger_exit).setOnClickListener(v -> {
            Tracker.onClick(v);
            leave();
        });
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        setResult(RESULT_OK);
        finish();
    }
}
