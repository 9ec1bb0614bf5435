/*
 * Confirm action of the blacklist dialog. It adds the target to the blacklist or removes them,
 * depending on the menu's current isBlackListed flag, and the presenter reports the result back to
 * the menu.
 */
package cn.v6.voicechat.widget;

import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.presenter.BlackListOperatePresenter;

/**
 * 确认拉黑或移出黑名单：按菜单当前的状态加入或移出对方，结果回到菜单（handleData）。
 */
final class ConfirmClickListener implements DialogUtils.DialogListener {

    private final PullOperatePop pop;

    ConfirmClickListener(PullOperatePop pop) {
        this.pop = pop;
    }

    @Override
    public void positive(int id) {
        // A new presenter is created for each confirmation, with the menu as its result target.
        BlackListOperatePresenter presenter = new BlackListOperatePresenter(pop);
        String encpass = Provider.readEncpass(pop.context);
        // The flag comes from InBlackListCallback, so the action is the opposite of the state last
        // looked up.
        if (pop.isBlackListed) {
            presenter.remove(UserInfoUtils.getLoginUID(), encpass, pop.targetUid);
        } else {
            presenter.add(UserInfoUtils.getLoginUID(), encpass, pop.targetUid);
        }
    }

    @Override
    public void negative(int id) {
    }
}
