/*
 * View callbacks for a user page: the loaded VoiceMainPageBean, errors, and four calls that show
 * the operation, reception, info or report views.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.VoiceMainPageBean;

public interface VoiceUserInfoViewable {

    void handleUserInfo(VoiceMainPageBean bean);
    void handleErrorInfo(String code, String msg);
    void error(int index);
    void showVoiceOperationView();
    void showReceptOperationView();
    void showVoiceInfoView();
    void showReportView();
}
