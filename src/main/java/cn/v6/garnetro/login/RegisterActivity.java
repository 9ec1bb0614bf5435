/*
 * Runs the account sign-up screen: it wires the username, password, phone and verification-code
 * inputs, lets the user pick a country code from a spinner filled by an InternationalCode request,
 * and on the register button checks the input in a fixed order before handing it to
 * RegisterManager. The selected InternationalBean is shared state: onItemSelected sets it, and
 * getPhoneNumber and checkPhoneNumber read it to prefix and check the number. One progress dialog
 * is created lazily and reused; it is shown once a registration request is sent and dismissed in
 * onDestroy. Server error codes become a message dialog through handleRegisterError, and the
 * static helpers that take the activity let objects holding it reach its private members.
 */
package cn.v6.garnetro.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.InternationalBean;
import cn.v6.garnetro.login.manager.RegisterManager;
import cn.v6.garnetro.login.request.InternationalCode;
import cn.v6.garnetro.login.widget.CustomerSpinner;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.MobilePhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.HideOrDisplayThePasswordView;

/**
 * 注册活动
 */
public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * 注册管理器
     */
    RegisterManager registerManager;
    /**
     * 用户名输入框
     */
    EditText usernameEditText;
    /**
     * 密码输入框
     */
    EditText passwordEditText;
    /**
     * 手机号
     */
    private EditText phoneEditText;
    /**
     * 验证码
     */
    private EditText identifyingEditText;
    /**
     * 清除用户名按钮
     */
    private ImageView cleanUsernameView;
    /**
     * 清除手机号按钮
     */
    private ImageView cleanPhoneView;
    /**
     * 密码显示隐藏控件
     */
    HideOrDisplayThePasswordView passwordToggleView;
    private DialogUtils dialogUtils;
    /**
     * 进度对话框
     */
    ImprovedProgressDialog progressDialog;
    /**
     * 注册协议文本
     */
    private TextView registerDescView;
    /**
     * 注册协议选中按钮
     */
    private ImageView selectTagView;
    /**
     * 注册按钮
     */
    private Button registerButton;
    /**
     * 选择国际码
     */
    CustomerSpinner countrySpinner;
    /**
     * 选中的国际码
     */
    InternationalBean internationalBean;

    /**
     * Runs when the LinkSpan over the first linked range of the register description text is
     * tapped.
     */
    private View.OnClickListener agreementClickListener = new AgreementClickListener(this);

    private View.OnClickListener privacyClickListener = new PrivacyClickListener(this);

    /**
     * 关闭进度对话框
     */
    static void dismissProgressDialog(RegisterActivity activity) {
        // Checks both null and isShowing, so calling this from onDestroy does nothing when no
        // dialog exists or it is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Gives code that holds the activity access to the private showProgress; resId is the string
     * resource shown as the dialog message.
     */
    static void showProgressDialog(RegisterActivity activity, int resId) {
        activity.showProgress(resId);
    }

    static void refreshCleanPhoneVisibility(RegisterActivity activity, CharSequence s) {
        activity.updateCleanPhoneVisibility(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_register_activity);

        // The manager gets a RegisterCallback bound to this activity and is released in onDestroy.
        registerManager = new RegisterManager(this, new RegisterCallback(this));

        initProgressDialog();

        findViewById(R.id.id_back).setOnClickListener(this);

        registerButton = findViewById(R.id.but_register);

        findViewById(R.id.id_login_text).setVisibility(View.GONE);

        registerDescView = findViewById(R.id.registerDesc);

        String text = getString(R.string.authorization_register_desc);

        SpannableString spanString = new SpannableString(text);

        // The spans cover fixed character offsets of the authorization_register_desc string (5 to
        // 13, then 14 to the end), so any change to that text must move these offsets; an offset
        // past the string's length makes setSpan throw.
        spanString.setSpan(new LinkSpan(agreementClickListener), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new LinkSpan(privacyClickListener), 14, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
        // hides the background drawn over a tapped span.
        registerDescView.setMovementMethod(LinkMovementMethod.getInstance());
        registerDescView.setHighlightColor(Color.TRANSPARENT);
        registerDescView.setText(spanString);

        selectTagView = findViewById(R.id.registerSelectTag);
        // The agreement box starts checked; onClick toggles it and keeps the register button
        // enabled only while it is checked.
        selectTagView.setSelected(true);

        usernameEditText = findViewById(R.id.et_username);
        passwordEditText = findViewById(R.id.et_password);
        phoneEditText = findViewById(R.id.id_et_phone_number);
        identifyingEditText = findViewById(R.id.id_et_identifying);

        cleanUsernameView = findViewById(R.id.id_iv_clean_username);
        cleanPhoneView = findViewById(R.id.id_iv_clean_phone_number);
        passwordToggleView = findViewById(R.id.id_password_show_hide);
        GetVerificationCodeView getVerificationCodeView = findViewById(R.id.id_view_get_verification_code);

        countrySpinner = findViewById(R.id.spinner);

        countrySpinner.setOnItemSelectedListener(this);

        // Starts loading the country code list; internationalBean stays null until the spinner
        // reports a selection through onItemSelected.
        new InternationalCode(new InternationalCodeCallback(this)).getCodeList();

        cleanUsernameView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        selectTagView.setOnClickListener(this);
        cleanPhoneView.setOnClickListener(this);

        passwordToggleView.setOnHideOrDisplayListener(new PasswordToggleListener(this));
        // 获取验证码控件回调
        getVerificationCodeView.setOnGetVerificationCodeListener(new VerificationCodeListener(this));

        phoneEditText.addTextChangedListener(new PhoneTextWatcher(this));
        phoneEditText.setOnFocusChangeListener(new PhoneFocusListener(this));

        // 监听用户名输入
        usernameEditText.addTextChangedListener(new UsernameTextWatcher(this));
        usernameEditText.setOnFocusChangeListener(new UsernameFocusListener(this));
        // 密码输入框监听
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEditText.setOnFocusChangeListener(new PasswordFocusListener(this));

        // Sets the starting visibility of the phone clear button from the phone value at this
        // point.
        updateCleanPhoneVisibility(getPhoneNumber());

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stores the chosen country entry; onNothingSelected leaves the previous value in place.
        internationalBean = (InternationalBean) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.id_back) {
            finish();
        } else if (viewId == R.id.id_iv_clean_username) {
            usernameEditText.setText("");
            updateCleanUsernameVisibility(getUsername());
        } else if (viewId == R.id.id_iv_clean_phone_number) {
            phoneEditText.setText("");
            updateCleanPhoneVisibility(phoneEditText.getText());
        } else if (viewId == R.id.but_register) {
            register();
        } else if (viewId == R.id.registerSelectTag) {
            selectTagView.setSelected(!selectTagView.isSelected());
            registerButton.setEnabled(selectTagView.isSelected());
        }
    }

    //注册
    private void register() {
        // Checks run in order (network, username, password, verification code) and the first
        // failure shows its toast and stops the rest.
        if (!NetworkState.checkNet(getApplicationContext())) {//无网络
            ToastUtils.showToast(R.string.tip_no_network);
        } else if (validateUsername()) {
            if (validatePassword()) {
                if (validateIdentifyingCode()) {
                    // Reached only when every check passes; the phone value sent carries the
                    // country prefix built by getPhoneNumber.
                    registerManager.perRegister(true, getUsername(), getPassword(), getPhoneNumber(), getIdentifyingCode());
                    showProgress(R.string.authorization_ready_register);
                }
            }
        }
    }

    /**
     * 验证用户名
     *
     * @return 验证结果
     */
    private boolean validateUsername() {
        boolean result = false;
        // Stops at the first failure: empty, then a space, then the pattern of ASCII letters,
        // digits, underscore and CJK ideographs U+4E00 to U+9FA5; for example "ab c" gets the
        // blank message, "a-b" the special-character one, and "张三_1" passes.
        if (TextUtils.isEmpty(getUsername())) {// 检查是否为空
            ToastUtils.showToast(R.string.authorization_username_empty);
        } else if (getUsername().contains(" ")) {// 检查是否包含空格
            ToastUtils.showToast(R.string.authorization_username_contain_blank);
        } else if (!getUsername().matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
            ToastUtils.showToast(R.string.username_contain_special_characters);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 验证密码
     *
     * @return 验证结果
     */
    private boolean validatePassword() {
        boolean result = false;
        // Passwords are checked only for being empty or holding a space; length and content are
        // not checked here.
        if (TextUtils.isEmpty(getPassword())) {// 检查是否为空
            ToastUtils.showToast(getString(R.string.authorization_password_empty));
        } else if (getPassword().contains(" ")) {// 检查是否包含空格
            ToastUtils.showToast(getString(R.string.authorization_password_contain_blank));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    final String getUsername() {
        return usernameEditText.getText().toString();
    }

    /**
     * 获取密码
     *
     * @return 密码
     */
    final String getPassword() {
        return passwordEditText.getText().toString();
    }

    /**
     * 获取手机号
     *
     * @return 手机号
     */
    final String getPhoneNumber() {
        // Trims the field and, once a country is chosen, prefixes its code and a dash; with code
        // "44" and input " 7700 " the result is "44-7700".
        String text = phoneEditText.getText().toString();
        text = text.trim();

        if (internationalBean != null) {
            return internationalBean.getCode() + "-" + text;
        }

        return text;
    }

    /**
     * 获取验证码
     *
     * @return 验证码
     */
    private String getIdentifyingCode() {
        return identifyingEditText.getText().toString();
    }

    //验证验证码
    private boolean validateIdentifyingCode() {
        boolean result = false;
        // Only emptiness is checked; the code's format is not.
        if (TextUtils.isEmpty(getIdentifyingCode())) { //验证码为空
            ToastUtils.showToast(R.string.authorization_identifying_code_empty);
        } else {
            result = true;
        }

        return result;
    }



    /**
     * 更新清空手机号按钮显示
     *
     * @param s 手机号文本
     */
    private void updateCleanPhoneVisibility(CharSequence s) {
        // s must not be null; any non-empty text shows the button, empty text removes it from
        // layout.
        if (s.length() > 0) {
            cleanPhoneView.setVisibility(View.VISIBLE);
        } else {
            cleanPhoneView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新清空用户名按钮显示
     *
     * @param s 用户名文本
     */
    final void updateCleanUsernameVisibility(CharSequence s) {
        if (s.length() > 0) {
            cleanUsernameView.setVisibility(View.VISIBLE);
        } else {
            cleanUsernameView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查手机号码是否符合规范，如果不符合给出提示，并返回错误
     *
     * @return true代表手机号码合规，false代表手机号码错误
     */
    final boolean checkPhoneNumber() {
        boolean result = false;
        try {
            // Order matters: with no country chosen the user is asked to pick one, otherwise the
            // prefixed value from getPhoneNumber is matched against that country's pattern; any
            // exception during the check shows the empty-number toast and returns false.
            if (internationalBean == null){
                ToastUtils.showToast("请选择国家");
            }else if (MobilePhoneUtils.isPhoneNumber(getPhoneNumber(), internationalBean.getPattern())) {
                result = true;
            } else {
                ToastUtils.showToast(R.string.phone_number_error);
            }
        } catch (Exception e) {
            ToastUtils.showToast(R.string.phone_number_empty);
        }
        return result;
    }

    /**
     * 显示对话框
     *
     * @param tip 提示类容
     */
    private void showDialog(String tip) {

        // Created on first use and reused for every later message dialog.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }

        dialogUtils.createDiaglog(tip, getString(R.string.InfoAbout)).show();

    }

    // 创建进度对话框
    private void initProgressDialog() {
        // Creates the dialog once with an empty message; later calls keep the same instance.
        if (progressDialog == null) {
            progressDialog = new ImprovedProgressDialog(this, "");
        }
    }

    private void showProgress(int resId) {
        // Calling initProgressDialog first lets showProgress work even if onCreate's call never
        // ran; the message is replaced right after the dialog is shown.
        initProgressDialog();
        progressDialog.show();
        progressDialog.changeMessage(getString(resId));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while its window still exists; the
        // manager is released afterwards.
        dismissProgressDialog(this);
        super.onDestroy();

        if (registerManager != null) {
            registerManager.onDestroy();
        }
    }

    /**
     * 根据注册错误码显示提示对话框
     */
    static void handleRegisterError(RegisterActivity activity, int errorCode) {
        // Each listed code maps to its own string resource; any other code falls through to the
        // server-busy text.
        if (errorCode == 1003) {
            activity.showDialog(activity.getString(R.string.tip_regist_user_occupied_title));
        } else if (errorCode == 1027) {
            activity.showDialog(activity.getString(R.string.connection_timeouts));
        } else if (errorCode == 1004) {
            activity.showDialog(activity.getString(R.string.tip_security_error_title));
        } else if (errorCode == 1011) {
            activity.showDialog(activity.getString(R.string.username_forbidden_word_str));
        } else if (errorCode == 1008) {
            activity.showDialog(activity.getString(R.string.username_illegal));
        } else if (errorCode == 10002) {
            activity.showDialog(activity.getString(R.string.gt_error));
        } else {
            activity.showDialog(activity.getString(R.string.tip_server_busy_title));
        }
    }

    /**
     * 根据密码文本更新清空按钮显示
     */
    static void updatePasswordCleanTag(RegisterActivity activity, CharSequence s) {
        // Shows the password field's clear control for non-empty text and hides it for empty text.
        if (s.length() > 0) {
            activity.passwordToggleView.showCleanTag();
        } else {
            activity.passwordToggleView.hideCleanTag();
        }
    }

    /**
     * Clickable text range that forwards taps to the given listener and draws the linked text red
     * with no underline.
     */
    static final class LinkSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public final void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }
    }
}
