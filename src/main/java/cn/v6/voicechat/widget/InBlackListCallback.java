/*
 * Receives the blacklist lookup made when the more-menu opens and updates the menu to match.
 */
package cn.v6.voicechat.widget;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 更多菜单打开时查到的黑名单状态（"1" 为已拉黑）：菜单第二项据此写成拉黑或移出黑名单。
 */
final class InBlackListCallback implements CallBack<ResponseBean> {

    private final PullOperatePop pop;

    InBlackListCallback(PullOperatePop pop) {
        this.pop = pop;
    }

    @Override
    public void handleInfo(ResponseBean bean) {
        // Any content other than "1", including null, counts as not blacklisted.
        pop.isBlackListed = "1".equals(bean.getContent());
        pop.updateData();
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        pop.showError(errCode, errMsg);
    }

    /**
     * Network errors are ignored, so the menu keeps its previous state.
     */
    @Override
    public void error(int errMsgId) {
    }
}
