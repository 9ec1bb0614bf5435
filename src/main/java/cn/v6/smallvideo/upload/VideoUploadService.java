/*
 * Retrofit endpoints for the upload manager; both reach index.php, and the padapi value sent with
 * each request selects the server script.
 */
package cn.v6.smallvideo.upload;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.smallvideo.bean.VideoUploadAliyunBean;
import cn.v6.smallvideo.bean.VideoUploadResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface VideoUploadService {
	/**
	 * Multipart POST: text fields go in the part map and the cover image as one separate part.
	 */
	@Multipart
	@POST("index.php")
	Observable<HttpContentBean<VideoUploadResultBean>> uploadVideo(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part formData);
	/**
	 * GET that sends every map entry as a query parameter.
	 */
	@GET("index.php")
	Observable<HttpContentBean<VideoUploadAliyunBean>> getAuth(@QueryMap Map<String, String> params);
}
