/*
 * Loads group info for an initial group screen and hands it to the view. The single response
 * callback is created on first use, registered with callbacksManager and reused for later ids.
 * onDestroy cancels it and drops the view, and server errors and failures are ignored.
 */
package cn.v6.im6moudle.presenter;

import android.text.TextUtils;

import cn.v6.im6moudle.presenter.interfaces.IM6GroupInitialIView;
import cn.v6.im6moudle.request.IMGroupGetInfoRequest;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class IM6GroupInitialPresenter {
	private IM6GroupInitialIView view;
	private CallbacksManager callbacksManager;
	private ObserverCancelableImpl<GroupInfoBean> infoCallback;

	public IM6GroupInitialPresenter(IM6GroupInitialIView view) {
		this.view = view;
		initCallbacks();
	}

	private void initCallbacks() {
		if (callbacksManager == null) {
			callbacksManager = new CallbacksManager();
		}
	}

	/**
	 * 获取群信息
	 */
	public void getGroupInfoData(String groupId) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		// Later calls reuse this callback, so responses for several ids all go to the same
		// setGroupInfoData.
		if (infoCallback == null) {
			infoCallback = new ObserverCancelableImpl<>(new RetrofitCallBack<GroupInfoBean>() {
				@Override
				public void onSucceed(GroupInfoBean data) {
					if (view != null) {
						view.setGroupInfoData(data);
					}
				}

				@Override
				public void handleErrorInfo(String code, String msg) {

				}

				@Override
				public void error(Throwable e) {

				}

			});
			callbacksManager.addCallback(infoCallback);
		}
		new IMGroupGetInfoRequest().getGroupInfo(groupId, infoCallback);
	}


	public void onDestroy() {
		// If getGroupInfoData never ran with a non-empty id, the manager holds nothing to cancel.
		callbacksManager.cancelAll();
		view = null;
	}

}
