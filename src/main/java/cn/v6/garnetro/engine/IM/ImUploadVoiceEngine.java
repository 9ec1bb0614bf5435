/*
 * Uploads a recorded voice file for an IM message. sendByteVoice reads the file into bytes and
 * builds a multipart form with the credentials, a "type" field and the file part. It then posts
 * this to the voice upload URL through the shared network service. If building the body fails, the
 * callback's error is called and no upload starts. Otherwise a VoiceUploadResponseHandler receives
 * the engine, tag, target uid and path for the reply.
 */
package cn.v6.garnetro.engine.IM;

import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImUploadVoiceEngine {
	protected static final String TAG = ImUploadVoiceEngine.class.getSimpleName();
	CallBack callBack;
	public ImUploadVoiceEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		public void resultInfo(String voiceMessage,String flag,String tag, String targetUid);

		public void error(int error,String extra,String tag);
		public void errorString(String errortype, String result,String extra, String tag);
	}
	
	/**
	 * 音频上传
	 * @param targetPath   音频本地路径
	 * @param tag          回调时携带的参数
	 * @param encpass      密码
	 * @param logiuid      用户id
	 * @param targetUid    接收者id
	 */
	public void sendByteVoice(String targetPath,String tag , String encpass, String logiuid, String targetUid) {
		// targetPath must be non-null because this runs before the try block. If the path has no
		// "/", index is -1 and the whole path becomes the file name. For example,
		// "/sdcard/im/a.amr" gives "a.amr".
		int index = targetPath.lastIndexOf("/");
		String fileName = targetPath.substring(index + 1);
		LogUtils.i(TAG, "fileName= " + fileName);
		MultipartBody multipartBody = null;
		try {
			// Any exception while reading the file or building the body is caught below.
			byte[] voice = FileHelper.readFileToBytes(targetPath);
			if (voice != null) {
				LogUtils.i(TAG, "音频文件不为空voice.length =" + voice.length);
			}
			
			// The file part is labelled with media type "voice/flv" and uses the file name taken
			// from the path.
			multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("encpass", encpass)
					.addFormDataPart("logiuid", logiuid)
					.addFormDataPart("type", "file")
					.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("voice/flv"), voice))
					.build();
		} catch (Exception e) {
			// A file that cannot be read is reported as error 1025 with the path; nothing is sent.
			callBack.error(1025, targetPath, tag);
			e.printStackTrace();
			return;
		}
		// Reached only when the multipart body was built, so the body passed here is non-null.
		NetworkServiceSingleton.createInstance().uploadFileOrPic(new VoiceUploadResponseHandler(this,tag,targetUid,targetPath), UrlStrs.UPLOAD_FOR_VOICE, multipartBody);
		
	}
}
