package cn.v6.im6moudle.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.im6moudle.R;

import cn.v6.im6moudle.adapter.ConversationListAdapterEx;
import cn.v6.im6moudle.manager.UnreadCountManager;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 私信首页: 融云会话列表(单聊、群聊、系统), 用私信自己的列表适配器; 点系统会话进群通知
 */
public class IM6MainFragment extends Fragment implements ConversationListAdapterEx.ConversationListClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im6_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.conversation_list_container) != null) {
            return;
        }
        ConversationListFragment listFragment = new ConversationListFragment();
        listFragment.setAdapter(new ConversationListAdapterEx(requireContext(), this));
        listFragment.setUri(Uri.parse("rong://" + requireContext().getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build());
        getChildFragmentManager().beginTransaction().replace(R.id.conversation_list_container, listFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        UnreadCountManager.getInstance().refreshUnReadCount();
    }

    @Override
    public void systemMessageClick() {
        ARouter.getInstance().build("/im6/im_6_group_notice_activity").navigation(requireContext());
    }
}
