/*
 * Shows one membership or card product in a grid, chosen by the "type" argument: "pvip", "gvip",
 * "gcard" or "ycard". The type picks the logo, the column count, the dialog title, the category
 * and which slot of the activity's shared vipBean is read. A slot with a non-empty list is shown
 * at once through updateView. Otherwise a loading screen appears and requestData starts a
 * CommodityInfoEngine request after 300 ms. updateView fills the description header and rebuilds
 * both the grid adapter and the description rows from the chosen item.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.adapter.ShopVipAdapter;
import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.engine.CommodityInfoEngine;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.xiuchang.R;

public class ShopVipFragment extends BaseFragment {
	private View rootView;
	private Handler handler = new VipFragmentHandler(this);
	ShopActivity activity;
	private GridView gridView;
	CommodityInfoEngine engine;
	String type;
	/**
	 * Product group currently shown; on the cached path it is set from vipBean just before
	 * updateView is called.
	 */
	ShopItemBean.Item item;
	private LinearLayout descLayout;
	private TextView descTitle;
	private LayoutInflater inflater;
	String title;
	String category;
	String prop;
	/**
	 * Dismissed in onDestroy if set.
	 */
	Dialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_shop_vip, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		activity = (ShopActivity) getActivity();
		// Kept for updateView, which inflates one description row per line.
		inflater = LayoutInflater.from(activity);
		type = getArguments().getString("type");
		ImageView view = (ImageView) rootView.findViewById(R.id.itemLogo);

		gridView = (GridView) rootView.findViewById(R.id.gridView);
		descTitle=(TextView)rootView.findViewById(R.id.descTitle);
		descLayout=(LinearLayout)rootView.findViewById(R.id.descLayout);
		if ("pvip".equals(type)) {
			view.setImageResource(R.drawable.rooms_third_shop_vip_purple_logo);

		} else if ("gvip".equals(type)) {

			view.setImageResource(R.drawable.rooms_third_shop_vip_logo);

		} else if ("gcard".equals(type)) {
			// Card types are forced to a single column; the VIP types keep the column count from
			// the layout.
			view.setImageResource(R.drawable.rooms_third_shop_vip_green_logo);
			gridView.setNumColumns(1);
		} else if ("ycard".equals(type)) {
			view.setImageResource(R.drawable.rooms_third_shop_vip_yellow_logo);
			gridView.setNumColumns(1);
		}
		// Each branch uses the cache only if the slot is non-null and has a non-empty list; an
		// empty list counts as missing and is fetched again. An unlisted type matches no branch,
		// so item stays null and updateView is not called.
		if ("pvip".equals(type)) {
			title=getResources().getString(R.string.shop_dialog_type_purpleVIP);
			category="vip";
			if (activity.vipBean.getZ() != null
					&& activity.vipBean.getZ().getList() != null
					&& activity.vipBean.getZ().getList().size() != 0) {
				 item=activity.vipBean.getZ();
				updateView();
			} else {
				activity.showLoadingScreen();
				requestData();
			}
		} else if ("gvip".equals(type)) {
			title=getResources().getString(R.string.shop_dialog_type_goldenVIP);
			category="vip";
			if (activity.vipBean.getH() != null
					&& activity.vipBean.getH().getList() != null
					&& activity.vipBean.getH().getList().size() != 0) {
				 item=activity.vipBean.getH();
				updateView();
			} else {
				activity.showLoadingScreen();
				requestData();
			}

		} else if ("gcard".equals(type)) {
			title=getResources().getString(R.string.shop_dialog_type_greenCard);
			category="gcard";
			if (activity.vipBean.getG() != null
					&& activity.vipBean.getG().getList() != null
					&& activity.vipBean.getG().getList().size() != 0) {
				 item=activity.vipBean.getG();
				updateView();
			} else {
				activity.showLoadingScreen();
				requestData();
			}

		} else if ("ycard".equals(type)) {
			title=getResources().getString(R.string.shop_dialog_type_yelloCard);
			category="ycard";
			if (activity.vipBean.getYellowCard() != null
					&& activity.vipBean.getYellowCard().getList() != null
					&& activity.vipBean.getYellowCard().getList().size() != 0) {
				 item=activity.vipBean.getYellowCard();
				updateView();
			} else {
				activity.showLoadingScreen();
				requestData();
			}
		}
		// The click listener is attached for every type, even while data is still loading.
		gridView.setOnItemClickListener(new VipItemClickListener(this));
		
		super.onActivityCreated(savedInstanceState);
	}
	public static ShopVipFragment newInstance() {
		return new ShopVipFragment();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the fragment.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	/**
	 * Requires item to be set. The getActivity() check skips all view work while the fragment is
	 * detached, since getResources() needs an attached activity.
	 */
	final void updateView() {
		if (getActivity() != null) {
			if ("pvip".equals(type)) {
				// prop comes from the same vipBean slot that type selects; "ycard" reuses the
				// golden text color.
				prop=activity.vipBean.getZ().getProp();
				descTitle.setTextColor(getResources().getColor(R.color.shop_purple));
				descTitle.setText(getResources().getString(R.string.shop_vip_description_purpleVIP));
				descTitle.setVisibility(View.VISIBLE);
			} else if ("gvip".equals(type)) {
				prop=activity.vipBean.getH().getProp();
				descTitle.setTextColor(getResources().getColor(R.color.shop_golden));
				descTitle.setText(getResources().getString(R.string.shop_vip_description_goldenVIP));
				descTitle.setVisibility(View.VISIBLE);
			} else if ("gcard".equals(type)) {
				prop=activity.vipBean.getG().getProp();
				descTitle.setTextColor(getResources().getColor(R.color.shop_green));
				descTitle.setText(getResources().getString(R.string.shop_vip_description_greenCard));
				descTitle.setVisibility(View.VISIBLE);
			} else if ("ycard".equals(type)) {
				prop=activity.vipBean.getYellowCard().getProp();
				descTitle.setTextColor(getResources().getColor(R.color.shop_golden));
				descTitle.setText(getResources().getString(R.string.shop_vip_description_yellowCard));
				descTitle.setVisibility(View.VISIBLE);
			}

			ShopVipAdapter vipAdapter = new ShopVipAdapter(item.getList(), type,
					activity);
			gridView.setAdapter(vipAdapter);
			// Splits on a newline followed by a space: "a\n b\n c" gives three rows, while "a\nb"
			// stays one row.
			String[] descs=item.getDesc().split("\n ");
			// Clearing first keeps repeated updateView calls from stacking duplicate rows.
			descLayout.removeAllViews();
			for(int i=0;i<descs.length;i++){
				// Inflating with attachToRoot false applies the parent's layout params, but the
				// row is added only by the explicit addView.
				View linearLayout=inflater.inflate(R.layout.phone_fragment_shop_vip_desc_item, descLayout,false);
				if(linearLayout instanceof TextView){
					((TextView)linearLayout).setText(descs[i]);
					descLayout.addView(linearLayout);
				}else{
					TextView textView=new TextView(activity);
					textView.setText(descs[i]);
					descLayout.addView(textView);
				}
				
				
			}
			

		}

	}

	/**
	 * The engine is created once and reused on later calls. The request itself runs in
	 * VipLoadRetryTask, posted on this fragment's handler after 300 ms.
	 */
	private void requestData() {
		if (engine == null) {
			engine = new CommodityInfoEngine(new VipEngineCallback(this));
		}
		handler.postDelayed(new VipLoadRetryTask(this), 300);

	}

}
