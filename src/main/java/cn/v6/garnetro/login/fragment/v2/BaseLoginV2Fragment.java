/*
 * Base fragment for the second version of the login screen. It binds the shared buttons
 * (third-party icons, account login, visitor entry, close icon, agreement checkbox and links) and
 * turns clicks into values posted on LiveData of an activity-scoped LoginV2ViewModel, rather than
 * logging in itself. Each third-party click first goes through checkAgreementStatus: if the
 * checkbox is unselected, a privacy dialog opens, and the chosen login type is stored in the view
 * model so onDialogAgree can replay that login. The view model is fetched in onAttach, so it must
 * exist before onViewCreated binds views and starts observing visitor parameters and fold status.
 * Configuration and fold changes both lead to handleOrientationOrFeatureChange, which requests the
 * visitor parameters again.
 */
package cn.v6.garnetro.login.fragment.v2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.window.layout.FoldingFeature;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.BaseLoginActivity;
import cn.v6.garnetro.login.beans.IsHideVisitorLoginBean;
import cn.v6.garnetro.login.dialog.LoginProblemPopWindow;
import cn.v6.garnetro.login.dialog.UserPrivacyDialog;
import cn.v6.garnetro.login.fragment.BaseLoginFragment;
import cn.v6.garnetro.login.viewmodel.v2.LoginV2ViewModel;
import cn.v6.garnetro.login.widget.AgreementTipsPopup;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.Switcher;
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.DeviceFilterUtils;

import kotlin.Unit;

/**
 * Abstract base that also acts as the click listener for every bound view and as the privacy
 * dialog's callback, so both routes end in the same LiveData posts.
 */
public abstract class BaseLoginV2Fragment extends BaseLoginFragment implements View.OnClickListener, UserPrivacyDialog.OnPrivacyDialogCallBack {
    protected View ivWechat;
    protected ImageView ivThirdFactoryLogin;
    protected View ivClose;
    protected View llThirdLoginWays;
    protected TextView mTvLoginGetGift;
    protected View visitorEntry;
    /**
     * Set to true only in dealLianYunIconLogin when the channel number is "20050"; otherwise it
     * keeps its false default.
     */
    protected boolean isHuawei_Lianyun = false;
    /**
     * Null until onAttach runs; because it comes from the activity's ViewModelProvider, it is
     * shared with the host activity and with other fragments of that activity.
     */
    protected LoginV2ViewModel loginViewModel;
    /**
     * The selected state of this view is the agreement flag: selected means the user agreed, and
     * checkAgreementStatus reads it before each third-party login.
     */
    public ImageView agreementSelectTag;

    /**
     * Acts only for one package name; for any other package the icon keeps whatever visibility the
     * layout gives it. On a matching channel the icon is shown and its drawable is picked by
     * channel number; a channel outside the three cases stays visible with the layout's own
     * drawable.
     */
    private void dealLianYunIconLogin() {
        if ("com.tencent.tmgp.garnetro".equals(requireActivity().getPackageName())) {
            String channelNum = ChannelUtil.getChannelNum();
            if (isLianYunLoginChannel()) {
                ivThirdFactoryLogin.setVisibility(View.VISIBLE);
                switch (channelNum) {
                    case "20050":
                        isHuawei_Lianyun = true;
                        ivThirdFactoryLogin.setImageResource(getHuaWeiIcon());
                        break;
                    case "20287":
                        ivThirdFactoryLogin.setImageResource(getXiaomiIcon());
                        break;
                    case "20306":
                        ivThirdFactoryLogin.setImageResource(getOppoIcon());
                        break;
                }
            } else {
                ivThirdFactoryLogin.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 用户协议点击
     */
    private void goToUserAgreement() {
        IntentUtils.openUserAgreement(getActivity());
    }

    /**
     * 用户隐私点击
     */
    private void goToUserPrivacy() {
        IntentUtils.openPrivacyPolicy(getActivity());
    }

    /**
     * True when there is no activity, the activity is finishing, or this fragment is no longer
     * added; callers use it before touching context-bound UI.
     */
    private boolean isActivityDestroyed() {
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }

    /**
     * 展示或者隐藏游客入口
     */
    private void showOrHideVisitorEntry(String visitorBtnType, boolean show) {
        if (TextUtils.equals("2", visitorBtnType)) {
            ivClose.setVisibility(View.INVISIBLE);//隐藏顶部的关闭按钮

            //游客入口
            if (!loginViewModel.isLoginPageB()) {
                visitorEntry.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } else {
            //关闭按钮（仅游客）
            if (!loginViewModel.isLoginPageB()) {
                visitorEntry.setVisibility(View.GONE);
            }
            ivClose.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 延时展示勾选协议的气泡提示
     */
    private void showAgreementTips() {
        if (isActivityDestroyed()) {
            return;
        }
        agreementSelectTag.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActivityDestroyed()) {
                    return;
                }
                AgreementTipsPopup.build(getContext(), "请勾选同意后再进行登录")
                        .dismissOnClick(false)
                        .offsetX(0)
                        .preferredDirection(0)
                        .autoDismiss(true)
                        .dismissDelayTime(3)
                        .show(agreementSelectTag);
            }
        }, 2000L);
    }

    /**
     * 获取运营商隐私弹窗文案
     */
    private String getOperatorDialogPrompt() {
        if (loginViewModel != null && !TextUtils.isEmpty(loginViewModel.getNetOperator())) {
            String netOperator = loginViewModel.getNetOperator();
            switch (netOperator) {
                case "CM":
                    return getResources().getString(R.string.cm_operator_dialog_prompt);
                case "CT":
                    return getResources().getString(R.string.ct_operator_dialog_prompt);
                case "CU":
                    return getResources().getString(R.string.cu_operator_dialog_prompt);
                default:
                    return getResources().getString(R.string.no_operator_dialog_prompt);
            }
        } else {
            return getResources().getString(R.string.no_operator_dialog_prompt);
        }
    }

    /**
     * Returns an empty string instead of null when no operator is known, so the dialog constructor
     * always gets a string.
     */
    private String getNetOperatorName() {
        if (loginViewModel != null && !TextUtils.isEmpty(loginViewModel.getNetOperator())) {
            return loginViewModel.getNetOperator();
        } else {
            return "";
        }
    }

    /**
     * 打开忘记密码页面
     */
    public final Unit openForgetPwd() {
        openUrl(UrlStrs.URL_FORGET_PWD);
        return null;
    }

    /**
     * 打开找回用户名
     */
    public final Unit openGetBackUsername() {
        openUrl(UrlStrs.URL_GET_BACK_USERNAME);
        return null;
    }

    /**
     * 打开客服中心
     */
    public final Unit openServiceCenter() {
        IntentUtils.goToServiceCenterActivity(getActivity(), "login");
        return null;
    }

    public final void openUrl(String url) {
        IntentUtils.gotoEvent(getActivity(), url);
    }

    /**
     * The expanded state is true only when a feature is reported and its state is FLAT; a null
     * feature counts as folded. The visitor parameters are then requested again.
     */
    public final void onFoldingFeatureChanged(@Nullable FoldingFeature feature) {
        setMCurExpandState(feature != null && feature.getState() == FoldingFeature.State.FLAT);
        handleOrientationOrFeatureChange();
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space in the layout, so nearby views do not move
     * when it hides.
     */
    public final void setThirdLoginWaysVisible(boolean visible) {
        llThirdLoginWays.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 检查用户是否勾选了服务条款
     *
     * @return true 需要展示dialog，false不需要展示
     */
    public boolean checkAgreementStatus(String loginType) {
        if (loginViewModel != null) {
            loginViewModel.setClickLoginType(loginType);
        }
        boolean isNeedShowDialog = agreementSelectTag == null || !agreementSelectTag.isSelected();
        if (isNeedShowDialog) {
            UserPrivacyDialog dialog = new UserPrivacyDialog(getActivity(), getOperatorDialogPrompt(), getNetOperatorName());
            dialog.setOnPrivacyDialogCallBack(this);
            dialog.show();
        }
        return isNeedShowDialog;
    }

    /**
     * A null or empty string hides the gift text; otherwise it is shown with the given text.
     */
    public void dealLoginGift(String giftStr) {
        if (!TextUtils.isEmpty(giftStr)) {
            mTvLoginGetGift.setVisibility(View.VISIBLE);
            mTvLoginGetGift.setText(giftStr);
        } else {
            mTvLoginGetGift.setVisibility(View.GONE);
        }

    }


    /**
     * Starts from the CMCC URL and the generic user-agreement title, so an operator code outside
     * the three cases opens that default. Example: "CT" switches both the URL and the title to the
     * telecom ones before the page opens.
     */
    public void dealOperatorRulesEvent() {
        String operatorRulesUrl = UrlStrs.URL_CMCC_RULES;
        String operatorRulesTitle = requireActivity().getString(R.string.text_user_agreement);
        switch (loginViewModel.getNetOperator()) {
            case "CU":
                operatorRulesUrl = UrlStrs.URL_CHINA_UNICOM_RULES;
                operatorRulesTitle = requireActivity().getString(R.string.cu_operator_agreement);
                break;
            case "CT":
                operatorRulesUrl = UrlStrs.URL_CHINA_TELECOM_RULES;
                operatorRulesTitle = requireActivity().getString(R.string.ct_operator_agreement);
                break;
            case "CM":
                operatorRulesUrl = UrlStrs.URL_CMCC_RULES;
                operatorRulesTitle = requireActivity().getString(R.string.cm_operator_agreement);
                break;
        }
        IntentUtils.gotoEventWithTitle(requireActivity(), operatorRulesUrl, operatorRulesTitle);
    }

    /**
     * Navigates by ARouter path to the identify-login activity with loginType 1 and
     * isFromFastLogin true; it uses no state of this fragment.
     */
    public void goToPhoneLogin() {
        ARouter.getInstance().build("/login/user_identify_login_activity")
                .withInt("loginType", 1)
                .withBoolean("isFromFastLogin", true)
                .navigation();
    }


    /**
     * Does nothing in this class; onDialogAgree calls it for the "jiGuang" type, so that path has
     * an effect only where a subclass overrides it.
     */
    public void dealFastLogin() {

    }


    /**
     * Shared entry point for configuration changes and fold-state changes.
     */
    public void handleOrientationOrFeatureChange() {
        refreshVisitorParams();
    }

    /**
     * Views are looked up and given listeners before dealLianYunIconLogin and showAgreementTips
     * run, because both use ivThirdFactoryLogin and agreementSelectTag. The checkbox is reset to
     * unselected every time the view is built, so agreement is not kept when the view is
     * recreated.
     */
    public void initView(View root) {
        ivClose = root.findViewById(R.id.iv_close_btn);
        ivClose.setOnClickListener(this);

        /*连云icon登录*/
        ivThirdFactoryLogin = root.findViewById(R.id.iv_third_factory_login);
        ivThirdFactoryLogin.setOnClickListener(this);
        /*微信*/
        ivWechat = root.findViewById(R.id.iv_wechat_login);
        ivWechat.setOnClickListener(this);
        /*QQ*/
        root.findViewById(R.id.iv_qq_login).setOnClickListener(this);
        /*微博*/
        root.findViewById(R.id.iv_weibo_login).setOnClickListener(this);
        /*用户登录*/
        root.findViewById(R.id.iv_user_login).setOnClickListener(this);
        /*网号*/
        View netNumberView = root.findViewById(R.id.iv_network_id_login);
        netNumberView.setOnClickListener(this);

        // The network-id button stays in the layout and keeps its listener, but it is hidden
        // unless AppInfoUtils reports the XiuChang package name.
        if (!AppInfoUtils.isXiuChangPackageName()) {
            netNumberView.setVisibility(View.GONE);
        }

        /*游客入口*/
        visitorEntry = root.findViewById(R.id.iv_visitor_login);
        visitorEntry.setOnClickListener(this);

        llThirdLoginWays = root.findViewById(R.id.ll_third_login);

        agreementSelectTag = root.findViewById(R.id.agreement_select_tag);
        agreementSelectTag.setSelected(false);
        agreementSelectTag.setOnClickListener(this);

        mTvLoginGetGift = root.findViewById(R.id.tv_login_get_gift);


        /*用户协议*/
        root.findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        /*用户隐私*/
        root.findViewById(R.id.tv_user_privacy).setOnClickListener(this);

        dealLianYunIconLogin();
        showAgreementTips();
    }

    /**
     * An expanded foldable always hides the icon. A tablet that is also foldable follows the
     * stored expand state, another tablet hides it only in landscape, and any other device keeps
     * it. The three device checks run before the first branch even when it returns early.
     */
    public boolean isHideTopCloseIcon() {
        boolean isFoldableDevice = DeviceFilterUtils.isFoldableDevice;
        boolean isDeviceTablet = DeviceFilterUtils.isDeviceTablet(getActivity());
        boolean isDeviceLandScape = DeviceFilterUtils.isDeviceLandScape(getActivity());
        if (isFoldableDeviceCurExpand()) {
            //折叠屏手机展开时，等价于界面横屏，符合横屏规则，需要隐藏按钮
            return true;

        }
        if (isDeviceTablet) {
            if (isFoldableDevice) {
                return getMCurExpandState();
            }
            //不是折叠屏设备，需要按照普通平板设备计算
            return isDeviceLandScape;
        }
        return false;
    }

    public boolean isLianYunUI() {
        return Switcher.isLianYunUI();
    }

    /**
     * Does nothing once the activity is finishing or the fragment is detached, and also when no
     * anchor view is given; otherwise it opens the problem popup anchored to that view.
     */
    public void loginHasProblem(View view) {
        if (isActivityFinish() || !isAdded()) {
            return;
        }
        if (view == null) return;
        LoginProblemPopWindow loginProblemPopWindow = new LoginProblemPopWindow(getActivity(),
                this::openGetBackUsername,
                this::openForgetPwd,
                this::openServiceCenter);
        loginProblemPopWindow.show(view);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Activity scope is chosen here so the view model outlives this fragment's view and is
        // shared with the activity.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginV2ViewModel.class);
    }

    @Override
    public void onClick(View v) {
        // Reported first so every click goes to the tracker, including ones that are then blocked
        // by the agreement check.
        Tracker.onClick(v);
        int id = v.getId();
        // The checkbox only toggles. The QQ, Weibo, network-id and manufacturer branches are gated
        // by checkAgreementStatus, WeChat is gated inside wechatLogin, and account login, visitor
        // and close are not gated at all.
        if (id == R.id.agreement_select_tag) {
            /*同意协议*/
            agreementSelectTag.setSelected(!agreementSelectTag.isSelected());
        } else if (id == R.id.iv_third_factory_login) {
            /*连云第三方*/
            boolean needAgreement = checkAgreementStatus("lianYun");
            if (needAgreement) {
                return;
            }

            // The manufacturer login type comes from the channel, as in the lianYun branch of
            // onDialogAgree.
            loginViewModel.getLianYunThirdLoginLiveData().setValue(getLianYunLoginTypeByChannel());

        } else if (id == R.id.iv_wechat_login) {
            wechatLogin();
        } else if (id == R.id.iv_qq_login) {
            /*qq登录*/
            boolean needAgreement = checkAgreementStatus("qq");
            if (needAgreement) {
                return;
            }
            loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.QQ);
            StatiscProxy.setEventTrackOfQQLoginModule();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("QQ"));
        } else if (id == R.id.iv_weibo_login) {
            boolean needAgreement = checkAgreementStatus("weibo");
            if (needAgreement) {
                return;
            }
            loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.WEIBO);
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("微博"));
        } else if (id == R.id.iv_network_id_login) {
            boolean needAgreement = checkAgreementStatus("networkId");
            if (needAgreement) {
                return;
            }
            loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.NETWORKID);
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("网号"));
        } else if (id == R.id.iv_user_login) {
            /*用户登录*/
            loginViewModel.getSwitchToUserLoginLiveData().setValue("");
        } else if (id == R.id.iv_visitor_login) {
            // The visitor entry only logs its statistic and then does the same as the close icon.
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("游客"));
            // 游客登录
            onClickClose();
        } else if (id == R.id.iv_close_btn) {
            onClickClose();
        } else if (id == R.id.tv_user_agreement) {
            goToUserAgreement();
        } else if (id == R.id.tv_user_privacy) {
            goToUserPrivacy();
        }

    }

    /**
     * Posts an empty string only to signal the close event to observers of the view model.
     */
    public void onClickClose() {
        loginViewModel.getOnClickCloseIcon().setValue("");
    }

    /**
     * Icon getters are public and not final, so a subclass can supply other drawables for
     * dealLianYunIconLogin.
     */
    public int getHuaWeiIcon() {
        return R.drawable.login_icon_huawei;
    }

    public int getOppoIcon() {
        return R.drawable.login_icon_oppo;
    }

    public int getXiaomiIcon() {
        return R.drawable.login_icon_xiaomi;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleOrientationOrFeatureChange();
    }

    /**
     * Replays the login whose type checkAgreementStatus stored; a null or empty type, or an
     * unknown one, only marks the checkbox. The stored type is not cleared afterwards. The
     * checkbox is selected at the end even when the view model is null, so the next click passes
     * the check without a dialog.
     */
    @Override
    public void onDialogAgree() {
        if (loginViewModel != null) {
            if (loginViewModel.getClickLoginType() != null && !TextUtils.isEmpty(loginViewModel.getClickLoginType())) {
                String clickLoginType = loginViewModel.getClickLoginType();

                switch (clickLoginType) {
                    case "qq":
                        loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.QQ);
                        StatiscProxy.setEventTrackOfQQLoginModule();
                        V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("QQ"));
                        break;
                    case "weChat":
                        loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.WEIXIN);
                        StatiscProxy.setEventTrackOfWxLoginModule();
                        V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("微信"));
                        break;
                    case "weibo":
                        loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.WEIBO);
                        V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("微博"));
                        break;
                    case "user":
                        loginViewModel.getSwitchToUserLoginLiveData().setValue("");
                        break;
                    case "lianYun":
                        loginViewModel.getLianYunThirdLoginLiveData().setValue(getLianYunLoginTypeByChannel());
                        break;
                    case "networkId":
                        loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.NETWORKID);
                        V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("网号"));
                        break;
                    case "jiGuang":
                        dealFastLogin();
                        break;
                }
            }
        }
        agreementSelectTag.setSelected(true);
    }

    /**
     * Declining keeps the checkbox unselected, so the next gated click shows the dialog again.
     */
    @Override
    public void onDialogDisAgree() {

    }

    @Override
    public void onUserAgreementClick() {
        goToUserAgreement();
    }

    @Override
    public void onUserPrivacyClick() {
        goToUserPrivacy();
    }

    @Override
    public void onOperatorClick() {
        dealOperatorRulesEvent();
    }

    /**
     * Requires onAttach to have run, since loginViewModel is used right away. Views are bound
     * first, then visitor parameters are requested, then the gift text is set and observers are
     * added.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(requireView());
        refreshVisitorParams();

        // The gift string is read once when the view is created and is not observed afterwards.
        dealLoginGift(loginViewModel.getLoginSendGiftStr());
        // Visitor parameters and fold status are both observed with the view lifecycle.
        loginViewModel.getMLoginPageVisitorParams().observe(getViewLifecycleOwner(), this::updateVisitorEntry);
        loginViewModel.getCurFoldStatusChange().observe(getViewLifecycleOwner(), this::onFoldingFeatureChanged);
    }

    /**
     * With null parameters it falls back to type "1" with show true: visitor entry hidden, close
     * icon shown, third-party row shown. Type "2" ignores both hide flags. For any other type, "1"
     * in isHideVisitoryLogin hides the visitor side, and "1" in hide_other_login_btn hides the
     * third-party row.
     */
    public final void updateVisitorEntry(IsHideVisitorLoginBean visitorLoginParams) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (visitorLoginParams == null) {
            showOrHideVisitorEntry("1", true);
            setThirdLoginWaysVisible(true);
        } else {
            //游客入口显示与否
            String visitorBtnType = visitorLoginParams.getVisitorBtnType();
            if (TextUtils.equals(visitorBtnType, "2")) {
                showOrHideVisitorEntry(visitorBtnType, true);
                setThirdLoginWaysVisible(true);
            } else {
                boolean visitoryShow = !TextUtils.equals("1", visitorLoginParams.getIsHideVisitoryLogin());
                showOrHideVisitorEntry(visitorBtnType, visitoryShow);
                setThirdLoginWaysVisible(!TextUtils.equals("1", visitorLoginParams.getHide_other_login_btn()));
            }
        }
    }

    /**
     * Asks the view model for visitor parameters only when getShowVisitor is TRUE; a null Boolean
     * counts as false.
     */
    public final void refreshVisitorParams() {
        Boolean showVisitor = loginViewModel.getShowVisitor();
        if (Boolean.TRUE.equals(showVisitor)) {
            loginViewModel.getLoginPageVisitorShowParams();
        }

    }

    /**
     * Public and not final, so a subclass can replace the WeChat flow; it runs the same agreement
     * gate, post and statistics as the "weChat" branch of onDialogAgree.
     */
    public void wechatLogin() {
        /*微信登录*/
        boolean needAgreement = checkAgreementStatus("weChat");
        if (needAgreement) {
            return;
        }
        loginViewModel.getThirdLoginLiveData().setValue(BaseLoginActivity.ThirdPartWay.WEIXIN);
        StatiscProxy.setEventTrackOfWxLoginModule();
        V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("微信"));
    }
}
