/*
 * Inflates the common-login layout. After the base initView, it wires the phone-login row to
 * goToPhoneLogin and the login-problem text to loginHasProblem, both inherited from
 * BaseLoginV2Fragment.
 */
package cn.v6.garnetro.login.fragment.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.login.R;

/**
 * 全屏登录页（FastLoginV2Activity）的常用登录方式：手机号登录、第三方登录、用户名登录，登录遇到问题
 */
public class CommonLoginFragment extends BaseLoginV2Fragment {

    public static CommonLoginFragment getInstance() {
        return new CommonLoginFragment();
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
        return inflater.inflate(R.layout.fragment_common_login_v2, container, false);
    }

    @Override
    public void initView(View root) {
        // The base wiring runs first; the two listeners below are then added on top of it.
        super.initView(root);
        root.findViewById(R.id.cs_phone_login).setOnClickListener(v -> goToPhoneLogin());
        root.findViewById(R.id.tv_login_problem).setOnClickListener(this::loginHasProblem);
    }
}
