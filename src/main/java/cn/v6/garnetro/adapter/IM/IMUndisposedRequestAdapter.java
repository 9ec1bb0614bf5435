/*
 * Lists pending requests from ImMessageRequestBean entries. An entry with a non-empty gid is
 * treated as a group request and any other entry as a user request. getView reuses recycled rows
 * through a ViewHolder2 tag and fills the name, an id line showing gid or rid, an avatar loaded by
 * Universal Image Loader, and the wealth and star images. setDataChanged replaces the whole list
 * and refreshes; this adapter has no removal method or click handling.
 */
package cn.v6.garnetro.adapter.IM;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.utils.DrawableResourceUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.xiuchang.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IMUndisposedRequestAdapter extends BaseAdapter{

	private List<ImMessageRequestBean> requests ;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;

	public IMUndisposedRequestAdapter(Context context) {
		requests = new ArrayList<ImMessageRequestBean>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Caches bitmaps in memory only, never on disc, and decodes them as RGB_565 at 2 bytes per
		// pixel instead of 4 for ARGB_8888. A 100x100 avatar then takes 20,000 bytes instead of
		// 40,000.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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
		// Group detection rests only on gid: null or "" means a user request.
		boolean isGroup = !TextUtils.isEmpty(item.getGid());
		
		if (convertView == null) {
			 holder = new ViewHolder2();
			 convertView = inflater.inflate(R.layout.phone_activity_undisposedrequest_list_item, null);
			 holder.avatar = (ImageView) convertView.findViewById(R.id.iv_identity);
			 holder.level  =  (ImageView) convertView.findViewById(R.id.iv_level);
			 holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			 holder.rid = (TextView) convertView.findViewById(R.id.tv_rid);
			 holder.starLevel = (ImageView) convertView.findViewById(R.id.iv_star_level);
			 convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		
		// The name is always the alias, even for a group request.
		holder.name.setText(item.getAlias());
		if(isGroup){
			holder.rid.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format), item.getGid()));
		}else{
			holder.rid.setText(String.format(context.getResources().getString(R.string.im_requestactivity_id_format), item.getRid()));
		}
		
		// The avatar URL follows the same choice, grouppic for groups and userpic for users.
		// displayImage loads it asynchronously into the holder's ImageView.
		String url = isGroup ? item.getGrouppic() : item.getUserpic();
		ImageLoader.getInstance().displayImage(url, holder.avatar, imageOptions);
		
		// Wealth and star images are set for every row, group or not, from coin6rank and
		// wealthrank.
		WealthRankImageUtils.setWealthImageView(item.getCoin6rank(), holder.level);
		
		holder.starLevel.setImageResource(DrawableResourceUtils.getStarLevelImageResource(item.getWealthrank()));
	
		return convertView;
	}
	
	public void setDataChanged(List<ImMessageRequestBean> beans) {
		// Keeps the caller's list reference and redraws, so later changes to that list show up on
		// the next refresh.
		requests = beans;
		notifyDataSetChanged();
	}
	
	 final static class ViewHolder2 {
		/*** 头像 */
		ImageView avatar;
		/*** 财富等级 */
		ImageView level;
		/*** 昵称 */ 
		TextView name;
		/*** 显示ROOMID */
		TextView rid;
		/*** 星级 */
		ImageView starLevel;
	}
}
