/*
 * Drives one small-video upload through three network steps: it gets temporary cloud credentials
 * from the app server, uploads the video and cover to Aliyun VOD, then publishes the resulting
 * video ID with the form fields back to the server. uploadVideo starts the chain, the auth and
 * publish replies arrive on the main thread through their observers, and each step calls the next
 * one on the shared manager. The running flag blocks overlapping uploads, and tokenRefresh tells
 * the auth observer to refresh credentials on the live client instead of starting a new upload.
 * Every ending goes through fail or the publish success path, and both clear running and release
 * the client before telling the listener.
 */
package cn.v6.smallvideo.upload;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import cn.v6.smallvideo.bean.VideoUploadResultBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.smallvideo.bean.VideoUploadAliyunBean;
import cn.v6.smallvideo.bean.VideoUploadParams;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoUploadManager {
	
	static final String TAG = VideoUploadManager.class.getSimpleName();
	
	/**
	 * Created lazily by uploadVideo and set to null by releaseClient, so each upload after a
	 * finished or failed one builds and inits a new client.
	 */
	VODSVideoUploadClient uploadClient;
	
	/**
	 * May be null; every callback checks it first, so results that arrive after clearListener are
	 * dropped.
	 */
	VideoUploadCallBack listener;
	
	/**
	 * True from uploadVideo until fail or a successful publish; clearListener and pause leave it
	 * set.
	 */
	boolean running;
	
	/**
	 * Set when the upload token expires mid-upload; the next authorization refreshes the token.
	 */
	boolean tokenRefresh;
	
	public void setVideoUploadListener(VideoUploadCallBack listener) {
		this.listener = listener;
	}
	/**
	 * 是否正在执行
	 */
	public boolean isRunning() {
		return running;
	}
	/**
	 * 上传视频
	 */
	public void uploadVideo(@NonNull VideoUploadParams params) {
		// A second call while an upload runs is ignored without notice, and its params are not
		// used.
		if (running)
			return;
		running = true;
		if (uploadClient == null) {
			uploadClient = new VODSVideoUploadClientImpl(ContextHolder.getContext());
			uploadClient.init();
		}
		// false gives this first auth request one retry on a network error.
		fetchAuth(false, params);
	}
	/**
	 * 获取上传授权
	 */
	final void fetchAuth(boolean isRetry, VideoUploadParams params) {
		String logiuid = Provider.readId(ContextHolder.getContext());
		String encpass = Provider.readEncpass();
		VideoUploadService service = RetrofitUtils.getRetrofit(UrlStrs.URL_MOBILE).create(VideoUploadService.class);
		Map<String, String> authParams = new HashMap<>();
		authParams.put("padapi", "minivideo-auth.php");
		authParams.put("act", "sts");
		authParams.put("logiuid", logiuid);
		authParams.put("encpass", encpass);
		service.getAuth(authParams).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthResponseObserver(this, isRetry, params));
	}
	/**
	 * 重新获取上传授权
	 */
	void retryAuth(VideoUploadParams params) {
		// Used both after a failed first auth request and on token expiry; in both cases a further
		// network error ends the upload.
		fetchAuth(true, params);
	}
	/**
	 * 上传视频和封面到阿里云
	 */
	void uploadToAliyun(VideoUploadParams params, VideoUploadAliyunBean authBean) {
		// Two retries and 15-second connect and socket timeouts; the credentials come from the
		// auth reply, and the video title is the file name, e.g. clip.mp4 for /sdcard/a/clip.mp4.
		VodHttpClientConfig clientConfig = new VodHttpClientConfig.Builder().setMaxRetryCount(2).setConnectionTimeout(15000)
				.setSocketTimeout(15000).build();
		SvideoInfo svideoInfo = new SvideoInfo();
		svideoInfo.setTitle(new File(params.getVideoPath()).getName());
		svideoInfo.setDesc("");
		svideoInfo.setCateId(1);
		VodSessionCreateInfo sessionInfo = new VodSessionCreateInfo.Builder().setImagePath(params.getImagePath())
				.setVideoPath(params.getVideoPath()).setAccessKeyId(authBean.getAccessKeyId())
				.setAccessKeySecret(authBean.getAccessKeySecret()).setSecurityToken(authBean.getSecurityToken())
				.setExpriedTime("3600").setIsTranscode(false).setSvideoInfo(svideoInfo).setVodHttpClientConfig(clientConfig).build();
		// Results come back through AliyunUploadCallback, which holds the same params so the video
		// ID can be stored on them.
		uploadClient.uploadWithVideoAndImg(sessionInfo, new AliyunUploadCallback(this, params));
	}
	/**
	 * 将阿里云上传结果发布到服务器
	 */
	void publishVideo(VideoUploadParams params) {
		String logiuid = Provider.readId(ContextHolder.getContext());
		String encpass = Provider.readEncpass();
		VideoUploadService service = RetrofitUtils.getRetrofit(UrlStrs.URL_MOBILE).create(VideoUploadService.class);
		Map<String, RequestBody> partMap = new HashMap<>();
		partMap.put("padapi", RequestBody.create(MediaType.parse("multipart/form-data"), "minivideo-publish.php"));
		partMap.put("alivid", RequestBody.create(MediaType.parse("multipart/form-data"), params.getAlivid()));
		partMap.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), params.getTitle()));
		partMap.put("sec", RequestBody.create(MediaType.parse("multipart/form-data"), params.getSec()));
		partMap.put("md5str", RequestBody.create(MediaType.parse("multipart/form-data"), params.getMd5str()));
		partMap.put("logiuid", RequestBody.create(MediaType.parse("multipart/form-data"), logiuid));
		partMap.put("encpass", RequestBody.create(MediaType.parse("multipart/form-data"), encpass));
		partMap.put("xyor", RequestBody.create(MediaType.parse("multipart/form-data"), params.getXyor()));
		partMap.put("mode", RequestBody.create(MediaType.parse("multipart/form-data"), params.getMode()));
		// Runs on a new thread and hands the reply to VideoPublishObserver on the main thread.
		service.uploadVideo(partMap,
				MultipartBody.Part.createFormData("pic", "pic",
				RequestBody.create(MediaType.parse("multipart/form-data"), params.getBytes())))
				.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoPublishObserver(this));
	}
	/**
	 * 释放上传客户端
	 */
	void releaseClient() {
		// Guarded so a fail after a release, or a second release, does nothing.
		if (uploadClient != null) {
			uploadClient.release();
			uploadClient = null;
		}
	}
	
	/**
	 * Only detaches the listener; the upload keeps going and running stays true.
	 */
	void clearListener() {
		listener = null;
	}
	/**
	 * 暂停上传
	 */
	public void pause() {
		// Does nothing when no client exists, such as before the first upload or after one ends.
		if (uploadClient != null)
			uploadClient.pause();
	}
	/**
	 * 继续上传
	 */
	public void resume() {
		if (uploadClient != null)
			uploadClient.resume();
	}

	/**
	 * 失败：结束这次上传，释放客户端，告诉监听者
	 */
	void fail(String code, String msg) {
		// running is cleared before the listener is notified, so uploadFailed may start a new
		// upload; clearing tokenRefresh stops an old expiry from turning the next upload's auth
		// into a token refresh.
		running = false;
		tokenRefresh = false;
		releaseClient();
		if (listener != null) {
			listener.uploadFailed(code, msg);
		}
	}

	/**
	 * 授权结果：拿到凭证就上传到云端；请求出错时重新取一次授权，再错就失败
	 */
	static final class AuthResponseObserver implements Observer<HttpContentBean<VideoUploadAliyunBean>> {
		private final VideoUploadManager manager;
		/**
		 * False on the first request: an error then triggers one more fetch with true, and an
		 * error on that one ends the upload with code 1006.
		 */
		private final boolean isRetry;
		private final VideoUploadParams params;

		AuthResponseObserver(VideoUploadManager manager, boolean isRetry, VideoUploadParams params) {
			this.manager = manager;
			this.isRetry = isRetry;
			this.params = params;
		}

		@Override
		public void onSubscribe(Disposable d) {
		}

		@Override
		public void onNext(HttpContentBean<VideoUploadAliyunBean> bean) {
			// Flag 001 with content is the only reply accepted; any other flag, or missing
			// content, fails with the server's flag as the code.
			if ("001".equals(bean.getFlag()) && bean.getContent() != null) {
				// After a token expiry the running upload gets new credentials in place instead of
				// starting over; the flag is cleared first so the next grant starts a normal
				// upload.
				if (manager.tokenRefresh && manager.uploadClient != null) {
					manager.tokenRefresh = false;
					VideoUploadAliyunBean auth = bean.getContent();
					manager.uploadClient.refreshSTSToken(auth.getAccessKeyId(), auth.getAccessKeySecret(),
							auth.getSecurityToken(), "3600");
				} else {
					manager.uploadToAliyun(params, bean.getContent());
				}
			} else {
				manager.fail(bean.getFlag(), "获取上传授权失败");
			}
		}

		@Override
		public void onError(Throwable e) {
			LogUtils.e(TAG, "fetchAuth : " + e);
			if (isRetry) {
				manager.fail("1006", "获取上传授权失败");
			} else {
				manager.retryAuth(params);
			}
		}

		@Override
		public void onComplete() {
		}
	}

	/**
	 * 云端上传的结果：成功后带着云端视频 ID 发布到服务器；凭证过期时重新取授权
	 */
	static final class AliyunUploadCallback implements VODSVideoUploadCallback {
		private final VideoUploadManager manager;
		private final VideoUploadParams params;

		AliyunUploadCallback(VideoUploadManager manager, VideoUploadParams params) {
			this.manager = manager;
			this.params = params;
		}

		@Override
		public void onUploadSucceed(String videoId, String imageUrl) {
			// The cloud video ID is written into params so that publishVideo can send it as
			// alivid.
			params.setAlivid(videoId);
			if (manager.listener != null) {
				manager.listener.uploadAliyunSuccess();
			}
			manager.publishVideo(params);
		}

		@Override
		public void onUploadFailed(String code, String message) {
			manager.fail(code, message);
		}

		@Override
		public void onUploadProgress(long uploadedSize, long totalSize) {
			// Percent comes from integer division, e.g. 3,500,000 of 10,000,000 bytes gives 35; a
			// zero total is skipped so nothing is divided by zero.
			if (manager.listener != null && totalSize > 0) {
				manager.listener.uploadProgress(uploadedSize * 100 / totalSize);
			}
		}

		@Override
		public void onSTSTokenExpried() {
			// Set before the auth request so AuthResponseObserver refreshes the token on the live
			// client; retryAuth passes isRetry true, so a network error here ends the upload.
			manager.tokenRefresh = true;
			manager.retryAuth(params);
		}
	}

	/**
	 * 发布结果
	 */
	static final class VideoPublishObserver implements Observer<HttpContentBean<VideoUploadResultBean>> {
		private final VideoUploadManager manager;

		VideoPublishObserver(VideoUploadManager manager) {
			this.manager = manager;
		}

		@Override
		public void onSubscribe(Disposable d) {
		}

		@Override
		public void onNext(HttpContentBean<VideoUploadResultBean> bean) {
			// Anything other than flag 001 with content is a failed publish, using the server flag
			// as the code.
			if (!"001".equals(bean.getFlag()) || bean.getContent() == null) {
				manager.fail(bean.getFlag(), "发布失败");
				return;
			}
			// Cleared and released before uploadSuccess, so the listener can start another upload,
			// which then gets a new client.
			manager.running = false;
			manager.releaseClient();
			if (manager.listener != null) {
				manager.listener.uploadSuccess(bean.getContent());
			}
		}

		@Override
		public void onError(Throwable e) {
			LogUtils.e(TAG, "publishVideo : " + e);
			// Network errors on publish are not retried.
			manager.fail("1006", "发布失败");
		}

		@Override
		public void onComplete() {
		}
	}
}
