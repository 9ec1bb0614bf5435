/*
 * Shows the local number and operator read from the shared loginViewModel. From here the user can
 * log in with that number, switch to phone login, or open the operator's agreement. A tap on
 * one-tap login first calls checkAgreementStatus, and dealFastLogin runs here only when that
 * returns false. dealFastLogin records a statistics event and posts JIGUANG to the third-login
 * LiveData, where the host picks it up.
 */
package cn.v6.garnetro.login.fragment.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.BaseLoginActivity;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents;

/**
 * 全屏登录页（FastLoginV2Activity）的本机号码一键登录：预取号得到的号码与运营商协议，换个号码用手机号登录，
 * 其它登录方式
 */
public class FastLoginFragment extends BaseLoginV2Fragment {

    public static FastLoginFragment getInstance() {
        return new FastLoginFragment();
    }

    /**
     * 本页的第三方登录都由登录页发起（经 LoginV2ViewModel），本页不发起微信登录
     */
    @Override
    public long weChatLoginFrom() {
        return -1L;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fast_login_v2, container, false);
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        ((TextView) root.findViewById(R.id.tv_phone_num)).setText(loginViewModel.getSecurityNum());
        TextView operatorRules = root.findViewById(R.id.text_operator_rules);
        // getNetOperator must not return null, because a switch on a null String throws. "CM",
        // "CT" and "CU" each pick their agreement text.
        switch (loginViewModel.getNetOperator()) {
            case "CM":
                operatorRules.setText(R.string.cm_operator_agreement);
                break;
            case "CT":
                operatorRules.setText(R.string.ct_operator_agreement);
                break;
            case "CU":
                operatorRules.setText(R.string.cu_operator_agreement);
                break;
            default:
                // Any other operator code leaves the agreement text blank, but its click listener
                // is still set below.
                operatorRules.setText("");
                break;
        }
        operatorRules.setOnClickListener(v -> dealOperatorRulesEvent());
        root.findViewById(R.id.tv_change_num).setOnClickListener(v -> goToPhoneLogin());
        root.findViewById(R.id.cs_fast_login).setOnClickListener(v -> {
            // 没有同意协议时先弹协议，同意后经 onDialogAgree 回到 dealFastLogin
            if (!checkAgreementStatus("jiGuang")) {
                dealFastLogin();
            }
        });
    }

    /**
     * 本机号码一键登录：交给登录页发起
     */
    @Override
    public void dealFastLogin() {
        // The statistics event is sent before the login request is posted, so it is recorded even
        // if the host never acts on it.
        V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("一键登录"));
        loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.JIGUANG);
    }
}
