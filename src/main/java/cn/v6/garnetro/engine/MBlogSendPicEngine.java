/*
 * Uploads one image for a message as a multipart form and reports the stored picture's address.
 * sendPic builds the body and sends it through the shared network singleton's upload call. A
 * main-looper Handler then maps the reply to result, handleErrorInfo or error.
 */
package cn.v6.garnetro.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传一条动态带的图片，服务器收下后 content 为图片地址
 */
public class MBlogSendPicEngine {

	private static final String PADAPI = "message-message_uploadPic.php";

	public interface CallBack {
		void result(String picUrl);

		void error(int code);

		void handleErrorInfo(String flag, String msg);
	}

	private final CallBack callBack;

	public MBlogSendPicEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * @param pic     PNG 图片
	 * @param encpass 用户的特殊标记
	 * @param logiuid 登录用户 id
	 */
	public void sendPic(byte[] pic, String encpass, String logiuid) {
		// The image bytes go in a part named pic, with the fixed file name pic.png and type
		// image/png, next to the encpass and logiuid text parts.
		MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("encpass", encpass)
				.addFormDataPart("logiuid", logiuid)
				.addFormDataPart("pic", "pic.png", RequestBody.create(MediaType.parse("image/png"), pic))
				.build();
		// The endpoint is the index URL with the padapi name appended as a query string.
		NetworkServiceSingleton.createInstance().uploadFileOrPic(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String result = msg.getData().getString("result");
				if ("fail".equals(result)) {
					callBack.error(HandleErrorUtils.NET_ERROR);
					return;
				}
				try {
					JSONObject json = new JSONObject(result);
					String flag = json.getString("flag");
					if ("001".equals(flag)) {
						// content must be present; a non-string value is coerced to text, and a
						// missing one throws and ends as JSON_ERROR.
						callBack.result(json.getString("content"));
					} else {
						callBack.handleErrorInfo(flag, json.optString("content"));
					}
				} catch (JSONException e) {
					callBack.error(HandleErrorUtils.JSON_ERROR);
				}
			}
		}, UrlStrs.URL_INDEX_INFO + "?padapi=" + PADAPI, body);
	}
}
