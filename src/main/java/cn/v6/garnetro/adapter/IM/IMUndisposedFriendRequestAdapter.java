/*
 * Shows pending friend requests as list rows, each bound from an ImMessageRequestBean. The list
 * starts empty and is replaced wholesale through setDataChanged; removeData drops the entry at
 * selectedPosition when one is recorded. getView inflates a row once per recycled view and fixes
 * the agree button's label and visibility at that point. On every call it fills the name,
 * formatted id, avatar, and wealth and star images, then attaches fresh click listeners for agree,
 * more, move to blacklist and refuse. Each listener receives this adapter; all but the more
 * listener also receive the row's position and bean.
 */
package cn.v6.garnetro.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.utils.DrawableResourceUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:未处理邀请消息适配器
 */

public class IMUndisposedFriendRequestAdapter extends BaseAdapter {

	private List<ImMessageRequestBean> requests;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Index of the request that removeData removes; -1 means no selection. The field is
	 * package-visible, so other classes in this package can set it.
	 */
	int selectedPosition = -1;
	public IMUndisposedFriendRequestAdapter(Context context) {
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
			convertView = inflater.inflate(R.layout.phone_activity_im_undisposedrequest_friend_list_item,
					null);
			// 头像
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_identity);
			// 财富等级
			holder.level = (ImageView) convertView.findViewById(R.id.iv_level);
			// 名字
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			// R值
			holder.rid = (TextView) convertView.findViewById(R.id.tv_rid);
			// 星级
			holder.starLevel = (ImageView) convertView.findViewById(R.id.iv_star_level);
			// 确认好友请求的按钮
			holder.action = (TextView) convertView.findViewById(R.id.btn_action);
			// The label and visibility set here persist on recycled rows, since nothing later in
			// getView changes them.
			holder.action.setText(context.getResources().getString(R.string.im_requestactivity_agree));
			holder.more = (ImageView) convertView.findViewById(R.id.btn_more);
			holder.move2black =  (TextView) convertView.findViewById(R.id.tv_move2black);
			holder.refused = (TextView) convertView.findViewById(R.id.tv_refused);
			holder.action.setVisibility(View.VISIBLE);
			holder.moreLayout = (LinearLayout) convertView.findViewById(R.id.ll_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		String alias = item.getAlias();

		// The rid is substituted into a resource format string, so the shown text depends on that
		// resource.
		String rId = String.format(context.getResources().getString(R.string.im_requestactivity_id_format),
				item.getRid());

		holder.name.setText(alias);
		holder.rid.setText(rId);
		holder.avatar.setImageURI(item.getUserpic());

		// 设置财富等级
		WealthRankImageUtils.setWealthImageView(item.getCoin6rank(), holder.level);
		// 设置星级
		holder.starLevel.setImageResource(DrawableResourceUtils.getStarLevelImageResource(item.getWealthrank()));

		// Listeners are rebuilt on every bind so that a recycled row acts on the current position
		// and bean, not on the row it showed before.
		holder.action.setOnClickListener(new AgreeFriendClickListener(this, position,  item));
		final ViewHolder2 finalV = holder;
		final ViewHolder2 finalH = holder;
		// finalV and finalH are the same holder. The more button's layout params are captured and
		// handed to its listener; the cast throws ClassCastException if the button's parent is not
		// a RelativeLayout.
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) finalH.more.getLayoutParams();
		holder.more.setOnClickListener(new MoreClickListener(this, finalV, lp));
		holder.move2black.setOnClickListener(new MoveToBlackClickListener(this, position, item));
		holder.refused.setOnClickListener(new RefusedClickListener(this, position, item));
		
		return convertView;
	}

	static final class ViewHolder2 {
		/*** 头像 */
		SimpleDraweeView avatar;
		/*** 财富等级 */
		ImageView level;
		/*** 昵称 */ 
		TextView name;
		/*** 显示ROOMID */
		TextView rid;
		/*** 星级 */
		ImageView starLevel;
		TextView action ,move2black,refused;
		ImageView more;
		LinearLayout moreLayout;
	}

	/**
	 * 重新设置数据
	 */
	public void setDataChanged(List<ImMessageRequestBean> beans) {
		// Keeps the given list reference, so later changes the caller makes to that list also
		// change what this adapter shows. A null argument makes getCount throw on the next layout
		// pass.
		requests = beans;
		notifyDataSetChanged();
	}

	/**
	 * 移除选中位置的数据
	 */
	public void removeData() {
		// Removes by index only when a selection exists, then clears it so a repeated call removes
		// nothing more; the list refreshes in either case. For example, selectedPosition 2 in a
		// 4-item list leaves 3 items and resets the field to -1.
		if(selectedPosition !=  -1){
			requests.remove(selectedPosition);	
			selectedPosition = -1;
		}	
		notifyDataSetChanged();
	}
}
