/*
 * Runs the login screen, choosing between carrier one-key login and the common login form.
 * onCreate reads the intent flags, connects the shared LoginV2ViewModel's LiveData and the finish
 * events, draws the background, then asks JVerification to pre-login. A result code of 7000 stores
 * the operator and security number in the view model and shows the fast-login fragment; anything
 * else shows the common fragment. Fragments report close, switch-to-username and account-select
 * actions back through the view model. Every success or finish path ends in gotoHallAndFinish, and
 * onDestroy detaches the event observers and releases the background video.
 */
package cn.v6.garnetro.login.activity.v2;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.PlaybackException;
import androidx.window.layout.FoldingFeature;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.BaseLoginActivity;
import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.login.dialog.PhoneLoginSelectAccountDialog;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.event.FinishNewLoginActivityEvent;
import cn.v6.garnetro.login.event.RegisterSuccessV2Event;
import cn.v6.garnetro.login.fragment.v2.CommonLoginFragment;
import cn.v6.garnetro.login.fragment.v2.CommonLoginSpecialFragment;
import cn.v6.garnetro.login.fragment.v2.CommonLoginV3Fragment;
import cn.v6.garnetro.login.fragment.v2.FastLoginFragment;
import cn.v6.garnetro.login.fragment.v2.FastLoginSpecialFragment;
import cn.v6.garnetro.login.fragment.v2.FastLoginV3Fragment;
import cn.v6.garnetro.login.viewmodel.v2.LoginV2ViewModel;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.LoginPageTag;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.widget.V6ExoVideoView;
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.V6ImageView;
import com.common.base.util.DeviceFilterUtils;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Registered under this path so ARouter navigation can open the page; onCreate calls inject so
 * routed parameters are applied to this instance.
 */
@Route(path = "/login/fast_login_v2_activity")
public class FastLoginV2Activity extends BaseLoginActivity {

    private final String logTag = "LoginV2Activity";

    private V6ExoVideoView bgVideoView;

    /**
     * True for the ShiLiu special channel. It selects a dark status bar, a plain white background
     * with no image or video, and the Special fragments. It also decides whether onDestroy
     * releases the video.
     */
    private boolean specialChannel;

    /**
     * Reset on every folding change and set true only when the current fold state is FLAT.
     */
    private boolean foldExpanded = false;
    private boolean showVisitor;
    /**
     * 顶部进度条
     */
    private LinearLayout progressBar;

    /**
     * Scoped to this activity through ViewModelProvider(this); its LiveData are how fragment
     * actions reach the activity.
     */
    private LoginV2ViewModel viewModel;
    /**
     * 是否需要跳转到大厅
     */
    private boolean needGotoHall;
    /**
     * 是否强制登录, 默认为false
     */
    private boolean needForceLogin;

    /**
     * When true, the switch to username login only finishes this page instead of opening another
     * one.
     */
    private boolean fromUserIdentify;
    /**
     * 当前是否从账号切换进入登录页
     */
    private boolean fromSwitchAccount;

    private V6ImageView bgImageView;
    private PhoneLoginSelectAccountDialog selectAccountDialog;

    /**
     * Kept in a field so that exactly the instance attached in initViewModel can be detached
     * again; a new method reference would be a different object.
     */
    private EventObserver finishEventObserver;

    @Override
    public long getWeChatLoginFrom() {
        // Source code this page reports for WeChat login.
        return 6L;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: requestWindowFeature must run before setContentView, intent data
        // must be read before initViewModel passes showVisitor and needForceLogin to the view
        // model, and the view model must exist before initView, whose pre-login callback writes
        // into it.
        super.onCreate(savedInstanceState);

        // 注入参数
        ARouter.getInstance().inject(this);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化状态栏
        setupStatusBar();

        setContentView(R.layout.activity_fast_login_v2);

        initIntentData();
        initViewModel();
        initView();

        LogUtils.d("loginTracker", "fastLogin OnCreate" + this);

    }

    private void initIntentData() {
        Intent intent = getIntent();
        // Every flag defaults to false when the extra is absent.
        needGotoHall = intent.getBooleanExtra("needGotoHall", false);
        needForceLogin = intent.getBooleanExtra("needForceLogin", false);
        fromUserIdentify = intent.getBooleanExtra("isFromUserIdentify", false);
        fromSwitchAccount = intent.getBooleanExtra("fromSwitchAccount", false);
        showVisitor = intent.getBooleanExtra("showVisitor", false);
        LogUtils.d(logTag, "---isFromUserIdentify:--" + fromUserIdentify);
        StatiscProxy.setEventTrackOfShowBtnEvent("login");
        // Set true while this page exists and reset to false in onDestroy.
        LoginPageTag.haveShowLoginPage = true;

        // 登录页展示
        V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginPageShowEvent());
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(LoginV2ViewModel.class);
        viewModel.getLianYunThirdLoginLiveData().observe(this, this::loginThirdCooperate);
        viewModel.getThirdLoginLiveData().observe(this, this::handleThirdLogin);
        viewModel.getSwitchToUserLoginLiveData().observe(this, this::onSwitchToUserLogin);
        viewModel.getOnClickCloseIcon().observe(this, this::onCloseIconClick);
        // Both finish event types share this one observer, attached to the global event manager
        // and detached in unregisterEventObservers.
        finishEventObserver = this::onFinishEvent;
        EventManager.getDefault().attach(finishEventObserver, FinishLoginActivityEvent.class);
        EventManager.getDefault().attach(finishEventObserver, FinishNewLoginActivityEvent.class);
        // A successful registration leads to the same exit as the finish events.
        toObservable(RegisterSuccessV2Event.class, this::onRegisterSuccess);

        viewModel.setShowVisitor(showVisitor);
        viewModel.setNeedLogin(needForceLogin);
        viewModel.setShowRedPackIcon(IsNeedLoginManager.getInstance().isLoginIconRedPack());
        // 是否隐藏第三方登录按钮
        viewModel.setHideOtherLoginBtn(viewModel.getHideOtherLoginBtn());
        viewModel.getOneKeyLoginSelectResult().observe(this, this::onOneKeySelectResult);
        viewModel.getOneKeyLoginSelectLiveData().observe(this, this::onOneKeySelectLive);
    }

    private void onRegisterSuccess(RegisterSuccessV2Event event) {
        // The isFinishing guard stops a second trigger from opening the hall again once the page
        // is already closing.
        if (!isFinishing()) {
            gotoHallAndFinish();
        }
    }

    private void onOneKeySelectResult(Boolean success) {
        // The success flag is ignored: the loading dialog and the account dialog close whatever
        // the outcome.
        hideLoadingDialog();
        dismissSelectAccountDialog();
    }

    private void onOneKeySelectLive(SMSLoginBean.LoginSelectResultBean loginSelectResultBean) {
        hideLoadingDialog();
        // Ticket and op from the chosen account go to getUserInfo; on success onGetUserInfoSuccess
        // finishes the page.
        getUserInfo(loginSelectResultBean.getTicket(), loginSelectResultBean
                .getOp());
    }

    private void onFinishEvent(Object event, String data) {
        if (event instanceof FinishLoginActivityEvent || event instanceof FinishNewLoginActivityEvent) {
            if (!isFinishing()) {
                gotoHallAndFinish();
            }
        }
    }

    private void onCloseIconClick(String ignore) {
        closeLoginPage();
    }


    private void onSwitchToUserLogin(String ignore) {
        gotoUserNameLogin();
    }

    @Override
    public boolean isCurPageSupportLandScape() {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d(logTag, "onConfigurationChanged");
    }

    @Override
    public void onFoldingFeatureChanged(@Nullable FoldingFeature foldingFeature) {
        LogUtils.d(logTag, "onFoldingFeatureChanged");
        super.onFoldingFeatureChanged(foldingFeature);
        // The raw feature, even null, reaches view model observers before foldExpanded is
        // recomputed.
        viewModel.getCurFoldStatusChange().setValue(foldingFeature);

        //先初始值为false，稍后如果存在展开肯定true
        foldExpanded = false;
        if (foldingFeature != null) {
            LogUtils.d(logTag, "onFoldingFeatureChanged " + foldingFeature.getState());
        }
        // Reads the state stored by the base class rather than the parameter, so a null feature is
        // still judged by that stored state. For example, FLAT gives foldExpanded true and resize
        // mode 2, while HALF_OPENED gives false and mode 4.
        if(getMCurFoldState() == FoldingFeature.State.FLAT){
            foldExpanded = true;
        }
        updateVideoResizeMode();
    }

    @Override
    public void onGetUserInfoSuccess() {
        super.onGetUserInfoSuccess();
        gotoHallAndFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching keeps the global event manager from holding this destroyed activity.
        unregisterEventObservers();
        // The video is set up only when specialChannel is false, so it is released only in that
        // case; nulling the field drops the reference.
        if (bgVideoView != null && !specialChannel) {
            bgVideoView.unRegisterLifecycle();
            bgVideoView.destory();
            bgVideoView = null;
        }
        LoginPageTag.haveShowLoginPage = false;
    }

    public boolean isFoldableDeviceExpand() {
        // Both conditions are required, so a device not flagged as foldable never counts as
        // expanded, even when the state is FLAT.
        return DeviceFilterUtils.isFoldableDevice && foldExpanded;
    }

    private void updateVideoResizeMode() {
        if (isFoldableDeviceExpand()) {
            // The expanded state uses resize mode 2; every other state uses mode 4.
            bgVideoView.setPlayerResizeMode(2);
        } else {
            bgVideoView.setPlayerResizeMode(4);
        }
    }

    /**
     * 反注册一些必要的监听
     */
    private void unregisterEventObservers() {
        if (finishEventObserver != null) {
            EventManager.getDefault().detach(finishEventObserver, FinishLoginActivityEvent.class);
            EventManager.getDefault().detach(finishEventObserver, FinishNewLoginActivityEvent.class);
        }
    }

    private void setupStatusBar() {
        // Computed here, before the content view is set, because the status bar mode depends on
        // it; initView computes it again.
        specialChannel = ChannelUtil.isShiLiuSpecialChannel();
        StatusUtils.setTransparentBar(this);
        if (specialChannel) {
            StatusUtils.setStatusDarkBarMode(this);
        } else {
            StatusUtils.setStatusLightBarMode(this);
        }
    }

    private void initView() {
        specialChannel = ChannelUtil.isShiLiuSpecialChannel();
        // 初始化视图
        bgImageView = findViewById(R.id.login_img_bg);
        bgVideoView = findViewById(R.id.login_video_bg);
        View rootContentView = findViewById(R.id.fl_root);
        if (!specialChannel) {
            bgImageView.setVisibility(View.VISIBLE);
            bgVideoView.setVisibility(View.VISIBLE);
            // This static image covers the video area until the video renders its first frame.
            String bgImageUrl = UrlUtils.getStaticDrawablePath(getString(R.string.new_login_bg_res_name));
            bgImageView.setImageURI(bgImageUrl);
            //设置背景视频
            setupBgVideo();
        } else {
            rootContentView.setBackgroundColor(getResources().getColor(R.color.white));
            bgImageView.setVisibility(View.GONE);
            bgVideoView.setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.progressBar);

        // Both checks must pass to attempt pre-login; otherwise the common login form is shown at
        // once.
        boolean initSuccess = JVerificationInterface.isInitSuccess();
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(getApplicationContext());

        LogUtils.dToFile(logTag, "极光一键登录---initSuccess:" + initSuccess + "---verifyEnable:" + verifyEnable);
        // The progress bar stays visible while pre-login is pending; both fragment-showing methods
        // hide it.
        showProgressBar();

        if (initSuccess && verifyEnable) {
            // Pre-login is given a 5000 ms timeout. Only code 7000 counts as success; any other
            // code, a timeout included, falls back to the common form.
            JVerificationInterface.preLogin(getApplicationContext(), 5000,
                    (code, message, operator, securityNum, netProperty) -> {
                        if (code == 7000) {
                            LogUtils.dToFile(logTag, "极光预登录成功" + operator + "-----" + securityNum);
                            //保存运营商和securityNum,给一键登录功能使用
                            viewModel.setNetOperator(operator);
                            viewModel.setSecurityNum(securityNum);
                            showFastLoginFragment();
                        } else {
                            showLoginFragment();
                        }
                    });
        } else {
            showLoginFragment();
        }
        // Marks later login statistics as coming from this full-page login.
        StatisticValue.getInstance().setLoginFrom("full");
    }

    private void showProgressBar() {
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    private void hideProgressBar() {
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
    }


    private Fragment getFastLoginFragment() {
        // isLoginPageB picks the V3 fragment; otherwise the original fast-login fragment is used.
        if (viewModel.isLoginPageB()) {
            return FastLoginV3Fragment.Companion.getInstance();
        } else {
            return FastLoginFragment.getInstance();
        }
    }

    private Fragment getCommonLoginFragment() {
        // Same switch as getFastLoginFragment, applied to the common login form.
        if (viewModel.isLoginPageB()) {
            return CommonLoginV3Fragment.Companion.getInstance();
        } else {
            return CommonLoginFragment.getInstance();
        }
    }

    private void showFastLoginFragment() {
        hideProgressBar();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (specialChannel) {
            FastLoginSpecialFragment fragment = FastLoginSpecialFragment.Companion.newInstance();
            transaction.replace(R.id.login_container, fragment);

        } else {
            Fragment fragment = getFastLoginFragment();
            transaction.replace(R.id.login_container, fragment);
        }
        // The pre-login callback can arrive after the activity state is saved, when a plain commit
        // would throw IllegalStateException; replace also removes any fragment already in the
        // container.
        transaction.commitAllowingStateLoss();
    }

    private void showLoginFragment() {
        hideProgressBar();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (specialChannel) {
            CommonLoginSpecialFragment fragment = CommonLoginSpecialFragment.Companion.newInstance();
            transaction.replace(R.id.login_container, fragment);
        } else {
            Fragment fragment = getCommonLoginFragment();
            transaction.replace(R.id.login_container, fragment);
        }
        // Committed the same way as showFastLoginFragment, since this method is also reached from
        // the asynchronous pre-login callback.
        transaction.commitAllowingStateLoss();

    }

    /**
     * 设置背景视频
     */
    private void setupBgVideo() {
        String defVideoUrl = UrlUtils.getStaticVideoUrl(getString(R.string.new_login_video_file_name));
        String configVideoBgUrl = IsNeedLoginManager.getInstance().getBgVideo();
        String configVideoImageUrl = IsNeedLoginManager.getInstance().getBgVideoImageUrl();
        // The configured video is used only when both its URL and its cover image are non-empty;
        // otherwise the bundled default video plays behind the default image.
        if (!TextUtils.isEmpty(configVideoBgUrl) && !TextUtils.isEmpty(configVideoImageUrl)) {
            defVideoUrl = configVideoBgUrl;
            bgImageView.setImageURI(configVideoImageUrl);
            LogUtils.dToFile(logTag, "--登录页背景视频地址--bgVideoUrl:" + configVideoBgUrl + "-----imageUrl:" + configVideoImageUrl);
        }
        // The player follows this activity's lifecycle until onDestroy unregisters it.
        bgVideoView.registerLifecycle(this);
        bgVideoView.setOnPlayerStatusListener(new V6ExoVideoView.OnPlayerStatusListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onRenderedFirstFrame() {
                // The cover is hidden 100 ms after the first frame, so the video is already
                // visible when the image disappears.
                bgImageView.postDelayed(this::hideVideoCover, 100);
            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onError(PlaybackException error) {

            }


            private void hideVideoCover() {
                bgImageView.setVisibility(View.GONE);
            }
        });
        bgVideoView.setUrl(defVideoUrl, null);
    }

    /**
     * 关闭登录页，即登录Activity
     */
    public void closeLoginPage() {
        // Same steps as gotoHallAndFinish: open the hall with the original data bundle when
        // requested, then finish.
        if (needGotoHall) {
            IntentUtils.gotoHall(this, getIntent().getBundleExtra("data"));
        }
        finish();
    }

    /**
     * 结束当前登录页面，需要时进入首页
     */
    public void gotoHallAndFinish() {
        if (needGotoHall) {
            IntentUtils.gotoHall(this, getIntent().getBundleExtra("data"));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Under forced login, back finishes the page and calls editApp instead of returning to the
        // previous screen, unless the page was opened from account switching.
        if (needForceLogin && !fromSwitchAccount) {
            LogUtils.dToFile(logTag, "强制登录退出键点击");
            finish();
            editApp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void gotoUserNameLogin() {
        LogUtils.dToFile(logTag, "快速登录页跳转到用户名登录页");
        if (fromUserIdentify) {
            //用户识别跳到这个登录页，不需要再跳到用户名登录
            finish();
            return;
        }
        // Opens username login with loginType 0 and isFromFastLogin true; this page stays open
        // underneath.
        ARouter.getInstance().build("/login/user_identify_login_activity")
                .withInt("loginType", 0)
                .withBoolean("isFromFastLogin", true)
                .navigation();
    }

    @Override
    public void handleOneKeyLoginSelectAccount(List<SMSLoginBean.LoginAccountUserBean> loginAccountUserBeanList,
                                               String isViewSelect,
                                               String sign,
                                               String mobileCode) {
        hideLoadingDialog();
        // Packs the server's account list and parameters into one bean for the selection dialog.
        SMSLoginBean smsAccountBean = new SMSLoginBean();
        smsAccountBean.setIsViewSelect(isViewSelect);
        smsAccountBean.setSign(sign);
        smsAccountBean.setMobileCode(mobileCode);
        smsAccountBean.setUserList(loginAccountUserBeanList);
        // Any earlier selection dialog is closed before a new one is created, so at most one is
        // showing.
        dismissSelectAccountDialog();
        selectAccountDialog = new PhoneLoginSelectAccountDialog(this,
                smsAccountBean,
                FastLoginV2Activity::onDismissCallback,
                (loginAccountUserBean, isView, ipSphoneAreaCode, selectParam) -> {
                    // The choice goes to the view model; its result comes back through the two
                    // select LiveData observed in initViewModel, which hide the loading dialog
                    // shown below.
                    viewModel.oneKeyLoginSelect(loginAccountUserBean.getUid(), selectParam, isView, ipSphoneAreaCode);
                    // 一键登录-选择用户弹窗-确认登录点击
                    V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("onekey_select_login"));
                    showLoadingDialog(R.string.authorization_success_gt);
                    // Returns null to satisfy the Kotlin Unit-returning callback type.
                    return null;
                });
        selectAccountDialog.show();
        // 一键登录选择账号弹窗展示
        V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginSelectAccountPageShowEvent("onekey_login_select_show"));
    }

    private static Unit onDismissCallback() {
        // A no-op dismiss callback; null stands in for Kotlin's Unit result.
        return null;
    }

    private void dismissSelectAccountDialog() {
        // The field is cleared only when the dialog was showing; a hidden dialog stays referenced
        // until it is replaced.
        if (selectAccountDialog != null && selectAccountDialog.isShowing()) {
            selectAccountDialog.dismiss();
            selectAccountDialog = null;
        }
    }

}
