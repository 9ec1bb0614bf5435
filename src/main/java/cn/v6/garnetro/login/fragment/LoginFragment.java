/*
 * Runs the account-and-password login screen. At creation it reads the saved account history on a
 * background thread. Once the view exists it wires the input fields, a drop-down of past accounts,
 * the agreement checkbox and the third-party login buttons. It hands login requests to the
 * inherited mLoginManager or thirdPartViewOnclickListener, and every login branch in onClick first
 * requires the agreement checkbox to be selected. Account history is kept newest first in
 * usernameHistoryList and is written as JSON under the key "username" whenever an entry is added
 * or removed. After user info arrives, it may open the app whose package name was passed as the
 * fragment argument.
 */
package cn.v6.garnetro.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.login.R;
import cn.v6.garnetro.login.activity.BaseLoginActivity.ThirdPartWay;
import cn.v6.garnetro.login.activity.ForgetPasswordActivity;
import cn.v6.garnetro.login.activity.ForgetUsernameActivity;
import cn.v6.garnetro.login.event.FindUsernameEvent;
import cn.v6.garnetro.login.manager.LastLoginHandle;
import cn.v6.garnetro.login.widget.AgreementTipsPopup;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.HideOrDisplayThePasswordView;
import cn.v6.garnetro.volcanoengine.event.UserStatisticEvents;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseLoginFragment implements View.OnClickListener {

    /**
     * Argument key whose string value becomes targetPackageName in onViewCreated; openElectricApp
     * later uses it to pick the app to open.
     */
    public static final String ARG_PARAM = "param";
    /**
     * Stays null when the fragment has no arguments, and openElectricApp then does nothing.
     */
    public String targetPackageName;
    public Button qqLoginButton;
    public Button weixinLoginButton;
    public Button weiboLoginButton;
    /**
     * Assigned only inside the channel-specific block of initView; it is otherwise null, so
     * showLastLoginTips finds no anchor for those login types.
     */
    public Button thirdLoginButton;
    public TextView thirdLoginTitle;
    public PopupWindow usernameListPopup;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public HideOrDisplayThePasswordView passwordToggleView;
    public View agreementLayout;
    public View bottomLayout;
    public Activity activity;
    public EventObserver findUsernameObserver;
    /**
     * Backed by usernameDisplayList, not by usernameHistoryList, so the rows change only when
     * showUsernameList copies the history across and notifies the adapter.
     */
    public SimpleItemTypeAdapter usernameAdapter;
    public ImageView usernameArrowView;
    public ImageView agreementCheckView;
    /**
     * Kept between calls so shakeAgreementLayout can jump a running shake to its end before
     * starting a new one.
     */
    public SpringAnimation translationAnimation;
    /**
     * Built lazily on the first missing-agreement tip and reused afterwards.
     */
    public AgreementTipsPopup agreementTipsPopup;

    /**
     * Snapshot of usernameHistoryList shown in the drop-down; it is refilled each time the list
     * opens, so it can lag behind the history until then.
     */
    public List<String> usernameDisplayList = new ArrayList<>();
    /**
     * 元素的顺序永远是用户最新输入排到最上面
     */
    public List<String> usernameHistoryList = new ArrayList<>();

    /**
     * True only when the last setUsernameHistory call got a non-empty list; it decides whether the
     * drop-down arrow may be shown when the account field gains focus.
     */
    public boolean hasUsernameHistory;
    public View lastLoginTipsView;

    public LoginFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injects any ARouter-annotated fields before the rest of creation.
        ARouter.getInstance().inject(this);
        activity = getActivity();
        // Loads the saved history on an IO thread and delivers it on the main thread, bound to
        // ON_DESTROY through bindLifecycle. The result can arrive before onViewCreated, which is
        // why setUsernameHistory tolerates a missing arrow view.
        Observable
                .create(this::emitLastLoginUsernames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(this::setUsernameHistory, LoginFragment::logError);
    }

    /**
     * Emits a single list, which is empty when nothing is stored; it does not call onComplete.
     */
    private void emitLastLoginUsernames(ObservableEmitter<List<String>> emitter) throws Exception {
        emitter.onNext(loadUsernameHistory());
    }

    /**
     * Error handler for the history load; failures are only logged, so the history stays empty and
     * the arrow stays hidden.
     */
    public static void logError(Throwable e) throws Exception {
        LogUtils.d("", "Throwable===" + e.getMessage());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.authorization_login_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than in onCreate; without arguments targetPackageName keeps its
        // previous value.
        if (getArguments() != null) {
            targetPackageName = getArguments().getString(ARG_PARAM);
        }
        // Paired with unregisterFindUsernameEvent in onDestroyView, so the observer lives exactly
        // as long as this view.
        registerFindUsernameEvent();
        initView(view);
    }


    /**
     * 此处初始化View
     *
     * @param view view
     */
    public final void initView(View view) {
        if (view == null) {
            return;
        }
        view.findViewById(R.id.login_forget_username).setOnClickListener(this);
        view.findViewById(R.id.login_forget_password).setOnClickListener(this);
        view.findViewById(R.id.but_login).setOnClickListener(this);
        qqLoginButton = view.findViewById(R.id.qq_login_button);
        weixinLoginButton = view.findViewById(R.id.weixin_login_button);
        weiboLoginButton = view.findViewById(R.id.weibo_login_button);
        agreementLayout = view.findViewById(R.id.ll_agreement);
        bottomLayout = view.findViewById(R.id.rl_bottom);
        usernameEdit = view.findViewById(R.id.et_username);
        passwordEdit = view.findViewById(R.id.et_password);
        passwordToggleView = view.findViewById(R.id.id_password_show_hide);
        // Inherited setup, called after the edit fields are found and before the listeners are
        // attached.
        initLoadingDialog();
        qqLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);
        weiboLoginButton.setOnClickListener(this);
        usernameArrowView = view.findViewById(R.id.username_right_bt);
        usernameArrowView.setOnClickListener(this);
        // Focus on the account field shows the arrow only when history exists; see
        // onUsernameFocusChange.
        usernameEdit.setOnFocusChangeListener(this::onUsernameFocusChange);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the password clear button whenever the field holds at least one character
                // and hides it when empty.
                updateCleanTag(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordEdit.setOnFocusChangeListener(this::onPasswordFocusChange);
        passwordToggleView.setOnHideOrDisplayListener(new HideOrDisplayThePasswordView.OnHideOrDisplayListener() {
            @Override
            public void clickCleanButton() {
                // Clearing the text also fires onTextChanged with an empty sequence, which hides
                // the clear button again.
                passwordEdit.setText("");
            }

            @Override
            public void isShowPassword(boolean display) {
                if (display) {
                    // Changing the input type moves the cursor, so the selection is put back at
                    // the end below and focus is forced onto the password field.
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordEdit.setSelection(passwordEdit.length());
                usernameEdit.clearFocus();
                passwordEdit.requestFocus();
            }
        });
        // The history drop-down is a RecyclerView built in code and shown inside a PopupWindow
        // that is anchored under the account field.
        RecyclerView historyUsernameView = new RecyclerView(requireActivity());
        historyUsernameView.setVerticalScrollBarEnabled(true);
        historyUsernameView.setLayoutManager(new LinearLayoutManager(activity));
        usernameAdapter = new SimpleItemTypeAdapter<String>(activity, R.layout.item_username, usernameDisplayList) {
            @Override
            public void convert(ViewHolder holder, String username, int position) {
                // The position is captured when the row is bound. The delete handler reads
                // usernameDisplayList at that index, so it relies on the display list not changing
                // while the popup is open.
                holder.getView(R.id.del_button).setOnClickListener(v -> onDeleteClick(position, v));
                TextView usernameView = (TextView) holder.getView(R.id.select_username);
                usernameView.setText(username);
                usernameView.setOnClickListener(v -> onSelectClick(username, v));
            }

            private void onDeleteClick(int position, View view) {
                Tracker.onClick(view);
                // Removing the entry updates the saved history at once, and the popup is closed so
                // the stale rows are not shown again.
                removeUsername(usernameDisplayList.get(position));
                dismissUsernameList();
            }

            private void onSelectClick(String username, View view) {
                Tracker.onClick(view);
                // The popup closes before the text is set. An empty or null entry closes the list
                // without changing the field.
                dismissUsernameList();
                if (usernameEdit != null && !TextUtils.isEmpty(username)) {
                    usernameEdit.setText(username);
                    // Puts the cursor after the chosen account name.
                    usernameEdit.setSelection(username.length());
                }
            }
        };
        historyUsernameView.setAdapter(usernameAdapter);
        usernameListPopup = new PopupWindow(historyUsernameView);
        usernameListPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable
                .authorization_login_username_list_shape_bg));
        // With a background drawable set, an outside touch closes the popup, and the dismiss
        // listener then deselects the arrow.
        usernameListPopup.setOutsideTouchable(true);
        usernameListPopup.setOnDismissListener(this::hideUsernameArrow);

        initAgreementLinks(view);
        setupGiftImage(view);

        //补充华为,小米,OPPO,的第三方授权登录
        if ("com.tencent.tmgp.garnetro".equals(activity.getPackageName())) {
            String channelNum = ChannelUtil.getChannelNum();
            if ("20050".equals(channelNum) || "20306".equals(channelNum) || "20287".equals(channelNum)) {
                LinearLayout mThirdLoginLayout = view.findViewById(R.id.third_login_ll);//华为小米第三方
                thirdLoginButton = view.findViewById(R.id.third_login_button);//华为小米第三方
                thirdLoginTitle = view.findViewById(R.id.third_login_title);//华为小米第三方
                mThirdLoginLayout.setVisibility(View.VISIBLE);
                thirdLoginButton.setOnClickListener(this);
                switch (channelNum) {
                    case "20050": // 华为
                        thirdLoginButton.setBackgroundResource(R.drawable.login_icon_huawei);
                        thirdLoginTitle.setText("华为");
                        break;
                    case "20306":// OPPO
                        thirdLoginButton.setBackgroundResource(R.drawable.login_icon_oppo);
                        thirdLoginTitle.setText("OPPO");
                        break;
                    case "20287":// 小米
                        thirdLoginButton.setBackgroundResource(R.drawable.login_icon_xiaomi);
                        thirdLoginTitle.setText("小米");
                        break;
                }
            }
        }
        lastLoginTipsView = view.findViewById(R.id.lastLoginTipsView);
        // Delayed so the buttons have been laid out before showLastLoginTips reads their window
        // positions; before layout getLocationInWindow reports zeros.
        view.postDelayed(this::showLastLoginTips, 100);
    }

    private void onUsernameFocusChange(View view, boolean hasFocus) {
        Tracker.onFocusChange(view, hasFocus);
        if (usernameArrowView == null) {
            return;
        }
        // The arrow needs both focus and a non-empty history; losing focus always hides it.
        if (hasFocus && hasUsernameHistory) {
            usernameArrowView.setVisibility(View.VISIBLE);
        } else {
            usernameArrowView.setVisibility(View.GONE);
        }
    }

    private void onPasswordFocusChange(View view, boolean hasFocus) {
        Tracker.onFocusChange(view, hasFocus);
        // On losing focus an empty string is passed, so the clear button is hidden even if the
        // field still has text.
        String password = (hasFocus) ? getPassword() : "";
        updateCleanTag(password);
    }

    /**
     * Dismiss listener of the history popup; it returns the arrow to its unselected look.
     */
    private void hideUsernameArrow() {
        if (usernameArrowView != null) {
            usernameArrowView.setSelected(false);
        }
    }

    private void showUsernameList() {
        if (usernameArrowView != null) {
            usernameArrowView.setSelected(true);
        }
        // The popup is 15dp narrower than the account field and sits 5dp below it.
        usernameListPopup.setWidth(usernameEdit.getMeasuredWidth() - DensityUtil.dip2px(15f));
        // Height grows by 37dp per entry up to three entries, then is capped at 110dp and scrolls.
        // For example, two entries give 74dp, while five entries give 110dp.
        usernameListPopup.setHeight(usernameHistoryList.size() > 3 ? DensityUtil.dip2px(110f) : usernameHistoryList.size() * DensityUtil.dip2px(37f));
        usernameListPopup.showAsDropDown(usernameEdit, 0, DensityUtil.dip2px(5f));
        if (usernameAdapter != null) {
            // Copies the current history into the adapter's list every time the popup opens, so
            // deletions and new saves appear in the right order.
            usernameDisplayList.clear();
            usernameDisplayList.addAll(usernameHistoryList);
            usernameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects a non-null sequence; both callers pass either the field text or an empty string.
     */
    public final void updateCleanTag(CharSequence seq) {
        if (seq.length() > 0) {
            passwordToggleView.showCleanTag();
        } else {
            passwordToggleView.hideCleanTag();
        }
    }


    /**
     * 检查密码
     *
     * @return boolean boolean
     */
    public final boolean checkPasswordValid() {
        // Rejects an empty password, or one containing an ASCII space, with a centered toast.
        // Other whitespace such as tabs is not checked.
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.showToast(getString(R.string.authorization_password_empty), Gravity.CENTER, 0, 0);
            return false;
        }
        if (getPassword().contains(" ")) {
            ToastUtils.showToast(getString(R.string.authorization_password_contain_blank), Gravity.CENTER, 0, 0);
            return false;
        }
        return true;
    }

    /**
     * 检查用户名
     *
     * @return boolean boolean
     */
    public final boolean checkUsernameValid() {
        // Same rules as the password check: an empty name, or one containing an ASCII space, shows
        // a toast and returns false.
        if (TextUtils.isEmpty(getUsername())) {
            ToastUtils.showToast(getString(R.string.authorization_username_empty), Gravity.CENTER, 0, 0);
            return false;
        }
        if (getUsername().contains(" ")) {
            ToastUtils.showToast(getString(R.string.authorization_username_contain_blank), Gravity.CENTER, 0, 0);
            return false;
        }
        return true;
    }


    public final void setUsernameHistory(List<String> usernameList) {
        // A null or empty list only clears the flag and does not touch usernameHistoryList.
        // removeUsername relies on this after the list has already been emptied.
        if (usernameList != null && usernameList.size() > 0) {
            hasUsernameHistory = true;
            usernameHistoryList.clear();
            usernameHistoryList.addAll(usernameList);
        } else {
            hasUsernameHistory = false;
        }
        // Returns when the view is not built yet; the flag is still kept for later focus changes.
        if (usernameArrowView == null) {
            return;
        }
        if (hasUsernameHistory) {
            usernameArrowView.setVisibility(View.VISIBLE);
        } else {
            usernameArrowView.setVisibility(View.GONE);
        }
    }

    public final void removeUsername(String username) {
        // If the removed account is the one currently typed, the field is cleared too.
        if (username.equals(getUsername())) {
            usernameEdit.setText("");
        }
        if (usernameHistoryList != null) {
            usernameHistoryList.remove(username);
            if (usernameHistoryList.size() == 0) {
                // Passing null marks the history empty and hides the arrow.
                setUsernameHistory(null);
            }
        }
        // Passing null adds nothing and only writes the updated history to storage.
        saveUsername(null);
    }


    public final void dismissUsernameList() {
        if (usernameListPopup != null && usernameListPopup.isShowing()) {
            usernameListPopup.dismiss();
        }
    }

    /**
     * 查询本地存储的历史账号,没有则返回空列表
     *
     * @return the list
     */
    public final List<String> loadUsernameHistory() {
        // The history is stored as one JSON array string under the key "username"; a missing or
        // empty value yields a new empty list.
        String usernameStr = (String) LocalKVDataStore.get("username", "");
        List<String> usernameList;

        if (TextUtils.isEmpty(usernameStr)) {
            usernameList = new ArrayList<>();
        } else {
            // The parsed list is returned as JsonParseUtils produces it; setUsernameHistory
            // handles a null result.
            usernameList = JsonParseUtils.json2List(usernameStr, new TypeToken<List<String>>() {
            }.getType());
        }
        return usernameList;
    }

    public final String getUsername() {
        return this.usernameEdit.getText().toString();
    }


    public final String getPassword() {
        return this.passwordEdit.getText().toString();
    }

    /**
     * 忘记登录密码
     */
    public final void openForgetPassword() {
        Intent intent = new Intent(getContext(), ForgetPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 打开忘记用户名
     */
    public final void openForgetUsername() {
        Intent intent = new Intent(getContext(), ForgetUsernameActivity.class);
        startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Hides the keyboard only when a focused view with a window token exists; HIDE_NOT_ALWAYS
        // leaves a keyboard that the user opened explicitly.
        if (inputMethodManager.isActive()
                && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 登录后拉起目标app
     */
    public final void openElectricApp() {
        // Nothing happens without a target package or when that package is not installed.
        if (TextUtils.isEmpty(targetPackageName)) {
            return;
        }
        if (PackageInfoUtils.isAppInstalled(ContextHolder.getContext(), targetPackageName)) {
            //支持跳转
            Uri uri = Uri.parse("open://electric.app/market?encpass=" + Provider.readEncpass() +
                    "&uid=" + UserInfoUtils.getLoginUID() +
                    "&packageName=" + ContextHolder.getContext().getPackageName()
            );
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Restricting the intent to the target package and checking resolveActivity means
            // startActivity is called only when that app can handle the URI, which avoids
            // ActivityNotFoundException.
            intent.setPackage(targetPackageName);
            if (intent.resolveActivity(ContextHolder.getContext().getPackageManager()) == null) {
                return;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the popup here keeps it from outliving the window it is attached to.
        dismissUsernameList();
        // mLoginManager is released only when the activity is really finishing, not on an ordinary
        // stop.
        if (getActivity() != null && getActivity().isFinishing()) {
            if (null != mLoginManager) {
                mLoginManager.onDestroy();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterFindUsernameEvent();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Clicks that FastDoubleClickUtil treats as too quick are ignored, so one tap cannot start
        // two logins.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.weibo_login_button) { //微博第三方登录
            // ensureAgreementChecked returns true when the agreement is not accepted, so each
            // login branch stops there after the tip and shake.
            if (ensureAgreementChecked()) {
                return;
            }
            if (thirdPartViewOnclickListener != null) {
                thirdPartViewOnclickListener.thirdPartViewClick(ThirdPartWay.WEIBO);
            }
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("微博"));
        } else if (id == R.id.qq_login_button) { //QQ第三方登录
            if (ensureAgreementChecked()) {
                return;
            }
            if (thirdPartViewOnclickListener != null) {
                thirdPartViewOnclickListener.thirdPartViewClick(ThirdPartWay.QQ);
            }
            StatiscProxy.setEventTrackOfQQLoginModule();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("QQ"));
        } else if (id == R.id.weixin_login_button) { //微信第三方登录
            if (ensureAgreementChecked()) {
                return;
            }
            if (thirdPartViewOnclickListener != null) {
                thirdPartViewOnclickListener.thirdPartViewClick(ThirdPartWay.WEIXIN);
            }
            StatiscProxy.setEventTrackOfWxLoginModule();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("微信"));
        } else if (id == R.id.login_forget_username) { //忘记用户名
            openForgetUsername();
        } else if (id == R.id.login_forget_password) { //忘记密码

            openForgetPassword();
        } else if (id == R.id.but_login) { //登录
            // Order matters: account field, then password, then agreement. Only the first failing
            // check shows its message.
            if (!checkUsernameValid()) {
                return;
            }
            if (!checkPasswordValid()) {
                return;
            }
            if (ensureAgreementChecked()) {
                return;
            }
            V6StatisticProxy.Companion.sendV6StatisticsEvent(UserStatisticEvents.Companion.loginEvent("用户名"));
            StatiscProxy.setEventTrackOfLoginModule();
            // Puts the inherited loading state on screen with the value 2 before the login request
            // is sent.
            showLoadingState(2);
            mLoginManager.perLogin(getUsername(), getPassword());
        } else if (id == R.id.username_right_bt) {
            if (usernameEdit == null || usernameAdapter == null || usernameArrowView == null) {
                return;
            }
            // Posted so the popup is shown after the current click is handled and the field's
            // measured width is available.
            usernameEdit.post(this::showUsernameList);
        } else if (id == R.id.text_fast_login) {
            if (ensureAgreementChecked()) {
                return;
            }
            if (thirdPartViewOnclickListener != null) {
                thirdPartViewOnclickListener.thirdPartViewClick(ThirdPartWay.JIGUANG);
            }
            StatiscProxy.setEventTrackOfMobileLoginModule();
        } else if (id == R.id.third_login_button) { //小米华为OPPO,第三方授权登录
            // Vendor login uses the inherited thirdPartLogin instead of
            // thirdPartViewOnclickListener.
            if (ensureAgreementChecked()) {
                return;
            }
            thirdPartLogin();
        }
    }

    public final void registerFindUsernameEvent() {
        // The method reference is stored in a field so that detach gets the same observer instance
        // that was attached.
        findUsernameObserver = this::onFindUsername;
        EventManager.getDefault().attach(findUsernameObserver, FindUsernameEvent.class);
    }

    public final void unregisterFindUsernameEvent() {
        EventManager.getDefault().detach(findUsernameObserver, FindUsernameEvent.class);
    }

    private void onFindUsername(Object arg, String action) {
        // Ignores events of any other type, an empty name, or a click that comes after the view is
        // gone.
        if (arg instanceof FindUsernameEvent) {
            String username = ((FindUsernameEvent) arg).username;
            if (usernameEdit == null || TextUtils.isEmpty(username)) {
                return;
            }
            usernameEdit.setText(username);
            usernameEdit.setSelection(username.length());
        }
    }

    @Override
    public long weChatLoginFrom() {
        return 1L;
    }

    @Override
    public void onGetTicketSuccess(String ticket) {
        // A non-empty ticket string is put at the front of the saved history through saveUsername;
        // an empty one is ignored.
        if (!TextUtils.isEmpty(ticket)) {
            saveUsername(ticket);
        }
    }

    public final void saveUsername(String username) {
        if (usernameHistoryList != null) {
            // Removing first and then inserting at index 0 keeps each name once and moves a
            // repeated name to the top. For example, with [b, a], saving a gives [a, b]. A null
            // argument is not inserted, so only the current list is saved.
            usernameHistoryList.remove(username);
            if (!TextUtils.isEmpty(username)) {
                usernameHistoryList.add(0, username);
            }
        }
        // The list is copied on the calling thread so the IO thread serializes a fixed list while
        // the UI keeps changing the original.
        final List<String> snapshot = usernameHistoryList == null ? null : new ArrayList<>(usernameHistoryList);
        RxSchedulersUtil.doOnIOThread(() -> saveUsernameHistory(snapshot));
    }

    private void saveUsernameHistory(List<String> usernameHistoryList) {
        Gson gson = JsonParseUtils.getGson();
        // Writes the whole list as a JSON array under the same "username" key that
        // loadUsernameHistory reads.
        LocalKVDataStore.put("username", gson.toJson(usernameHistoryList == null ? "" : usernameHistoryList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onGetUserInfoSuccess() {
        // Once user info is fetched after login, the target app is opened if one was requested.
        openElectricApp();
    }

    public final void setupGiftImage(View view) {
        V6ImageView giftImageView = view.findViewById(R.id.iv_gift_event);
        String giftImg = IsNeedLoginManager.getInstance().getGiftImg();
        if (!TextUtils.isEmpty(giftImg)) {
            giftImageView.setVisibility(View.VISIBLE);
            giftImageView.setGifURI(Uri.parse(giftImg));
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the surrounding layout does
            // not shift when no gift image is configured.
            giftImageView.setVisibility(View.INVISIBLE);
        }
    }

    public final void initAgreementLinks(View view) {
        agreementCheckView = view.findViewById(R.id.registerSelectTag);
        agreementCheckView.setOnClickListener(this::onAgreementCheckClick);
        view.findViewById(R.id.text_user_agreement).setOnClickListener(this::onAgreementLinkClick);
        view.findViewById(R.id.text_privacy).setOnClickListener(this::onPrivacyLinkClick);
    }

    private void onAgreementCheckClick(View view) {
        Tracker.onClick(view);
        // The checkbox state is only the view's selected flag, so it is not kept when the view is
        // rebuilt.
        agreementCheckView.setSelected(!agreementCheckView.isSelected());
    }

    private void onAgreementLinkClick(View view) {
        Tracker.onClick(view);
        IntentUtils.gotoEventWithTitle(activity, UrlStrs.URL_REGISTER_AGREEMENT, "注册协议");
    }

    private void onPrivacyLinkClick(View view) {
        Tracker.onClick(view);
        IntentUtils.gotoEventWithTitle(activity, UrlStrs.getUrlPrivacy(), "用户隐私政策");
    }

    public final boolean ensureAgreementChecked() {
        // A missing checkbox counts as not accepted, so the caller stops.
        boolean show = agreementCheckView == null || !agreementCheckView.isSelected();//没勾选协议会提示
        // The keyboard is hidden before the tip appears, including when the agreement is already
        // accepted.
        hideKeyboard();
        if (show) {
            showAgreementTips(agreementCheckView);
            shakeAgreementLayout();
        }
        return show;
    }

    public final void showAgreementTips(View anchor) {
        if (agreementTipsPopup == null) {
            // The horizontal offset is taken from the checkbox position only when the popup is
            // first built; later calls reuse it.
            int offsetX = agreementCheckView.getLeft();
            agreementTipsPopup = AgreementTipsPopup.build(getContext(), "请勾选同意后再进行登录")
                    .dismissOnClick(false)
                    .offsetX(offsetX)
                    .autoDismiss(true)
                    .dismissDelayTime(3);
        }
        agreementTipsPopup.show(anchor);
    }

    public final void shakeAgreementLayout() {
        // A shake still running is jumped to its end first, so the new spring does not start from
        // a half-moved position.
        if (translationAnimation != null && translationAnimation.isRunning() && translationAnimation.canSkipToEnd()) {
            translationAnimation.skipToEnd();
        }
        translationAnimation = new SpringAnimation(agreementLayout, DynamicAnimation.TRANSLATION_X);
        float finalPosition = 0f;
        setSpringFinalPosition(translationAnimation, finalPosition);//回到初始位置
        // The row starts 30 pixels to the left and springs back to 0.
        translationAnimation.setStartValue(-30);
        translationAnimation.start();
    }

    public final void setSpringFinalPosition(SpringAnimation springAnimation, float finalPosition) {
        SpringForce force = new SpringForce();
        // A damping ratio of 0.10 is far below 1, so the row overshoots and swings several times
        // before settling, which gives the shake; the stiffness of 1500 keeps the swings short.
        force.setDampingRatio(0.10f)
                .setStiffness(1500f)
                .setFinalPosition(finalPosition);

        springAnimation.setSpring(force);
    }

    public final void showLastLoginTips() {
        View anchorView = null;
        // Maps the stored last-login type to its button. Any other value leaves anchorView null
        // and shows no tip.
        switch (LastLoginHandle.Companion.getInstance().getLoginType()) {
            case "sinawb":
                anchorView = weiboLoginButton;
                break;
            case "qqlogin":
                anchorView = qqLoginButton;
                break;
            case "wx":
                anchorView = weixinLoginButton;
                break;
            case "xiaomi":
            case "huawei":
            case "oppo":
                anchorView = thirdLoginButton;
                break;
        }
        // The three vendor types also return here when thirdLoginButton was never assigned.
        if (anchorView == null || lastLoginTipsView == null) {
            return;
        }
        int[] location = new int[2];
        int[] parentLocation = new int[2];
        bottomLayout.getLocationInWindow(parentLocation);
        anchorView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        int parentX = parentLocation[0];
        int parentY = parentLocation[1];
        LogUtils.d("LoginFragment", "setupLastLoginView x = " + x + "; y = " + y + "; width = " + anchorView.getWidth());

        LogUtils.d("LoginFragment", "setupLastLoginView parentX = " + parentX + "; parentY = " + parentY);
        ViewGroup.LayoutParams layoutParams = lastLoginTipsView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = x - parentX + anchorView.getWidth() / 2;
            lastLoginTipsView.setVisibility(View.VISIBLE);
        }
    }
}
