/*
 * View callbacks for showing the blacklist: loading toggles, an error with code and message, and
 * the loaded SimpleUserInfoBean list.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.SimpleUserInfoBean;

import java.util.List;

public interface BlackListViewable {
    void showLoading();
    void hideLoading();
    void showError(String code,String msg);
    void handleData(List<SimpleUserInfoBean> beans);
}
