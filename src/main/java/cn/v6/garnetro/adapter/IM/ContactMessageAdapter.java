/*
 * Lists recent contacts held by the IMMessageLastManager singleton, with alias, last message and
 * an unread badge. The adapter keeps no data of its own and re-reads the manager's list whenever
 * notifyDataSetChanged is called.
 */
package cn.v6.garnetro.adapter.IM;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.manager.IM.IMMessageLastManager.ContactMessage;
import cn.v6.garnetro.ui.IM.MessageFragment;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧私信的最近联系人列表: 每行是联系人的名字、最后一条消息与未读数, 数据取自 IMMessageLastManager.
 */
public class ContactMessageAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<ContactMessage> contacts = new ArrayList<>();

	public ContactMessageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		contacts = IMMessageLastManager.getInstance().getContacts();
	}

	@Override
	public void notifyDataSetChanged() {
		// Re-fetching here means every refresh, from any caller, shows the manager's current list
		// rather than an old reference.
		contacts = IMMessageLastManager.getInstance().getContacts();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public ContactMessage getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_im_contact_message_item, parent, false);
		}
		ContactMessage contact = getItem(position);
		// Pinned state comes from the manager per uid at bind time, so pinning a contact shows
		// once the list is notified.
		boolean top = IMMessageLastManager.getInstance().isTop(contact.uid);
		((TextView) convertView.findViewById(R.id.tv_alias)).setText(top ? "[置顶] " + contact.alias : contact.alias);
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(contact.msg);
		TextView count = convertView.findViewById(R.id.tv_count);
		// A zero or negative unread count hides the badge.
		count.setVisibility(contact.unread > 0 ? View.VISIBLE : View.GONE);
		// Counts above MAX_NUM are capped: with unread equal to MAX_NUM the number shows as is,
		// and one more shows MAX_NUM followed by "+".
		count.setText(contact.unread > MessageFragment.MAX_NUM ? MessageFragment.MAX_NUM + "+" : String.valueOf(contact.unread));
		return convertView;
	}
}
