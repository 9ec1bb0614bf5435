/*
 * Reuses the younger-mode layout with a tip and two buttons. Each button sets a result and closes
 * the screen: exit returns RESULT_OK, stay returns RESULT_CANCELED.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

/**
 * 未成年人健康提示: 退出应用(结果 RESULT_OK, 大厅随之关闭), 或以青少年模式继续使用
 */
public class YoungerProtectionActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger);
        ((TextView) findViewById(R.id.tv_younger_tip)).setText(R.string.younger_protection_tip);
        TextView exit = findViewById(R.id.tv_younger_primary);
        exit.setText(R.string.younger_protection_exit);
        exit.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        TextView stay = findViewById(R.id.tv_younger_secondary);
        stay.setText(R.string.younger_protection_stay);
        stay.setOnClickListener(v -> {
            // Back press also returns RESULT_CANCELED by Android default, so the caller sees it
            // the same as choosing to stay.
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}
