/*
 * Shows pending group invitations as list rows built from ImMessageRequestBean entries, each with
 * agree and refuse buttons. The list starts empty and is replaced through setDataChanged;
 * removeData drops the entry at selectedPosition when one is set. getView inflates a request row
 * once per recycled view, hides its level area, shows the info line and styles both buttons. On
 * every call it fills the group name and id, the avatar and a red-prefixed inviter line, then
 * attaches new agree and refuse listeners built from this adapter, the position and the bean.
 */
package cn.v6.garnetro.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:未处理邀请消息适配器
 */

public class IMUndisposedGroupRequestAdapter extends BaseAdapter {

	private List<ImMessageRequestBean> requests;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Index removed by removeData; -1 means no selection. The field is package-visible.
	 */
	int selectedPosition = -1;
	public IMUndisposedGroupRequestAdapter(Context context) {
		requests = new ArrayList<ImMessageRequestBean>();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return requests.size();
	}

	@Override
	public Object getItem(int position) {
		return requests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		ImMessageRequestBean item = requests.get(position);
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = inflater.inflate(R.layout.phone_activity_undisposedrequest_list_item,
					null);
			holder.levelArea = (RelativeLayout) convertView.findViewById(R.id.level_area);
			
			// The level area stays hidden for group rows. This is done once at inflation and
			// persists through recycling.
			holder.levelArea.setVisibility(View.GONE);
			// 头像
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_identity);
			// 名字
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			// R值
			holder.rid = (TextView) convertView.findViewById(R.id.tv_rid);
			//邀请信息
			holder.otherInfo = (TextView) convertView.findViewById(R.id.tv_otherinfo);
			holder.otherInfo.setVisibility(View.VISIBLE);
			// 确认请求的按钮
			holder.agreeButton = (TextView) convertView.findViewById(R.id.btn_action);
			/**显示成同意*/ 
			holder.agreeButton.setText(context.getResources().getString(R.string.im_requestactivity_agree));
			// The text color comes from a color state list and the background from a selector
			// drawable, so both follow the button's pressed or enabled state.
			holder.agreeButton.setTextColor(context.getResources().getColorStateList(R.color.rooms_fourth_im_friend_request_comfirm_textcolor_selector) );
			holder.agreeButton.setBackgroundResource(R.drawable.rooms_fourth_friend_requst_agree_bg_selector);
			//拒绝按钮
			holder.refuseButton = (TextView) convertView.findViewById(R.id.btn_more);
			//显示拒绝
			holder.refuseButton.setText(context.getResources().getString(R.string.im_requestactivity_refuse));

			holder.agreeButton.setVisibility(View.VISIBLE);
			holder.refuseButton.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		String groupAlias = item.getGroupalias();
		
		// Falls back to galias when groupalias is null or empty, since TextUtils.isEmpty covers
		// both cases.
		if(TextUtils.isEmpty(groupAlias)){
			 groupAlias = item.getGalias();
		}

		holder.name.setText(groupAlias);
		// Shows the group id gid, not the user's rid, through the shared id format.
		holder.rid.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format),
					item.getGid()));
		String grouppic = item.getGrouppic();
		// The picture uses the same kind of fallback: the inviter's userpic stands in when there
		// is no group picture.
		if(TextUtils.isEmpty(grouppic)){
			grouppic = item.getUserpic();
		}
		holder.avatar.setImageURI(grouppic);
		// 设置关于请求的具体描述
		String otherInfo = "邀请人: " + item.getAlias();
		// For example, alias "Ann" gives "邀请人: Ann". The prefix is 5 characters, so the span
		// covers indices 0 to 4 and paints only the prefix red. INCLUSIVE_EXCLUSIVE means text
		// inserted at the start would join the span, while text appended at its end would not.
		SpannableString spannableString = new SpannableString(otherInfo);
		//设置前缀成为红色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.im_common_red));
		spannableString.setSpan(foregroundColorSpan, 0, "邀请人: ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		holder.otherInfo.setText(spannableString);
		// New listeners on each bind keep recycled rows pointing at the current position and bean.
		holder.agreeButton.setOnClickListener(new AgreeGroupClickListener(this, position, item));
		holder.refuseButton.setOnClickListener(new RefuseGroupClickListener(this, position, item));
		
		return convertView;
	}

	 final static class ViewHolder2 {
		RelativeLayout levelArea;
		/*** 头像 */
		SimpleDraweeView avatar;
		/*** 昵称 */ 
		TextView name;
		/*** 显示ROOMID */
		TextView rid;
		/*** 其他信息 */
		TextView otherInfo;
		/*** 同意按钮 */
		TextView agreeButton;
		/*** 拒绝按钮 */
		TextView refuseButton;
	}

	
	/**
	 * 重新设置数据
	 */
	public void setDataChanged(List<ImMessageRequestBean> beans) {
		// Stores the caller's list reference directly and redraws; a null list makes the next
		// getCount throw.
		requests = beans;
		notifyDataSetChanged();
	}

	/**
	 * 移除选中位置的数据
	 */
	public void removeData() {
		// Removes only when a selection exists and then resets it to -1, so calling twice removes
		// a single entry; the refresh runs either way.
		if(selectedPosition !=  -1){
			requests.remove(selectedPosition);	
			selectedPosition = -1;
		}		
		notifyDataSetChanged();
	}
	
}
