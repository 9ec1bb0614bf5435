/*
 * Fills a list of gold-exchange rows from a list of numeric strings, each showing an icon, the
 * amount the user gets, and its cost in coins at a fixed rate. The constructor builds the "get"
 * template once from a string resource plus a suffix. getView reuses row views through a holder
 * kept in the view tag and formats each amount with thousands grouping. A tap on a row's button
 * hands that row's raw string back to the owning activity's exchange method.
 */
package cn.v6.garnetro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.GameExchangeActivity;
import cn.v6.garnetro.utils.DrawableResourceUtils;

import com.bytedance.applog.tracker.Tracker;

import java.text.DecimalFormat;
import java.util.List;

public class ExchangeCoin6ToGoldAdapter extends BaseAdapter {

	/**
	 * Raw amounts; each must parse as an int, or getView throws NumberFormatException.
	 */
	public List<String> values;
	/**
	 * Cost per unit of amount; the pay line shows amount multiplied by this rate.
	 */
	public int coinRate;
	public GameExchangeActivity activity;
	public DecimalFormat decimalFormat;
	public String getHint;

	public ExchangeCoin6ToGoldAdapter(List<String> values, int coinRate,
									  GameExchangeActivity activity, String hintName) {
		super();
		this.values = values;
		this.coinRate = coinRate;
		this.activity = activity;
		decimalFormat = new DecimalFormat("###,###");
		getHint = activity.getString(R.string.exchange_gold_item_howMuchYouWant);
		// A null or empty hintName falls back to the built-in game-coin suffix; the result is
		// later used as a format pattern by String.format in getView.
		if (TextUtils.isEmpty(hintName)) {
			getHint = getHint + "游戏币";
		} else {
			getHint = getHint + hintName;
		}
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {

		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder itemViewHolder;
		if (convertView == null) {
			itemViewHolder = new ItemViewHolder();
			convertView = View.inflate(activity,
					R.layout.phone_activity_exchange_bean6_item, null);

			itemViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.image);

			itemViewHolder.getLabel = (TextView) convertView
					.findViewById(R.id.get);
			itemViewHolder.payLabel = (TextView) convertView
					.findViewById(R.id.pay);
			itemViewHolder.exchangeButton = (TextView) convertView
					.findViewById(R.id.exchange);

		} else {
			itemViewHolder = (ItemViewHolder) convertView.getTag();
		}

		int imageResId = DrawableResourceUtils
				.getBean6ImageResourceByPosition(position);
		// A zero id leaves the icon with whatever image the recycled view already shows.
		if (0 != imageResId) {
			itemViewHolder.icon.setImageResource(imageResId);
		}

		// Example: value "12000" formats to "12,000"; with coinRate 10 the pay line below formats
		// 120000 to "120,000".
		String formatValue = decimalFormat.format(Integer.parseInt(values
				.get(position)));

		String getText = String.format(getHint, formatValue);
		itemViewHolder.getLabel.setText(getText);

		String payText = String
				.format(activity.getString(R.string.exchange_gold_item_howMuchYouPay),
						decimalFormat.format(Integer.parseInt(values
								.get(position))
								* coinRate));
		itemViewHolder.payLabel.setText(payText);

		// Set on every bind, not only on inflation, so a recycled view's button reports its
		// current position rather than the one it was first built for.
		itemViewHolder.exchangeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				activity.exchange(values.get(position));
            }
        });

		// Stored so that the recycled branch above can read the holder back.
		convertView.setTag(itemViewHolder);
		return convertView;
	}

	public static class ItemViewHolder {
		public ImageView icon;
		public TextView getLabel;
		public TextView payLabel;
		public TextView exchangeButton;
	}

}
