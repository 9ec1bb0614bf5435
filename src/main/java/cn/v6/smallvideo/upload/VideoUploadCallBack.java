/*
 * Stages of one small-video upload reported to its listener: cloud stage done, final result,
 * failure code and message, progress percent.
 */
package cn.v6.smallvideo.upload;

import androidx.annotation.WorkerThread;

import cn.v6.smallvideo.bean.VideoUploadResultBean;

public interface VideoUploadCallBack {
	void uploadSuccess(VideoUploadResultBean videoUploadResultBean);
	void uploadAliyunSuccess();
	void uploadFailed(String retCode,String msg);
	@WorkerThread
	void uploadProgress(long percent);
}
