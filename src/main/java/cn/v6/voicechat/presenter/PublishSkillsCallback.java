/*
 * Delivers the publish-skill outcome through the view's publishSkills method as success text, a
 * ResponseBean of code and message, or the error id. Nothing is delivered while the presenter's
 * view is null.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 发布技能的结果：成功为提示文字，失败为 flag 与提示（ResponseBean）或错误码。
 */
final class PublishSkillsCallback implements CallBack<String> {

    private final SkillsPresenter presenter;

    PublishSkillsCallback(SkillsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleInfo(String msg) {
        if (presenter.view != null) {
            presenter.view.publishSkills(msg);
        }
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        if (presenter.view != null) {
            presenter.view.publishSkills(new ResponseBean(errCode, errMsg));
        }
    }

    @Override
    public void error(int errMsgId) {
        if (presenter.view != null) {
            presenter.view.publishSkills(errMsgId);
        }
    }
}
