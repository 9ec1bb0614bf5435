/*
 * Passes the "data" bundle of the launching intent to the hall activity, which is named by a
 * class-name string, then finishes at once so this screen never stays on the back stack.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 推送通知的落地页: 把通知带来的 data(tag=alert_play 开播提醒 / im_outline_msg 离线私信)交给大厅,
 * 由大厅处理(HallActivity.handleIntentAlertData), 自身随即关闭
 */
public class ConfirmActivity extends Activity {

    private static final String HALL_ACTIVITY = "cn.v6.garnetro.ui.phone.HallActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent hall = new Intent().setClassName(this, HALL_ACTIVITY);
        hall.putExtra("data", getIntent().getBundleExtra("data"));
        hall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(hall);
        finish();
    }
}
