/*
 * Shares an uploaded small video's link to Weibo, WeChat or QQ, using the share URL, title, text
 * and cover URL from the upload result. setVideoUploadResultBean must be called before any share,
 * because the share methods and the field refresh read that bean. Each share method first checks
 * that the target app is installed, then needs a non-null title. Weibo goes through a separate
 * share activity, WeChat waits for the cover bitmap before sending, and QQ reports its outcome
 * through a listener that needs the hosting activity to forward onActivityResult.
 */
package cn.v6.smallvideo.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.interfaces.FrescoBitmapCallback;
import cn.v6.garnetro.v6library.utils.FrescoLoadUtil;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.weibo.WeiboShareActivity;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.bean.VideoUploadResultBean;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareManager {
	
	public static final String SHARE_SUSSEED = "分享成功!";
	
	public static final String SHARE_CANCELED = "您取消了分享";
	
	/**
	 * Registered with the WeChat app id in the constructor; WeixinShareCallback sends through it.
	 */
	IWXAPI wxApi;
	
	/**
	 * Only the lowest bit is used: shareQQ sets it for a QZone share and clears it otherwise.
	 */
	private int shareFlags;
	/**
	 * Kept so onActivityResult can hand QQ's result to the listener of the latest shareQQ call;
	 * null before the first one.
	 */
	private IUiListener uiListener;
	private VideoUploadResultBean uploadResult;
	private Tencent tencent;
	private Activity activity;
	/**
	 * Filled from the result bean by fillShareFields and read directly by WeixinShareCallback.
	 */
	String shareUrl;
	String title;
	String content;
	
	public ShareManager(Activity activity) {
		this.shareFlags = 0;
		this.activity = activity;
		wxApi = WXAPIFactory.createWXAPI(ContextHolder.getContext(), CommonStrs.WEI_XIN_APP_ID, false);
		wxApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
		tencent = Tencent.createInstance(ContextHolder.getContext().getResources().getString(R.string.tencent_app_id), ContextHolder.getContext());
	}
	
	public void setVideoUploadResultBean(VideoUploadResultBean uploadResult) {
		this.uploadResult = uploadResult;
		fillShareFields();
	}
	
	/**
	 * Requires a result bean to have been set, since it reads the bean directly.
	 */
	private void fillShareFields() {
		shareUrl = uploadResult.getShareurl();
		title = uploadResult.getTitle();
		content = uploadResult.getContent();
	}
	/**
	 * 分享微博
	 */
	public void shareWeibo() {
		if (!WeiboShareSDK.createWeiboAPI(ContextHolder.getContext(), "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled()) {
			ToastUtils.showToast("您未安装微博");
			return;
		}
		// With no title the share is refused: the fields are read again from the current bean so a
		// later tap can succeed, and this tap only shows the failure toast.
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
		// The message bean goes to WeiboShareActivity as a serializable extra under shareMsgBean,
		// started from the held activity.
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
		// The cover is loaded first; the actual send happens in WeixinShareCallback whether or not
		// the image loads.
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
		// Example: with shareFlags 0, a QZone share sends cflag 1 and a plain QQ share sends 0;
		// the other bits are left as they are.
		if (isQZoneShare) {
			shareFlags |= 1;
		} else {
			shareFlags &= ~1;
		}
		params.putInt("cflag", shareFlags);
		// 分享的消息监听器
		uiListener = new QQShareListener(this);
		// A new listener is made for each share and also stored for onActivityResult.
		if (null != uiListener)
			tencent.shareToQQ(activity, params, uiListener);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The only place where the stored QQ listener is handed the result data, so the hosting
		// activity has to call this from its own onActivityResult.
		Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
	}

	/**
	 * 封面取到后（取不到就不带缩略图）把小视频链接分享到微信：position 0 为好友，1 为朋友圈
	 */
	static final class WeixinShareCallback implements FrescoBitmapCallback<Bitmap> {
		/**
		 * The cover is scaled to a 120 by 120 square, whatever its aspect ratio.
		 */
		private static final int THUMB_SIZE = 120;
		private final ShareManager manager;
		private final int position;

		WeixinShareCallback(ShareManager manager, int position) {
			this.manager = manager;
			this.position = position;
		}

		@Override
		public void onSuccess(Uri uri, Bitmap result) {
			send(result);
		}

		@Override
		public void onFailure(Uri uri, Throwable throwable) {
			send(null);
		}

		private void send(Bitmap image) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = manager.shareUrl;
			WXMediaMessage message = new WXMediaMessage(webpage);
			message.title = manager.title;
			message.description = manager.content;
			if (image != null) {
				message.setThumbImage(Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true));
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The time suffix gives each request its own transaction string.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = message;
			// Any position other than 1 is sent to a chat.
			req.scene = position == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			manager.wxApi.sendReq(req);
		}
	}

	/**
	 * QQ 分享的结果
	 */
	static final class QQShareListener implements IUiListener {
		private final ShareManager manager;

		QQShareListener(ShareManager manager) {
			this.manager = manager;
		}

		@Override
		public void onComplete(Object response) {
			ToastUtils.showToast(SHARE_SUSSEED);
		}

		@Override
		public void onError(UiError error) {
			// Takes the failure text from the held activity; the other two outcomes use fixed
			// strings.
			ToastUtils.showToast(manager.activity.getString(R.string.share_failed_info));
		}

		@Override
		public void onCancel() {
			ToastUtils.showToast(SHARE_CANCELED);
		}
	}
}
