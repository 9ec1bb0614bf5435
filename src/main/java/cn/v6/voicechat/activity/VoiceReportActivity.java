/*
 * Lets the user report a conversation partner: the static starter puts the partner id into the
 * intent, onCreate wires the title bar and the submit button, and the activity itself is the
 * CallBack for VoiceReportEngine. Submitting trims the text, refuses blank input with a hint
 * toast, and otherwise sends the login uid, the stored encpass, the intent's id and the text. A
 * success message is toasted and closes the screen, while both error paths only report, leaving
 * the typed text in place for another try.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.engine.VoiceReportEngine;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

/**
 * 举报会话对象：写下原因后提交，成功即关闭。
 */
public class VoiceReportActivity extends BaseFragmentActivity implements CallBack<String> {

    /**
     * Intent extra key shared by the starter and the submit handler.
     */
    private static final String TSID = "tsid";

    public static void startVoiceReportActivity(Context context, String tsid) {
        Intent intent = new Intent(context, VoiceReportActivity.class);
        intent.putExtra(TSID, tsid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity_report);
        VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.voice_title_bar);
        VoiceTitleBar.init(titleBar, getString(R.string.voice_report));
        VoiceTitleBar.setLeftReturn(titleBar, this);
        EditText contentEdit = (EditText) findViewById(R.id.et_report_content);
        findViewById(R.id.tv_report_commit).setOnClickListener(v -> {
            // Because of the trim, input made only of spaces counts as empty.
            String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(getString(R.string.voice_report_hint));
            } else {
                // A new engine is created on each tap, with this activity receiving its result
                // through the CallBack methods.
                new VoiceReportEngine(this).report(UserInfoUtils.getLoginUID(), Provider.readEncpass(this),
                        getIntent().getStringExtra(TSID), content);
            }
        });
    }

    @Override
    public void handleInfo(String msg) {
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, this);
    }

    @Override
    public void error(int errMsgId) {
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
