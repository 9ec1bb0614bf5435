/*
 * Lists purchase options for a VIP or card item, one row per ItemDetails, each showing a price and
 * a period in months. The type string passed to the constructor picks the row background and text
 * colour for pvip, gvip, ycard and gcard; other values set no styling. getView recycles rows
 * through VipViewHolder.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.xiuchang.R;

import java.util.List;

/**
 * 功能：vip/car的月份的adapter
 */
public class ShopVipAdapter extends BaseAdapter {
	private List<ShopItemBean.Item.ItemDetails> details;
	private final Context context;
	private final LayoutInflater inflater;
	private String type;

	public ShopVipAdapter(List<ShopItemBean.Item.ItemDetails> details, String type, Context context) {
		this.details = details;
		this.type = type;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VipViewHolder vipViewHolder = null;
		if (convertView == null) {
			vipViewHolder = new VipViewHolder();
			convertView = inflater.inflate(R.layout.phone_fragment_shop_item, null);
			vipViewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
			vipViewHolder.periodView = (TextView) convertView.findViewById(R.id.period);
			convertView.setTag(vipViewHolder);
		} else {
			vipViewHolder = (VipViewHolder) convertView.getTag();
		}
		// The type is fixed for the adapter, so every row gets the same colours. For a type
		// outside the four handled, a row keeps whatever background and colour its layout or
		// earlier use gave it.
		if ("pvip".equals(type)) {
			convertView.setBackgroundResource(R.drawable.rooms_third_shop_vip_purple_button_bg);
			vipViewHolder.priceView.setTextColor(context.getResources().getColor(R.color.shop_purple));
			vipViewHolder.periodView.setTextColor(context.getResources().getColor(R.color.shop_purple));
		} else if ("gvip".equals(type) || "ycard".equals(type)) {
			convertView.setBackgroundResource(R.drawable.rooms_third_shop_vip_yellow_button_bg);
			vipViewHolder.priceView.setTextColor(context.getResources().getColor(R.color.shop_golden));
			vipViewHolder.periodView.setTextColor(context.getResources().getColor(R.color.shop_golden));
		} else if ("gcard".equals(type)) {
			convertView.setBackgroundResource(R.drawable.rooms_third_shop_vip_green_button_bg);
			vipViewHolder.priceView.setTextColor(context.getResources().getColor(R.color.shop_green));
			vipViewHolder.periodView.setTextColor(context.getResources().getColor(R.color.shop_green));
		}
		ShopItemBean.Item.ItemDetails itemDetail = details.get(position);
		// The price string from getC is shown with the six-coin suffix.
		vipViewHolder.priceView.setText(itemDetail.getC() + "六币");
		// getD must hold a day count as a decimal string, otherwise parseInt throws. Months use
		// integer division by 30, e.g. 90 days shows 3, 45 days shows 1, and anything under 30
		// shows 0.
		int days = Integer.parseInt(itemDetail.getD());
		int month = days / 30;
		vipViewHolder.periodView.setText(month + "个月");
		return convertView;
	}

	/**
	 * 优化VipViewHolder
	 * 
	 */
	static final class VipViewHolder {
		TextView priceView;// 价格
		TextView periodView;// 月份
	}

}
