/*
 * Routes the tag request result on the edit info page: a tag list goes to the page's onTagsLoaded,
 * while both failure paths hide the page's tag progress view before reporting the error.
 */
package cn.v6.voicechat.activity;

import android.view.View;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.mvp.interfaces.TagViewable;

import java.util.List;

/**
 * 选标签：全部标签取到后交给页面列出，取不到时提示并收起加载圈。
 */
final class TagsCallback implements TagViewable {

    private final VoiceEditInfoActivity activity;

    TagsCallback(VoiceEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(List<Tag> tags) {
        activity.onTagsLoaded(tags);
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        // The progress view is hidden first, so it does not stay on screen behind the error
        // message.
        activity.tagProgress.setVisibility(View.GONE);
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, activity);
    }

    @Override
    public void error(int errMsgId) {
        activity.tagProgress.setVisibility(View.GONE);
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
