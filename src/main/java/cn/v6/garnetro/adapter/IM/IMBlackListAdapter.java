/*
 * Lists blacklisted users with avatar, alias and room id, each with a remove button. A tap stores
 * the row in selectedPosition and sends the removal over the IM socket. The owning fragment calls
 * removeData when the result arrives, which drops that stored row. setData replaces the whole
 * list.
 */
package cn.v6.garnetro.adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.IM.IMBlackListFragment;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧私信黑名单的列表: 每行一人, "移出"把他移出黑名单(交给 IM 服务器; 成功时页面用 removeData 移除这一行)
 */
public class IMBlackListAdapter extends BaseAdapter {
	private final Context context;
	private final IMBlackListFragment fragment;
	private List<ImMessageRequestBean> users = new ArrayList<>();
	/**
	 * 正在移出的一行, 没有为 -1
	 */
	private int selectedPosition = -1;

	public IMBlackListAdapter(Context context, IMBlackListFragment fragment) {
		this.context = context;
		this.fragment = fragment;
	}

	public void setData(List<ImMessageRequestBean> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	/**
	 * 移除正在移出的一行
	 */
	public void removeData() {
		// With no pending removal only a refresh happens, so a stray call removes nothing.
		if (selectedPosition != -1) {
			users.remove(selectedPosition);
			// Reset so a second removeData for the same reply cannot remove another row.
			selectedPosition = -1;
		}
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.phone_adapter_im_blacklist, parent, false);
		}
		final ImMessageRequestBean item = users.get(position);
		((SimpleDraweeView) convertView.findViewById(R.id.iv_identity)).setImageURI(item.getUserpic());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getAlias());
		((TextView) convertView.findViewById(R.id.tv_rid)).setText(
				String.format(context.getString(R.string.im_requestactivity_id_format), item.getRid()));
		// The position is captured at bind time, so the stored index is the one this row had when
		// it was last bound.
		convertView.findViewById(R.id.btn_action).setOnClickListener(v -> {
			IMMsgSocket socket = IMMsgSocket.getInstanceForStop();
			if (socket != null) {
				selectedPosition = position;
				// The fragment's loadVisible is called with VISIBLE before the request goes out;
				// without a socket neither happens.
				fragment.loadVisible(View.VISIBLE, null);
				socket.imRemoveBlack(item.getUid());
			}
		});
		return convertView;
	}
}
