/*
 * Shows who sent a video chat order, taken from the "videorder" intent extra, and answers it with
 * a form POST to videochat-replyOrder.php. Both buttons go through reply, which sends the order
 * id, the choice and the stored encpass; a successful accept opens the order's room. Whatever the
 * reply or error, the page then finishes.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.im.VideoChatOrderbean;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 视频聊天订单（IM 306 通知）：显示发起人，接受后（videochat-replyOrder.php）进入订单的房间，拒绝后关闭
 */
public class VideoChatAcceptActivity extends BaseFragmentActivity {

    /**
     * Retrofit service: the target script goes in the padapi query and the form fields go in the
     * body.
     */
    interface Api {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> reply(@Query("padapi") String padapi, @FieldMap Map<String, String> params);
    }

    private VideoChatOrderbean order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_accept);
        order = (VideoChatOrderbean) getIntent().getSerializableExtra("videorder");
        // Without an order the page closes before any button is wired, so reply can rely on order
        // being set.
        if (order == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_video_chat_content)).setText(getString(R.string.video_chat_order_content, order.getAlias()));
        findViewById(R.id.tv_video_chat_accept).setOnClickListener(v -> {
            Tracker.onClick(v);
            reply(true);
        });
        findViewById(R.id.tv_video_chat_refuse).setOnClickListener(v -> {
            Tracker.onClick(v);
            reply(false);
        });
    }

    private void reply(boolean accept) {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", order.getOrderId());
        params.put("act", accept ? "accept" : "refuse");
        params.put("encpass", Provider.readEncpass());
        // The request runs on the io scheduler, results come back on the main thread, and the
        // subscription is tied to the activity's ON_DESTROY event through bindLifecycle.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE)
                .create(Api.class)
                .reply("videochat-replyOrder.php", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(androidx.lifecycle.Lifecycle.Event.ON_DESTROY))
                .subscribe(bean -> {
                    // Any flag other than "001" is shown as a toast of the content. With "001", a
                    // refusal just closes the page, while an accept opens the room from the
                    // order's uid and rid.
                    if (!"001".equals(bean.getFlag())) {
                        ToastUtils.showToast(String.valueOf(bean.getContent()));
                    } else if (accept) {
                        IntentUtils.gotoRoomForOutsideRoom(this, IntentUtils.generateSimpleRoomBean(order.getUid(), order.getRid()));
                    }
                    finish();
                }, throwable -> {
                    ToastUtils.showToast(throwable.getMessage());
                    finish();
                });
    }
}
