/*
 * Fills a car grid from a list of ShopItemCarBean.Item, with columns choosing between two layouts
 * and two image sizes. ShopCarAdapter creates one of these per section. With columns set to 2,
 * each cell uses the private-car layout and large images; otherwise it uses the normal layout.
 * Items without a car are removed from the list during binding.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.xiuchang.R;

import java.util.List;

public class ShopCarRowAdapter extends BaseAdapter {
	private Context context;
	private List<ShopItemCarBean.Item> items;
	/**
	 * The default of 4 applies with the two-argument constructor; only the value 2 changes the
	 * layout and images.
	 */
	private int columns=4;
	
	public ShopCarRowAdapter(List<ShopItemCarBean.Item> list, Context context) {
		this.items = list;
		this.context = context;

	}
	
	public ShopCarRowAdapter(List<ShopItemCarBean.Item> list, ShopActivity activity, int columns) {
		this(list, activity);
		this.columns=columns;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopItemCarBean.Item item = items.get(position);
		CarViewHolder carViewHolder = null;
		// A recycled view is used only when it is a RelativeLayout. The plain View returned for a
		// removed item below never qualifies, so it is never rebound.
		if (convertView == null || !(convertView instanceof RelativeLayout)) {
			carViewHolder = new CarViewHolder();
			if(columns==2){
				convertView = View.inflate(PhoneApplication.mContext, R.layout.phone_fragment_shop_item_car_private, null);
			}else{
				convertView = View.inflate(PhoneApplication.mContext, R.layout.phone_fragment_shop_item_car, null);
			}
			carViewHolder.carImage = (ImageView) convertView.findViewById(R.id.carImage);
			carViewHolder.carLogo = (ImageView) convertView.findViewById(R.id.carLogo);
			carViewHolder.carName = (TextView) convertView.findViewById(R.id.carName);
			carViewHolder.carPrice = (TextView) convertView.findViewById(R.id.carPrice);
		} else {
			carViewHolder = (CarViewHolder) convertView.getTag();
		}
		
		if(item.getCar()!=null){
			if(columns==2){
				carViewHolder.carImage.setImageResource(item.getCar().getCarLarge());
				carViewHolder.carLogo.setImageResource(item.getCar().getCarLogoLarge());
			}else{
				carViewHolder.carImage.setImageResource(item.getCar().getCar());
				carViewHolder.carLogo.setImageResource(item.getCar().getCarLogo());
			}
			carViewHolder.carName.setText(item.getCar().getCarName());
			// The price comes from the first entry of getList, so that list must not be empty. It
			// is shown with a six-coin-per-year suffix.
			carViewHolder.carPrice.setText(item.getList().get(0).getC()+"六币/年");
			// The holder is tagged only in this branch, and it is the tag the recycle check above
			// reads back.
			convertView.setTag(carViewHolder);
		}else{
			// An item with no car is removed from the list this adapter was given, and
			// notifyDataSetChanged triggers a rebind. Until then, a hidden empty View fills this
			// position.
			items.remove(item);
			notifyDataSetChanged();
			convertView=new View(context);
			convertView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private static final class CarViewHolder {
		ImageView carImage;
		ImageView carLogo;
		TextView carName;
		TextView carPrice;
	}
}
