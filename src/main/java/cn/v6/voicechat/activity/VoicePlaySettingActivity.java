/*
 * Edits a guild room's play introduction and submits it through a presenter. onCreate fills the
 * editor from the OperationBean extra, then asks VoiceGuildIntroductionPresenter for the current
 * introduction. handleData receives both the loaded introduction and the save response, told apart
 * by type. The loaded text becomes the baseline in introPlay, and submit sends only trimmed text
 * that is non-empty and differs from it. A state of "1" in the loaded data blocks editing with a
 * dialog that cannot be cancelled. The finish override hides the soft keyboard on every closing
 * path.
 */
package cn.v6.voicechat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VocieParamInfoBean;
import cn.v6.voicechat.bean.VoiceGuildInfoBean;
import cn.v6.voicechat.bean.VoiceIntroductionBean;
import cn.v6.voicechat.mvp.interfaces.VoiceViewable;
import cn.v6.voicechat.presenter.VoiceGuildIntroductionPresenter;
import cn.v6.voicechat.presenter.VoicePlaySettingPresenter;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

public class VoicePlaySettingActivity extends BaseFragmentActivity implements View.OnClickListener, VoiceViewable {
    private EditText contentEditText;
    private VoicePlaySettingPresenter presenter;
    private View submitView;
    private View returnView;
    private String guildId;
    private VoiceGuildInfoBean.MemoBean memo;
    /**
     * Baseline for the "changed?" check on submit. It is first set from the extra, then replaced
     * by a non-empty introduction from the server.
     */
    private String introPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity_play_setting);

        VocieParamInfoBean.OperationBean operationBean = (VocieParamInfoBean.OperationBean) getIntent().getSerializableExtra("OPERATIONBEAN");
        guildId = getIntent().getStringExtra("GUILD_ID");
        TextView titleTv = findViewById(R.id.titleTv);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        VoiceTitleBar.init(titleBar, getResources().getString(R.string.voice_room_setting), -1, 0);
        VoiceTitleBar.setBottomLineVisibility(titleBar, View.GONE);
        returnView = VoiceTitleBar.setLeftReturnListener(titleBar, R.drawable.vocie_title_goback_white_selector, this);
        submitView = VoiceTitleBar.setRightText(titleBar, getResources().getString(R.string.voice_submit), this, -1);
        contentEditText = findViewById(R.id.contentTv);
        // Both the guild id and the OperationBean are needed. Without them no presenter is
        // created, no introduction is requested, and the editor stays empty.
        if (!TextUtils.isEmpty(guildId) && operationBean!=null) {

            memo = operationBean.getMemo();
            // A missing memo is replaced by an empty MemoBean, so getAlias below is still called
            // on an object.
            if (memo==null){
                memo = new VoiceGuildInfoBean.MemoBean();
            }
            titleTv.setText(memo.getAlias());
            contentEditText.setText(operationBean.getIntroPlay());
            introPlay = operationBean.getIntroPlay();
            // Puts the cursor after the text, or at 0 for null or empty text, matching what
            // setText just displayed.
            contentEditText.setSelection(TextUtils.isEmpty(operationBean.getIntroPlay())?0:operationBean.getIntroPlay().length());
            presenter = new VoicePlaySettingPresenter();
            presenter.setVoicePlayIntroductionViewable(this);
            contentEditText.clearFocus();

            // This presenter reports back through handleData, hideLoading and the error callbacks,
            // because this activity registers itself as its viewable.
            VoiceGuildIntroductionPresenter introductionPresenter = new VoiceGuildIntroductionPresenter();
            introductionPresenter.setGetIntroductionViewable(this);
            introductionPresenter.getIntroduction(guildId);
        }
    }

    @Override
    public void onClick(View v) {
        if (submitView == v) {
            boolean isCanSubmit = !TextUtils.isEmpty(contentEditText.getText().toString().trim());
            if (!isCanSubmit) {
                ToastUtils.showToast(getResources().getString(R.string.voice_play_setting_nonnull));
            }
            if (isCanSubmit) {
                // The trimmed text is compared with the loaded introduction. An equal value closes the
                // screen without sending a request.
                boolean isNeedSubmit = !contentEditText.getText().toString().trim().equals(introPlay == null ? null : introPlay.trim())?true:false;
                // When introPlay is null, equals(null) is false, so any non-empty text is sent.
                // For example, a baseline of "abc " and typed text " abc" both trim to "abc", so
                // the screen just closes.
                if (isNeedSubmit){
                    presenter.setIntroduction(guildId,contentEditText.getText().toString().trim());
                }else{
                    finish();
                }

            }
        } else if (returnView == v) {
            finish();
        }
    }

    @Override
    public void handleData(Object result) {
        if (result instanceof ResponseBean){
            ResponseBean responseBean = (ResponseBean) result;
            if (TextUtils.isEmpty(responseBean.getContent())){
                ToastUtils.showToast(getResources().getString(R.string.voice_save_success));
            }else{
                ToastUtils.showToast(responseBean.getContent());
            }
            finish();
        }else if (result instanceof VoiceIntroductionBean){
            VoiceIntroductionBean introductionBean = (VoiceIntroductionBean) result;
            // An empty server introduction keeps the text from the extra and leaves the baseline
            // unchanged.
            if (!TextUtils.isEmpty(introductionBean.getIntro())){
                contentEditText.setText(introductionBean.getIntro());
                contentEditText.setSelection(introductionBean.getIntro().length());
                introPlay = introductionBean.getIntro();
            }
            if ("1".equals(introductionBean.getState())){
                // The dialog cannot be dismissed by back or an outside tap, so the user must go
                // through ReviewPendingDialogListener.
                Dialog dialog = new DialogUtils(this).createDiaglog("该房间设置信息已提交,正在审核中请稍后！", null, new ReviewPendingDialogListener(this));
                dialog.setCancelable(false);
                dialog.show();
            }else{
                // Focus and the forced soft keyboard are only given when the introduction is not
                // pending review.
                contentEditText.requestFocus();
                contentEditText.setFocusable(true);
                contentEditText.setFocusableInTouchMode(true);
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm!=null){
                    imm.showSoftInput(contentEditText, InputMethodManager.SHOW_FORCED);
                }

            }
        }
    }

    @Override
    public void handleError(int errorCode) {
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void handleErrorInfo(String eventFlag, String resultCode) {
        HandleErrorUtils.handleErrorResult(eventFlag, resultCode, this);
    }

    @Override
    public void showLoading() {
        showView(R.layout.phone_custom_loading);
    }

    @Override
    public void hideLoading() {
        hideView(R.layout.phone_custom_loading);
    }

    /**
     * The keyboard is hidden only when the focused view still has a window token. Covering finish
     * here means back, an unchanged submit and a successful save all hide it.
     */
    @Override
    public void finish() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        0);
            }
        }
        super.finish();
    }

    /**
     * The bean travels as a Serializable extra under "OPERATIONBEAN", which onCreate reads back
     * with the same key.
     */
    public static void startSelf(Context context, String guildId, VocieParamInfoBean.OperationBean operationBean){
        Intent intent = new Intent(context, VoicePlaySettingActivity.class);
        intent.putExtra("GUILD_ID", guildId);
        intent.putExtra("OPERATIONBEAN",operationBean);
        context.startActivity(intent);
    }
}
