/*
 * Switches younger mode on or off through the YoungerModeHelp singleton and redraws the tip and
 * button text after each change. showState reads both the state number and isOpen fresh on every
 * call.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

/**
 * 青少年模式(防沉迷)设置: 开启或关闭青少年模式; 未成年或担保未成年时不能在此关闭
 */
public class YoungerAddictionActivity extends BaseFragmentActivity {
    public TextView tipText;
    public TextView switchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger);
        tipText = findViewById(R.id.tv_younger_tip);
        switchText = findViewById(R.id.tv_younger_primary);
        TextView close = findViewById(R.id.tv_younger_secondary);
        close.setText(R.string.younger_addiction_back);
        close.setOnClickListener(v -> finish());
        switchText.setOnClickListener(v -> {
            // When the mode is open the state is set to 4, otherwise to 1. showState then reads
            // the singleton again instead of using this value.
            YoungerModeHelp.getInstance().setYoungerModeState(YoungerModeHelp.getInstance().isOpen() ? 4 : 1);
            showState();
        });
        showState();
    }

    public final void showState() {
        int state = YoungerModeHelp.getInstance().getYoungerModeState();
        boolean open = YoungerModeHelp.getInstance().isOpen();
        tipText.setText(open ? R.string.younger_addiction_open_tip : R.string.younger_addiction_closed_tip);
        switchText.setText(open ? R.string.younger_addiction_close : R.string.younger_addiction_open);
        // States 2 and 3 hide the switch, so in those states the mode cannot be changed from this
        // screen.
        switchText.setVisibility(state == 2 || state == 3 ? View.GONE : View.VISIBLE);
    }
}
