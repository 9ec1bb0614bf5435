/*
 * Pages room event banners in a ViewPager that cycles without end: it reports Integer.MAX_VALUE
 * pages and maps each position onto the event list by remainder. An event with no H5 URL becomes a
 * 64dp image tile. One with an H5 URL becomes an ActiveWebView whose URL carries an isStretched
 * flag. The webView field holds the web page the pager last made primary; sendSocketMsg forwards
 * to it, and destroyItem and onDestory clear it.
 */
package cn.v6.garnetro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.v6.garnetro.bean.RoomEventFloatBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.view.ActiveWebView;
import cn.v6.garnetro.ui.view.ActiveWebviewJavascript;
import cn.v6.garnetro.ui.view.BannerJsCallBack;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.widget.BaseBannerAdapter;
import cn.v6.xiuchang.R;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BannerRoomEventAdapter<T> extends BaseBannerAdapter {
	private static final String  	LOG_TAG = BannerRoomEventAdapter.class.getSimpleName();
	@SuppressLint("UseSparseArrays")
	private Context 				context;
	private BaseRoomActivity 		activity;
	private List<RoomEventFloatBean> events;
	private ActiveWebView 			webView;
	protected BannerJsCallBack 		mClickListener;

	/**
	 * Read only when a web page is built, so setLiveStatus affects only pages instantiated after
	 * it.
	 */
	private boolean 				liveStatus;
	
	public BannerRoomEventAdapter(Context context, List<RoomEventFloatBean> events,
			BannerJsCallBack callBack, boolean liveStatus) {
		this.context  = context;
		this.events   = events;
		if (context instanceof BaseRoomActivity) {
			activity = (BaseRoomActivity)context;
		}
		this.mClickListener = callBack;
		this.liveStatus = liveStatus;
	}

	public void sendSocketMsg(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			if (null != webView) {
				webView.sendSocketMessage(msg);
			}
		}
	}
	
	@Override
	public int getCount() {
		// An empty list gives 0 pages, so the remainder in instantiateItem is not reached with a
		// zero size.
		return events.size()>0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
		// The field is cleared before the view is destroyed, so sendSocketMsg and onDestory do not
		// reach a destroyed page.
		if (object instanceof ActiveWebView) {
			if (object == webView) {
				webView = null;
			}
			((ActiveWebView) object).destroy();
		}
	}

	/**
	 * The pager shows this page: a web view shown gets sendSocketMsg, not a neighbour built after it.
	 */
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		if (object instanceof ActiveWebView) {
			webView = (ActiveWebView) object;
		}
	}

	@SuppressLint("InflateParams") 
	@Override
	public Object instantiateItem(View container, int position) {
		Object page = null;
		// Example: with 3 events, pager position 7 shows event 7 % 3 = 1.
		int index = position % events.size();
		RoomEventFloatBean eventBean = events.get(index);
		if (TextUtils.isEmpty(eventBean.getH5url())) {
			FrameLayout banner = new FrameLayout(context);
			RelativeLayout.LayoutParams rlP = new RelativeLayout.LayoutParams(DensityUtil.dip2px(64), DensityUtil.dip2px(64));
			banner.setLayoutParams(rlP);
			
			SimpleDraweeView simpleView = new SimpleDraweeView(context);
			FrameLayout.LayoutParams flP = new FrameLayout.LayoutParams(DensityUtil.dip2px(64), DensityUtil.dip2px(64));
			simpleView.setLayoutParams(flP);
			
			GenericDraweeHierarchy hierarchy =
					GenericDraweeHierarchyBuilder.newInstance(context.getResources())
					.setActualImageScaleType(ScalingUtils.ScaleType.FIT_START)
					.setFailureImage(R.drawable.phone_banner_def_common_bg)
					.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
					.setRetryImage(R.drawable.phone_banner_def_common_bg)
					.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
					.setPlaceholderImage(R.drawable.phone_banner_def_common_bg)
					.build();
			simpleView.setHierarchy(hierarchy);
			
			String elogo = eventBean.getElogo();
			if (!TextUtils.isEmpty(elogo)) {
				simpleView.setImageURI(Uri.parse(elogo.replace(".png", "@2x.png")));
			}
			simpleView.setOnClickListener(new BannerItemClickListener(this, eventBean));
			banner.addView(simpleView);
			((ViewPager) container).addView(banner);
			page = banner;
		} else {
			// Each H5 page makes a new web view and overwrites this field until setPrimaryItem sets
			// the shown one. Only the one held gets sendSocketMsg and is destroyed by onDestory.
			webView = new ActiveWebView(context.getApplicationContext());
			if (null != webView) {
				RoomEventFloatBean bean=events.get(index);
				// The stored flag per event id defaults to true. A stored false, or a room that is
				// not live, sends isStretched=0; otherwise 1 is sent.
				Boolean status = (Boolean) SharedPreferencesUtils.get("H5_Status_"+bean.getEid(),true);
				String isStretched="1";
				if(status!=null&&!status) {
					isStretched = "0";
				}
				if(!liveStatus) {
					isStretched="0";
				}
				String h5url=bean.getH5url();
				// The flag is appended as a query parameter: page?a=1 becomes
				// page?a=1&isStretched=1, and page becomes page?isStretched=1.
				if(h5url.contains("?")){
					h5url = h5url+"&isStretched="+isStretched;
				}else{
					h5url = h5url+"?isStretched="+isStretched;
				}
				webView.setUrl(h5url);
			}
			((ViewPager) container).addView(webView);
			// The JavaScript bridge is attached only when the context is a BaseRoomActivity; it
			// gets the list index, not the pager position, and the event id.
			if (null != activity) {
				webView.setActivity(activity);
				ActiveWebviewJavascript javascript=new ActiveWebviewJavascript(activity, new BannerEventCallback(this, eventBean), this.mClickListener);
				javascript.setPosition(index);
				javascript.setEid(eventBean.getEid());
				webView.setJavascriptInterface(javascript);
			}
			page = webView;
		}
		return page;
	}

	public void setLiveStatus(boolean liveStatus) {
		this.liveStatus = liveStatus;
	}

	public void onDestory(){
		// Acts only on the one held web view: it clears the shared web view cache, destroys the
		// view and detaches it from its parent.
		if (null != webView) {
			ActiveWebView.clearWebViewCache();
			webView.destroy();
			ViewParent parent = webView.getParent();
			if (parent != null) {
				((ViewGroup)parent).removeView(webView);
			}
			webView = null;
		}
	}
}
