/*
 * Shows a paged list of followed users for FollowActivity. onActivityCreated reads the list type
 * from the arguments, forwards the ViewModel's follow events to the adapter, loads page 1, and
 * hooks pull-down (back to page 1) and pull-up (next page) refresh. getData builds the engine
 * once. Its callback replaces the adapter for page 1, appends for later pages, and steps the page
 * number back when a later page comes back empty or fails.
 */
package cn.v6.garnetro.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.user.adapter.FollowUserAdapter;
import cn.v6.garnetro.user.bean.FollowUserBeanV2;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.user.engines.FollowListEngine;
import cn.v6.garnetro.user.viewmodel.FollowManagerViewModel;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView.OnFooterRefreshListener;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView.OnHeaderRefreshListener;
import cn.v6.xiuchang.R;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

public class FollowListFragment extends BaseFragment{
	
	FollowActivity activity;
	static final String TAG = FollowListFragment.class.getSimpleName();
	private View rootView ;
	ReplyWeiBoListView refreshListView;
	ListView listView;
	String followType;
	TextView tipText;
	List<FollowUserBeanV2> followUsers;
	int typeParam;
	FollowManagerViewModel managerViewModel;
	FollowUserAdapter adapter;
	/**
	 * 1-based page number. It is raised before a load-more request and lowered again if that page
	 * returns nothing or fails, so the next pull-up asks for the same page.
	 */
	int page = 1;
	/**
	 * Set to true once any non-empty page has arrived.
	 */
	boolean dataNotified = false;
	public boolean isDataNOtify(){
		return dataNotified;
	}
	public void setIsDataNOtify(boolean dataNotified){
		this.dataNotified = dataNotified;
	}
	public static FollowListFragment newInstance(){
		return new FollowListFragment();
	}
	public FollowListFragment() {
	}
	private FollowListEngine engine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_follow_list, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		activity = (FollowActivity) getActivity();
		Bundle bundle = getArguments();
		// Arguments must be set before this runs; getArguments() is dereferenced without a null
		// check.
		// The special tab passes the string "special" (list type 4); group pages pass the int 1.
		boolean special = FollowActivity.FOCUS_FOLLOW.equals(bundle.get(FollowActivity.TYPE_FOLLOW));
		followType = special ? FollowActivity.FOCUS_FOLLOW : FollowActivity.ALL_FOLLOW;
		typeParam = special ? 4 : 1;
		managerViewModel = new ViewModelProvider(this).get(FollowManagerViewModel.class);
		// The lambdas read the adapter field when an event fires, so they reach whichever adapter
		// the latest first-page load created.
		managerViewModel.getNotifyFollow().observe(getViewLifecycleOwner(), event -> adapter.handleNofityFollow(event));
		managerViewModel.getSpecialFollow().observe(getViewLifecycleOwner(), event -> adapter.handleSpecialFollow(event));
		refreshListView = (ReplyWeiBoListView) rootView
				.findViewById(R.id.pullToRefresh);
		listView = (ListView) rootView.findViewById(R.id.lv_follow);
		tipText = (TextView) rootView.findViewById(R.id.tip_tv);
		
		getData(page+"");
		refreshListView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(ReplyWeiBoListView view) {
				// Pull-down resets to page 1, so the callback builds a fresh adapter instead of
				// appending.
				page = 1;
				getData(page+"");
			}
		});
		refreshListView.setOnFooterRefreshListener(new OnFooterRefreshListener(){

			@Override
			public void onFooterRefresh(ReplyWeiBoListView view) {
				page = page + 1;
				getData(page+"");
			}
			
		});
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 结束下拉刷新和上拉加载
	 */
	private void onRefreshComplete() {
		refreshListView.onHeaderRefreshComplete();
		refreshListView.onFooterRefreshComplete();
	}
	
	public void getData(String pageNum){
		if(followUsers == null){
			followUsers = new ArrayList<FollowUserBeanV2>();
		}
		// Created once and reused. Its callback reads the page field when the response arrives,
		// not when the request was made.
		if(engine == null){
			engine = new FollowListEngine(new FollowListEngine.CallBack() {
				@Override
				public void result(FollowUsersBean bean) {
					// A null bean counts as success with a null list, which takes the empty-result
					// branch.
					handleFollowUsersResult(true, bean == null ? null : bean.getList());
				}

				@Override
				public void error(int errCode) {
					handleFollowUsersResult(false, null);
				}

				@Override
				public void handleErrorInfo(String message, String flag) {
					handleFollowUsersResult(false, null);
				}

				//获取数据
				public void handleFollowUsersResult(boolean type,
						List<FollowUserBeanV2> run) {
					if(type){
						if(run != null && !run.isEmpty()){
							followUsers = run;
							// Later pages are appended to the adapter's existing items; page 1
							// gets a new adapter built around the returned list.
							if(page>1){
								adapter.items.addAll(followUsers);
								adapter.notifyDataSetChanged();
							}else{
								adapter = new FollowUserAdapter(activity, FollowListFragment.this, followUsers, typeParam);
								adapter.setViewModel(managerViewModel);
								listView.setAdapter(adapter);
							}
							// Fewer than 20 items is taken as the last page. For example, 12 items
							// hide the footer, while 20 keep it visible for another pull-up.
							if(run.size()<20){
								//显示到底了
								refreshListView.setFooterRefreshViewVisible(View.INVISIBLE);
							}else{
								//显示更多
								refreshListView.setFooterRefreshViewVisible(View.VISIBLE);
							}
							tipText.setVisibility(View.GONE);
							dataNotified = true;
						}else if(page<=1){
							if(adapter!=null){
								adapter.items.clear();
								adapter.notifyDataSetChanged();
							}
							tipText.setText(R.string.activity_person_follow_no_content);
							tipText.setVisibility(View.VISIBLE);
						}else{
							//无新数据
							page = page - 1;
						}
					}else{
						// On failure a later page steps back in the same way, and the failure text
						// is shown.
						if(page>1){
							page = page - 1;
						}
						tipText.setText(R.string.activity_person_follow_get_fail);
						tipText.setVisibility(View.VISIBLE);
					}
					// Runs on every outcome, so neither refresh indicator is left spinning.
					onRefreshComplete();
				}
			});
		}
				// Sends the stored encpass, the logged-in uid, the page as a string, the follow
				// type and a fixed "t".
				engine.getFollowUsers(
						Provider
								.readEncpass(PhoneApplication.mContext),
						UserInfoUtils.getLoginUID(), pageNum, followType, "t");
	}
}
