/*
 * Opens a private conversation with the tapped recent contact, after first flagging the fragment
 * to reload its list when the user returns.
 */
package cn.v6.garnetro.ui.IM;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.manager.IM.IMMessageLastManager.ContactMessage;
import cn.v6.garnetro.v6library.utils.IntentUtils;

/**
 * 点一位最近联系人: 打开与他的私聊, 回来时刷新列表
 */
final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	private final MessageFragment fragment;

	MessageItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactMessage contact = (ContactMessage) parent.getItemAtPosition(position);
		// The chat opens only if the contact exists, the fragment is attached and
		// markPendingRefresh returns true. A false from it cancels the open.
		if (contact != null && fragment.getActivity() != null && fragment.markPendingRefresh()) {
			IntentUtils.goToIMPrivateConversation(fragment.getActivity(), contact.uid);
		}
	}
}
