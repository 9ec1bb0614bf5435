/*
 * Posts a share to the user's feed in two steps, driven by the cover image loader. If the image
 * loads and converts to bytes, it is first uploaded through MBlogSendPicEngine, and its returned
 * URL goes into the post. A missing or failed image skips the upload and posts with an empty
 * picture URL. Both engines are stored on the shared ShareManager, which also supplies the text
 * and link.
 */
package cn.v6.garnetro;

import android.graphics.Bitmap;
import android.view.View;

import cn.v6.garnetro.engine.MBlogSendPicEngine;
import cn.v6.garnetro.engine.UserSendMBlog;
import cn.v6.garnetro.pojo.MBlogResult;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 分享到六间房动态：房间封面取到后先上传图片，再把分享文案和房间链接带着图片发成一条动态；
 * 封面取不到时只发文字
 */
final class GarneTroShareImageListener extends SimpleImageLoadingListener {

	private final ShareManager manager;

	GarneTroShareImageListener(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap, or bytes that fail to convert, falls back to a text-only post.
		byte[] pic = loadedImage == null ? null : ShareManager.bitmapToBytes(loadedImage);
		if (pic == null) {
			sendMBlog("");
			return;
		}
		manager.sendPicEngine = new MBlogSendPicEngine(new MBlogSendPicEngine.CallBack() {
			@Override
			public void result(String picUrl) {
				sendMBlog(picUrl);
			}

			@Override
			public void error(int code) {
				// An upload error only shows a toast; no post follows.
				HandleErrorUtils.showErrorToast(code);
			}

			@Override
			public void handleErrorInfo(String flag, String msg) {
				ToastUtils.showToast(msg);
			}
		});
		manager.sendPicEngine.sendPic(pic, Provider.readEncpass(), UserInfoUtils.getLoginUID());
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A load failure still posts, just without a picture.
		sendMBlog("");
	}

	private void sendMBlog(String src) {
		manager.sendMBlog = new UserSendMBlog(new UserSendMBlog.CallBack() {
			@Override
			public void error(int code) {
				ToastUtils.showToast(ShareManager.SHARE_FAILED);
			}

			@Override
			public void handleResult(MBlogResult mBlogResult) {
				ToastUtils.showToast(ShareManager.SHARE_SUSSEED);
			}

			@Override
			public void handleErrorInfo(String retcode, String message) {
				ToastUtils.showToast(message);
			}
		});
		// The post text is the content, a space, then the link; for example, content "Come" with
		// link T gives "Come T".
		manager.sendMBlog.SendMBlog(manager.content + " " + manager.targetUrl, src, null,
				Provider.readEncpass(), UserInfoUtils.getLoginUID());
	}
}
