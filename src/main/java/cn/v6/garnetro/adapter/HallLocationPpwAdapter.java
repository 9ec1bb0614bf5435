/*
 * Lists provinces for a location popup, coloring the row whose pid matches the selected pid in
 * pink and the others in black. Each row caches its root layout and name view in a ViewHolder
 * stored as the view tag. A tap on a row passes that row's pid and title to the registered
 * AdapterOnClick.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ProvinceNumBean;

import com.bytedance.applog.tracker.Tracker;

import java.util.List;

public class HallLocationPpwAdapter extends BaseAdapter {
	
	private Context context;
	private List<ProvinceNumBean> locations;
	private LayoutInflater inflater;
	/**
	 * Compared with each row's pid; while it is null, no row is highlighted.
	 */
	private String selectedPid;

	@SuppressWarnings("unused")
	private static final String TAG = HallLocationPpwAdapter.class
			.getSimpleName();

	public HallLocationPpwAdapter(Context context,
			List<ProvinceNumBean> locations) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.locations = locations;

	}

	/**
	 * Only stores the pid; the list must be refreshed before rows are recolored.
	 */
	public void setSelect(String pid) {
		this.selectedPid = pid;
	}

	@Override
	public int getCount() {
		// Reads the list passed in directly, so later changes to that list show on the next
		// refresh.
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceNumBean location = locations.get(position);
		ViewHolder viewHolder = null;
		// Views are inflated only when no recycled view is given; otherwise the cached holder is
		// reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listitem_hall_location_ppw, parent, false);
			viewHolder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_location_item_bg);
			viewHolder.locationName = (TextView) convertView
					.findViewById(R.id.tv_location_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.locationName.setText(location.getTitle());

		// equals is called on the item's pid, so each item needs a non-null pid.
		if (location.getPid().equals(selectedPid)) {
			viewHolder.locationName.setTextColor(ContextCompat.getColor(
					context, R.color.color_ff4d78));
		} else {
			viewHolder.locationName.setTextColor(ContextCompat.getColor(
					context, R.color.black));
		}

		// The listener is replaced on every bind, so a recycled row reports the location it
		// currently shows.
		viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				// With no listener set, a tap is only tracked.
				if (onClickListener != null) {
					onClickListener.onAdapterClick(location.getPid(),
							location.getTitle());
				}

			}
		});
		return convertView;
	}

	private AdapterOnClick onClickListener;

	public static class ViewHolder {
		RelativeLayout rootLayout;
		TextView locationName;

	}

	public void setAdapterOnClick(AdapterOnClick onClickListener) {
		this.onClickListener = onClickListener;
	}

	public interface AdapterOnClick {
		/**
		 * index receives the province pid, not the list position.
		 */
		void onAdapterClick(String index, String locationName);
	}

}
