/*
 * Loads the meeting-center data and a user's multi-video profile, and reports back through
 * MultiDateCenterCallback. getLoveCenterData posts a request with the base params plus the
 * encrypted pass and parses the reply. It calls back only on failure, never on success.
 * getMutilInfo goes through a MultiUserInfoRequest and forwards its success, error and server
 * error codes.
 */
package cn.v6.multivideo.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiDateCenterPresenter {

    public MultiDateCenterCallback callback;
    public MultiUserInfoRequest userInfoRequest;

    public MultiDateCenterPresenter(MultiDateCenterCallback callback) {
        this.callback = callback;
    }

    public static MultiDateCenterCallback getCallbackFrom(MultiDateCenterPresenter presenter) {
        return presenter.callback;
    }


    public void getLoveCenterData() {

        String url = UrlUtils.getPadapiUrl(UrlStrs.URL_RADIO_BASE_INDEX, "");
        List<BasicNameValuePair> params = HttpParamUtils.getBaseParamList();
        params.add(new BasicNameValuePair("encpass", Provider.readEncpass()));
        // A main-looper Handler receives the reply, so the callback runs on the UI thread.
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String result = msg.getData()
                        .getString("result");
                LogUtils.e("相遇中心", "result=" + result);
                // A result of "fail" is reported as NET_ERROR. Any other result is parsed as JSON
                // with flag and content keys.
                if (!"fail".equals(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String flag = json.getString("flag");
                        String content = json.getString("content");
                        // Flag "001" counts as success, and nothing is called. Any other flag goes
                        // to handleErrorInfo with content as the message. A missing flag or
                        // content key throws JSONException, which is reported as JSON_ERROR.
                        if (!"001".equals(flag)) {
                            callback.handleErrorInfo(flag, content);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.error(HandleErrorUtils.JSON_ERROR);
                    }
                } else {
                    callback.error(HandleErrorUtils.NET_ERROR);
                }
            }
        }, url, params);
    }

    /**
     * 获取用户信息（多人视频）
     *
     * @param showId 用户或本人id
     */
    public void getMutilInfo(String showId) {
        // Made once and reused by later calls.
        if (userInfoRequest == null) {
            userInfoRequest = new MultiUserInfoRequest();
        }
        userInfoRequest.getMutilInfo(showId,
                new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {
                    @Override
                    public void onSucceed(MultiUserBean bean) {
                        if (callback != null) {
                            callback.onMultiUserBeanSuccess(bean);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Every thrown error is reported as JSON_ERROR. The null checks let a late
                        // reply be dropped once callback has been cleared.
                        if (callback != null) {
                            callback.error(HandleErrorUtils.JSON_ERROR);
                        }
                    }

                    @Override
                    public void handleErrorInfo(String code, String message) {
                        if (callback != null) {
                            callback.handleErrorInfo(code, message);
                        }
                    }
                }));
    }

    public interface MultiDateCenterCallback {
        void handleErrorInfo(String code, String msg);

        void error(int type);

        void onMultiUserBeanSuccess(MultiUserBean multiUserBean);
    }
}
