/*
 * Shows the registration layout in a window without a title, after making the status bar
 * transparent and switching it to dark mode.
 */
package cn.v6.garnetro.login.activity;

import android.os.Bundle;
import android.view.Window;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.StatusUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/login/register_activity")
public class RegisterActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This setup runs before super.onCreate and setContentView, because a window feature must
        // be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //处理沉浸式状态栏
        initStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    /**
     * 初始化沉浸式状态栏
     */
    public final void initStatusBar() {
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusDarkBarMode(this);
    }
}
