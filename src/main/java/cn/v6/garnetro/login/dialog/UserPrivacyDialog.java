/*
 * Shows a prompt plus clickable entries for the user agreement and the privacy policy. The
 * operator agreement row is shown only when netOperator is "CM", "CU" or "CT", and is hidden
 * otherwise. Each click reads callBack at click time, so the setter may be called before or after
 * the dialog is shown. Without a callback, the agree and disagree buttons still dismiss the
 * dialog, and the other entries do nothing.
 */
package cn.v6.garnetro.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.login.R;

/**
 * 登录前未勾选协议时的提示：列出用户协议、隐私政策（一键登录时还有运营商的认证服务条款），
 * 同意后由回调继续刚才点的登录
 */
public class UserPrivacyDialog extends Dialog {

    public interface OnPrivacyDialogCallBack {
        void onDialogAgree();

        void onDialogDisAgree();

        void onUserAgreementClick();

        void onUserPrivacyClick();

        void onOperatorClick();
    }

    private final String prompt;
    private final String netOperator;
    /**
     * Not final and set through setOnPrivacyDialogCallBack. Every listener checks it for null
     * before use.
     */
    private OnPrivacyDialogCallBack callBack;

    /**
     * @param prompt      提示语，随运营商不同
     * @param netOperator 运营商：CM、CU、CT，没有一键登录时为空
     */
    public UserPrivacyDialog(Context context, String prompt, String netOperator) {
        super(context, R.style.Translucent_OutClose_NoTitle);
        this.prompt = prompt;
        this.netOperator = netOperator;
    }

    public void setOnPrivacyDialogCallBack(OnPrivacyDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy);
        ((TextView) findViewById(R.id.tv_privacy_prompt)).setText(prompt);
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onUserAgreementClick();
            }
        });
        findViewById(R.id.tv_user_privacy).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onUserPrivacyClick();
            }
        });
        TextView operatorView = findViewById(R.id.tv_operator_agreement);
        // 0 means "no agreement", which is safe as a marker because Android resource ids are never
        // 0.
        int operatorAgreement = operatorAgreement();
        if (operatorAgreement == 0) {
            operatorView.setVisibility(View.GONE);
        } else {
            // Passing an int uses the string-resource overload of setText.
            operatorView.setText(operatorAgreement);
            operatorView.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onOperatorClick();
                }
            });
        }
        findViewById(R.id.tv_privacy_disagree).setOnClickListener(v -> {
            // Dismisses before the callback, so the dialog is already closed when the callback
            // runs.
            dismiss();
            if (callBack != null) {
                callBack.onDialogDisAgree();
            }
        });
        findViewById(R.id.tv_privacy_agree).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onDialogAgree();
            }
        });
    }

    /**
     * 运营商认证服务条款的名称，没有运营商时为 0
     */
    private int operatorAgreement() {
        // Handles both null and empty here. A Java switch on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(netOperator)) {
            return 0;
        }
        switch (netOperator) {
            case "CM":
                return R.string.cm_operator_agreement;
            case "CU":
                return R.string.cu_operator_agreement;
            case "CT":
                return R.string.ct_operator_agreement;
            // Any other value, including lowercase "cm", returns 0, and the operator row is then
            // hidden.
            default:
                return 0;
        }
    }
}
