/*
 * Shows a two-page login screen: a ViewPager with the phone-number login fragment at index 0 and
 * the account login fragment at index 1, with a MagicIndicator tab strip bound to it. onCreate
 * reads the launch extras, builds a LoginManager around an anonymous LoginCallback, creates the
 * pages and tabs, and subscribes to finish and logout events through EventManager. The callback
 * turns the manager's results into loading-dialog text, tip dialogs, error toasts, or closing the
 * screen and broadcasting events. The setup steps share the public fields, so their order in
 * onCreate matters.
 */
package cn.v6.garnetro.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.adapter.LoginPagerAdapter;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.event.FinishNewLoginActivityEvent;
import cn.v6.garnetro.login.fragment.LoginFragment;
import cn.v6.garnetro.login.fragment.PhoneNumLoginFragment;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.manager.LoginManager;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;


import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;


@Route(path = "/login/login_old_activity")
public class LoginActivity extends BaseFragmentActivity {
    public static final String TAG = "LoginActivity";

    /**
     * Holds the two-fragment array built in initViews. The page change listener checks it for
     * null.
     */
    public LoginPagerAdapter pagerAdapter;
    public PhoneNumLoginFragment phoneNumLoginFragment;
    public LoginFragment loginFragment;

    /**
     * Created in initManager and handed to LoginManager, which reports every login step back
     * through it.
     */
    public LoginCallback loginCallback;
    /**
     * One observer instance is attached for two event classes. The same reference must be passed
     * to detach in unregisterEventObserver.
     */
    public EventObserver eventObserver;
    /**
     * Created lazily by initLoadingDialog and reused for every loading message.
     */
    public ImprovedProgressDialog loadingDialog;
    /**
     * Created lazily by showOtherPlaceLoginDialog or showTipDialog, whichever runs first.
     */
    public DialogUtils dialogUtils;
    public LoginManager loginManager;

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * from, fromWhich and openPage are set by parseIntentExtras. They stay null when the intent
     * has no extras bundle.
     */
    public String from;
    public String fromWhich;
    public String openPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        // parseIntentExtras must run before initViews, which copies from and fromWhich into the
        // fragment arguments. initViews must run before initNavigator, which binds to viewPager.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupStatusBar();
        setContentView(R.layout.authorization_login_activity);
        parseIntentExtras();
        initManager();
        initViews(from);
        initNavigator();
        registerEventObserver();
        logSwitchUser();
        trackForceLogin();
        // Runs last so the adapter is already set. "login_user_password" opens the account page at
        // index 1, and any other value leaves the phone page at index 0.
        if (TextUtils.equals("login_user_password", openPage)) viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops EventManager from calling finish on a destroyed activity.
        unregisterEventObserver();
        if (loginCallback != null) {
            loginCallback = null;
        }
        if (loginManager != null) {
            loginManager.onDestroy();
            loginManager = null;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the dialog so it does not outlive the visible window. When the activity is
        // finishing, the manager is also released here, as well as in onDestroy.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (isFinishing() && loginManager != null)
            loginManager.onDestroy();
    }

    public final void logSwitchUser() {
        Log.d(TAG, "receiverSwitchUser: LoginActivity 老登录界面");
    }

    private void onBackClick(View view) {
        // Reports the click to the tracker before closing the screen.
        Tracker.onClick(view);
        finish();
    }

    /**
     * Static because it only needs the view. It opens the register screen by its ARouter path.
     */
    public static void onRegisterClick(View view) {
        Tracker.onClick(view);
        ARouter.getInstance().build("/login/register_activity").navigation();
    }

    public final void setupStatusBar() {
        StatusUtils.setTransparentBar(this);
        // 状态栏深色模式
        StatusUtils.setStatusDarkBarMode(this);
    }

    /**
     * Shows the "get user info" message, then asks the manager to load the user. The outcome comes
     * back through loginCallback, for example handleInfo or handleErrorInfo, and both hide this
     * dialog.
     */
    public void getUserInfo(String ticket, String loginType) {
        showLoadingDialog(R.string.authorization_get_userinfo);
        loginManager.getUserInfo(ticket, loginType);
    }

    /**
     * The callback must exist before the LoginManager is constructed, because it is passed into
     * the constructor.
     */
    public final void initManager() {
        loginCallback = new LoginCallback() {
            @Override
            public void loginResult(boolean autoLogin, String status, String msg) {
                // Delegates to the interface's default implementation.
                LoginCallback.super.loginResult(autoLogin, status, msg);
            }

            @Override
            public void loginClientSuccess(String autoLogin, String status, String msg) {
                hideLoadingDialog();
            }

            @Override
            public void handleInfo() {
                hideLoadingDialog();
                finish();
                // 抛出事件让依靠这些事件执行其他操作
                EventManager.getDefault().nodifyObservers(new ModifyPasswordEvent(), null);
                // 通知登录界面关闭
                EventManager.getDefault().nodifyObservers(new FinishNewLoginActivityEvent(), null);
            }

            @Override
            public void handleErrorInfo(String status, String msg) {
                // Status "203" shows status and message together in a tip dialog. Any other status
                // goes to the shared error handler. Either way the loading dialog is hidden.
                if ("203".equals(status)) {
                    hideLoadingDialog();
                    showTipDialog(status + " " + msg);
                } else {
                    HandleErrorUtils.handleErrorResult(status, msg, LoginActivity.this);
                    hideLoadingDialog();
                }
            }

            @Override
            public void getTicketError(String msg) {
                hideLoadingDialog();
                showTipDialog(msg);
            }

            @Override
            public void getTicketSuccess(String ticket, String loginType) {
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void error(int handlerWhat) {
                hideLoadingDialog();
                HandleErrorUtils.showErrorToast(handlerWhat);
            }

            @Override
            public void loginOtherPlace(String ticket) {
                hideLoadingDialog();
                showOtherPlaceLoginDialog(ticket);
            }

            @Override
            public void perLoginSuccess(int photoResultCode, GtParamsBean gtParamsBean) {

            }

            @Override
            public void perLoginError(String senddata) {
                hideLoadingDialog();
                showTipDialog(senddata);
            }

            @Override
            public void showLoading(int progress) {
                showLoadingState(progress);
            }
        };
        loginManager = new LoginManager(this, loginCallback);
    }

    /**
     * register EventObserver
     */
    public final void registerEventObserver() {
        eventObserver = new EventObserver() {
            // Closes the screen on either a finish event or a logout event. The mActivity check
            // skips finish when the activity is already gone or closing.
            @Override
            public void onEventChange(Object event, String msgTag) {
                if (event instanceof FinishLoginActivityEvent || event instanceof LogoutEvent) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        finish();
                    }
                }
            }
        };
        // Attached once per event class. An event of either class reaches the same observer.
        EventManager.getDefault().attach(eventObserver, FinishLoginActivityEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }


    public final void initNavigator() {
        // Titles do not follow finger drags, and adjust mode spreads the two titles across the
        // full width.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5F);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must match the length of the fragments array in initViews, or a tab would point
                // at a missing page.
                return 2;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 22dp width whatever the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DensityUtil.dip2px(22));
                linePagerIndicator.setLineHeight(DensityUtil.dip2px(4));
                linePagerIndicator.setRoundRadius(DensityUtil.dip2px(2));
                linePagerIndicator.setColors(Color.parseColor("#ff4828"));
                linePagerIndicator.setYOffset(DensityUtil.dip2px(1));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerView = new SimplePagerTitleView(context);
                pagerView.setNormalColor(Color.parseColor("#666666"));
                pagerView.setSelectedColor(Color.parseColor("#222222"));
                // Title order follows the fragment order: index 0 is phone login and index 1 is
                // account login.
                pagerView.setText(index == 0 ? "手机登录" : "账号登录");
                pagerView.setTextSize(16f);
                pagerView.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), 0);
                pagerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Tapping a title moves the pager. The bind call below keeps the indicator
                        // in step with swipes.
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerView;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public final void parseIntentExtras() {
        // from and fromWhich default to "" when the key is missing, but openPage may stay null.
        // For example, extras with loginType 0 and openPage "x" end with openPage
        // "login_user_password". A missing loginType reads as -1 and leaves openPage unchanged.
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                from = bundle.getString("from", "");
                fromWhich = bundle.getString("from_which", "");
                openPage = bundle.getString("openPage");
                // /login/user_identify_login_activity: loginType 0 asks for the account page.
                if (bundle.getInt("loginType", -1) == 0) {
                    openPage = "login_user_password";
                }
            }
        }
    }

    public final void initViews(String from) {
        // Views are looked up here, so this must follow setContentView.
        magicIndicator = (MagicIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager_login);
        loginFragment = new LoginFragment();
        // Both fragments receive this same Bundle instance, carrying "param" and "from_which".
        Bundle bundle = new Bundle();
        bundle.putString("param", from);
        bundle.putString("from_which", fromWhich);
        loginFragment.setArguments(bundle);
        phoneNumLoginFragment = new PhoneNumLoginFragment();
        phoneNumLoginFragment.setArguments(bundle);
        // The array order defines the pages. Tab titles and onActivityResult both assume phone at
        // 0 and account at 1.
        Fragment[] fragments = new Fragment[]{phoneNumLoginFragment, loginFragment};
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), fragments);
        //预加载
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against the callback firing before the adapter field is assigned.
                if (pagerAdapter == null) {
                    return;
                }
                pagerAdapter.getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Back and register buttons use the handlers above. The back handler records the click and
        // then closes the screen.
        findViewById(R.id.img_back).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.btn_register).setOnClickListener(view -> onRegisterClick(view));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewPager.getCurrentItem() == 0) {
            phoneNumLoginFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void unregisterEventObserver() {
        // Uses the same observer instance and the same two classes as registerEventObserver.
        EventManager.getDefault().detach(eventObserver, FinishLoginActivityEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    public final void initLoadingDialog() {
        if (loadingDialog == null) {
            // Starts with an empty message. showLoadingDialog sets the real text each time.
            loadingDialog = new ImprovedProgressDialog(this, "");
        }
    }

    public final void showLoadingState(int resId) {
        // Maps a progress code to a string: 1 is ready to authorize, 2 is ready to log in, 3 is
        // the gt success text. Any other code does nothing, so the dialog keeps its previous
        // state.
        switch (resId) {
            case 1:
                showLoadingDialog(R.string.authorization_ready_authorization);
                break;
            case 2:
                showLoadingDialog(R.string.authorization_ready_login);
                break;
            case 3:
                showLoadingDialog(R.string.authorization_success_gt);
                break;
        }
    }

    public final void showLoadingDialog(int resId) {
        initLoadingDialog();
        // Skipped while finishing, so no dialog is shown on a closing window. The message is
        // changed after show, on the same reused dialog.
        if (!isFinishing()) {
            loadingDialog.show();
            loadingDialog.changeMessage(getString(resId));
        }
    }

    public final void hideLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so it can be called freely from
        // every callback path.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void showOtherPlaceLoginDialog(final String ticket) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }
        // Confirm dialog id 22, with cancel and get-verify buttons. The negative button does
        // nothing in the listener.
        dialogUtils.createConfirmDialog(22, getResources().getString(R.string.tip_show_tip_title),
                getResources().getString(R.string.other_place_login_get_msg_verify), getResources().getString(R.string.phone_cancel), getResources().getString(R.string.get_verify), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int dialogId) {
                        // Routes to the message-verify screen with from "otherPlaceLogin", the
                        // ticket and the phone text, then closes this screen and broadcasts. If
                        // any step throws, the error is logged, a toast is shown, and the later
                        // steps are skipped.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "otherPlaceLogin");
                            bundle.putString("ticket", ticket);
                            bundle.putString("phoneNumber", getString(R.string.you_phone));
                            Routers.routeActivity(LoginActivity.this, Routers.Action.ACTION_MSGVERIFY_ACTIVITY, bundle);
                            finish();
                            // 通知登录界面关闭
                            EventManager.getDefault().nodifyObservers(new FinishNewLoginActivityEvent(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.printErrStackTrace("remoteLoginError", e);
                            ToastUtils.showToast("无法获取验证码");
                        }
                    }

                    @Override
                    public void negative(int dialogId) {

                    }

                    @Override
                    public void onBackPressed() {
                        // Uses the listener interface's default back handling.
                        DialogUtils.DialogListener.super.onBackPressed();
                    }
                }).show();
    }

    public final void showTipDialog(String msg) {
        // The DialogUtils is created even when the activity is finishing, but the dialog is shown
        // only when it is not. The title comes from the InfoAbout string.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }
        if (!isFinishing()) {
            dialogUtils.createDiaglog(msg, getString(R.string.InfoAbout)).show();
        }
    }

    public final void trackForceLogin() {
        // Records the forced-login event only when login is required and the new login page is not
        // in use.
        if (IsNeedLoginManager.getInstance().isNeedLogin() && !IsNeedLoginManager.getInstance().isNewLoginPage()) {
            StatiscProxy.setEventTrackOfMobileForceLoginModule();
        }
    }

}
