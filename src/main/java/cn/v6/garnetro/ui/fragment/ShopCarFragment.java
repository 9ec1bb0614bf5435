/*
 * Shows the shop car list for the category passed in the "type" argument, inside a ShopActivity
 * whose carBean acts as a shared cache. When all four parts of that bean are present, the adapter
 * is built at once. Otherwise a loading screen is shown and a CommodityInfoEngine request is made.
 * If no user bean exists yet, that request is deferred by 500 ms.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.ShopCarAdapter;
import cn.v6.garnetro.engine.CommodityInfoEngine;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

public class ShopCarFragment extends BaseFragment {
	private View rootView;
	private Handler handler = new Handler();
	private StickyListHeadersListView listView;
	ShopActivity activity;
	String type;
	CommodityInfoEngine engine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_shop_car, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		activity = (ShopActivity) getActivity();
		// newInstance() sets no arguments, so the caller must attach a Bundle holding "type"
		// before this runs, or getArguments() is null here.
		type = getArguments().getString("type");
		listView = (StickyListHeadersListView) rootView
				.findViewById(R.id.carGridView);
		// 如果缓存中存在实例

		if (activity.carBean.getH() != null && activity.carBean.getP() != null
				&& activity.carBean.getS() != null
				&& activity.carBean.getZ() != null) {
			initAdapter();
		} else {
			activity.showLoadingScreen();
			// 否则从网络获取
			engine = new CommodityInfoEngine(new ShopCarEngineCallback(this));
			// 读取登录成功后的Encpass
			String encPass = Provider
					.readEncpass(PhoneApplication.mContext);

			// Without a user bean the id is unknown, so ShopCarRetryTask is posted after 500 ms
			// with the encpass already read here.
			if (UserInfoUtils.getUserBean() == null) {
				handler.postDelayed(new ShopCarRetryTask(this, encPass), 500);
			} else {
				// 读取id
				String id = UserInfoUtils.getUserBean().getId();

				engine.getShopItems(encPass, id, "", type);
			}
		}
		super.onActivityCreated(savedInstanceState);
	}

	public static ShopCarFragment newInstance() {
		return new ShopCarFragment();
	}

	/**
	 * Binds a new ShopCarAdapter over the activity's current carBean; listView must already have
	 * been looked up in onActivityCreated.
	 */
	final void initAdapter() {
		ShopCarAdapter carAdapter = new ShopCarAdapter(activity.carBean,
				activity);
		listView.setAdapter(carAdapter);

	}
}
