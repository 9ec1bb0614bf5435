/*
 * Hosts a mini-game page in a web view and gives its script a bridge object, "appAndroid", that
 * reads the room id and turns chat messages into app events. Callers run initValue first, then
 * initLoadUrl, which keeps the url that getWebviewUrl reports, reads the current user id and
 * stored encrypted password, and loads the page. Scrolling is forced back to the origin.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.DefaultWebviewJavascript;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.MiniGameMsgEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class MiniGameWebview extends SixRoomWebView implements DefaultWebviewJavascript.OnWebviewUrlListener {
	private static final String TAG = MiniGameWebview.class.getSimpleName();

	private BaseFragmentActivity activity;
	
	private String roomUid;
	
	private String url;
	
	private String userId = null;
	
	private String encPass = null;
	

	public MiniGameWebview(Context context) {
		super(context);
	}

	public MiniGameWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MiniGameWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initValue(BaseFragmentActivity activity, String roomUid){
		this.roomUid = roomUid;
		this.activity = activity;
		// The bridge has to be added before the page loads, because a newly added JavaScript
		// interface is only seen by pages loaded after the call.
		this.addJavascriptInterface(new MiniGameJavascript(this.activity), "appAndroid");
	}
	
	public void initLoadUrl(String url) {
		this.url = url;
		userId = UserInfoUtils.getUserBean() == null ? null : UserInfoUtils.getUserBean().getId();
		encPass = Provider.readEncpass(PhoneApplication.mContext);
		// An empty stored value becomes null, so later checks need only test for null.
		encPass = !TextUtils.isEmpty(encPass) ? encPass : null;
		this.setUrl(this.url);
	}
	
	@Override
	public String getWebviewUrl() {
		// This is null until initLoadUrl has run.
		return url;
	}
	
	// Keeps the page pinned at the origin.
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(0, 0);
	}
	
	private final class MiniGameJavascript extends PayWebviewJavascript {

		public MiniGameJavascript(Activity activity) {
			super(activity, MiniGameWebview.this);
		}
		
		@JavascriptInterface
		public final String getRoomUid() {
			return roomUid;
		}
		
		@JavascriptInterface
		public final void appMiniGameChatMsg(String msg) {
			MiniGameMsgEvent event = new MiniGameMsgEvent();
			event.setMsg(msg);
			EventManager.getDefault().nodifyObservers(event, "miniGameMsgEvent");
		}
	}
}
