/*
 * Acts on a swipe-button tap for a recent contact, by its uid, in IMMessageLastManager. Index 0
 * flips the pinned state. Index 1 removes the contact and asks the fragment's handler to redraw.
 */
package cn.v6.garnetro.ui.IM;

import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.manager.IM.IMMessageLastManager.ContactMessage;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 侧滑菜单的点击: 0 置顶或取消置顶, 1 从最近联系人中删除
 */
final class MessageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	private final MessageFragment fragment;

	MessageMenuItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		ContactMessage contact = (ContactMessage) fragment.listView.getItemAtPosition(position);
		IMMessageLastManager manager = IMMessageLastManager.getInstance();
		if (index == 0) {
			// The new state is the opposite of the current one, so one button serves for both pin
			// and unpin.
			manager.setTop(contact.uid, !manager.isTop(contact.uid));
		} else if (index == 1) {
			manager.removeContact(contact.uid);
			fragment.handler.sendEmptyMessage(2);
		}
		// Returning false lets the list close the swipe menu after the action.
		return false;
	}
}
