/*
 * A dialog fragment that offers one quick-login button, chosen from the user's previous login
 * method, together with an agreement checkbox, agreement links, a close button and an other-way
 * link. After the view is created, initView wires the clicks and runs setupLoginButton. That sets
 * currentLoginType, which onLoginClick later reads to pick a target activity. registerEvent
 * subscribes to a bus success event and a LoginEvent observer, and both dismiss the dialog;
 * onDestroyView detaches that observer. The quick-login activity is started for result with
 * request code 100, and onActivityResult dismisses on success or reports a failure according to
 * its type.
 */
package cn.v6.garnetro.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.databinding.FragmentQuickLoginDialogBinding;
import cn.v6.garnetro.login.event.QuickLoginSuccessEvent;
import cn.v6.garnetro.login.manager.LastLoginHandle;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.dialogfragment.TransparentDialogFragment;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.util.ViewClickKt;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * ARouter can build this fragment from this route path.
 */
@Route(path = "/login/quick_login_fragment")
public class QuickLoginDialogFragment extends TransparentDialogFragment<FragmentQuickLoginDialogBinding> {

    /**
     * Set by setupLoginButton to one of -1 through 9. The values -1, 8 and 9 send a login to the
     * phone-number page; the others go to the quick-login activity as key_quick_login_way.
     */
    public int currentLoginType;

    /**
     * 监听是否登录成功
     */
    public EventObserver eventObserver;

    @Override
    public int getDialogHeight() {
        // Sizes are given in dp and converted to pixels for the current screen density.
        return DensityUtil.dip2px(215);
    }

    @Override
    public int getDialogTheme() {
        return R.style.Translucent_OutClose_NoTitle;
    }

    @Override
    public int getWindowWidth() {
        return DensityUtil.dip2px(275);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return bindingContentView(R.layout.fragment_quick_login_dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the same observer instance that registerEvent attached, so a later LoginEvent
        // no longer calls dismissSafe on this destroyed view.
        unregisterEvent();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView runs first, so the button icon and currentLoginType are set before any event
        // can arrive.
        registerEvent();
    }

    public final void initView() {
        //关闭
        binding.close.setOnClickListener(this::onCloseClick);

        //注册选择框
        binding.registerSelectTag.setOnClickListener(this::onRegisterSelectClick);

        //用户协议
        binding.textUserAgreement.setOnClickListener(this::onUserAgreementClick);

        //隐私协议
        binding.textPrivacy.setOnClickListener(this::onPrivacyClick);

        //登录
        ViewClickKt.singleClick(binding.btnLogin, this::onLoginClick);

        //其他方式登录
        ViewClickKt.singleClick(binding.loginOtherWay, QuickLoginDialogFragment::onLoginOtherWayClick);

        // 设置登录按钮方式
        setupLoginButton();
    }

    public final void registerEvent() {
        // Takes only events for this holder id, delivers them on the main thread and ties the
        // subscription to the fragment lifecycle, so there is no explicit disposal here.
        V6RxBus.INSTANCE.toObservable(getHolderId(), QuickLoginSuccessEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onQuickLoginSuccess);

        // Kept in a field because unregisterEvent must detach this exact instance.
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String name) {
                // Events of any other type are ignored.
                if (data instanceof LoginEvent) {
                    // 当前正在处于登录状态
                    dismissSafe();
                }
            }
        };
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
    }

    public final void unregisterEvent() {
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
    }

    private void onQuickLoginSuccess(QuickLoginSuccessEvent quickLoginSuccessEvent) throws Exception {
        ToastUtils.showToast("登录成功");

        dismissSafe();
    }

    private void onCloseClick(View view) {
        Tracker.onClick(view);
        dismissSafe();
    }

    private void onRegisterSelectClick(View view) {
        Tracker.onClick(view);
        // The selected state stands for the agreement checkbox, and isAgreementChecked reads it
        // before a login may proceed.
        binding.registerSelectTag.setSelected(!binding.registerSelectTag.isSelected());
    }

    private void onUserAgreementClick(View view) {
        Tracker.onClick(view);
        IntentUtils.gotoEventWithTitle(getActivity(), UrlStrs.URL_REGISTER_AGREEMENT, "注册协议");
    }

    private void onPrivacyClick(View view) {
        Tracker.onClick(view);
        IntentUtils.gotoEventWithTitle(getActivity(), UrlStrs.getUrlPrivacy(), "用户隐私政策");
    }

    private void onLoginClick(Unit unit) throws Exception {
        // Without agreement the click does nothing beyond the toast shown by isAgreementChecked.
        if (!isAgreementChecked()) {
            return;
        }

        // -1 (an unmatched type), 8 ("default") and 9 ("phone_code") have no quick-login way, so
        // they open the identify page on the phone-number screen.
        if (currentLoginType == -1 || currentLoginType == 8 || currentLoginType == 9) {
            ARouter.getInstance().build("/login/user_identify_login_activity")
                    .withString("openPage", "login_phone_num")
                    .navigation();
        } else {
            Postcard quickLoginActCard = ARouter.getInstance().build("/login/quick_login_activity")
                    .withInt("key_quick_login_way", currentLoginType);
            // Resolves the route's destination class so that an explicit Intent can go through
            // this fragment's startActivityForResult, which sends the result back to
            // onActivityResult here.
            LogisticsCenter.completion(quickLoginActCard);
            Intent quickLoginAct = new Intent(getContext(), quickLoginActCard.getDestination());
            // Carries over the route extras, including key_quick_login_way.
            quickLoginAct.putExtras(quickLoginActCard.getExtras());
            startActivityForResult(quickLoginAct, 100);
        }
    }

    public static void onLoginOtherWayClick(Unit unit) throws Exception {

        // Opens the identify page with no extras, unlike the fallback in onLoginClick, and works
        // whether or not the agreement is checked.
        ARouter.getInstance().build("/login/user_identify_login_activity")
                .navigation();
    }

    public final boolean isAgreementChecked() {
        boolean isSelected = binding.registerSelectTag.isSelected();
        if (!isSelected) {
            // Warns the user before returning false.
            ToastUtils.showToast(R.string.check_user_agree);
        }
        return isSelected;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("QuickLoginDialog", "onActivityResult resultCode = " + resultCode +
                "; requestCode = " + requestCode + " data = " + data);
        // 100 matches the request code used in onLoginClick; -1 is Activity.RESULT_OK, and 1001
        // marks a failed login.
        if(requestCode == 100){
            if(resultCode == -1){
                dismissSafe();
            } else if(resultCode == 1001){//登录失败
                if(data != null){
                    // Missing extras give errorCode -1 and type 0, and type 0 matches neither
                    // case, so nothing is shown.
                    int errorCode = data.getIntExtra("errorCode",-1);
                    String resultMsg = data.getStringExtra("msg");
                    switch (data.getIntExtra("type",0)) {
                        case 101:
                            // Type 101 passes the code as a string (for example 5 becomes "5")
                            // with the message, while type 102 only toasts a message looked up
                            // from the code.
                            HandleErrorUtils.handleErrorResult(errorCode + "", resultMsg, getActivity());
                            break;
                        case 102:
                            ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorCode));
                            break;
                    }
                }
            }
        }
    }

    /**
     * 显示上次登录方式 对应的快捷登录按钮
     */
    public final void setupLoginButton() {
        // Username icon unless a case below picks another.
        int iconRes = R.drawable.login_quick_dialog_username;

        String newLoginType = IsNeedLoginManager.getInstance().getLoginType();
        String lastLoginType = LastLoginHandle.Companion.getInstance().getLoginType();
        LogUtils.eToFile("QuickLoginDialog", "setupLoginBtn  loginType = " + newLoginType +
                "; lastLoginType = " + lastLoginType);

        String loginType = "";
        // Prefers the last-used method unless it was "register" or empty. For example, last "wx"
        // gives WeChat with type 1, while last "register" and new "qqlogin" gives QQ with type 2.
        if ("register".equals(lastLoginType) || TextUtils.isEmpty(lastLoginType)) {
            loginType = newLoginType;
        } else {
            loginType = lastLoginType;
        }
        LogUtils.eToFile("QuickLoginDialog", "loginType : " + loginType);
        // 按登录方式选择快捷登录类型和按钮图标
        switch (loginType) {
            case "wx":
                currentLoginType  = 1;
                iconRes = R.drawable.login_quick_dialog_wechat;
                break;
            case "qqlogin":
                currentLoginType  = 2;
                iconRes = R.drawable.login_quick_dialog_qq;
                break;
            case "sinawb":
                currentLoginType  = 3;
                iconRes = R.drawable.login_quick_dialog_weibo;
                break;
            case "mlogin":
                iconRes = R.drawable.login_quick_dialog_phone;
                currentLoginType  = 4; //mlogin为移动token快速登录
                break;
            case "default":
                currentLoginType = 8;
                iconRes = R.drawable.login_quick_dialog_username;
                break;
            case "huawei":
                currentLoginType = 5;
                iconRes = R.drawable.login_quick_dialog_huawei;
                break;
            case "xiaomi":
                currentLoginType = 6;
                iconRes = R.drawable.login_quick_dialog_xiaomi;
                break;
            case "oppo":
                currentLoginType = 7;
                iconRes = R.drawable.login_quick_dialog_oppo;
                break;
            case "phone_code":
                currentLoginType = 9;
                iconRes = R.drawable.login_quick_dialog_username;
                break;
            default:
                currentLoginType = -1;
                iconRes = R.drawable.login_quick_dialog_username;
                break;
        }
        // The icon is applied only after the type is chosen, so the button and currentLoginType
        // always agree.
        binding.btnLogin.setImageResource(iconRes);
    }

    @Override
    public void show(@NotNull FragmentManager manager, @org.jetbrains.annotations.Nullable String tag) {
        // Every show call on this dialog goes through showSafe.
        showSafe(manager, tag);
    }
}
