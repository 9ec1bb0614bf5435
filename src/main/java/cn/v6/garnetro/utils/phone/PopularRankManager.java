/*
 * Shows a rank message in a popup anchored to a view, creating the popup on first use, and reports
 * visibility to a callback. showPopularRank passes each bean to setPoplarRank, which decides
 * whether to show it, defer it or report hidden. Three flags gate showing: cancelled is set by
 * dismiss and cleared only by onDestory; intercept defers the show into pendingShow until
 * cancelIntercept; showUserMood is ORed into every visibility report. The constructor attaches an
 * event observer, and onDestory detaches it.
 */
package cn.v6.garnetro.utils.phone;

import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.event.PopularRankShowEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.widgets.phone.PopularRankPopupWindow;

public class PopularRankManager {

	private PopularRankPopupWindow popupWindow;
	String rankMsg = "";
	private boolean cancelled = false;
	private boolean showUserMood = false;
	private boolean intercept = false;
	
	private NotifyPopularRankShowCallBack callBack;
	
	boolean pendingShow = false;
	
	
	public interface NotifyPopularRankShowCallBack{
		void onShowPopularRank(boolean isShow);
	}
	
	public PopularRankManager (NotifyPopularRankShowCallBack callBack){
		// eventObserver is set by a field initializer, so it already exists when the constructor
		// body attaches it.
		EventManager.getDefault().attach(eventObserver, PopularRankShowEvent.class);
		this.callBack = callBack;
		notifyShowState(false);
	}
	public void showPopularRank(View view , PopularRankBean bean){
		if (popupWindow == null){
			popupWindow = new PopularRankPopupWindow(view.getContext() ,  view);
			popupWindow.setOnDismissListener(new PopularRankDismissListener(this));
		}
		setPoplarRank(bean);
	}
	
	public void setPoplarRank(PopularRankBean bean) {
		if (bean == null) {
			rankMsg = null;
			notifyShowState(false);
			return;
		}
		if (!TextUtils.isEmpty(rankMsg)) {
			if (rankMsg.equals(bean.getMsg())) {
				rankMsg = null;
			}
		}
		// The message is kept only when the bean has a non-empty rank; for example, rank "" with
		// msg "hi" leaves rankMsg null and reports hidden.
		if (TextUtils.isEmpty(bean.getRank())){
			rankMsg = null;
		}else{
			rankMsg = bean.getMsg();
		}
	   	  	if (TextUtils.isEmpty(rankMsg)){
	   	  		notifyShowState(false);
	   	  	}else{
		   	  	if (popupWindow != null && !popupWindow.isShowing() && !cancelled){
		   	  		// While intercepted, the message is only remembered: with rank "3" and msg
		   	  		// "hi", nothing shows until cancelIntercept calls show("hi").
		   	  		if (intercept){
		   	  			pendingShow = true;
		   	  		}else{
		   	  			popupWindow.show(rankMsg);
		   	  			pendingShow = false;
		   	  		}
		   		  }else {
		   			  notifyShowState(false);
		   		  }
	   	  	}
	}
	
	public void changeScreen(){
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.updateScreen();
		}
	}
	
	public void dismiss(){
		cancelled = true;
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}		 
		rankMsg = null;
		notifyShowState(false);
	}
	public boolean isCancle(){
		return cancelled;
	}
	
	public boolean isShow(){
		if (popupWindow == null){
			return showUserMood;
		}
		return popupWindow.isShowing() || showUserMood;
	}
	
	public void setShowUserMood(boolean showUserMood) {
		this.showUserMood = showUserMood;
	}
	
	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}
	/**
	 * Shows a deferred message only if the popup is not visible, cancelled is false and rankMsg is
	 * non-empty. It does not change intercept, and it clears pendingShow in every case.
	 */
	public void cancelIntercept() {
		if (null != popupWindow && !popupWindow.isShowing()) {
			if (pendingShow && !cancelled && !TextUtils.isEmpty(rankMsg)) {
				popupWindow.show(rankMsg);
			}
		}
		pendingShow = false;
	}
	public boolean isIntercept() {
		return intercept;
	}
	
	public void onDestory(){
		dismiss();
		if (popupWindow != null){
			popupWindow = null;
		}
		// Resetting cancelled lets a later showPopularRank create a new popup and show again.
		cancelled = false; 
		unregisterEventReceiver();
	}
	
	private EventObserver eventObserver = new PopularRankShowObserver(this);
	
	public void unregisterEventReceiver(){
		if(null != eventObserver){
			EventManager.getDefault().detach(eventObserver, 
					PopularRankShowEvent.class);
		}
	}
	
	
	
	
	final void notifyShowState(boolean isShow) {
		if (callBack != null) {
			// Every call in this class passes false, so from here the callback receives
			// showUserMood.
			callBack.onShowPopularRank(isShow || showUserMood);
		}
	}
}
