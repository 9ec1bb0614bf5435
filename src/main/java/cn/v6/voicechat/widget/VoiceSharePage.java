/*
 * Shows a full-window bottom dialog that shares a voice chat page to WeChat friends or Moments, QQ
 * or Qzone, and Weibo, using the page's sid in the link and its avatar as the picture. The
 * constructor wires the views, requests the share texts through ShareContentsEngine, and sets up
 * the WeChat and Tencent SDK handles. Every tap first dismisses the dialog and then picks a
 * target. Each target checks that its app is installed and that shareTitle is filled; otherwise it
 * shows a toast, and it asks for the texts again when the title is missing. QQ results only arrive
 * if the host activity forwards onActivityResult here.
 */
package cn.v6.voicechat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.engine.ShareContentsEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.weibo.WeiboShareActivity;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceMainPageBean;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class VoiceSharePage extends Dialog implements View.OnClickListener {

    public static final String SHARE_CANCELED = "您取消了分享";
    public static final String SHARE_SUSSEED = "分享成功!";
    /**
     * The page's sid is appended straight to this prefix to build shareUrl.
     */
    public static final String SHARE_URL = "http://m.share.example/event/yuliao-share?sid=";

    private RelativeLayout bgLayout;
    private TextView friendTextView;
    private TextView friendCircleTextView;
    private TextView qqTextView;
    private TextView qqZoneTextView;
    private TextView weiboTextView;
    private ShareContentsEngine shareContentsEngine;
    /**
     * These fields are package-private, and this class's own methods never give shareTitle or
     * shareSummary a value. Every share path reads a null shareTitle as "contents not loaded yet"
     * and requests them again instead of sharing.
     */
    String shareTitle;
    String shareUrl;
    String shareSummary;
    IWXAPI weixinApi;
    private BaseFragmentActivity activity;
    /**
     * Keeps its bits from one QQ share to the next. shareToQq only sets or clears the Qzone
     * auto-open bit, so the other bits stay at their starting 0.
     */
    private int shareFlags = 0;
    private Tencent tencent;
    private IUiListener qqShareListener;
    VoiceMainPageBean mainPageBean;

    /**
     * context must be a BaseFragmentActivity, since it is cast. mainPageBean must be non-null,
     * because its sid is read at once. The layout is set before any findViewById so that the views
     * exist.
     */
    public VoiceSharePage(Activity context, VoiceMainPageBean mainPageBean) {
        super(context, R.style.ImprovedDialog);
        setContentView(R.layout.share_page);
        this.activity = (BaseFragmentActivity) context;
        this.shareUrl = SHARE_URL + mainPageBean.getSid();
        this.mainPageBean = mainPageBean;

        bgLayout = (RelativeLayout) findViewById(R.id.share_bg_rl);
        friendTextView = (TextView) findViewById(R.id.share_friend_tv);
        friendCircleTextView = (TextView) findViewById(R.id.share_friend_circle_tv);
        qqTextView = (TextView) findViewById(R.id.share_qq_tv);
        qqZoneTextView = (TextView) findViewById(R.id.share_qq_qzone_tv);
        weiboTextView = (TextView) findViewById(R.id.share_weibo_tv);

        bgLayout.setOnClickListener(this);
        friendTextView.setOnClickListener(this);
        friendCircleTextView.setOnClickListener(this);
        qqTextView.setOnClickListener(this);
        qqZoneTextView.setOnClickListener(this);
        weiboTextView.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Bottom gravity with full width and height makes the dialog cover the window. A tap on
        // the bgLayout backdrop reaches onClick, matches no branch and so only dismisses.
        window.setAttributes(params);

        loadShareContents();
        // The WeChat handle is created and registered here so that shareToWeixin can check
        // installation at tap time.
        weixinApi = WXAPIFactory.createWXAPI(ContextHolder.getContext(), CommonStrs.WEI_XIN_APP_ID, false);
        weixinApi.registerApp(CommonStrs.WEI_XIN_APP_ID);
        tencent = Tencent.createInstance(this.activity.getApplicationContext().getResources().getString(R.string.tencent_app_id), this.activity);
    }

    /**
     * The engine is created once and reused. Each call sends a new request with the stored encpass
     * and the fixed argument "2". The reply goes to a ShareContentsCallback that holds this
     * dialog.
     */
    private void loadShareContents() {
        if (this.shareContentsEngine == null) {
            this.shareContentsEngine = new ShareContentsEngine(new ShareContentsCallback(this));
        }
        shareContentsEngine.getShareContents(Provider.readEncpass(ContextHolder.getContext()), "2");
    }

    @Override
    public void onClick(View v) {
        // Dismissing before dispatch means the dialog closes even when the chosen share then stops
        // at a toast.
        dismiss();
        int id = v.getId();
        // 好友
        if (R.id.share_friend_tv == id) {
            shareToWeixin(0);
        } else if (R.id.share_friend_circle_tv == id) {
            shareToWeixin(1);
        } else if (R.id.share_qq_tv == id) {
            shareToQq(false);
        } else if (R.id.share_qq_qzone_tv == id) {
            shareToQq(true);
        } else if (R.id.share_weibo_tv == id) {
            // Weibo runs the same two checks as the other targets. It then hands a ShareMsgBean
            // with the link, texts and avatar to WeiboShareActivity as the serializable extra
            // "shareMsgBean".
            IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
            if (!api.isWeiboAppInstalled()) {
                ToastUtils.showToast("您未安装微博");
            } else if (shareTitle == null) {
                loadShareContents();
                ToastUtils.showToast(R.string.share_failed_info);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, WeiboShareActivity.class);
                Bundle bundle = new Bundle();
                ShareMsgBean shareMsgBean = new ShareMsgBean();
                shareMsgBean.setTargetUrl(shareUrl);
                shareMsgBean.setTitle(shareTitle);
                shareMsgBean.setContent(shareSummary);
                shareMsgBean.setPicUrl(mainPageBean.getAvatar());
                bundle.putSerializable("shareMsgBean", shareMsgBean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    // 1 朋友圈  0 微信好友
    private void shareToWeixin(int type) {
        if (!weixinApi.isWXAppInstalled()) {
            ToastUtils.showToast("您未安装微信");
        } else if (shareTitle == null) {
            loadShareContents();
            ToastUtils.showToast(R.string.share_failed_info);
        } else {
            // The avatar is loaded before anything else. ShareImageLoadListener receives this
            // dialog and the type, so the 0 (friend) or 1 (Moments) choice travels with the image
            // load.
            ImageLoader.getInstance().loadImage(mainPageBean.getAvatar(),new ShareImageLoadListener(this,type));
        }
    }

    private void shareToQq(boolean toQzone) {
        // Installation is checked by the QQ package name.
        if (!PackageInfoUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
            ToastUtils.showToast("您未安装QQ");
        } else if (shareTitle == null) {
            loadShareContents();
            ToastUtils.showToast(R.string.share_failed_info);
        } else {
            Bundle params = new Bundle();
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareSummary);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mainPageBean.getAvatar());
            // Example: a Qzone tap sets the auto-open bit, and a later plain QQ tap clears it
            // again, so the choice never carries over to the next share.
            if (toQzone) {
                shareFlags |= QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN;
            } else {
                shareFlags &= ~QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN;
            }
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, shareFlags);

            // A new listener is made for each share and kept in the field so that onActivityResult
            // can hand the same one to the SDK.
            qqShareListener = new QqShareListener(this);
            if (qqShareListener != null) {
                tencent.shareToQQ(activity, params, qqShareListener);
            }
        }
    }

    /**
     * Forwarding the host activity's result here lets the Tencent SDK deliver the QQ share outcome
     * to qqShareListener. Until shareToQq has run, the listener passed is null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
    }

}
