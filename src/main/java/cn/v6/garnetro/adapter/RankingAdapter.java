/*
 * Binds a list of RankingBean rows to ranking list rows in four leaderboard styles chosen by
 * rankType. The caller builds the adapter with a Context and a list, and may swap the list through
 * setList and pick the style through setTitle. Neither call refreshes the list, so
 * notifyDataSetChanged must follow for the change to show. getView recycles rows through
 * RankingViewHolder and draws the place badge from the position. It then reads a level number from
 * the bean, hands it to setStarLevelBackground or WealthRankImageUtils, and fills the name and
 * value text according to rankType.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.utils.DrawableResourceUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 
 * @ClassName: RankingAdapter 
 * @Description: 自定义排行榜适配器
 *
 */
public class RankingAdapter extends BaseAdapter {
	private Context context;
	private Resources resources;
	private List<RankingBean> rankings;
	private LayoutInflater inflater = null;
	
	/**
	 * Selects the row style: 0, 1, 2 and 3 match the cases in getView. Any other value skips the
	 * switch, so the level icon and texts keep whatever a recycled row last showed.
	 */
	int rankType = 0;
	
	/**
	 * 给空间rankType赋值展示不同的排行榜样式
	 * @param rankType
	 */
	public void setTitle(int rankType) {
		// Only stores the value; rows already on screen change at the next getView pass.
		this.rankType = rankType;
	}
	
	public RankingAdapter(Context context, List<RankingBean> rankings) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rankings = rankings;
		// Resources are kept here so getView can read dimensions and colours on every row without
		// going back through the Context.
		resources = context.getResources();
	}
	
	/**
	 * 更新数据集。
	 * @param rankings 数据集
	 */
	public void setList(List<RankingBean> rankings){
		// Replaces the reference without copying or notifying; getCount and getView read the new
		// list from the next layout pass on.
		this.rankings = rankings;
	}
	
	@Override
	public int getCount() {
		// A null list, from the constructor or from setList, makes this throw a
		// NullPointerException.
		return rankings.size();
	}

	@Override
	public Object getItem(int position) {
		return rankings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered; a recycled one must carry
		// the RankingViewHolder tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_ranking_adapter, null);
			holder = new RankingViewHolder();
			holder.numView = (TextView) convertView.findViewById(R.id.ranking_adapter_tv_num);
			holder.picView = (SimpleDraweeView) convertView.findViewById(R.id.ranking_adapter_iv_pic);
			holder.numIcon = (ImageView) convertView.findViewById(R.id.ranking_adapter_iv_num);
			holder.codeView = (TextView) convertView.findViewById(R.id.ranking_adapter_tv_code);
			holder.nameView = (TextView) convertView.findViewById(R.id.ranking_adapter_tv_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.ranking_adapter_iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (RankingViewHolder) convertView.getTag();
		}
		
		// 为listview设置点击效果
		convertView.setBackgroundResource(R.drawable.phone_ranking_adapter_item_selector);

		RankingBean ranking = rankings.get(position);

		// The first three places show a medal drawable with empty text. From the fourth place on,
		// the place is printed as a two-digit number, e.g. position 3 becomes "04" and position 11
		// becomes "12".
		if(position==0){
			holder.numView.setVisibility(View.VISIBLE);
			holder.numView.setBackgroundResource(R.drawable.ranking_item_one);
			holder.numView.setText("");
		}else if(position==1){
			holder.numView.setVisibility(View.VISIBLE);
			holder.numView.setBackgroundResource(R.drawable.ranking_item_two);
			holder.numView.setText("");
		}else if(position==2){
			holder.numView.setVisibility(View.VISIBLE);
			holder.numView.setBackgroundResource(R.drawable.ranking_item_three);
			holder.numView.setText("");
		}else{
			holder.numView.setVisibility(View.VISIBLE);
			// Colour and a transparent background are set each time because a recycled row may
			// still hold a medal background.
			holder.numView.setTextColor(Color.parseColor("#d2d2d2"));
			holder.numView.setBackgroundResource(android.R.color.transparent);
			holder.numView.setText(String.format("%02d", position + 1));
		}

		holder.picView.setImageURI(Uri.parse((ranking.getPic())));
		// rank is the level passed to the icon helpers: the coin rank for rankType 1, the wealth
		// rank for every other type, and 1 when the field is null. A non-numeric string throws
		// NumberFormatException from Integer.valueOf.
		int rank ;
		if(rankType==1){
			String coin6rank = ranking.getCoin6rank();
			if(coin6rank != null){
				rank = Integer.valueOf(coin6rank);
			}else{
				rank = 1;
			}
		}else{
			String wealthrank = ranking.getWealthrank();
				if(wealthrank != null){
					rank = Integer.valueOf(wealthrank);
				}else{
					rank = 1;
				}
		}
		switch (rankType) {
		// 财富榜
		case 0:
			setStarLevelBackground(rank, holder.numIcon);
			// Text size and colour are set in every case because rows are recycled across redraws
			// and cases 2 and 3 use other values.
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ranking_item_uid_text_size));
			holder.nameView.setTextColor(resources.getColor(R.color.ranking_item_uid_color));
			holder.codeView.setText(ranking.getUsername());
			// The rid follows the user name in parentheses, e.g. rid 12345 is shown as "(12345)".
			holder.nameView.setText("(" +ranking.getRid() + ")");

			holder.iconView.setVisibility(View.GONE);			
			break;
		// 6币榜
		case 1:
			// This type sends the coin level to the wealth image helper instead of the star level
			// helper.
			WealthRankImageUtils.setWealthImageView(rank, holder.numIcon);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ranking_item_uid_text_size));
			holder.nameView.setTextColor(resources.getColor(R.color.ranking_item_uid_color));
			holder.codeView.setText(ranking.getUsername());
			holder.nameView.setText("(" + ranking.getRid() + ")");
			
			holder.iconView.setVisibility(View.GONE);
			break;
		// 人气榜
		case 2:
			setStarLevelBackground(rank, holder.numIcon);
			// 设置数字的文本颜色，大小
			holder.nameView.setTextColor(resources.getColor(R.color.ranking_item_num_color));
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ranking_item_num_text_size));
			holder.codeView.setText(ranking.getUsername());
			 
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.rooms_room_red);
			// getCvalue must hold a decimal string within int range, otherwise parseInt throws.
			// "%,d" groups digits by the default locale, e.g. 1234567 becomes 1,234,567 in an
			// English locale.
			int popularity = Integer.parseInt(ranking.getCvalue());
			String popularityResult = String.format("%,d", popularity);
			holder.nameView.setText(popularityResult);
			break;
		// 麦上人气榜
		case 3:
			setStarLevelBackground(rank, holder.numIcon);
			holder.nameView.setTextColor(Color.parseColor("#dd8f08"));
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ranking_item_num_text_size));
			holder.codeView.setText(ranking.getUsername());
			 
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.drawable.mic);
			// Same parsing and grouping as the popularity case, with its own colour and the mic
			// icon.
			int popularityOnMic = Integer.parseInt(ranking.getCvalue());
			String popularityResultOnMic = String.format("%,d", popularityOnMic);
			holder.nameView.setText(popularityResultOnMic);
			break;
		}
		
		
		return convertView;
	}

	/**
	 * 设置星等级背景，无对应图片(-1)则隐藏
	 * @param num 等级
	 * @param view levelView
	 */
	private static void setStarLevelBackground(int num, View view) {

		// The helper returns -1 when no image matches the level. The icon is then made INVISIBLE
		// rather than GONE, so it still takes up its space in the row.
		int imageResource = DrawableResourceUtils.getStarLevelImageResource(num);
		if (imageResource != -1){
			view.setBackgroundResource(imageResource);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * ViewHolder加快item的切换
	 *
	 */
	private static final class RankingViewHolder {
		TextView numView;
		ImageView numIcon;
		SimpleDraweeView picView;
		TextView codeView;
		ImageView iconView;
		TextView nameView;
	}
}
