/*
 * Shares a room to QQ, Weixin, Weibo or an in-app channel, and also sends local pictures to QQ or
 * Weixin. init(Activity, WrapRoomInfo) creates the Weixin and Tencent handles, stores the room,
 * requests share contents through a callback that holds this manager, and attaches an observer for
 * QQSharedEvent; destroy detaches that observer. setShareUserBean fills the text fields from
 * ShareTextUtil. Each room share checks shareMsg first and, while it is still null, re-requests
 * the contents and shows a failure toast instead of sharing. An init overload must run before any
 * share or install check, since wxApi and tencent start null.
 */
package cn.v6.garnetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.engine.MBlogSendPicEngine;
import cn.v6.garnetro.engine.UserSendMBlog;
import cn.v6.garnetro.event.QQSharedEvent;
import cn.v6.garnetro.share.IShareManager;
import cn.v6.garnetro.utils.ShareTextUtil;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.engine.ShareContentsEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.weibo.WeiboShareActivity;
import cn.v6.xiuchang.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareManager implements IShareManager {

	public static final String SHARE_CANCELED = "您取消了分享";
	public static final String SHARE_SUSSEED = "分享成功!";
	public static final String SHARE_FAILED = "分享失败!";

	public interface ShareDynamicListener {
		public void onStartLive();
	}

	private Context context;

	WrapRoomInfo roomInfo;

	UserSendMBlog sendMBlog;
	MBlogSendPicEngine sendPicEngine;

	ShareDynamicListener shareDynamicListener;

	/**
	 * Bit field sent to QQ as "cflag"; it persists across shareQQ calls, and only bit 0 is changed
	 * here.
	 */
	private int shareFlags = 0; 
	private Tencent tencent;
	private Activity activity;
	IWXAPI wxApi;
	String title;
	String content;
	private String picUrl;
	String targetUrl;
	private String appName;

	IUiListener qqShareListener;
	byte[] thumbData;
	/**
	 * Null until setShareUserBean gets a non-null room; every room share uses it to decide between
	 * sharing and re-requesting contents.
	 */
	private ShareMsgBean shareMsg;

	private ShareContentsEngine shareContentsEngine;

	private EventObserver eventObserver;

	public ShareManager() {
		shareFlags = 0;
		eventObserver = new ShareEventObserver(this);
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public ShareDynamicListener getmShareResultListener() {
		return shareDynamicListener;
	}

	/**
	 * Calling this twice attaches the same observer again; pair each call with destroy.
	 */
	public void init(Activity act, WrapRoomInfo user) {
		init(act);
		roomInfo = user;
		loadShareContents();
		EventManager.getDefault().attach(eventObserver, QQSharedEvent.class);
	}

	/**
	 * Registers with Weixin and makes the Tencent instance only: enough to share a local picture.
	 */
	public void init(Activity act) {
		// The application context is used for SDK setup and building intents, while the activity
		// is kept for starting screens and for QQ, which shares from an activity.
		context = act.getApplicationContext();
		activity = act;
		wxApi = WXAPIFactory.createWXAPI(context, CommonStrs.WEI_XIN_APP_ID, false);
		wxApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
		tencent = Tencent.createInstance(context.getApplicationContext().getResources().getString(R.string.tencent_app_id), context);
	}

	@Override
	public void destroy() {
		EventManager.getDefault().detach(eventObserver, QQSharedEvent.class);
	}

	/**
	 * The engine is built once and reused, so repeated retries from the share methods send new
	 * requests without new callbacks.
	 */
	private void loadShareContents() {
		if (shareContentsEngine == null) {
			shareContentsEngine = new ShareContentsEngine(new ShareContentsCallback(this));
		}
		shareContentsEngine.getShareContents(Provider.readEncpass(PhoneApplication.mContext), "1");
	}

	public void setShareDynamicListener(ShareDynamicListener l) {
		shareDynamicListener = l;
	}

	/**
	 * A null room leaves every field and shareMsg as they were, so an earlier message stays in
	 * use.
	 */
	public void setShareUserBean(WrapRoomInfo user, ShareContentsBean shareContentsBean) {
		if (user != null) {
			shareMsg = ShareTextUtil.setShareText(user, shareContentsBean);
			title = shareMsg.getTitle();
			content = shareMsg.getContent();
			picUrl = shareMsg.getPicUrl();
			targetUrl = shareMsg.getTargetUrl();
			appName = shareMsg.getAppName();
		}
	}

	@Override
	public void shareQQ(boolean qZone, boolean flag) {
			if (shareMsg == null) {
				loadShareContents();
				ToastUtils.showToast(R.string.share_failed_info);
			} else {
				Bundle params = new Bundle();
				params.putString("title", title);
				params.putString("summary", content);
				params.putString("targetUrl", targetUrl);
				params.putString("imageUrl", picUrl);
				params.putString("appName", appName);
				// The boolean only toggles bit 0: from 0, true gives 1 and false gives 0, while
				// any other bits already set are kept.
				if (flag) {
					shareFlags = shareFlags | 1;
				} else {
					shareFlags = shareFlags & ~1;
				}
				params.putInt("cflag", shareFlags);
				// A fresh listener per share carries the current qZone choice.
				qqShareListener = new QQShareListener(this, qZone);

				if (qqShareListener != null) {
					tencent.shareToQQ(activity, params, qqShareListener);
				}
			}
	}

	@Override
	public void shareWeixin(final int wxFlag) {
			if (shareMsg == null) {
				loadShareContents();
				ToastUtils.showToast(R.string.share_failed_info);
			} else {
				// Hands picUrl and wxFlag to an image-load listener; this method itself sends
				// nothing to Weixin.
				ImageLoader.getInstance().loadImage(picUrl,
						new WeixinShareImageListener(this, wxFlag));
			}
	}

	@Override
	public void shareWeibo() {
		if (shareMsg == null) {
			loadShareContents();
			ToastUtils.showToast(R.string.share_failed_info);
		} else {
			// setClass takes the application context, but the start goes through the activity, so
			// no new-task flag is needed.
			Intent intent = new Intent();
			intent.setClass(context, WeiboShareActivity.class);

			Bundle mBundle = new Bundle();
			// The whole message bean travels serialized under "shareMsgBean", so the Weibo screen
			// needs no access to this manager.
			mBundle.putSerializable("shareMsgBean", shareMsg);
			intent.putExtras(mBundle);
			activity.startActivity(intent);
		}
	}

	@Override
	public void shareGarneTro(){
		// The login check comes first: a logged-out user gets only the login dialog, and share
		// contents are not re-requested.
		if (!UserInfoUtils.isLogin()) {
			HandleErrorUtils.showLoginDialog(activity);
		}else {
			if (shareMsg == null) {
				loadShareContents();
				ToastUtils.showToast(R.string.share_failed_info);
			} else {
				ImageLoader.getInstance().loadImage(picUrl,
						new GarneTroShareImageListener(this));
			}
		}
	}

	@Override
	public boolean hasWeiXin() {
		return wxApi.isWXAppInstalled();
	}

	@Override
	public boolean hasQQ() {
		return tencent.isQQInstalled();
	}

	/**
	 * Sends the picture itself, with a small copy as its thumbnail.
	 */
	@Override
	public void shareWeixinLocalBitmap(int type, Bitmap bitmap) {
		WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
		// Width is fixed at 120 and height keeps the aspect ratio: 600x400 gives 120x80; the outer
		// max stops a zero height, as 1000x5 gives 0 and becomes 1, and the inner max stops
		// division by a zero width.
		message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, Math.max(1, 120 * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp makes each request's transaction string distinct.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = message;
		// Type 1 posts to the Weixin timeline; any other value sends to a chat.
		req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	/**
	 * QQ takes a picture saved on the device (share type 5, picture only).
	 */
	@Override
	public void shareQQLocalImagePath(String filePath, String appName) {
		Bundle params = new Bundle();
		params.putString("imageLocalUrl", filePath);
		params.putString("appName", appName);
		params.putInt("req_type", 5);
		// Local picture shares always use qZone false.
		qqShareListener = new QQShareListener(this, false);
		tencent.shareToQQ(activity, params, qqShareListener);
	}

	/**
	 * Encodes as PNG, which is lossless, so the quality value of 100 does not change the output;
	 * returns null if an IOException is caught.
	 */
	static byte[] bitmapToBytes(Bitmap bitmap) {
		byte[] result = null;
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			result = output.toByteArray();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
