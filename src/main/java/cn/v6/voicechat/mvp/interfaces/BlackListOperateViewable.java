/*
 * View callbacks for a blacklist operation: loading toggles, an error with code and message, and
 * the ResponseBean result.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.ResponseBean;

public interface BlackListOperateViewable {
    void showLoading();
    void hideLoading();
    void showError(String code,String msg);
    void handleData(ResponseBean bean);
}
