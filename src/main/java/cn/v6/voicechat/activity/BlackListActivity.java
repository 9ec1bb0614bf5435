/*
 * Shows the logged-in user's blacklist and lets them remove an entry after confirming. onCreate
 * sets up a list with pull-to-refresh turned off and asks BlackListPresenter for the data, using
 * the login uid and the stored encpass. The presenter answers through showLoading and hideLoading,
 * showError and handleData, and handleData installs a new adapter whose row buttons call
 * onButtonClick. Each removal goes through a shared confirm dialog whose RemoveBlacklistListener
 * receives the row position.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.BlackListAdapter;
import cn.v6.voicechat.bean.SimpleUserInfoBean;
import cn.v6.voicechat.mvp.interfaces.BlackListViewable;
import cn.v6.voicechat.presenter.BlackListPresenter;
import cn.v6.voicechat.widget.BlankView;
import cn.v6.voicechat.widget.VLTitleBar;
import cn.v6.voicechat.widget.VoiceTitleBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshListView;

import java.util.List;

public class BlackListActivity extends BaseFragmentActivity implements
		BlackListAdapter.ButtonClickListener, BlackListViewable {
	private BlackListPresenter presenter;
	private ListView listView;
	private SixRoomPullToRefreshListView refreshList;
	private BlankView emptyView;
	private View loadingView;
	BlackListAdapter adapter;
	List<SimpleUserInfoBean> blacklist;
	Context context;
	DialogUtils confirmDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_voice_black_list);
		VLTitleBar titleBar = (VLTitleBar) findViewById(R.id.voice_title_bar);
		VoiceTitleBar.init(titleBar, getString(R.string.voice_black_list));
		VoiceTitleBar.setLeftReturn(titleBar, this);
		refreshList = (SixRoomPullToRefreshListView) findViewById(R.id.voice_black_list);
		// Pull-to-refresh is turned off, so the widget serves only as a plain ListView.
		refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = refreshList.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.color.transparent);
		loadingView = findViewById(R.id.loading);
		// 请求数据
		presenter = new BlackListPresenter(this);
		presenter.getData(UserInfoUtils.getLoginUID(),
				Provider.readEncpass(this));
	}

	/**
	 * Creates the empty hint only once and registers it with the list, which shows it whenever the
	 * adapter has no rows.
	 */
	final void ensureEmptyView() {
		if (emptyView == null) {
			emptyView = new BlankView(this);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setHintContent(getString(R.string.voice_black_list_empty));
			listView.setEmptyView(emptyView);
		}
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void showError(String errorCode, String msg) {
		HandleErrorUtils.handleVoiceErrorResult(errorCode, msg, this);
	}

	/**
	 * Every call replaces the list and builds a new adapter; a null or empty result shows the
	 * empty hint instead of rows.
	 */
	@Override
	public void handleData(List<SimpleUserInfoBean> data) {
		blacklist = data;
		adapter = new BlackListAdapter(this, blacklist);
		adapter.setButtonClickListener(this);
		listView.setAdapter(adapter);
		if (data == null || data.size() == 0) {
			ensureEmptyView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
	}

	@Override
	public void onButtonClick(final int position) {
		if (confirmDialog == null) {
			confirmDialog = new DialogUtils(this);
		}
		confirmDialog
				.createConfirmDialog(0,
						getString(R.string.voice_tip), "移除黑名单",
						getString(R.string.Cancel),
						getString(R.string.Ensure),
						new RemoveBlacklistListener(this, position)).show();
	}
}
