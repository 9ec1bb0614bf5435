/*
 * Loads the selectable tags for the comment page and toggles them on tap. Tags are refilled into
 * the activity's shared tags list, and a null tag list leaves it empty. Setting the layout's own
 * adapter again makes it redraw from that list.
 */
package cn.v6.voicechat.activity;

import android.view.View;

import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.voicechat.bean.Tag;
import cn.v6.voicechat.bean.VoiceMainPageBean;
import cn.v6.voicechat.engine.CallBack;
import cn.v6.voicechat.widget.flowlayout.FlowLayout;
import cn.v6.voicechat.widget.flowlayout.TagFlowLayout;

/**
 * 评价页的可选标签（yl-skilltags.php，type=all）：排进标签布局，点一个标签就选中或取消它。
 */
final class SkillsTagsCallback implements CallBack<VoiceMainPageBean>, TagFlowLayout.OnTagClickListener {

    private final AddProfileCommentActivity activity;

    SkillsTagsCallback(AddProfileCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleInfo(VoiceMainPageBean bean) {
        activity.tags.clear();
        if (bean.getTags() != null) {
            activity.tags.addAll(bean.getTags());
        }
        activity.tagLayout.setOnTagClickListener(this);
        // Setting the adapter the layout already has is how the flow layout is made to rebuild its
        // tag views from the updated list.
        activity.tagLayout.setAdapter(activity.tagLayout.getAdapter());
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        Tag tag = activity.tags.get(position);
        // The selection is stored on the Tag itself, so flipping it and rebuilding shows the new
        // state; position indexes activity.tags directly.
        tag.setSelect(!tag.isSelect());
        activity.tagLayout.setAdapter(activity.tagLayout.getAdapter());
        return true;
    }

    @Override
    public void handleErrorInfo(String errCode, String errMsg) {
        HandleErrorUtils.handleVoiceErrorResult(errCode, errMsg, activity);
    }

    @Override
    public void error(int errMsgId) {
        HandleErrorUtils.showErrorToast(errMsgId);
    }
}
