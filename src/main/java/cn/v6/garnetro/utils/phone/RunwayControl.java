/*
 * Queues runway items and plays them one at a time in a single popup. initRunwayInfo must run
 * first to supply the activity and location and to build the popup; until then addRunwayItem drops
 * items. addRunwayItem starts playback only when the queue was empty and nothing is current. Later
 * items wait until showRunwayPop is called again, which takes the head of the queue or, when the
 * queue is empty, clears currentBean and dismisses. clearAll and onDestory empty the queue and
 * dismiss, and onDestory also detaches the event observer.
 */
package cn.v6.garnetro.utils.phone;

import android.app.Activity;

import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.bean.RunwayLocationInfo;
import cn.v6.garnetro.event.RunwayEvent;
import cn.v6.garnetro.v6library.base.AutoDismissController;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.RunwayPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class RunwayControl extends AutoDismissController{

	RunwayBean currentBean;
	List<RunwayBean> queue = new ArrayList<RunwayBean>();
	RunwayPopupWindow popupWindow ;
	RunwayLocationInfo locationInfo;
	NotifyRunwayCallBack callBack ;
	private EventObserver eventObserver;

	public interface NotifyRunwayCallBack{
		void hideRunway() ;
		void onShowRunwayState(boolean isShow) ;
	}
	
	Activity activity ;
	public RunwayControl(NotifyRunwayCallBack callBack){
		setNotifyRunwayCallBack(callBack);
		eventObserver = new RunwayEventObserver(this);
		EventManager.getDefault().attach(eventObserver ,RunwayEvent.class);
	}

	public void initRunwayInfo(Activity activity ,RunwayLocationInfo locationInfo){
		// Only the first call with a non-null locationInfo takes effect. onDestory does not clear
		// locationInfo, so calling this again on the same instance does not rebuild the popup.
		if (this.locationInfo == null ){
			this.activity = activity ;
			this.locationInfo = locationInfo;
			if (popupWindow == null && this.locationInfo != null){
				popupWindow = new RunwayPopupWindow(activity, this.locationInfo);
			}
		}
	}
	
	public void addRunwayItem(RunwayBean bean,boolean showSilence){
		if (activity == null || locationInfo == null){
			return	;
		}
		// Example: with the queue empty and nothing current, adding A shows it at once. Adding B
		// while A is current only queues B, because currentBean is set.
		if (queue.size() == 0){
			queue.add(bean);
			if (!showSilence && currentBean == null){
				showRunwayPop();
			}
		}else{
			queue.add(bean) ;
		}
	}

	public void showRunwayPop() {
		if (activity == null || popupWindow == null || locationInfo == null){
			return	;
		}
		if (queue.size() > 0) {
			currentBean = queue.remove(0);
			// A visible popup is advanced with showNext instead of being opened again.
			if (popupWindow.isShowing()){
				popupWindow.showNext(currentBean);
			} else {
				popupWindow.show(currentBean);
			}
		} else {
			currentBean = null;
			dismissPopup();
		}
	}
 
	
		 
	public void changeScreen(){
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.updateScreen();
		}
	}

	public boolean isShow(){
		return popupWindow != null && popupWindow.isShowing();
	}


	public void onDestory() {
		activity = null ;
		queue.clear();
		dismissPopup();
		popupWindow = null ;
		unregisterEventReceiver();
	}
	
	
	private void dismissPopup() { 
		if (popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss(); 
		}
	}
	
	public void unregisterEventReceiver(){
		if(null != eventObserver){
			EventManager.getDefault().detach(eventObserver, RunwayEvent.class);
		}
	}

	@Override
	public void clearAll() {
		LogUtils.d( "RunwayControl"  , "RunwayControl---" + queue.size());
		queue.clear();		
		currentBean = null ;
		dismissPopup();
	}

	public void setNotifyRunwayCallBack(NotifyRunwayCallBack callBack) {
		this.callBack = callBack;
	}
}
