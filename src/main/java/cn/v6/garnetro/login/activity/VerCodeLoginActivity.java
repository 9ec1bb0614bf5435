/*
 * Runs a phone-number plus SMS-code login screen. onCreate reads the launch source and then builds
 * everything in a fixed order: initData fetches the country list and creates the slider-check
 * manager, initListeners wires the navigation views, initView wires the inputs, and initManager
 * creates the LoginManager with this screen's LoginCallback. Tapping "get code" validates the
 * number, runs the slider check, then calls requestVerCode and starts the countdown. Tapping login
 * validates the inputs and calls doSmsLogin, whose result goes into LoginManager. LoginManager
 * then reports back through the callback until handleInfo closes the screen.
 */
package cn.v6.garnetro.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.beans.GtParamsBean;
import cn.v6.garnetro.login.beans.SMSLoginBean;
import cn.v6.garnetro.login.event.FinishLoginActivityEvent;
import cn.v6.garnetro.login.interfaces.LoginCallback;
import cn.v6.garnetro.login.manager.LoginManager;
import cn.v6.garnetro.login.request.GetVerCodeRequest;
import cn.v6.garnetro.login.request.InternationalCode;
import cn.v6.garnetro.login.request.SMSLoginRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.ModifyPasswordEvent;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SlideTypeManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.login.widget.CustomerSpinner;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.PhoneNumberEditText;

import com.bytedance.applog.tracker.Tracker;

import java.util.List;

/**
 * Implements OnItemSelectedListener so the country spinner can report choices back to
 * selectedCountry. Most fields are filled during onCreate and shared by the click handlers and
 * network callbacks.
 */
public class VerCodeLoginActivity extends BaseFragmentActivity implements AdapterView.OnItemSelectedListener {
    public Button smsLoginButton;
    public ImageView agreementCheck;
    public CustomerSpinner countrySpinner;
    public InternationalBean selectedCountry;
    /**
     * Assigned to this in onCreate before any init method runs, because the dialogs, requests and
     * managers are built with it.
     */
    public FragmentActivity activity;
    public ImprovedProgressDialog loadingDialog;
    public EditText verCodeEdit;
    public PhoneNumberEditText phoneNumberEdit;
    /**
     * Holds the countdown handle passed in by the latest get-code click; it is started only once a
     * code request has been sent.
     */
    public GetVerificationCodeView.RunCountdownCallback countdownCallback;
    public SlideTypeManager slideTypeManager;
    /**
     * Set from the "from_which" extra, defaulting to FROM_LOGIN (1); only FROM_HALL changes
     * behaviour, in the "go login" handler.
     */
    public int fromWhich;
    public static final int FROM_LOGIN = 1;
    public static final int FROM_JVERITY = 2;
    public static final int FROM_HALL = 3;
    public DialogUtils dialogUtils;
    public LoginCallback loginCallback;
    public LoginManager loginManager;

    public final void initListeners() {
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Skips finish() when the activity field is unset or the activity is already
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    finish();
                }
            }
        });
        findViewById(R.id.text_go_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Ignores rapid repeat taps so a second LoginActivity is not launched.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The screen always closes; LoginActivity is opened only when the launch source
                // was FROM_HALL (3).
                finish();
                if (FROM_HALL == fromWhich) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads the country list and prepares the slider-check manager whose callbacks send the code
     * request.
     */
    public final void initData() {
        InternationalCode getCodeRequest = new InternationalCode(new CallBack<List<InternationalBean>>() {
            @Override
            public void onSucceed(List<InternationalBean> bean) {
                // A null or empty list leaves both the spinner and selectedCountry untouched;
                // otherwise the first entry becomes the default selection.
                if (bean != null && bean.size() > 0) {
                    countrySpinner.setData(bean);
                    selectedCountry = bean.get(0);
                }
            }
            @Override
            public void error(int e) {
                HandleErrorUtils.showErrorToast(e);
            }
            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
        getCodeRequest.getCodeList();

        // The slider manager decides the next step. next() sends the code request with a null
        // token, and a successful smResult passes its result string as the token. A failed
        // smResult sends nothing and does not start the countdown.
        slideTypeManager = new SlideTypeManager(activity, new SlideTypeManager.SlideTypeCallback() {
            @Override
            public void next() {
                requestVerCode(null);
                if (countdownCallback != null) {
                    countdownCallback.startRunCountdown();
                }
            }

            @Override
            public void smResult(boolean isSuc, String result, String msg) {
                if (isSuc) {
                    requestVerCode(result);
                    if (countdownCallback != null) {
                        countdownCallback.startRunCountdown();
                    }
                }
            }
        });
    }

    /**
     * Looks up and wires the input views. The get-code listener calls slideTypeManager, which
     * initData must have created before any click arrives.
     */
    public final void initView() {
        phoneNumberEdit = (PhoneNumberEditText) findViewById(R.id.id_et_phone_number);
        initLoadingDialog();
        GetVerificationCodeView getVerificationCodeView = findViewById(R.id.id_view_get_verification_code);
        getVerificationCodeView.setOnGetVerificationCodeListener(new GetVerificationCodeView.GetVerificationCodeListener() {
            @Override
            public void clickGetVerificationCodeCallback(GetVerificationCodeView.RunCountdownCallback runCountdownCallback) {
                // isPhoneNumberValid shows its own toast on failure, so an invalid number keeps
                // the previous countdown handle and never reaches the slider check.
                if (isPhoneNumberValid()) {
                    countdownCallback = runCountdownCallback;
                    slideTypeManager.getType(activity);
                }
            }
        });
        initAgreementViews();
        countrySpinner = findViewById(R.id.spinner);
        countrySpinner.setOnItemSelectedListener(this);
        smsLoginButton = findViewById(R.id.btn_sms_login);
        smsLoginButton.setOnClickListener(v -> onSmsLoginClick(v));
        verCodeEdit = (EditText) this.findViewById(R.id.id_et_identifying);

    }

    /**
     * Wires the agreement checkbox and the two links that open the agreement and privacy pages.
     */
    public final void initAgreementViews() {
        agreementCheck = (ImageView) findViewById(R.id.registerSelectTag);
        agreementCheck.setOnClickListener(view -> onAgreementCheckClick(view));

        View registerAgreement = findViewById(R.id.text_user_agreement);
        registerAgreement.setOnClickListener(view -> onRegisterAgreementClick(view));

        View privacyTextView = findViewById(R.id.text_privacy);
        privacyTextView.setOnClickListener(view -> onPrivacyClick(view));
    }

    private void onSmsLoginClick(View v) {
        Tracker.onClick(v);
        // The checks short-circuit in order: phone, then code, then agreement. Only the first
        // failing check shows its toast, and the keyboard is hidden only once the first two pass.
        if (isPhoneNumberValid() && isVerCodeEntered() && checkAgreementStatus()) {
            showLoadingDialog();
            doSmsLogin();
        }
    }

    private void onPrivacyClick(View v) {
        Tracker.onClick(v);
        IntentUtils.gotoEventWithTitle(activity, UrlStrs.getUrlPrivacy(), "用户隐私政策");
    }

    private void onRegisterAgreementClick(View v) {
        Tracker.onClick(v);
        IntentUtils.gotoEventWithTitle(activity, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议");
    }

    private void onAgreementCheckClick(View v) {
        Tracker.onClick(v);
        // The ImageView's selected state is the agreement flag that checkAgreementStatus reads
        // later.
        agreementCheck.setSelected(!agreementCheck.isSelected());
    }

    /**
     * Sends the phone number and code. On success it hands p, ticket, ptime, reg and uid to
     * LoginManager under the "smsLogin" label and leaves the loading dialog showing. Later steps
     * arrive through loginCallback, while either error path hides the dialog here.
     */
    public final void doSmsLogin() {
        SMSLoginRequest loginRequest = new SMSLoginRequest(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SMSLoginBean>() {
            @Override
            public void onSucceed(SMSLoginBean data) {
                loginManager.processCooperateLoginClient(
                        data.getP(), data.getTicket(), data.getPtime(),"smsLogin", data.getReg(), data.getUid());
            }

            @Override
            public void error(Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoadingDialog();
            }
        }));
        loginRequest.doLogin(getFullPhoneNumber(), getVerCodeInput());
    }

    public final boolean checkAgreementStatus() {
        // A missing checkbox view counts as not agreed.
        boolean agreed = agreementCheck != null && agreementCheck.isSelected();
        hideSoftInputKeyboard();
        if (!agreed) {
            ToastUtils.showToast(getString(R.string.check_user_agree), Gravity.CENTER, 0, 0);
        }
        return agreed;
    }

    /**
     * Lazily creates the dialog once; later calls reuse it.
     */
    public final void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ImprovedProgressDialog(activity, "");
        }
    }

    public final void getUserInfo(String uid, String ptime) {
        // Reached from loginClientSuccess, which hides the dialog just before this shows it again
        // for the user-info fetch.
        showLoadingDialog();
        loginManager.getUserInfo(uid, ptime);
    }

    public final void showTipDialog(String msg) {
        // The DialogUtils instance is created lazily and shared with showOtherPlaceDialog.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(activity);
        }
        dialogUtils.createDiaglog(msg, getString(R.string.InfoAbout)).show();
    }


    public final void showOtherPlaceDialog(final String ticket){
        if(dialogUtils == null){
            dialogUtils = new DialogUtils(activity);
        }
        // Offers a message-verification step when the account is logged in elsewhere; 22 is the
        // request code handed back to the listener.
        dialogUtils.createConfirmDialog(22,getResources().getString(R.string.tip_show_tip_title),
                getResources().getString(R.string.other_place_login_get_msg_verify),getResources().getString(R.string.phone_cancel),
                getResources().getString(R.string.get_verify), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int requestCode) {
                        // Routes to the message-verify screen with the ticket and a "from" tag of
                        // "otherPlaceLogin", then closes this screen. Any exception during routing
                        // is logged and a toast is shown instead.
                        try {
                            if(activity != null){
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "otherPlaceLogin");
                                bundle.putString("ticket",ticket);
                                bundle.putString("phoneNumber", getString(R.string.you_phone));
                                Routers.routeActivity(activity, Routers.Action.ACTION_MSGVERIFY_ACTIVITY,bundle);
                                activity.finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtils.printErrStackTrace("remoteLoginError",e);
                            ToastUtils.showToast("无法获取验证码", Gravity.CENTER,0,0);
                        }
                    }
                    @Override
                    public void negative(int requestCode) {

                    }
                }).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the window style is set before the base class sets up
        // the activity.
        setDarkFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_code_login);
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent the field keeps its int default of 0, which matches none of the FROM_
            // constants.
            fromWhich = intent.getIntExtra("from_which", 1);
        }
        activity = this;
        initData();
        initListeners();
        initView();
        initManager();
    }

    /**
     * Builds the LoginCallback that maps LoginManager events onto this screen's dialog, toasts and
     * navigation, then creates the manager with it.
     */
    public final void initManager() {
        loginCallback = new LoginCallback() {
            @Override
            public void showLoading(int loadingType) {
                showLoadingDialog();
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void loginOtherPlace(String ticket) {
                // Hides the loading dialog before showing the confirm dialog so the two do not
                // stack.
                hideLoadingDialog();
                showOtherPlaceDialog(ticket);
            }

            @Override
            public void loginClientSuccess(String uid, String argStr2, String ptime) {
                // A client-login success is followed by a user-info fetch, whose completion
                // arrives in handleInfo.
                hideLoadingDialog();
                getUserInfo(uid, ptime);
            }

            @Override
            public void getTicketError(String errMsg) {
                hideLoadingDialog();
                showTipDialog(errMsg);
            }

            @Override
            public void getTicketSuccess(String uid, String ticket) {

            }

            @Override
            public void perLoginError(String errMsg) {
                hideLoadingDialog();
                showTipDialog(errMsg);
            }

            @Override
            public void perLoginSuccess(int nextStatus, GtParamsBean gtParamsBean) {
            }

            // The last step of a successful login: closes the screen, then notifies observers with
            // ModifyPasswordEvent and FinishLoginActivityEvent.
            @Override
            public void handleInfo() {
                hideLoadingDialog();
                if (activity != null) {
                    activity.finish();
                    EventManager.getDefault().nodifyObservers(new ModifyPasswordEvent(), null);
                    EventManager.getDefault().nodifyObservers(new FinishLoginActivityEvent(), null);
                }
            }

            @Override
            public void error(int e) {
                hideLoadingDialog();
                HandleErrorUtils.showErrorToast(e);
            }

            @Override
            public void handleErrorInfo(String s, String errorMsg) {
                // For code 203 the code and message are shown together in a dialog.
                if ("203".equals(s)) {
                    hideLoadingDialog();
                    showTipDialog(s + " " + errorMsg);
                } else {
                    // Every code other than 203 goes to the shared error handler before the dialog
                    // is hidden.
                    HandleErrorUtils.handleErrorResult(s, errorMsg, activity);
                    hideLoadingDialog();
                }

            }
        };
        loginManager = new LoginManager(activity, loginCallback);
    }

    @Override
    public void onDestroy() {
        // Clears this activity's reference to the callback when the screen is destroyed.
        if (loginCallback != null) {
            loginCallback = null;
        }
        super.onDestroy();
    }
    /**
     * Only the length is checked. For example, "13800000000" becomes "86-13800000000", which is 14
     * characters and passes. An empty field gives "86-" (3 characters) and fails with a toast.
     */
    public final boolean isPhoneNumberValid() {
        String phoneNumberWithPrefix = getFullPhoneNumber();
        // "86-" prefix plus an 11-digit mobile number
        if ((14) == phoneNumberWithPrefix.length()) {
            return true;
        }
        ToastUtils.showToast(getString(R.string.phone_number_error), Gravity.CENTER, 0, 0);
        return false;
    }


    public final boolean isVerCodeEntered() {
        String vercode = getVerCodeInput();
        // Only an empty string is rejected, so a code of spaces passes this check.
        if (TextUtils.isEmpty(vercode)) {
            ToastUtils.showToast("请输入验证码", Gravity.CENTER, 0, 0);
            return false;
        }
        return true;
    }

    public final String getVerCodeInput() {
        return verCodeEdit.getText().toString();
    }

    /**
     * Always builds the number with the fixed "86-" prefix and the spaces removed; the spinner
     * choice does not change it.
     */
    public final String getFullPhoneNumber() {
        String country = "86-";
        String phone = phoneNumberEdit.getPhoneNumberWithoutSpace();
        return country + phone;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Tracker.onItemSelected(parent, view, position, id);
        // Keeps selectedCountry in step with the spinner, replacing the default set in initData.
        selectedCountry = (InternationalBean) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Requests an SMS code for the "smslogin" purpose. The token is null when no slider check was
     * needed, and a success result is ignored. Failures only show a toast, so a countdown that was
     * already started keeps running.
     */
    public final void requestVerCode(String token){
        GetVerCodeRequest getVerCodeRequest = new GetVerCodeRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {

            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        }));
        getVerCodeRequest.getVerCode(getFullPhoneNumber(), token, "smslogin");
    }
    public final void showLoadingDialog() {
        // Ensures the dialog exists, then shows it only while the activity is alive, resetting its
        // message to empty.
        initLoadingDialog();
        if (activity != null && !activity.isFinishing()) {
            loadingDialog.show();
            loadingDialog.changeMessage("");
        }
    }

    public final void hideLoadingDialog() {
        // Safe to call repeatedly; it dismisses only a dialog that is currently showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void hideSoftInputKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        if (inputMethodManager.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Launches this screen; which is stored as "from_which" and read back into fromWhich in
     * onCreate.
     */
    public static void startVerCodeLoginActivity(Context context, int which) {
        Intent intent = new Intent(context, VerCodeLoginActivity.class);
        intent.putExtra("from_which", which);
        context.startActivity(intent);
    }
}
