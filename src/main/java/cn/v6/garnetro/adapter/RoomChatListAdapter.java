/*
 * Shows the user name of each UserInfoBean in a room chat list, using the allList and mInflater
 * that RoomChatListBaseAdapter holds.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.xiuchang.R;

import java.util.List;

public class RoomChatListAdapter extends RoomChatListBaseAdapter {

	public RoomChatListAdapter(List<UserInfoBean> userList, Context context) {
		super(userList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomChatViewHolder viewHolder;
		// The bean is read before the recycle check, so a position outside allList throws here.
		UserInfoBean userInfoBean = allList.get(position);
		if (convertView == null) {
			// A recycled view must carry the RoomChatViewHolder tag set below.
			convertView = mInflater.inflate(R.layout.phone_room_chat_list_item,null);
			viewHolder = new RoomChatViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RoomChatViewHolder) convertView.getTag();
		}
		String uname = userInfoBean.getUname();
		viewHolder.nameView.setText(uname);
		return convertView;
	}

	static final class RoomChatViewHolder {
		public TextView nameView;
	}

}
