/*
 * Callbacks for the group welfare screen: config delivery, success with the created id, and three
 * failure paths (plain, titled, consume limit).
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupWelfareConfigBean;

/**
 * <pre>
 *     @description: 福利相关
 * </pre>
 */

public interface IM6GroupWelfareView {

    void setGroupWelfareConfig(GroupWelfareConfigBean bean);

    void createWelfareFail();

    void showCommonFail(String title, String content);

    void showConsumeLimitFailDialog(String errormsg);

    void createWelfareSuccess(String id);


}
