/*
 * Lists users kicked out of the room page by page and lifts a kick for one user. The constructor
 * builds the KickOutUserListApi proxy once; both calls send the same endpoint with act list or
 * del, plus encpass and the uid read from stored login data, and subscribe a subscriber that
 * receives this request and the activity. Results reach callers through the callback fields set on
 * first use.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.request.api.KickOutUserListApi;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
  * <p>Title:KickOutUserListRequest</p>
  */
public class KickOutUserListRequest {
	
	private KickOutUserListApi api;
	/**
	 * Each callback field is filled only by the first call that finds it null, so later calls
	 * passing a different callback still report to the first one.
	 */
	FreeUserCallback freeUserCallback;
	KickOutUserCallback kickOutUserCallback;
	
	public KickOutUserListRequest() {
		api = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(KickOutUserListApi.class);
	}
	
	public void getKickOutUserList(Activity activity, int page, KickOutUserCallback kickOutUserCallback) {
		if (this.kickOutUserCallback == null) {
			this.kickOutUserCallback = kickOutUserCallback;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("padapi", "user-im-roomKickUserLog.php");
		map.put("act", "list");
		map.put("page", String.valueOf(page));
		map.put("encpass", Provider.readEncpass());
		map.put("logiuid", Provider.readId(ContextHolder.getContext()));
		api.getKickOutUserList(map)
			.compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
			.subscribe(new KickOutUserListSubscriber(this,activity));
	}

	public void freeKickOutUser(Activity activity, String tuid, FreeUserCallback freeUserCallback) {
		if (this.freeUserCallback == null) {
			this.freeUserCallback = freeUserCallback;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("padapi", "user-im-roomKickUserLog.php");
		map.put("act", "del");
		map.put("encpass", Provider.readEncpass());
		map.put("logiuid", Provider.readId(ContextHolder.getContext()));
		// The uid goes under the array-style key tuidAry[], carrying a single entry per call.
		map.put("tuidAry[]", tuid);
		//取消踢出用户
		api.freeKickOutUser(map).compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
		.subscribe(new FreeKickOutUserSubscriber(this,activity));
	}
	
	public interface KickOutUserCallback{
		void onGetUserListSuccess(KickOutUserListBean bean);
		
		void onGetUserListError(int code);
		
		/**
		 * Lets the caller hold the Disposable of the running request.
		 */
		void onSubscribe(@NonNull Disposable disposable);

	}
	
	public interface FreeUserCallback{
		void onFreeUserSuccess();
		
		void onFreeUserError(int code);
		
		void onSubscribe(@NonNull Disposable disposable);
		
	}
}
