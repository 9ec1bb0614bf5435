/*
 * Callbacks for the group conversation screen: it receives init and sign data, errors either as a
 * throwable or as a result plus code, and welfare dialog requests, and it answers getCoin6 with
 * its own coin balance.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupSignBean;
import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;

/**
 * <pre>
 * 当前类注释:
 * 首页聊天界面的View接口
 * </pre>
 */
public interface IM6GroupConversationIView {

    void error(Throwable throwable);

    void setGroupInItData(GroupInitBean groupInItBean);

    void setGroupSignData(GroupSignBean groupSignBean);

    void handleErrorInfo(String result, String errorCode);

    void showWelfareInfoDialog(String id, GroupWelfareInfoBean bean);

    /**
     * 自己的六币余额
     */
    long getCoin6();
}
