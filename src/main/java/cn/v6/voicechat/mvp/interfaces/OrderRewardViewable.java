/*
 * View callbacks for rewards: a result with flag and money strings, skill price options as
 * strings, errors, and loading toggles.
 */
package cn.v6.voicechat.mvp.interfaces;

import java.util.List;

public interface OrderRewardViewable {

    void handleErrorInfo(String code, String msg);
    void error(int index);
    void onResultBack(String flag,String money);
    void getSkillPrice(List<String> list);
    void showLoading();
    void hideLoading();
}
