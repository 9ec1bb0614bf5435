/*
 * Base for adapters that list users who can be chatted with in a room. It answers count, item and
 * id from the list passed in. Subclasses draw each row themselves with allList and mInflater.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

import java.util.List;

/**
 * 房间里可以聊天的用户的列表: 子类用 allList 和 mInflater 画每一行. 列表按引用保存, 调用者改了它之后
 * notifyDataSetChanged
 */
public abstract class RoomChatListBaseAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so the caller's later edits show up after notifyDataSetChanged.
	 */
	protected final List<UserInfoBean> allList;
	protected final LayoutInflater mInflater;

	public RoomChatListBaseAdapter(List<UserInfoBean> userList, Context context) {
		allList = userList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
