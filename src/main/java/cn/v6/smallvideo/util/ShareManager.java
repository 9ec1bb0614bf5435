package cn.v6.smallvideo.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.FrescoLoadUtil;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.weibo.WeiboShareActivity;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.bean.VideoUploadResultBean;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Holds one upload result and shares it to Weibo, WeChat or QQ on behalf of the given Activity.
 */
public class ShareManager {
	
	public static final String SHARE_SUSSEED = "分享成功!";
	
	public static final String SHARE_CANCELED = "您取消了分享";
	
	IWXAPI wxApi;
	
	/**
	 * Bit 1 selects QZone as the QQ share target; other bits are kept as they are.
	 */
	private int shareFlags;
	private IUiListener uiListener;
	private VideoUploadResultBean uploadResult;
	private Tencent tencent;
	private Activity activity;
	String shareUrl;
	String title;
	String content;
	
	/**
	 * Registers the WeChat app id once here, so every share method can use wxApi directly.
	 */
	public ShareManager(Activity activity) {
		this.shareFlags = 0;
		this.activity = activity;
		wxApi = WXAPIFactory.createWXAPI(ContextHolder.getContext(), CommonStrs.WEI_XIN_APP_ID, false);
		wxApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
		tencent = Tencent.createInstance(ContextHolder.getContext().getResources().getString(R.string.tencent_app_id), ContextHolder.getContext());
	}
	
	/**
	 * Must be called before any share method; fillShareFields reads uploadResult without a null
	 * check.
	 */
	public void setVideoUploadResultBean(VideoUploadResultBean uploadResult) {
		this.uploadResult = uploadResult;
		fillShareFields();
	}
	
	private void fillShareFields() {
		shareUrl = uploadResult.getShareurl();
		title = uploadResult.getTitle();
		content = uploadResult.getContent();
	}
	/**
	 * 分享微博
	 */
	public void shareWeibo() {
		// The install check comes first, so a missing app is reported even when there is no result
		// to share.
		if (!WeiboShareSDK.createWeiboAPI(ContextHolder.getContext(), "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled()) {
			ToastUtils.showToast("您未安装微博");
			return;
		}
		// A missing title aborts this share: the fields are re-read for the next attempt, and the
		// user must tap again.
		if (title == null) {
			fillShareFields();
			ToastUtils.showToast(R.string.share_failed_info);
			return;
		}
		ShareMsgBean shareMsgBean = new ShareMsgBean();
		shareMsgBean.setTargetUrl(shareUrl);
		shareMsgBean.setTitle(title);
		shareMsgBean.setContent(content);
		shareMsgBean.setPicUrl(uploadResult.getPicurl());
		Intent intent = new Intent();
		intent.setClass(ContextHolder.getContext(), WeiboShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("shareMsgBean", shareMsgBean);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * 分享微信
	 */
	public void shareWeixin(int position) {
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.showToast("您未安装微信");
			return;
		}
		if (title == null) {
			fillShareFields();
			ToastUtils.showToast(R.string.share_failed_info);
			return;
		}
		// The cover is loaded as a bitmap first; WeixinShareCallback sends the share once it
		// arrives.
		FrescoLoadUtil.getInstance().loadImageBitmap(uploadResult.getPicurl(), new WeixinShareCallback(this, position));
	}
	
	public void shareQQ(boolean isQZoneShare) {
		if (!PackageInfoUtils.isAppInstalled(ContextHolder.getContext(), "com.tencent.mobileqq")) {
			ToastUtils.showToast("您未安装QQ");
			return;
		}
		if (title == null) {
			fillShareFields();
			ToastUtils.showToast(R.string.share_failed_info);
			return;
		}
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", shareUrl);
		params.putString("imageUrl", uploadResult.getPicurl());
		// For example, flags 0 become 1 for QZone; false clears only that bit.
		if (isQZoneShare) {
			shareFlags |= 1;
		} else {
			shareFlags &= ~1;
		}
		params.putInt("cflag", shareFlags);
		// 分享的消息监听器
		uiListener = new QQShareListener(this);
		if (null != uiListener)
			tencent.shareToQQ(activity, params, uiListener);
	}
	
	/**
	 * The host Activity must forward its results here so the QQ outcome reaches uiListener; before
	 * the first shareQQ, uiListener is null.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
	}
}
