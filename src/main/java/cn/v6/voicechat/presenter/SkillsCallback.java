/*
 * Distributes skill data among up to three optional views on the skills presenter. A
 * VoiceMainPageBean goes to the filter view as skills and tags and to the tag view as tags, and a
 * List goes to the skills view. Errors are broadcast to every view that is set.
 */
package cn.v6.voicechat.presenter;

import java.util.List;

import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.engine.CallBack;

/**
 * 技能（列表）或技能与标签（VoiceMainPageBean）到达：分别交给技能页、筛选页与标签选择。
 */
final class SkillsCallback implements CallBack<Object> {

    private final SkillsPresenter presenter;

    SkillsCallback(SkillsPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleInfo(Object result) {
        // The result type decides the branch. Any other object, or a List while the skills view is
        // null, is dropped.
        if (result instanceof VoiceMainPageBean) {
            VoiceMainPageBean bean = (VoiceMainPageBean) result;
            if (presenter.audioFilterView != null) {
                presenter.audioFilterView.getSkillsAndTags(bean.getSkills(), bean.getTags());
            }
            if (presenter.tagView != null) {
                presenter.tagView.handleInfo(bean.getTags());
            }
        } else if (result instanceof List && presenter.view != null) {
            // The list's element type is not checked, so the cast is unchecked and a wrong element
            // type only fails where the elements are read.
            presenter.view.getSkills((List<SkillsBean>) result);
        }
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        if (presenter.view != null) {
            presenter.view.handleErrorInfo(errCode, errMsg);
        }
        if (presenter.audioFilterView != null) {
            presenter.audioFilterView.handleErrorInfo(errCode, errMsg);
        }
        if (presenter.tagView != null) {
            presenter.tagView.handleErrorInfo(errCode, errMsg);
        }
    }

    @Override
    public void error(int errMsgId) {
        if (presenter.view != null) {
            presenter.view.error(errMsgId);
        }
        if (presenter.audioFilterView != null) {
            presenter.audioFilterView.error(errMsgId);
        }
        if (presenter.tagView != null) {
            presenter.tagView.error(errMsgId);
        }
    }
}
