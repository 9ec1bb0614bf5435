/*
 * Both image-loader outcomes lead into send, so a share goes out whether or not the avatar loaded.
 * send reads the page's URL, title, summary and WeChat API object at that moment, so values set
 * after this listener was created are the ones used.
 */
package cn.v6.voicechat.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 头像取到后（取不到就不带缩略图）把主页链接分享到微信：type 0 为好友，1 为朋友圈。
 */
final class ShareImageLoadListener extends SimpleImageLoadingListener {

    private static final int THUMB_SIZE = 120;

    private final VoiceSharePage page;
    private final int type;

    ShareImageLoadListener(VoiceSharePage page, int type) {
        this.page = page;
        this.type = type;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        send(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        send(null);
    }

    private void send(Bitmap image) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = page.shareUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = page.shareTitle;
        message.description = page.shareSummary;
        if (image != null) {
            // Scales to a fixed 120×120 pixels without keeping the aspect ratio, so a non-square
            // avatar is stretched.
            message.setThumbImage(Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond suffix gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any type other than 1 goes to a chat session.
        req.scene = type == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        page.weixinApi.sendReq(req);
    }
}
