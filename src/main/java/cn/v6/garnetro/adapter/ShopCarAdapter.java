/*
 * Builds a shop car page of four fixed sections, each shown as a sticky header above a grid.
 * getView maps positions 0 to 3 to the P, S, H and Z lists of the ShopItemCarBean and hands each
 * list to a fresh ShopCarRowAdapter. Position 0 gets a two-column grid, and the others get the row
 * adapter's default column count. getHeaderView labels the same positions with string resources,
 * and getHeaderId returns the position, which gives every section its own header.
 */
package cn.v6.garnetro.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.xiuchang.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;

public class ShopCarAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private ShopItemCarBean carBean;
	ShopActivity activity;

	public ShopCarAdapter(ShopItemCarBean carBean, ShopActivity activity) {
		super();
		this.carBean = carBean;
		this.activity = activity;
	}

	/**
	 * ListView的数量
	 */
	@Override
	public int getCount() {
		// Fixed at four because getView and getHeaderView handle only positions 0 to 3; the sizes
		// of the bean's lists play no part here.
		return 4;
	}

	/**
	 * 不实现
	 */
	@Override
	public Object getItem(int position) {
		// Returns null for every position, so section data is reachable only through carBean.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 每一项ListView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder gridViewHolder = null;
		ShopCarRowAdapter shopCarRowAdapter = null;
		// A recycled view is reused for position 0 in every case, but for other positions only
		// when it was not set up as the two-column grid. Since setNumColumns(2) is never undone, a
		// two-column grid is replaced by a fresh inflation instead.
		if (convertView == null || (position != 0 && ((GridViewHolder) convertView.getTag()).twoColumns)) {
			// 实例化ViewHolder
			gridViewHolder = new GridViewHolder();
			// 所属的xml文件
			convertView = View.inflate(activity, R.layout.phone_shop_car_list_item, null);

			gridViewHolder.giftGrid = (GridView) convertView.findViewById(R.id.gv_gift_list);
		} else {
			gridViewHolder = (GridViewHolder) convertView.getTag();
		}
		if (position == 0) {
			gridViewHolder.giftGrid.setNumColumns(2);
			gridViewHolder.twoColumns = true;
			// The three-argument constructor passes 2 columns, which makes the row adapter use the
			// larger car layout and images.
			shopCarRowAdapter = new ShopCarRowAdapter(carBean.getP(), activity, 2);
		} else if (position == 1) {
			shopCarRowAdapter = new ShopCarRowAdapter(carBean.getS(), activity);
		} else if (position == 2) {
			shopCarRowAdapter = new ShopCarRowAdapter(carBean.getH(), activity);
		} else if (position == 3) {
			shopCarRowAdapter = new ShopCarRowAdapter(carBean.getZ(), activity);
		}
		// A new row adapter and click listener are attached on every call, even to a recycled
		// grid.
		gridViewHolder.giftGrid.setAdapter(shopCarRowAdapter);
		gridViewHolder.giftGrid.setOnItemClickListener(new ShopCarItemClickListener(this));
		// The tag is set on each pass so the cast in the recycle check finds a GridViewHolder on
		// freshly inflated views later.
		convertView.setTag(gridViewHolder);
		return convertView;
	}

	/**
	 * 用来作为GridView的缓存
	 * 
	 */
	private static final class GridViewHolder {
		GridView giftGrid;
		/**
		 * Set true once the grid has been switched to two columns for position 0.
		 */
		boolean twoColumns;
	}

	/**
	 * 控制listViewItem的头部文件显示
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder headerViewHolder = null;
		// Only a LinearLayout is taken as a recycled header; anything else leads to a new
		// inflation from the application context.
		if (convertView != null && convertView instanceof LinearLayout) {
			headerViewHolder = (HeaderViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(PhoneApplication.mContext, R.layout.phone_shop_car_list_header, null);
			headerViewHolder = new HeaderViewHolder();
			headerViewHolder.headerText = (TextView) convertView.findViewById(R.id.tv_gift_tag);
			// The layout's own background is saved so that other sections can restore it after
			// position 0 has replaced it.
			headerViewHolder.defaultBackground = headerViewHolder.headerText.getBackground();
			convertView.setTag(headerViewHolder);
		}
		// A recycled header may still carry the position 0 background, so every other section puts
		// the saved one back.
		if (position != 0) {
			headerViewHolder.headerText.setBackgroundDrawable(headerViewHolder.defaultBackground);
		}
		if (position == 0) {
			headerViewHolder.headerText.setText(activity.getResources().getString(R.string.shop_car_type_private));
			headerViewHolder.headerText.setBackgroundResource(R.drawable.rooms_third_giftpage_inventory_item_bg);
		} else if (position == 1) {
			headerViewHolder.headerText.setText(activity.getResources().getString(R.string.shop_car_type_luxuryCar));
		} else if (position == 2) {
			headerViewHolder.headerText.setText(activity.getResources().getString(R.string.shop_car_type_niceCar));
		} else if (position == 3) {
			headerViewHolder.headerText.setText(activity.getResources().getString(R.string.shop_car_type_popularCar));
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Returning the position gives each of the four sections a distinct header.
		return position;
	}

	private static final class HeaderViewHolder {
		TextView headerText;
		Drawable defaultBackground;
	}

}
