/*
 * Builds the two swipe buttons for a recent-contact row: pin at index 0 and delete at index 1.
 * MessageMenuItemClickListener relies on that order.
 */
package cn.v6.garnetro.ui.IM;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/**
 * 最近联系人一行的侧滑菜单: 0 置顶, 1 删除
 */
final class MessageMenuCreator implements SwipeMenuCreator {
	private final MessageFragment fragment;

	MessageMenuCreator(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		// The order of adding sets the indexes, so swapping these two lines swaps what each button
		// does.
		menu.addMenuItem(item(menu, "置顶", Color.rgb(0xC9, 0xC9, 0xCE)));
		menu.addMenuItem(item(menu, "删除", Color.rgb(0xF9, 0x3F, 0x25)));
	}

	private SwipeMenuItem item(SwipeMenu menu, String title, int color) {
		SwipeMenuItem item = new SwipeMenuItem(menu.getContext());
		item.setBackground(new ColorDrawable(color));
		// Width comes from the fragment so both buttons match. The title is size 16 in white, on a
		// grey or red fill.
		item.setWidth(fragment.getMenuItemWidth());
		item.setTitle(title);
		item.setTitleSize(16);
		item.setTitleColor(Color.WHITE);
		return item;
	}
}
