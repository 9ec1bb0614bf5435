/*
 * Sends a tip to another user. It posts the caller's credentials, the recipient uid as tsid, the
 * coin6 amount, a count and a message to the reward endpoint. Results come back through the nested
 * CallBack interface, which reports success with a result and a message.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单打赏
 */
public class OrderRewardEngine {

    /**
     * Inside this class the simple name CallBack resolves to the nested interface below, which
     * shadows the package's generic CallBack<T>.
     */
    CallBack callBack;

    public OrderRewardEngine(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /**
         * 打赏成功
         *
         * @param result 结果
         * @param msg    结果信息
         */
        void onSendRewardSucceed(String result, String msg);

        void handleErrorInfo(String errCode, String errMsg);

        void error(int errMsgId);
    }


    /**
     * 发起请求、
     *
     * @param logiuid 当前用户uid
     * @param encpass 当前用户encpass
     * @param tuid    对方用户uid
     * @param coin6   打赏金额
     * @param num     数量
     * @param intro   留言
     */
    public void send(String logiuid, String encpass, String tuid, String coin6, String num, String intro) {
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.ORDER_REWARD);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", logiuid));
        list.add(new BasicNameValuePair("encpass", encpass));
        list.add(new BasicNameValuePair("tsid", tuid));
        list.add(new BasicNameValuePair("coin6", coin6));
        list.add(new BasicNameValuePair("num", num));
        // The intro argument is posted under the key msg. The amount and count are passed through
        // as the caller's strings, with no checks here.
        list.add(new BasicNameValuePair("msg", intro));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new OrderRewardListener(this, Looper.getMainLooper()), url, list);
    }
}
