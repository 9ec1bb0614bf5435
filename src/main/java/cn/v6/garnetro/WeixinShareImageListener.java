/*
 * Sends the room link as a webpage message to WeChat once the cover has loaded or failed. The
 * thumbnail bytes are stored on ShareManager, and title, content, link and API come from there
 * too.
 */
package cn.v6.garnetro;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 房间封面取到后（取不到就不带缩略图）把房间链接分享到微信：wxFlag 0 为好友，1 为朋友圈
 */
final class WeixinShareImageListener extends SimpleImageLoadingListener {

	/**
	 * Side length in pixels of the square thumbnail.
	 */
	private static final int THUMB_SIZE = 120;

	private final ShareManager manager;
	private final int wxFlag;

	WeixinShareImageListener(ShareManager manager, int wxFlag) {
		this.manager = manager;
		this.wxFlag = wxFlag;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is scaled to 120 by 120 with filtering before conversion; a null bitmap
		// leaves no thumbnail.
		manager.thumbData = loadedImage == null ? null
				: ShareManager.bitmapToBytes(Bitmap.createScaledBitmap(loadedImage, THUMB_SIZE, THUMB_SIZE, true));
		send();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		manager.thumbData = null;
		send();
	}

	private void send() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = manager.targetUrl;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = manager.title;
		message.description = manager.content;
		message.thumbData = manager.thumbData;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp makes each request's transaction id distinct.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		// Any flag other than 1 sends to a chat session.
		req.scene = wxFlag == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		manager.wxApi.sendReq(req);
	}
}
