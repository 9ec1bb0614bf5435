/*
 * Shrinks a picture, given as a file path or a Bitmap, into a byte array within fixed size limits.
 * It then posts the bytes with the login credentials and an upload type as a multipart form to the
 * profile pic-upload endpoint. The network layer reports back through a PicUploadCallBack built
 * around this engine.
 */
package cn.v6.voicechat.engine;

import android.content.Context;
import android.graphics.Bitmap;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;
import cn.v6.voicechat.constants.VoiceUrl;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VoiceUploadPicEngine {
	/**
	 * Raw-typed here, though the constructor only accepts a CallBack<String>.
	 */
	CallBack callBack;
	// 上传头像
	public static final int TYPE_AVATAR = 0;
	// 申述
	public static final int TYPE_APPEAL = 1;

	private double maxHeight = 550;
	private double maxWidth = 980;
	// 最大文件大小1M
	private double maxBytes = 1048576;

	public VoiceUploadPicEngine(CallBack<String> callBack) {
		this.callBack = callBack;
	}

	public void sendPic(String path, int type) {
		// Width is passed before height, so the limits are 980 by 550 with a cap of 1048576 bytes.
		byte[] avatarBytes = FileHelper.pathToByte(path, maxWidth, maxHeight, maxBytes);
		uploadPic(avatarBytes, type);
	}

	public void sendPic(Bitmap bitmap, int type) {
		byte[] avatarBytes = FileHelper.bitmapToByte(bitmap, maxBytes);
		uploadPic(avatarBytes, type);
	}

	private void uploadPic(byte[] avatarBytes, int type) {
		Context context = ContextHolder.getContext();

		MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("encpass", Provider.readEncpass(context))
				.addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
				.addFormDataPart("lotypegiuid", String.valueOf(type))
				.addFormDataPart("postData", "pic.jpg", RequestBody.create(MediaType.parse("image/jpeg"), avatarBytes)).build();

		NetworkServiceSingleton.createInstance().uploadFileOrPic(new PicUploadCallBack(this), VoiceUrl.URL_INDEX + "?padapi=yl-profile-uploadPic.php",
				multipartBody);

	}

}
