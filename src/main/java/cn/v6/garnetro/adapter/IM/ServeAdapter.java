/*
 * Shows users in customer-service chat as one uid per row, using the platform's single-text list
 * layout.
 */
package cn.v6.garnetro.adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.bean.im.ImServeUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信客服服务中的用户: 每行一人的 uid
 */
public class ServeAdapter extends BaseAdapter {
	private final Context context;
	private List<ImServeUser> users = new ArrayList<>();

	public ServeAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the rows to change.
	 */
	public void setData(List<ImServeUser> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(users.get(position).getUid());
		return convertView;
	}
}
