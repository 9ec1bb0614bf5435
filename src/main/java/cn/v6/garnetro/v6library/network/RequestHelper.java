/*
 * Sends a form-encoded POST through the shared OkHttp client from RetrofitUtils and hands the
 * result to a RequestCallBack on the main thread. The single instance is created lazily. Each call
 * builds its form and headers and enqueues the request. The OkHttp callback thread then reads the
 * body and posts either onSucceed or error through a main-looper Handler.
 */
package cn.v6.garnetro.v6library.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直接的表单请求，结果在主线程交给 RequestCallBack
 */
public class RequestHelper {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RequestHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestHelper getInstance() {
        if (instance == null) {
            synchronized (RequestHelper.class) {
                if (instance == null) {
                    instance = new RequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 以表单 POST params（headers 可为 null），在主线程回调应答正文或错误
     */
    public void sendPostRequestOnMain(final RequestCallBack callBack, String url,
                                      Map<String, String> headers, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty fields, so a key is never dropped; e.g. {uid=5,
                // tag=null} sends uid=5&tag=.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value for the same name instead of adding a second
                // one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        RetrofitUtils.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.error(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status becomes an IOException such as "HTTP 404", so the caller
                    // sees it through error() the same way as a network failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the network thread, and only the finished string is
                    // posted to the main thread.
                    final String body = response.body().string();
                    mainHandler.post(() -> callBack.onSucceed(body));
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.error(e));
                } finally {
                    // Closing in finally releases the connection on success, on an HTTP error and
                    // on a read failure alike.
                    response.close();
                }
            }
        });
    }
}
