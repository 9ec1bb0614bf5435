/*
 * Runs the login screen. It shows a background image that playback of a video later hides, buttons
 * for account, phone and several third-party sign-ins, and an agreement checkbox that must be
 * ticked before any login button does anything. onCreate reads the needGotoHall and needForceLogin
 * extras before initView, because initView uses needForceLogin to decide whether the back arrow or
 * the close button is shown. The activity closes through finishLogin when user info loads, when a
 * finish or logout event arrives on the EventManager bus, or when close is tapped. Observers
 * attached in onCreate are detached in onDestroy.
 */
package cn.v6.garnetro.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.media3.common.PlaybackException;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.event.FinishNewLoginActivityEvent;
import cn.v6.garnetro.login.manager.LastLoginHandle;
import cn.v6.garnetro.login.widget.AgreementTipsPopup;
import cn.v6.garnetro.login.widget.LastLoginTipsPopup;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.widget.V6ExoVideoView;
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 功能描述：新登录页
 */
@Route(path = "/login/login_new_activity")
public class NewLoginActivity extends BaseLoginActivity implements View.OnClickListener {

    public static final String TAG = NewLoginActivity.class.getSimpleName();

    public V6ImageView bgImageView;
    public V6ImageView giftEventImage;
    public View qqLoginButton;
    public View accountLoginButton;
    public View weiboLoginButton;
    public View fastLoginView;
    public View wechatLoginView;
    public View closeButton;
    public View agreeView;
    public ImageView backButton;
    public TextView visitorsEnterView;
    public ImageView agreementSelectTag;
    /**
     * Read from the launching intent. When true, finishLogin opens the hall and passes on the
     * intent's "data" bundle after finishing this screen.
     */
    public boolean needGotoHall;
    /**
     * When true, the back arrow is hidden and the close button is shown, and system back both
     * finishes and calls editApp instead of the default back handling.
     */
    public boolean needForceLogin;
    /**
     * Starts as the static video named by a string resource. It is replaced by the manager's
     * background video only when both that video URL and its cover image URL are non-empty.
     */
    public String videoUrl;
    /**
     * Built lazily on the first failed agreement check and reused afterwards, so its horizontal
     * offset is the checkbox position measured at that first check.
     */
    public AgreementTipsPopup agreementTipsPopup;
    /**
     * Holds the most recent shake so that a running one can be jumped to its end before a new one
     * replaces it.
     */
    public SpringAnimation agreeViewAnimation;
    /**
     * The same lambda instance must be given to attach and detach, so it is stored here between
     * registerEventObservers and unregisterEventObservers.
     */
    public EventObserver eventObserver;
    public V6ExoVideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // requestWindowFeature only takes effect before setContentView, so this order must be
        // kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupStatusBar();
        setContentView(R.layout.activity_new_login);
        Intent extras = getIntent();
        // Both flags must be set before initView, which reads needForceLogin for the back and
        // close visibility.
        needGotoHall = extras.getBooleanExtra("needGotoHall", false);
        needForceLogin = extras.getBooleanExtra("needForceLogin", false);
        initView();
        registerEventObservers();
        // Runs after initView because it may overwrite the background image that initView set and
        // needs bgImageView to exist.
        setupBackgroundVideo();
    }

    public final void setupStatusBar() {
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusLightBarMode(this);
    }

    @SuppressLint("SetTextI18n")
    public final void initView() {
        // Sets the default cover image; setupBackgroundVideo may replace it with the manager's
        // image when a remote background video is configured.
        String resUrl = UrlUtils.getStaticDrawablePath(getString(R.string.new_login_bg_res_name));
        bgImageView = findViewById(R.id.img_new_login_bg);
        bgImageView.setImageURI(resUrl);
        fastLoginView = findViewById(R.id.text_fast_login);
        fastLoginView.setOnClickListener(this);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this::onBackButtonClick);
        // Exactly one of back and close is usable. Forced login hides back and shows close;
        // otherwise close is INVISIBLE, which keeps its layout space.
        backButton.setVisibility(needForceLogin ? View.GONE : View.VISIBLE);

        visitorsEnterView = findViewById(R.id.tv_visitors_enter);

        closeButton = findViewById(R.id.iv_close_btn);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(needForceLogin ? View.VISIBLE : View.INVISIBLE);

        //礼物活动
        giftEventImage = findViewById(R.id.iv_gift_event);
        String giftImgUrl = IsNeedLoginManager.getInstance().getGiftImg();
        LogUtils.d(TAG, "needNewUserGift==>" + giftImgUrl);
        // An empty or null URL leaves the gift image INVISIBLE, so the layout around it does not
        // shift.
        if (!TextUtils.isEmpty(giftImgUrl)) {
            giftEventImage.setVisibility(View.VISIBLE);
            giftEventImage.setGifURI(Uri.parse(giftImgUrl));
        } else {
            giftEventImage.setVisibility(View.INVISIBLE);
        }
        boolean isStatusBarEnabled = StatusUtils.isStatusBarEnabled();
        // With a transparent status bar, content draws under the bar, so both views move down by
        // its height. For example, a 20 px top margin with a 72 px status bar becomes 92 px.
        if (isStatusBarEnabled) {
            ViewGroup.MarginLayoutParams backButtonLayoutParams = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
            backButtonLayoutParams.topMargin += QMUIDisplayHelper.getStatusBarHeight(mActivity);
            ViewGroup.MarginLayoutParams visitorsEnterViewLayoutParams = (ViewGroup.MarginLayoutParams) visitorsEnterView.getLayoutParams();
            visitorsEnterViewLayoutParams.topMargin += QMUIDisplayHelper.getStatusBarHeight(mActivity);
        }

        wechatLoginView = findViewById(R.id.wechat_login);
        wechatLoginView.setOnClickListener(this);
        qqLoginButton = findViewById(R.id.qq_login_button);
        accountLoginButton = findViewById(R.id.account_login_button);
        weiboLoginButton = findViewById(R.id.weibo_login_button);

        qqLoginButton.setOnClickListener(this);
        accountLoginButton.setOnClickListener(this);
        weiboLoginButton.setOnClickListener(this);

        bindClickListeners();
        trackForceLogin();

        // The third-party row is shown only for this package and a channel that
        // isThirdPartyChannel accepts. That check accepts the same three numbers the switch
        // handles, so one case always sets the label and icon.
        if ("com.tencent.tmgp.garnetro".equals(getPackageName())) {
            String channel = ChannelUtil.getChannelNum();
            if (isThirdPartyChannel()) {
                LinearLayout thirdLoginLayout = findViewById(R.id.third_login_ll);
                TextView thirdLoginText = findViewById(R.id.third_login_text);
                thirdLoginLayout.setVisibility(View.VISIBLE);
                thirdLoginLayout.setOnClickListener(this);
                switch (channel) {
                    case "20050":
                        thirdLoginText.setText("华为登录");
                        thirdLoginText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.login_icon_huawei), null, null, null);
                        break;
                    case "20287":
                        thirdLoginText.setText("小米登录");
                        thirdLoginText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.login_icon_xiaomi), null, null, null);
                        break;
                    case "20306":
                        thirdLoginText.setText("oppo登录");
                        thirdLoginText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.login_icon_oppo), null, null, null);
                        break;
                }
            }
        }

        //延迟显示上次登录提示
        wechatLoginView.postDelayed(this::setupLastLoginView, 100);
    }

    /**
     * The checkbox is reset to unselected each time the screen is created, so the user must tick
     * it again on every visit.
     */
    public final void bindClickListeners() {
        agreeView = findViewById(R.id.agree_view);
        agreementSelectTag = findViewById(R.id.agreement_select_tag);
        agreementSelectTag.setSelected(false);
        agreementSelectTag.setOnClickListener(this::toggleAgreementSelect);
        findViewById(R.id.text_user_agreement).setOnClickListener(this::onRegisterAgreementClick);
        findViewById(R.id.text_privacy).setOnClickListener(this::onPrivacyClick);
    }

    @Override
    public void onClick(View v) {
        // The tap is reported to the tracker before the double-click guard, so suppressed rapid
        // taps are still recorded.
        Tracker.onClick(v);
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Every login branch first calls checkAgreementStatus. When that returns true, the tip and
        // shake have already been shown and the branch stops before any login or statistics call.
        if (v.getId() == R.id.weibo_login_button) {
            if (checkAgreementStatus()) {
                return;
            }
            ThirdPartWay thirdPartWay = ThirdPartWay.WEIBO;
            handleThirdLogin(thirdPartWay);
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("微博"));
        } else if (v.getId() == R.id.qq_login_button) {
            if (checkAgreementStatus()) {
                return;
            }
            ThirdPartWay thirdPartWay = ThirdPartWay.QQ;
            handleThirdLogin(thirdPartWay);
            StatiscProxy.setEventTrackOfQQLoginModule();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("QQ"));
        } else if (v.getId() == R.id.account_login_button) {
            if (checkAgreementStatus()) {
                return;
            }
            // Account login opens a separate identity activity on its password page and leaves
            // this screen open. It closes later through a finish event or onGetUserInfoSuccess.
            ARouter.getInstance()
                    .build("/login/user_identify_login_activity")
                    .withString("openPage", "login_user_password")
                    .navigation();
        } else if (v.getId() == R.id.wechat_login) {
            if (checkAgreementStatus()) {
                return;
            }
            ThirdPartWay thirdPartWay = ThirdPartWay.WEIXIN;
            handleThirdLogin(thirdPartWay);
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("微信"));
            StatiscProxy.setEventTrackOfWxLoginModule();
        } else if (v.getId() == R.id.text_fast_login) {
            if (checkAgreementStatus()) {
                return;
            }
            ThirdPartWay thirdPartWay = ThirdPartWay.JIGUANG;
            handleThirdLogin(thirdPartWay);
            StatiscProxy.setEventTrackOfMobileLoginModule();
        } else if (v.getId() == R.id.third_login_ll) {
            if (checkAgreementStatus()) {
                return;
            }
            // Uses getChannelName, which gives an empty string for any channel outside the three
            // handled ones.
            loginThirdCooperate(getChannelName());
        } else if (v.getId() == R.id.iv_close_btn) {
            // The close button, visible only under forced login, skips the agreement check and
            // closes the screen directly.
            finishLogin();

        }
    }


    /**
     * Maps the same three channel numbers as isThirdPartyChannel to lowercase names; any other
     * channel returns "".
     */
    public final String getChannelName() {
        String channelName = "";
        String channel = ChannelUtil.getChannelNum();
        switch (channel) {
            case "20050":
                channelName = "huawei";
                break;
            case "20287":
                channelName = "xiaomi";
                break;
            case "20306":
                channelName = "oppo";
                break;
        }
        return channelName;
    }

    /**
     * finish() only schedules closing, so the intent is still readable afterwards. The bundle is
     * null when no "data" extra was passed and is handed to gotoHall as is.
     */
    public final void finishLogin() {
        finish();
        Bundle bundle = getIntent().getBundleExtra("data");
        if (needGotoHall) {
            IntentUtils.gotoHall(this, bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // Under forced login, back closes the screen and also calls editApp rather than simply
        // returning to the previous screen.
        if (needForceLogin) {
            finish();
            editApp();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unlike finishLogin, the back arrow never navigates to the hall, even when needGotoHall is
     * set.
     */
    private void onBackButtonClick(View view) {
        Tracker.onClick(view);
        finish();
    }

    private void onRegisterAgreementClick(View v) {
        Tracker.onClick(v);
        IntentUtils.gotoEventWithTitle(NewLoginActivity.this, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议");
    }

    private void onPrivacyClick(View v) {
        Tracker.onClick(v);
        IntentUtils.gotoEventWithTitle(NewLoginActivity.this, UrlStrs.getUrlPrivacy(), "用户隐私政策");
    }

    public final void setupBackgroundVideo() {
        // The default URL comes from a string resource resolved through UrlUtils. The manager's
        // values take over only as a pair, so a video without a cover image, or a cover without a
        // video, is ignored.
        videoUrl = UrlUtils.getStaticVideoUrl(getString(R.string.new_login_video_file_name));

        IsNeedLoginManager isNeedLoginManager = IsNeedLoginManager.getInstance();
        String bgVideoUrl = isNeedLoginManager.getBgVideo();
        String imageUrl = isNeedLoginManager.getBgVideoImageUrl();

        if (!TextUtils.isEmpty(bgVideoUrl) && !TextUtils.isEmpty(imageUrl)) {
            bgImageView.setImageURI(imageUrl);
            videoUrl = bgVideoUrl;
        }

        videoView = findViewById(R.id.v6_view_video);
        // Binds the player to this activity's lifecycle; onDestroy undoes this with
        // unRegisterLifecycle.
        videoView.registerLifecycle(this);
        videoView.setOnPlayerStatusListener(new V6ExoVideoView.OnPlayerStatusListener() {

            private void hideBackground() {
                bgImageView.setVisibility(View.GONE);
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onRenderedFirstFrame() {
                // The still image stays up until 100 ms after the first video frame renders and is
                // then removed with GONE. The other callbacks are empty, so if playback errors or
                // never starts, the image remains visible.
                bgImageView.postDelayed(() -> hideBackground(), 100L);
            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onError(@NonNull PlaybackException e) {

            }
        });
        videoView.setUrl(videoUrl, null);
    }

    @Override
    public long getWeChatLoginFrom() {
        return 2;
    }

    @Override
    public void onGetUserInfoSuccess() {
        super.onGetUserInfoSuccess();
        // The base class handles the loaded user info first; this screen then closes and may open
        // the hall.
        finishLogin();
    }

    public final void registerEventObservers() {
        // One observer handles all three event types; handleEvent tells them apart by instanceof.
        eventObserver = (event, tag) -> handleEvent(event, tag);
        EventManager.getDefault().attach(eventObserver, FinishLoginActivityEvent.class);
        EventManager.getDefault().attach(eventObserver, FinishNewLoginActivityEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }

    public final void unregisterEventObservers() {
        EventManager.getDefault().detach(eventObserver, FinishLoginActivityEvent.class);
        EventManager.getDefault().detach(eventObserver, FinishNewLoginActivityEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    private void handleEvent(Object event, String tag) {
        if (event instanceof FinishLoginActivityEvent
                || event instanceof FinishNewLoginActivityEvent) {
            // Finish events are ignored while the activity is already finishing, so finishLogin
            // and its hall navigation do not run twice.
            if (!isFinishing()) {
                finishLogin();
            }
        } else if (event instanceof LogoutEvent) {
            // Logout always hides the loading dialog and closes the screen, without the
            // isFinishing guard used for finish events.
            hideLoadingDialog();
            finishLogin();
        }
    }

    public final boolean isThirdPartyChannel() {
        String channelNum = ChannelUtil.getChannelNum();
        return "20050".equals(channelNum)
                || "20306".equals(channelNum)
                || "20287".equals(channelNum);
    }

    public final void trackForceLogin() {
        IsNeedLoginManager manager = IsNeedLoginManager.getInstance();
        // The event is tracked only when the manager exists and reports both that login is needed
        // and that the new login page is in use.
        if (manager != null && manager.isNeedLogin() && manager.isNewLoginPage()) {
            StatiscProxy.setEventTrackOfMobileForceLoginModule();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here pairs with registerEventObservers so that bus events cannot reach a
        // destroyed activity.
        unregisterEventObservers();
        if (videoView != null) {
            videoView.unRegisterLifecycle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void setupLastLoginView() {
        // Posted from initView with a 100 ms delay. The offsets use getWidth, which returns 0
        // until the buttons have been laid out.
        String type = LastLoginHandle.Companion.getInstance().getLoginType();
        LogUtils.dToFile(TAG, "setupLastLoginView loginType = " + type);
        View lastLoginView = null;
        int offsetX = 0;
        int offsetY = 0;
        int type2Top = 10;
        switch (type) {
            case "phone_code":
            case "default":
                // "phone_code" and "default" both point at the account button. For a 200 px wide
                // button and dip2px(5) of 15 px, offsetX is 100 + 15 = 115 px.
                lastLoginView = accountLoginButton;
                offsetX = accountLoginButton.getWidth() / 2 + DensityUtil.dip2px(5);
                break;
            case "wx":
                lastLoginView = wechatLoginView;
                // The WeChat tip moves left by 10 dp when the third-party row is present and by 50
                // dp otherwise.
                offsetX = wechatLoginView.getWidth() / 2 - (isThirdPartyChannel() ? DensityUtil.dip2px(10) : DensityUtil.dip2px(50));
                offsetY = DensityUtil.dip2px(type2Top);
                break;
            case "qqlogin":
                lastLoginView = qqLoginButton;
                offsetX = qqLoginButton.getWidth() / 2 + DensityUtil.dip2px(5);
                // QQ and Weibo use type2Top - 3, a 7 dp vertical offset, while the other types use
                // the full 10 dp.
                offsetY = DensityUtil.dip2px(type2Top - 3);
                break;
            case "mlogin":
                lastLoginView = fastLoginView;
                offsetX = fastLoginView.getWidth() / 2 - DensityUtil.dip2px(50);
                offsetY = DensityUtil.dip2px(type2Top);
                break;
            case "sinawb":
                lastLoginView = weiboLoginButton;
                offsetX = weiboLoginButton.getWidth() / 2 + DensityUtil.dip2px(5);
                offsetY = DensityUtil.dip2px(type2Top - 3);
                break;
            case "oppo":
            case "huawei":
            case "xiaomi":
                lastLoginView = findViewById(R.id.third_login_ll);
                offsetX = lastLoginView.getWidth() / 2 - DensityUtil.dip2px(10);
                offsetY = DensityUtil.dip2px(type2Top);
                break;
        }
        // A login type that matches no case leaves lastLoginView null, and no popup is shown.
        if (lastLoginView != null) {
            LogUtils.d(TAG, "setupLastLoginView offsetX = " + offsetX);
            LastLoginTipsPopup.build(this, "上次登录")
                    .offsetX(offsetX)
                    .offsetYIfTop(-offsetY)
                    .show(lastLoginView);
        }
    }

    private void toggleAgreementSelect(View view) {
        Tracker.onClick(view);
        // Ticking simply flips the selected state; checkAgreementStatus reads this state before
        // every login.
        agreementSelectTag.setSelected(!agreementSelectTag.isSelected());
    }

    /**
     * A damping ratio of 0.1 is far below critical damping, so the view overshoots and oscillates
     * several times before settling at finalPosition.
     */
    public final void applySpring(SpringAnimation animation, float finalPosition) {
        // create a spring with desired parameters.
        SpringForce spring = new SpringForce();
        spring.setDampingRatio(0.1F);
        spring.setStiffness(SpringForce.STIFFNESS_MEDIUM);

        // Make the position the final position which forces the view to animation back.
        spring.setFinalPosition(finalPosition);

        // set your magical spring
        animation.setSpring(spring);
    }

    /**
     * 显示弹窗
     */
    public final void showAgreementTips(@NonNull View view) {
        if (agreementTipsPopup == null) {
            // The offset is the checkbox's left edge within its parent, taken when the popup is
            // first created.
            int offsetX = agreementSelectTag.getLeft();
            agreementTipsPopup = AgreementTipsPopup.build(NewLoginActivity.this, "请勾选同意后再进行登录")
                    .dismissOnClick(false)
                    .offsetX(offsetX)
                    .autoDismiss(true)
                    .dismissDelayTime(3);

        }
        // The popup dismisses itself after its delay and does not close on click. Each failed
        // check shows the same instance again.
        agreementTipsPopup.show(view);
    }

    public final void startShakeAnimation() {
        // A shake still in progress is jumped to its end first, so it does not keep driving
        // translationX alongside the new animation.
        if (agreeViewAnimation != null && agreeViewAnimation.isRunning() && agreeViewAnimation.canSkipToEnd()) {
            agreeViewAnimation.skipToEnd();
        }
        agreeViewAnimation = new SpringAnimation(agreeView, DynamicAnimation.TRANSLATION_X);
        applySpring(agreeViewAnimation, 0F);
        // The agreement row starts 30 px to the left and springs back to 0, which produces the
        // shake.
        agreeViewAnimation.setStartValue(-30F);
        agreeViewAnimation.start();
    }

    public final boolean checkAgreementStatus() {
        // A missing checkbox counts as not agreed. A true return tells onClick to stop after the
        // tip and shake have been shown.
        boolean needShowError = agreementSelectTag == null || !agreementSelectTag.isSelected();
        if (needShowError) {
            showAgreementTips(agreementSelectTag);
            startShakeAnimation();
        }
        return needShowError;
    }
}
