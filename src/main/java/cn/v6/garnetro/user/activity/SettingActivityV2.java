package cn.v6.garnetro.user.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 新版设置页的路由, 与 SettingActivity 同一页面
 */
@Route(path = "/user6/settingv2")
public class SettingActivityV2 extends SettingActivity {
}
