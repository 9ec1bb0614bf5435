/*
 * Sends a report about the user named in the uid extra, with the typed reason and a flag for
 * whether it came from inside a room. The submit button trims the text and calls report. report
 * checks the text, then login, then posts user-report.php. On success the server's message is
 * toasted and the screen closes.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 举报 (Routers.Action.ACTION_REPORT_ACTIVITY): extras uid 为被举报的用户, inRoom 为在房间里举报;
 * 写下原因后提交, 成功即关闭
 */
public class ReportActivity extends BaseFragmentActivity {
    public EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.report_title), v -> finish(), null);
        contentEdit = findViewById(R.id.et_report_reason);
        findViewById(R.id.tv_report_submit).setOnClickListener(v -> report(contentEdit.getText().toString().trim()));
    }

    public final void report(String content) {
        // The reason is checked before login, so an empty reason never brings up the login prompt.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getString(R.string.report_hint));
            return;
        }
        if (!UserInfoUtils.isLoginWithTips(this)) {
            return;
        }
        // A missing uid extra is sent as an empty tuid rather than null.
        String uid = getIntent().getStringExtra("uid");
        // inRoom defaults to false and is sent as "1" or "0".
        UserCenterRequest.send(UserCenterRequest.api().text("user-report.php", UserCenterRequest.params("tuid", uid == null ? "" : uid,
                "content", content, "inRoom", getIntent().getBooleanExtra("inRoom", false) ? "1" : "0")),
                new UserCenterRequest.Result<String>() {
                    @Override
                    public void onSucceed(String msg) {
                        ToastUtils.showToast(msg);
                        finish();
                    }
                });
    }
}
