package cn.v6.im6moudle.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.message.MessageTargetId;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 陌生人列表: 与我没有好友或关注关系的用户(系统号除外)的私聊会话
 */
public class StrangerListActivity extends IMNewMessageDialogBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_conversation_collection);
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "",
                null,
                getResources().getString(getTitleRes()),
                this::onBackClick,
                null);
        if (savedInstanceState == null) {
            StrangerConversationListFragment listFragment = new StrangerConversationListFragment();
            listFragment.setUri(Uri.parse("rong://" + getPackageName()).buildUpon()
                    .appendPath("subconversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .build());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.conversation_list_container, listFragment).commit();
        }
    }

    /**
     * Read in onCreate while the title bar is set up, before the fragment exists, so overrides
     * must not depend on later state.
     */
    public int getTitleRes() {
        return R.string.im_stranger_list_title;
    }

    /**
     * 列出的对方: 非系统号, 且不是好友也未关注
     */
    public boolean isListed(String targetId) {
        // Both checks run on every call, so the result follows the relationship data at that
        // moment rather than a snapshot.
        return !MessageTargetId.isSystemChat(targetId) && !UserRelationshipManager.getInstance().isHasUserRelation(targetId);
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    /**
     * 只留下所在页面 isListed 的私聊会话
     */
    public static class StrangerConversationListFragment extends SubConversationListFragment {

        @Override
        public String subFragmentType() {
            return "stranger";
        }

        @Override
        public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
            // Returns true for every non-private conversation and for private ones the host
            // activity does not list. requireActivity throws if the fragment is detached, and the
            // cast requires the host to be a StrangerListActivity or a subclass.
            return type != Conversation.ConversationType.PRIVATE
                    || !((StrangerListActivity) requireActivity()).isListed(targetId);
        }
    }
}
