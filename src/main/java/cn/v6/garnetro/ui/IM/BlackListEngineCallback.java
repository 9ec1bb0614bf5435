/*
 * A callback for the black list request engine that writes straight into IMBlackListFragment's
 * fields page, requests, adapter, blankLayout, refreshView and handler. Every callback first
 * checks that the fragment still has a view. When it does, the callback ends both refresh states
 * and sends an empty message with what 1 to the fragment's handler.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.view.View;

import cn.v6.garnetro.bean.im.IMFriendManageBean;
import cn.v6.garnetro.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.garnetro.manager.IM.IMBlackListManager;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

/**
 * 黑名单一页的回应: 第 1 页换掉列表, 之后的页接在后面; 取完时不再上拉加载, 没有人时显示空提示
 */
final class BlackListEngineCallback implements ImUndisposedFriendRequestionsEngine.CallBack {
	private final IMBlackListFragment fragment;

	BlackListEngineCallback(IMBlackListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void result(IMFriendManageBean result) {
		if (fragment.getView() == null) {
			return;
		}
		// Page 1 is a fresh load, so the old rows are cleared before appending; later pages are
		// added to the end.
		if (fragment.page == 1) {
			fragment.requests.clear();
		}
		fragment.requests.addAll(result.getList());
		// The server total is stored in IMBlackListManager as the shared count.
		IMBlackListManager.getInstance().setCount(result.getTotal());
		fragment.adapter.setData(fragment.requests);
		fragment.blankLayout.setVisibility(fragment.requests.isEmpty() ? View.VISIBLE : View.GONE);
		// The load-more footer shows while fewer rows are held than the total: 20 of 35 shows it,
		// and 35 of 35 hides it.
		fragment.refreshView.setFooterRefreshViewVisible(fragment.requests.size() < result.getTotal() ? View.VISIBLE : View.GONE);
		done();
	}

	@Override
	public void error(int errortype, String result) {
		if (fragment.getView() != null) {
			done();
			HandleErrorUtils.showErrorToast(errortype);
		}
	}

	@Override
	public void handleErrorInfo(String errortype, String result, String act) {
		if (fragment.getView() != null) {
			done();
			// The cast assumes the fragment's context is an Activity.
			HandleErrorUtils.handleErrorResult(errortype, result, (Activity) fragment.getContext());
		}
	}

	private void done() {
		fragment.handler.sendEmptyMessage(1);
		// Both header and footer completion are called because the request may have come from a
		// pull-down or from load-more.
		fragment.refreshView.onHeaderRefreshComplete();
		fragment.refreshView.onFooterRefreshComplete();
	}
}
