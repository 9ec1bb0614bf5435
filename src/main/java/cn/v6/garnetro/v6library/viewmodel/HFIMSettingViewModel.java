package cn.v6.garnetro.v6library.viewmodel;

import androidx.lifecycle.ViewModel;

import cn.v6.garnetro.v6library.presenter.SettingManager;

/**
 * 登录后取回私信设置（SettingManager 保存它们）
 */
public class HFIMSettingViewModel extends ViewModel {

    public void initData() {
        SettingManager.getInstance().initData();
    }
}
