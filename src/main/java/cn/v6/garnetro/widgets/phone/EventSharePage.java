/*
 * Builds a share from the event bean and sends it to WeChat chat or timeline, Weibo, QQ or Qzone.
 * Each button calls the matching method, then the panel hides itself, the cancel button included.
 * An empty title falls back to a default string. WeChat and QQ first check that the app is
 * installed, and show a toast and return false if it is not. Weibo hands the message to
 * WeiboShareActivity and always returns true.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.EventShareBean;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.weibo.WeiboShareActivity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 活动页的分享面板：把活动页（标题、描述、链接、图片）分享到微信好友、朋友圈、微博、QQ、QQ空间。
 * 每个分享方法返回分享是否已发出。
 */
public class EventSharePage extends FrameLayout implements View.OnClickListener {

    private final Activity activity;
    private final EventShareBean shareBean;

    public EventSharePage(Activity activity, String url, String title) {
        // This constructor sets only url and title on a new bean, so the subtitle and thumbnail
        // shares read whatever the bean holds by default.
        this(activity, shareBeanOf(url, title));
    }

    public EventSharePage(Activity activity, EventShareBean shareBean) {
        super(activity);
        this.activity = activity;
        this.shareBean = shareBean;
        LayoutInflater.from(activity).inflate(R.layout.view_event_share_page, this, true);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moment).setOnClickListener(this);
        findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    private static EventShareBean shareBeanOf(String url, String title) {
        EventShareBean bean = new EventShareBean();
        bean.setUrl(url);
        bean.setTitle(title);
        return bean;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wechat) {
            shareWeixin(0);
        } else if (id == R.id.tv_share_moment) {
            shareWeixin(1);
        } else if (id == R.id.tv_share_weibo) {
            shareWeibo();
        } else if (id == R.id.tv_share_qq) {
            shareQQ();
        } else if (id == R.id.tv_share_qzone) {
            shareToQzone();
        }
        // This runs after every tap, whatever the id and even when a share fails, so any button
        // hides the panel.
        setVisibility(View.GONE);
    }

    private String title() {
        // A null or empty title becomes event_share_default_title; any other title is used as it
        // is.
        return TextUtils.isEmpty(shareBean.getTitle()) ? activity.getString(R.string.event_share_default_title) : shareBean.getTitle();
    }

    /**
     * @param wxFlag 0 微信好友，1 朋友圈
     */
    public boolean shareWeixin(int wxFlag) {
        // A new api object is created and the app id registered on every share; nothing is kept
        // between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), CommonStrs.WEI_XIN_APP_ID, false);
        api.registerApp(CommonStrs.WEI_XIN_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您未安装微信");
            return false;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(shareBean.getUrl()));
        message.title = title();
        message.description = shareBean.getSubtitle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the request's transaction string, which the SDK
        // sends back in its response so the two can be matched.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // Any flag other than 1, not only 0, sends to a chat session.
        req.scene = wxFlag == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The returned value says whether the request was handed to WeChat, not whether the user
        // finished sharing.
        return api.sendReq(req);
    }

    public boolean shareWeibo() {
        ShareMsgBean shareMsg = new ShareMsgBean();
        shareMsg.setTitle(title());
        shareMsg.setContent(shareBean.getSubtitle());
        shareMsg.setTargetUrl(shareBean.getUrl());
        shareMsg.setPicUrl(shareBean.getThumb());
        Intent intent = new Intent(activity, WeiboShareActivity.class);
        intent.putExtra("shareMsgBean", shareMsg);
        activity.startActivity(intent);
        // Returns true as soon as the share activity is started; the Weibo outcome is not reported
        // back here.
        return true;
    }

    public boolean shareQQ() {
        return shareToTencent(false);
    }

    public boolean shareToQzone() {
        return shareToTencent(true);
    }

    private boolean shareToTencent(boolean qZone) {
        // A Tencent instance is created on each share from the tencent_app_id string resource.
        Tencent tencent = Tencent.createInstance(activity.getString(R.string.tencent_app_id), activity);
        if (!tencent.isQQInstalled()) {
            ToastUtils.showToast("您未安装QQ");
            return false;
        }
        // QQ and Qzone get the same four keys; only the call at the end differs.
        Bundle params = new Bundle();
        params.putString("title", title());
        params.putString("summary", shareBean.getSubtitle());
        params.putString("targetUrl", shareBean.getUrl());
        params.putString("imageUrl", shareBean.getThumb());
        // The outcome is reported only as a toast and does not change the boolean this method
        // returns.
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                ToastUtils.showToast("分享成功!");
            }

            @Override
            public void onError(UiError error) {
                ToastUtils.showToast("分享失败!");
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast("您取消了分享");
            }
        };
        if (qZone) {
            tencent.shareToQzone(activity, params, listener);
        } else {
            tencent.shareToQQ(activity, params, listener);
        }
        // true means the request was handed to the Tencent SDK after the install check passed.
        return true;
    }
}
