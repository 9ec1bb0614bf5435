/*
 * An image-loading listener that sends the share page's link to WeChat once the share picture has
 * loaded or failed to load. On success the bitmap is scaled to a 120×120 PNG and stored on the
 * page as its thumbnail. In either case send builds a webpage message from the page's url, title,
 * summary and thumbnail bytes and passes it to the page's API.
 */
package cn.v6.garnetro.widgets.phone;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 分享图取到后（取不到就不带缩略图）把房间链接分享到微信：0 为好友，1 为朋友圈
 */
final class WeixinImageLoadCallback extends SimpleImageLoadingListener {

	private static final int THUMB_SIZE = 120;

	private final SharePage page;
	private final int wxSceneSession;

	WeixinImageLoadCallback(SharePage page, int wxSceneSession) {
		this.page = page;
		this.wxSceneSession = wxSceneSession;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createScaledBitmap(loadedImage, THUMB_SIZE, THUMB_SIZE, true).compress(Bitmap.CompressFormat.PNG, 100, out);
			page.setPicBytes(out.toByteArray());
		}
		send();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load still sends, using whatever picBytes the page already holds.
		send();
	}

	private void send() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = page.targetUrl;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = page.title;
		message.description = page.summary;
		message.thumbData = page.picBytes;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in the transaction tag keeps the tag different for each request.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		// A value of 1 selects the timeline scene; any other value, 0 included, selects the chat
		// session.
		req.scene = wxSceneSession == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		page.wxApi.sendReq(req);
	}
}
