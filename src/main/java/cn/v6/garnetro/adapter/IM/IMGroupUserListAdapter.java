/*
 * Binds a list of group members to list rows, one row per ImGroupUserRoomInfoBean in the list
 * passed to the constructor. getView inflates a row layout once per recycled view and keeps its
 * child views in a ViewHolder2 stored as the view tag. On every call it refills those views from
 * the bean at that position: avatar, name, id in parentheses, star and wealth rank images, and an
 * online label with a mask shown over offline rows. The adapter keeps the list reference it was
 * given and has no method to replace it.
 */
package cn.v6.garnetro.adapter.IM;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.bean.im.ImGroupUserRoomInfoBean;
import cn.v6.garnetro.utils.DrawableResourceUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IMGroupUserListAdapter extends BaseAdapter {
	private static final String TAG = IMGroupUserListAdapter.class.getSimpleName();
	private LayoutInflater inflater = null;  
	private Context context;
	private List<ImGroupUserRoomInfoBean> roomInfoBeans; 
	
    public IMGroupUserListAdapter(Context context, List<ImGroupUserRoomInfoBean> roomInfoBeans) {  
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        this.roomInfoBeans = roomInfoBeans;
    }  
	
	@Override
	public int getCount() {
		// Logs the list size on every call, and layout calls this often; the list must be non-null
		// or this throws before returning.
		LogUtils.d(TAG, "imRoomInfoBeans---"+ roomInfoBeans.size());
		return roomInfoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return roomInfoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id is not tied to a member once the list changes.
		return position ;
	}
	
	 @Override  
	    public View getView(int position, View convertView, ViewGroup parent) { 
		 ViewHolder2 holder = null;
		 // A recycled row is reused as is. Only a freshly inflated row does the findViewById
		 // lookups, and its holder rides on the view tag so later calls skip them.
		 if(convertView == null){
			 convertView = View.inflate(context, R.layout.phone_adapter_group_userlist, null);
			 holder = new ViewHolder2();
			 holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_protrait);
			 holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			 holder.rid = (TextView) convertView.findViewById(R.id.tv_rid);
			 holder.starLevel = (ImageView) convertView.findViewById(R.id.iv_star_level);
			 holder.wealthLevel = (ImageView) convertView.findViewById(R.id.iv_wealth_level);
			 holder.visibleStatus  = (TextView) convertView.findViewById(R.id.tv_visible_status);
			 holder.layerMask = convertView.findViewById(R.id.layer_mask);
			 convertView.setTag(holder);
		 }else{
			  holder = (ViewHolder2) convertView.getTag();
		 }

		 ImGroupUserRoomInfoBean item = roomInfoBeans.get(position);
		 holder.avatar.setImageURI(Uri.parse(item.getPicuser()));
		 // wealthrank is parsed as an int to pick the star image. A value such as "12" yields 12,
		 // while a non-numeric or null string makes Integer.parseInt throw.
		 int starLevelImageResource = DrawableResourceUtils.getStarLevelImageResource(Integer.parseInt(item.getWealthrank()));
		 holder.starLevel.setImageResource(starLevelImageResource);
		 holder.name.setText(item.getAlias());
		 holder.rid.setText("(" +item.getRid() +")");
		 String visibleStatus = null;
		 // Only the exact string "1" counts as online; any other value, such as "0", shows the
		 // offline label and the mask. Both branches set the mask visibility because a recycled
		 // row keeps whatever state the previous row left.
		 if(item.getOnline().equals("1")){
			 visibleStatus = "[在线]";
			 holder.layerMask.setVisibility(View.GONE);
		 } else {
			 visibleStatus = "[离线]";
			 holder.layerMask.setVisibility(View.VISIBLE);
		 }
		 // coin6rank is parsed the same way and drives the wealth level image.
		 WealthRankImageUtils.setWealthImageView(Integer.parseInt(item.getCoin6rank()), holder.wealthLevel);
		 holder.visibleStatus.setText(visibleStatus);
		 return convertView;  
		 
	 }
	 
	private static final class ViewHolder2 {
        /**avatar*/
        SimpleDraweeView avatar;
        /**名字*/
        TextView name;
        /**rid*/
        TextView rid;
        /**星级*/
        ImageView starLevel;
        /**是否在线*/
        TextView visibleStatus;
        /** 蒙层*/
        View layerMask;
        /** 财富等级*/
        ImageView wealthLevel;
        
    }
}
