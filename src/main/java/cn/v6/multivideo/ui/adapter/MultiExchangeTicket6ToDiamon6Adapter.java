/*
 * List adapter for an exchange screen that shows one row per option map, using key c as the amount
 * and key w as the price text. A single checkedIndex marks the selected row, which gets the
 * selected background, a visible icon and red text; every other row uses the unselected style.
 * setCheckItem moves that index and redraws, and the activity supplies inflation, strings and
 * colors.
 */
package cn.v6.multivideo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.ui.activity.MultiExchangeTicket6ToDiamond6Activity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * <p>Title:MultiExchangeTicket6ToDiamon6Adapter</p>
 * <p>Description:钻石兑换页面适配器</p>
 */
public class MultiExchangeTicket6ToDiamon6Adapter extends BaseAdapter {

	/**
	 * Starts at 0, so the first row appears selected until setCheckItem is called; a value outside
	 * the list matches no row, and no row is then drawn as selected.
	 */
	public int checkedIndex = 0;
	public List<Map<String, String>> list;
	public MultiExchangeTicket6ToDiamond6Activity activity;
	public DecimalFormat priceFormat;

	public MultiExchangeTicket6ToDiamon6Adapter(
			List<Map<String, String>> list, MultiExchangeTicket6ToDiamond6Activity activity
			) {
		super();
		this.list = list;
		this.activity = activity;
		// Groups thousands without decimals: with comma grouping, 1234567 formats as 1,234,567;
		// the separator follows the default locale.
		priceFormat = new java.text.DecimalFormat("###,###");
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh ;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.multi_exchange_ticket6_item, parent,false);
			vh.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ll_root);
			vh.amountText = (TextView) convertView.findViewById(R.id.get);
			vh.payText = (TextView) convertView.findViewById(R.id.pay);
			vh.selectIcon = convertView.findViewById(R.id.iv_select);
		}else{
			// Recycled rows reuse the holder stored as the view tag; the tag is set below on every
			// call, so a new view carries it before it is reused.
			vh = (ViewHolder) convertView.getTag();
		}
		String diamonds = activity.getString(R.string.user_zuan6);
		// The value under c must parse as a long, and a missing or non-numeric value throws
		// NumberFormatException; for example, "50000" becomes "50,000" followed by the diamond
		// unit string.
		vh.amountText.setText(priceFormat.format(Long.parseLong(list.get(position).get("c")))+diamonds);
		vh.payText.setText(list.get(position).get("w"));

		// Both branches set every styled property, so a recycled view never keeps the previous
		// row's selection look.
		if(position==checkedIndex){
			vh.selectIcon.setVisibility(View.VISIBLE);
			vh.rootLayout.setBackgroundResource(R.drawable.multi_exchange_bg_sel_bg);
			vh.payText.setTextColor(activity.getResources().getColor(R.color.deep_red));
			vh.amountText.setTextColor(activity.getResources().getColor(R.color.deep_red));
		}else{
			vh.selectIcon.setVisibility(View.INVISIBLE);
			vh.rootLayout.setBackgroundResource(R.drawable.multi_exchange_bg_unsel);
			vh.payText.setTextColor(activity.getResources().getColor(R.color.black));
			vh.amountText.setTextColor(activity.getResources().getColor(R.color.exchangeactivity_textcolor_small));
		}
		convertView.setTag(vh);

		return convertView;
	}

	/**
	 * ViewHolder类
	 */
	public static class ViewHolder {
		public TextView amountText;
		public TextView payText;
		public View selectIcon;
		public RelativeLayout rootLayout;
	}

	/**
	 * notifyDataSetChanged redraws all rows, so the old selection loses its highlight and the new
	 * one gains it.
	 */
	public void setCheckItem(int position) {
		checkedIndex = position;
		notifyDataSetChanged();
	}

	/**
	 * This only replaces the reference; the list redraws only once notifyDataSetChanged is called,
	 * for example through setCheckItem.
	 */
	public void setList(	List<Map<String, String>> list) {
		this.list = list;
	}
}
