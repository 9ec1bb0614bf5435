/*
 * Legacy asynchronous HTTP bridge. Each public method builds an OkHttp Request and passes it to
 * send, which enqueues it on the client from RetrofitUtils. Results come back as Messages on the
 * caller's Handler, with the body under "result" and an optional "tag". Network errors, non-2xx
 * responses, missing bodies and body read errors all arrive as the same "fail" string.
 */
package cn.v6.garnetro.v6library.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 旧式异步请求：在网络线程上发出请求，把应答正文以 "result" 放进 Message 交给调用方的 Handler；
 * 网络出错时 "result" 为 "fail"。
 */
public class NetworkServiceSingleton {

    private static final String TAG = "NetworkServiceSingleton";
    private static final String KEY_RESULT = "result";
    private static final String KEY_TAG = "tag";
    private static final String RESULT_FAIL = "fail";

    /**
     * The field is volatile so that the double-checked lock in createInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile NetworkServiceSingleton instance;

    public static NetworkServiceSingleton createInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NetworkServiceSingleton.class) {
                if (instance == null) {
                    instance = new NetworkServiceSingleton();
                }
            }
        }
        return instance;
    }

    /**
     * 以表单 POST 这些字段；没有字段（null）时为 GET
     */
    public void sendAsyncRequest(Handler handler, String url, List<? extends NameValuePair> params) {
        sendAsyncRequest(handler, url, params, null);
    }

    /**
     * 同上，tag 随结果以 "tag" 交回
     */
    public void sendAsyncRequest(Handler handler, String url, List<? extends NameValuePair> params, String tag) {
        Request.Builder builder = new Request.Builder().url(url);
        // An empty but non-null list still sends a POST, with an empty form body; only null gives
        // a GET.
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (NameValuePair pair : params) {
                // Null pairs and pairs without a name are skipped. A null value is sent as an
                // empty string, so the pair ("a", null) becomes a=.
                if (pair != null && pair.getName() != null) {
                    form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
            builder.post(form.build());
        }
        send(handler, builder.build(), tag);
    }

    /**
     * post 为空时 GET；否则把它作为已编码的表单正文 POST
     */
    public void sendAsyncRequest(Handler handler, String url, String post) {
        Request.Builder builder = new Request.Builder().url(url);
        // Both null and "" mean GET. The string is sent unchanged, so the caller must already have
        // URL-encoded it.
        if (post != null && !post.isEmpty()) {
            builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), post));
        }
        send(handler, builder.build(), null);
    }

    /**
     * 上传文件或图片（multipart 表单）
     */
    public void uploadFileOrPic(Handler handler, String url, MultipartBody body) {
        // This is always a POST; the multipart body goes into the request unchanged.
        send(handler, new Request.Builder().url(url).post(body).build(), null);
    }

    private void send(final Handler handler, Request request, final String tag) {
        // enqueue runs these callbacks on an OkHttp worker thread, so deliver only posts a Message
        // and leaves the handling to the Handler's thread.
        RetrofitUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, call.request().url() + " : " + e);
                deliver(handler, RESULT_FAIL, tag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    // A non-2xx code and a null body both become "fail". string() reads the whole
                    // body into memory.
                    result = response.isSuccessful() && response.body() != null
                            ? response.body().string() : RESULT_FAIL;
                } catch (IOException e) {
                    LogUtils.e(TAG, call.request().url() + " : " + e);
                    result = RESULT_FAIL;
                } finally {
                    // Closing in finally releases the connection whether reading succeeded or
                    // threw.
                    response.close();
                }
                deliver(handler, result, tag);
            }
        });
    }

    private static void deliver(Handler handler, String result, String tag) {
        // Without a Handler the result is dropped silently.
        if (handler == null) {
            return;
        }
        // obtainMessage takes a pooled Message that is already targeted at this handler.
        Message message = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString(KEY_RESULT, result);
        // When tag is null it is left out of the bundle, so receivers reading "tag" get null.
        if (tag != null) {
            data.putString(KEY_TAG, tag);
        }
        message.setData(data);
        handler.sendMessage(message);
    }
}
