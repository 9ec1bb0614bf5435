package cn.v6.garnetro.weibo;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LivingShareEvent;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import io.reactivex.observers.DisposableObserver;

/**
 * Activity that shares text and an image to Weibo through the Weibo SDK and closes itself when the
 * share ends. onCreate registers the app. It then either hands a restored intent to the SDK, or
 * reads a ShareMsgBean, gets a bitmap and calls shareMultimessagePage. The bitmap is the launcher
 * icon, or a downloaded picture scaled by BitmapUtils. The SDK answers through onComplete, onError
 * or onCancel; each shows a toast, posts a LivingShareEvent and finishes. onPause and onResume
 * together close the page when the user returns after leaving it.
 */
public class WeiboShareActivity extends BaseFragmentActivity implements WbShareCallback {
    public IWBAPI wbApi;
    public static final String SHARE_FAILED = "分享失败!";
    public static final String SHARE_SUSSEED = "分享成功!";
    public static final String SHARE_CANCELED = "您取消了分享";
    public String title = "";
    public String content = "";
    public String targetUrl = "";
    public String picUrl = "";
    /**
     * Must be set before shareMultimessagePage runs, either directly or through setShareBitmap.
     */
    public Bitmap shareBitmap = null;

    public static final String TAG = WeiboShareActivity.class.getSimpleName() + "host";
    /**
     * 暂停后置为 false，再次回到前台时关闭页面
     */
    public boolean resumed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // wbApi must be created and registered before doResultIntent or shareMessage is called,
        // here and in onNewIntent.
        wbApi = WBAPIFactory.createWBAPI(getApplicationContext());
        /**
         * 微博分享设置Key等信息，用于微博客户端回调SDK使用
         * 1.AppKey
         * 2.RedirectUrl
         * 3.Scope
         */
        AuthInfo authInfo = new AuthInfo(mActivity.getApplicationContext(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        wbApi.registerApp(getApplicationContext(), authInfo);
        LogUtils.e(TAG, "---savedInstanceState");
        // A non-null savedInstanceState means the activity was recreated, so the SDK result in the
        // intent is handled and no new share starts.
        if (savedInstanceState != null) {
            wbApi.doResultIntent(getIntent(), this);
            LogUtils.e(TAG, "savedInstanceState");
        } else {
            LogUtils.e(TAG, "savedInstanceState---");
            ShareMsgBean shareMsgBean = null;
            // A missing or wrongly typed extra leaves shareMsgBean null; then no share starts and
            // nothing in onCreate finishes the activity.
            try {
                shareMsgBean = (ShareMsgBean) getIntent().getSerializableExtra("shareMsgBean");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shareMsgBean != null) {
                picUrl = shareMsgBean.getPicUrl();
                title = shareMsgBean.getTitle();
                content = shareMsgBean.getContent();
                targetUrl = shareMsgBean.getTargetUrl();
                // Without a picture URL the launcher icon is decoded and shared at once, with no
                // download.
                if (TextUtils.isEmpty(picUrl)) {
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher_phone);
                    shareMultimessagePage();
                } else {
                    Uri originUri = Uri.parse(picUrl);
                    // The image is fetched to a local path and downscaled before sharing. The
                    // subscription ends with ON_DESTROY, and an error fails the share as a Weibo error does.
                    V6ImageLoader.getInstance().requestImageLocalPath(originUri, getHolderId())
                          .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                          .subscribe(new DisposableObserver<V6ImageInfo>() {
                                @Override
                                public void onNext(V6ImageInfo v6ImageInfo) {
                                    // setShareBitmap has to run before shareMultimessagePage,
                                    // which reads the field.
                                    setShareBitmap(WeiboShareActivity.this,BitmapUtils.getSmallBitmapFromLocalPath(v6ImageInfo.getPath()));
                                    shareMultimessagePage();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    WeiboShareActivity.this.onError(new UiError(-1, String.valueOf(e), ""));
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                }
            }
        }
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    public final TextObject createTextObject(String content) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    public final ImageObject createImageObject(Bitmap shareBitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(shareBitmap);
        return imageObject;
    }


    public void shareMultimessagePage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The text is content and targetUrl joined by one space; title is not sent.
        weiboMessage.textObject = createTextObject(content + " " + targetUrl);
        weiboMessage.imageObject = createImageObject(shareBitmap);
        // shareBitmap is recycled as soon as it is wrapped, so the field cannot be drawn or shared
        // again afterwards.
        shareBitmap.recycle();
        wbApi.shareMessage(this, weiboMessage, false);
    }

    @Override
    public void onComplete() {
        // ShareSuccessEvent is posted only for a logged-in user; the toast and LivingShareEvent go
        // out either way.
        if (UserInfoUtils.isLogin()) {
            ShareSuccessEvent shareSuccessEvent = new ShareSuccessEvent();
            shareSuccessEvent.setStype("wb");
            EventManager.getDefault().nodifyObservers(shareSuccessEvent, "ShareSuccess");
        }
        ToastUtils.showToast(SHARE_SUSSEED);

        EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
        finish();
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showToast(SHARE_FAILED);
        EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
        finish();

    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(SHARE_CANCELED);
        EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
        finish();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent");
        // Passes the returned intent to the SDK, which answers through this class's
        // WbShareCallback methods.
        wbApi.doResultIntent(intent, this);
    }

    @Override
    public void onPause() {
        LogUtils.e(TAG, "onPause");
        super.onPause();
        // Cleared here so the next onResume knows the activity has been in the background.
        resumed = false;
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG, "onResume" + resumed);
        super.onResume();
        // Any return to the foreground after a pause finishes the page and posts LivingShareEvent,
        // whether or not the SDK has answered.
        if (!resumed) {
            finish();
            EventManager.getDefault().nodifyObservers(new LivingShareEvent(), "LivingShare");
        }
    }

    /**
     * Static setter the image observer uses to store the scaled bitmap on the given instance.
     */
    public static void setShareBitmap(WeiboShareActivity instance, Bitmap shareBitmap) {
        instance.shareBitmap = shareBitmap;
    }
}
