package cn.v6.voicechat.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.voicechat.R;
import cn.v6.voicechat.rongcloud.provider.CustomUserInfoProvider;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class ConversationListActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_activity_conversation_list);
		VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.voice_title_bar);
		VoiceTitleBar.init(titleBar, getString(R.string.voice_message));
		VoiceTitleBar.setLeftReturn(titleBar, this);
		VoiceTitleBar.setRightText(titleBar,
				getString(R.string.voice_black_list),
				new ConversationListBlacklistClickListener(this));
		
		// The fragment comes from the layout and must be present there, or setUri is called on
		// null.
		ConversationListFragment listFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.fm_conversation_list);
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false").build();

		listFragment.setUri(uri);
		// 默认使用自定义用户信息提供者
		RongIM.setUserInfoProvider(CustomUserInfoProvider.getInstance(), true);
	}

	/**
	 * The list's rows open the voice chat, as the voice screens' other chat entries do: the kit's
	 * default would start the rong:// conversation link, which the IM6 chat answers.
	 */
	public static class VoiceConversationListFragment extends ConversationListFragment {
		@Override
		protected void onConversationClick(View view, UIConversation conversation) {
			// The row's target id and title feed the three-argument startPrivateChat, so the chat
			// opens with sLockVoice reset to false.
			ConversationActivity.startPrivateChat(view.getContext(), conversation.getConversationTargetId(),
					conversation.getUIConversationTitle());
		}
	}
}
