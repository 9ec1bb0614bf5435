/*
 * A share panel view for a room that calls the WeChat, QQ and Weibo paths itself. The constructor
 * inflates the layout, registers the WeChat app id, creates a Tencent instance and requests share
 * contents through ShareContentsEngine. applyShareContents then copies a ShareMsgBean built from
 * the room info into the text, image, link and app-name fields. Taps are refused until targetUrl
 * is filled, and each share branch re-requests contents while shareMsg is still null. WeChat
 * sharing loads the image asynchronously and continues in WeixinImageLoadCallback with the scene
 * number.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.garnetro.PhoneApplication;
import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.utils.ShareTextUtil;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.engine.ShareContentsEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.weibo.WeiboShareActivity;
import cn.v6.xiuchang.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class SharePage extends RelativeLayout implements View.OnClickListener{


	BaseRoomActivity activity;
	
	String title;
	
	String summary;
	
	String targetUrl;
	
	String imageUrl;
	
	String appName;
	byte[] picBytes;
	
	/**
	 * Null until contents are applied; each share branch checks it and triggers a new request when
	 * it is null.
	 */
	ShareMsgBean shareMsg;
	
	WrapRoomInfo roomInfo;
	/**
	 * Public; setVisibility acts on this layout instead of on the page itself.
	 */
	public RelativeLayout shareBgRl;
	private TextView friendTv;
	private TextView friendCircleTv;
	private TextView qqTv;
	private TextView weiboTv;
	private TextView qqZoneTv;
	/**
	 * 注册APP信息表示
	 */
	IWXAPI wxApi;
	private Tencent tencent;
	/**
	 * 获取分享内容的接口对象
	 */
	private ShareContentsEngine shareEngine;
	public static final String SHARE_SUSSEED = "分享成功!";
	public static final String SHARE_CANCELED = "您取消了分享";

	/**
	 * 根据房间信息和分享内容设置分享的标题、内容、图片、链接和应用名
	 */
	static void applyShareContents(SharePage page, WrapRoomInfo roomInfo, ShareContentsBean contentsBean) {
		// With a null roomInfo nothing is written, so earlier values, including any set through
		// setShareParam, stay in place.
		if (roomInfo != null) {
			page.shareMsg = ShareTextUtil.setShareText(roomInfo, contentsBean);
			page.title = page.shareMsg.getTitle();
			page.summary = page.shareMsg.getContent();
			page.imageUrl = page.shareMsg.getPicUrl();
			page.targetUrl = page.shareMsg.getTargetUrl();
			page.appName = page.shareMsg.getAppName();
		}
	}
	
	public SharePage(Activity activity, WrapRoomInfo roomInfo) {
		super(activity);
		LayoutInflater.from(activity).inflate(R.layout.phone_room_share_page, this,true);
		// The activity must be a BaseRoomActivity, or this cast throws ClassCastException.
		this.activity = (BaseRoomActivity) activity;
		this.roomInfo = roomInfo;
		
		shareBgRl = (RelativeLayout) findViewById(R.id.share_bg_rl);
		friendTv = (TextView) findViewById(R.id.share_friend_tv);
		friendCircleTv = (TextView) findViewById(R.id.share_friend_circle_tv);
		qqTv = (TextView) findViewById(R.id.share_qq_tv);
		qqZoneTv = (TextView) findViewById(R.id.share_qq_qzone_tv);
		weiboTv = (TextView) findViewById(R.id.share_weibo_tv);
		
		shareBgRl.setOnClickListener(this);
		friendTv.setOnClickListener(this);
		friendCircleTv.setOnClickListener(this);
		qqTv.setOnClickListener(this);
		qqZoneTv.setOnClickListener(this);
		weiboTv.setOnClickListener(this);
		
		
		// The app id is registered right after the API object is created, before any WeChat share
		// can run.
		wxApi = WXAPIFactory.createWXAPI(this.activity, CommonStrs.WEI_XIN_APP_ID, false);
		wxApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
		
		tencent = Tencent.createInstance(this.activity
						.getApplicationContext().getResources()
						.getString(R.string.tencent_app_id), this.activity);
		// The request is sent last, so the views, listeners and SDK objects already exist when
		// contents arrive.
		loadShareContents();
		
	}

	/**
	 * Inflates nothing and sets no fields; the views, SDK objects and listeners exist only when
	 * built through the other constructor.
	 */
	public SharePage(Activity activity, AttributeSet attrs) {
		super(activity, attrs);
	}

	private void loadShareContents() {
		// The engine and its callback are created once and reused. Each call still sends a new
		// request with the stored encpass and "1".
		if(shareEngine == null){
			shareEngine = new ShareContentsEngine(new ShareContentsCallback(this));
		}
		shareEngine.getShareContents(Provider.readEncpass(PhoneApplication.mContext), "1");
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Only the background layout's visibility changes; the page's own visibility is left as it
		// was.
		shareBgRl.setVisibility(visibility);
	}

	@Override
	public void onClick(View v) {
		// Until a target URL is known, every tap other than one on the background shows a
		// "please wait" toast and requests the contents again.
		if(TextUtils.isEmpty(targetUrl) && v.getId() != R.id.share_bg_rl){
			Toast.makeText(activity, "还未获取到房间信息, 请稍候...", Toast.LENGTH_SHORT).show();
			loadShareContents();
			return;
		}
		switch (v.getId()) {
		case R.id.share_bg_rl:
			// Tapping the background hides the panel, and the first guard lets it through even
			// before contents arrive.
			setVisibility(View.GONE);
			break;
		
		case R.id.share_friend_tv:
			shareToWeixin(0);
			break;
		case R.id.share_friend_circle_tv:
			shareToWeixin(1);
			break;
			
		case R.id.share_qq_tv:
			if (!PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
				ToastUtils.showToast("您未安装QQ");
				return;
			}
			// setShareParam can fill targetUrl while shareMsg is still null, so this second check
			// is needed after the first guard.
			if(null == shareMsg){
				loadShareContents();
				return;
			}
			final Bundle params = new Bundle();
			// QQ takes the request type as an int, while the Qzone branch below passes it as a
			// string.
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", summary);
			params.putString("targetUrl", targetUrl);
			params.putString("imageUrl", imageUrl);
			params.putString("appName", appName);
			tencent.shareToQQ(activity, params, new QqShareListener(this));
			break;
		case R.id.share_qq_qzone_tv:
			if (!PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
				ToastUtils.showToast("您未安装QQ");
				return;
			}
			if(null == shareMsg){
				loadShareContents();
				return;
			}
			final Bundle qzoneParams = new Bundle();
			// Qzone takes a list of image URLs; it holds only the single imageUrl.
			ArrayList<String> imgList = new ArrayList<String>();
			imgList.add(imageUrl);
			qzoneParams.putString("req_type", "1");
			qzoneParams.putString("title", title);
			qzoneParams.putString("summary", summary);
			qzoneParams.putString("targetUrl", targetUrl);
			qzoneParams.putStringArrayList("imageUrl", imgList);
			tencent.shareToQzone(activity, qzoneParams, new QzoneShareListener(this));
			break;
		
		case R.id.share_weibo_tv:
			// There is no installed-app check on this path; the whole bean goes to
			// WeiboShareActivity under the key "shareMsgBean".
			if(null == shareMsg){
				loadShareContents();
				return;
			}
			Intent intent = new Intent();
			intent.setClass(activity, WeiboShareActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("shareMsgBean", shareMsg);
			
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		}
	}

	/**微信好友和微信朋友圈
	 * @param wxSceneSession
	 */
	private void shareToWeixin(int wxSceneSession) {
		// The installed check comes first, so a missing app shows its toast without triggering a
		// content request.
		if(!wxApi.isWXAppInstalled()) {
			ToastUtils.showToast("您未安装微信");
			return;
		}
		if(null == shareMsg){
			loadShareContents();
			return;
		}
		// Sharing continues only when the image load calls back; the callback receives the scene
		// number, 0 or 1, from onClick.
		ImageLoader.getInstance().loadImage(imageUrl, new WeixinImageLoadCallback(this, wxSceneSession));
		
	}
	
	/**
	 * Replaces only these three fields. Title, appName and shareMsg are untouched, so a non-empty
	 * targetUrl passes onClick's first guard while the share branches still wait for shareMsg.
	 */
	public void setShareParam(String summary, String imageUrl,
			String targetUrl) {
		this.summary = summary;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
	}


	public void setPicBytes(byte[] picBytes) {
		this.picBytes = picBytes;
		
	}
	
}
