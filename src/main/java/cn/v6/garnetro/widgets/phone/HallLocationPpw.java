/*
 * Drop-down popup that lists provinces in a ListView and reports a chosen province and city. The
 * constructor inflates the layout, builds the list and its adapter, then wires the adapter's click
 * callback. That callback passes the names and the list's scroll position to the listener, then
 * closes the popup. show() opens the popup under an anchor, scrolls to the given position and
 * refills the shared province list in place before refreshing the adapter.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.HallLocationPpwAdapter;
import cn.v6.garnetro.bean.ProvinceNumBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

public class HallLocationPpw extends PopupWindow implements View.OnClickListener {
	public View contentView;
	public ListView listView;
	public List<ProvinceNumBean> provinces  = new ArrayList<>();
	public HallLocationPpwAdapter adapter;
	public Context context;
	public OnLocatinItemClickListener listener;

	public HallLocationPpw(Context context,OnLocatinItemClickListener listener) {
		contentView = LayoutInflater.from(context).inflate(R.layout.ppw_hall_location, null);
		setContentView(contentView);
		this.context = context;
		this.listener = listener;
		setFocusable(true);
		// The background drawable together with setOutsideTouchable(true) lets a touch outside the
		// window close it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		update();
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(DensityUtil.dip2px(257));
		// initListView must run before initAdapterClick, because it creates the adapter that
		// initAdapterClick registers on; in the other order adapter is still null.
		initListView();
		initAdapterClick();
	}

	public final void initAdapterClick() {
		adapter.setAdapterOnClick(new HallLocationPpwAdapter.AdapterOnClick() {
			@Override
			public void onAdapterClick(String provinceName, String cityName) {
				// The listener gets the first visible position, which is the scroll state, not the
				// index of the row that was clicked.
				int pos = listView.getFirstVisiblePosition();
				listener.onLocatinItemClick(provinceName, cityName,pos);
				dismiss();
			}
		});
	}

	public final void initListView() {
		listView = (ListView) contentView.findViewById(R.id.lv_ppw);
		// One empty ViewStub is added as header and another as footer. List positions, including pos in
		// show(), therefore count this header as position 0.
		ViewStub stub = new ViewStub(context);
		listView.addHeaderView(stub);
		listView.addFooterView(new ViewStub(context));
		adapter = new HallLocationPpwAdapter(context,provinces );
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		dismiss();
	}

	public void show(View anchor,String provinceName,List<ProvinceNumBean> provinces,int pos) {
		showAsDropDown(anchor);
		// Read after showAsDropDown, from the list's current first child, so the earlier scroll
		// offset can be kept.
		View firstView = listView.getChildAt(0);
		int top = 0;//当可见view为0时(即不滑动)
		if(firstView != null) {
			top = firstView.getTop();
		}
		// Example: pos 5 with a first child whose top is -30 places item 5 thirty pixels above the
		// list's top edge.
		listView.setSelectionFromTop(pos, top);
		// Refilled in place rather than reassigned, since this instance is the one handed to the
		// adapter's constructor in initListView.
		this.provinces.clear();
		this.provinces.addAll(provinces);
		adapter.setSelect(provinceName);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	public interface OnLocatinItemClickListener {
		/**
		 * postion carries ListView.getFirstVisiblePosition(), the kind of value show() later takes
		 * as pos.
		 */
		void onLocatinItemClick(String provinceName, String cityName,int postion);
	}

}
