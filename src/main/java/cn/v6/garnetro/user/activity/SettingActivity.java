/*
 * Settings screen with links to privacy settings and about-us, plus a logout entry. Privacy
 * settings open only after the login check passes; about-us opens without one.
 */
package cn.v6.garnetro.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 设置: 隐私设置、关于我们, 登录时可退出登录
 */
@Route(path = "/user6/setting")
public class SettingActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.setting_title), v -> finish(), null);
        findViewById(R.id.setting_privacy).setOnClickListener(v -> {
            if (UserInfoUtils.isLoginWithTips(this)) {
                startActivity(new Intent(this, PrivacySettingsActivity.class));
            }
        });
        findViewById(R.id.setting_about).setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
        View logout = findViewById(R.id.setting_logout);
        // Visibility is decided once in onCreate, so the entry does not change while this screen
        // stays open.
        logout.setVisibility(UserInfoUtils.isLogin() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            // The screen closes right after logout, so the logout entry is not left on screen for
            // a logged-out user.
            HandleErrorUtils.logout();
            finish();
        });
    }
}
