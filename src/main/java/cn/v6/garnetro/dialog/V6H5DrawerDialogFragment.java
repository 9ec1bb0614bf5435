/*
 * Shows a web page inside a bottom-sheet dialog whose height and background come from the
 * arguments and from query parameters of the page URL. onCreate reads the arguments. onViewCreated
 * wires the web view listeners, loads the page and starts a timeout timer, and onStart sizes and
 * styles the sheet. Load errors trigger delayed retries, and a timeout or too many errors switches
 * to an error layout with a refresh button. Page file-upload requests go to a gallery chooser or
 * the camera, and the result returns through onActivityResult. A bus event starts a one-tap
 * phone-binding chain whose outcome is posted back as bus events.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.v6.monitor.webview.WebViewLoadErrorStrategy;
import cn.v6.garnetro.hfbridge.SixWebViewCreateProvider;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.login.beans.BundlePhoneBean;
import cn.v6.garnetro.login.viewmodel.v2.BindPhoneV2ViewModel;
import cn.v6.garnetro.popevent.CloseActivitiesProxy;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.base.BaseBottomSheetDialogFragment;
import cn.v6.garnetro.v6library.base.OpenFileChooserCallBack;
import cn.v6.garnetro.v6library.event.AccountFastBindPhoneCommandEvent;
import cn.v6.garnetro.v6library.event.AdsConfigEvent;
import cn.v6.garnetro.v6library.event.H5BindPhoneFailEvent;
import cn.v6.garnetro.v6library.event.H5DialogBindPhoneSuccessEvent;
import cn.v6.garnetro.v6library.event.MuteRoomVoiceEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FileUtils;
import cn.v6.garnetro.v6library.utils.KeyboardUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;
import cn.v6.garnetro.v6library.webviewproxy.WebViewConfigProxy;
import cn.v6.garnetro.v6webview.webview.config.WebViewConfig;
import cn.v6.garnetro.v6webview.webview.inter.IValueCallback;
import cn.v6.garnetro.v6webview.webview.inter.IWebView;
import cn.v6.garnetro.v6webview.webview.listener.OnSixRoomWebViewListener;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * H5 常规的 Bottom dialog + webView
 */
@Route(path = "/garnetro/v6_h5_drawer_dialog_fragment")
public class V6H5DrawerDialogFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = V6H5DrawerDialogFragment.class.getSimpleName();

    /**
     * Bound from the layout in onViewCreated and null before that, which is why onActivityResult
     * and updateSoftKeyboardHeight check it.
     */
    public HFCommonWebView webView;

    /**
     * Argument key for the page URL; dismiss also uses it as the key of the URL in the fragment
     * result bundle.
     */
    public static final String KEY_URL = "Url";

    /**
     * Argument key for a fixed sheet height in pixels; absent or 0 makes getDialogHeight derive
     * the height from the screen.
     */
    public static final String KEY_HEIGHT = "Height";

    /**
     * Argument key; when true, onStart sets FLAG_SECURE on the window and onStop clears it again.
     */
    public static final String KEY_BAN_SCREEN_SHOT = "banScreenShot";
    /**
     * 是否处理广告位
     */
    public static final String KEY_HANDLE_ADS_CONFIG = "isHandleAdsConfig";

    /**
     * Request code for the gallery chooser; onActivityResult uses it to tell a gallery result from
     * a camera result.
     */
    protected static final int REQUEST_FILE_PICKER = 0x000a;
    /**
     * Request code for the camera capture, whose result is read from tempFile rather than from the
     * returned Intent.
     */
    protected static final int REQUEST_FILE_PICKER_CAMERA = 0x0014;

    /**
     * Pending single-Uri chooser callback; set by openFileChooserCallBack and cleared after each
     * answer, so a request is answered once.
     */
    protected IValueCallback<Uri> mFilePathCallback;
    /**
     * Pending Uri-array chooser callback; set by openFileChooserCallBackOfAndroid5 and handled the
     * same way as the single-Uri one.
     */
    protected IValueCallback<Uri[]> mFilePathCallbacks;
    /**
     * Page URL from the arguments; may be null, which makes the query parsers fall back to their
     * defaults.
     */
    String url;
    /**
     * Fragment result key; when it is empty, dismiss posts no result.
     */
    String resultKey = "";
    /**
     * Fixed sheet height from the arguments; 0 means derive it from the screen.
     */
    int height = 0;
    protected DialogUtils mDialogUtils;
    public static final String KEY_RESULT = "resultKey";
    /**
     * Camera output file; onActivityResult treats its existence as the sign that a photo was
     * taken.
     */
    protected File tempFile;
    private View containerView;
    /**
     * When true, this dialog posts AdsConfigEvent(false) on start and AdsConfigEvent(true) on
     * dismiss and destroy.
     */
    private boolean handleAdsConfig = true;
    /**
     * Pending delayed retry; disposed by onLoadTimeout and onDestroy so that a reload does not
     * follow the error screen.
     */
    private Disposable retryDisposable;
    /**
     * Pending load-timeout timer; disposed once loading finishes, when retries run out, and in
     * onDestroy.
     */
    private Disposable loadTimeoutDisposable;
    /**
     * Once true, a later onLoadTimeout returns without doing anything.
     */
    private boolean loadFinished = false; // 标识webView是否加载完成
    /**
     * Set on any load error and reset only by the refresh button; onLoadTimeout reports a timeout
     * only while it is false.
     */
    private boolean loadingError = false;
    private ConstraintLayout errorLayout;
    /**
     * Number of retries already made; reset to 0 when the error layout is shown or when refresh is
     * tapped.
     */
    private int retryCount = 0;
    private boolean banScreenShot;

    /**
     * Disposes any earlier timer first, so only one timeout runs at a time. It then schedules
     * onLoadTimeout after the configured number of seconds on the main thread, and the lifecycle
     * binding ties the timer to this fragment. A configured timeout of 0 or below disables the
     * timer.
     */
    private void startLoadTimeout() {
        if (loadTimeoutDisposable != null) {
            loadTimeoutDisposable.dispose();
        }
        int timeout = WebViewConfigProxy.getLoadWebPageTimeout();
        LogUtils.wToFile(TAG, "mUrl : " + url + "; loadWebPageTimeout = " + timeout);
        if (timeout <= 0) {
            return;
        }

        loadTimeoutDisposable = Observable.timer(timeout, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onLoadTimeout, Throwable::printStackTrace);
    }

    /**
     * An explicit height wins. Otherwise the shorter screen side is multiplied by the URL ratio: a
     * 1080x2340 screen with the default 1.2 gives 1296 px, and with a-drawerheight=0.8 it gives
     * 864 px.
     */
    private int getDialogHeight(){
        if (this.height > 0){
            return this.height;
        }
        int width = DensityUtil.getScreenWidth();
        int height = DensityUtil.getScreenHeight();
        return (int) (Math.min(width, height) * parseDrawerHeightRatio());
    }

    /**
     * Scoped to this fragment; created in initObserver, which must run before onFastBindResult
     * calls fastBind on it.
     */
    private BindPhoneV2ViewModel bindPhoneViewModel;

    /**
     * Creates the view model and listens for fast-bind command events on the main thread, using a
     * fresh random key for each call. The bus subscription is bound to this fragment's lifecycle.
     * Both LiveData observers use the fragment as their owner, so bind results stop arriving once
     * it is destroyed.
     */
    private void initObserver() {
        bindPhoneViewModel = new ViewModelProvider(this).get(BindPhoneV2ViewModel.class);
        V6RxBus.INSTANCE.toObservable(UUID.randomUUID().toString(), AccountFastBindPhoneCommandEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .as(RxLifecycleUtilsKt.bindLifecycle(this))
        .subscribe(event -> {
            handleFastBindCommand(event);
        });
        // 绑定手机号成功
        bindPhoneViewModel.getH5DialogBindPhoneLiveData().observe(this, bundleBean -> handleBindPhoneSuccess(bundleBean));
        // 绑定手机号失败
        bindPhoneViewModel.getH5DialogBindError().observe(this, error -> postBindPhoneFail(error));
    }

    /**
     * Drops the failure if the fragment is no longer attached; otherwise it forwards the page
     * callback name so the page can match the reply.
     */
    private void postBindPhoneFail(String callBack) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        V6RxBus.INSTANCE.postEvent(new H5BindPhoneFailEvent(callBack));
    }

    /**
     * Ignored when no user is logged in; otherwise the pre-login step is moved onto the UI thread
     * because it needs the activity.
     */
    private void handleFastBindCommand(AccountFastBindPhoneCommandEvent event) {
        LogUtils.d("BindPhoneProcess", "----------H5BottomDialog一键绑定-------");
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            startPreLogin(event);
        });
    }

    /**
     * Forwards the callback name, message and reward message from the bind result to whoever
     * listens on the bus; nothing is posted when the fragment is detached.
     */
    private void handleBindPhoneSuccess(BundlePhoneBean bean) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        V6RxBus.INSTANCE.postEvent(new H5DialogBindPhoneSuccessEvent(bean.get__callback(), bean.getMsg(), bean.getReward_msg()));
    }

    /**
     * Shown when launching the camera throws. The positive button opens this app's system settings
     * page with request code 1000, and the negative button only closes the dialog.
     */
    private void showCameraPermissionDialog() {
        String toastMsg = ContextHolder.getContext().getResources().getString(R.string.app_name) + "需要相机权限,请允许";
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(getActivity());
        }
        Dialog dialog = mDialogUtils.createConfirmDialog(0,
                "提示",
                toastMsg,
                "取消",
                "去设置",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int titleId) {
                        PermissionManager.openAppDetailSetting(getActivity(), 1000);
                    }

                    @Override
                    public void negative(int buttonId) {

                    }
                });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * First step of the one-tap bind chain. It needs an initialized SDK that reports verification
     * as usable; otherwise it posts a failure at once. The pre-login timeout is 5000 ms, and the
     * page callback name is carried through each step so every failure event names it.
     */
    private void startPreLogin(AccountFastBindPhoneCommandEvent event) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        String callBack = event.get__callBack();
        if (JVerificationInterface.isInitSuccess() && JVerificationInterface.checkVerifyEnable(requireActivity())) {
            JVerificationInterface.preLogin(requireActivity(), 5 * 1000, (code, message, operator, extraInfo, call) -> onLoginAuthResult(callBack, code, message, operator, extraInfo, call));
        } else {
            V6RxBus.INSTANCE.postEvent(new H5BindPhoneFailEvent(callBack));
        }
    }

    /**
     * Any code other than 7000 ends the chain with a failure event; on success the login-auth step
     * runs, again with a 5000 ms timeout.
     */
    private void onLoginAuthResult(String callBack, int code, String content, String operator, String extraInfo, JSONObject object) {
        if (code == 7000) { // 登录页预取号成功
            JVerificationInterface.loginAuth(requireActivity(), 5 * 1000, (loginCode, loginMessage, loginOperator, loginObejct) -> onFastBindResult(callBack, loginCode, loginMessage, loginOperator, loginObejct));
        } else {
            V6RxBus.INSTANCE.postEvent(new H5BindPhoneFailEvent(callBack));
        }
    }

    /**
     * 一键登录认证结果，code 为 6000 时发起一键绑定
     */
    private void onFastBindResult(String callBack, int code, String loginT, String content, JSONObject object) {
        LogUtils.d("BindPhoneProcess", "----------H5BottomDialog一键绑定-------code:" + code);
        // The login token from loginAuth is sent with the stored encpass and the user id; the
        // outcome returns through the view model LiveData observed in initObserver, not through
        // this method.
        if (code == 6000) {
            // 一键绑定
            String encpass = Provider.readEncpass();
            String uid = UserInfoUtils.getLoginUID();
            bindPhoneViewModel.fastBind(loginT, encpass, uid, "", "1", callBack);
        } else {
            V6RxBus.INSTANCE.postEvent(new H5BindPhoneFailEvent(callBack));
        }
    }

    /**
     * The result goes to the web view first, then to whichever chooser callback is waiting. Both
     * callbacks are cleared afterwards for every request code, so a request is never answered
     * twice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == REQUEST_FILE_PICKER) {
            // A cancelled pick or a missing Intent gives null.
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (mFilePathCallback != null) {
                // 这里是onActivityResult方法的异步回调, 存在APP在后台, 且被系统回收的可能. 判空避免崩溃
                mFilePathCallback.onReceiveValue(result);
            }

            if (mFilePathCallbacks != null) {
                // The array callback receives null rather than an empty array when nothing was
                // picked.
                mFilePathCallbacks.onReceiveValue(result != null ? new Uri[]{result} : null);
            }
        } else if (requestCode == REQUEST_FILE_PICKER_CAMERA) {
            // The camera result depends only on whether tempFile exists, not on resultCode; the
            // camera branch deletes the old file before capture, so an existing file here comes
            // from this capture.
            Uri result = null;
            if (tempFile != null && tempFile.exists()) {
                result = Uri.fromFile(tempFile);
            }

            if (mFilePathCallback != null) {
                // 这里是onActivityResult方法的异步回调, 存在APP在后台, 且被系统回收的可能. 判空避免崩溃
                mFilePathCallback.onReceiveValue(result);
            }

            if (mFilePathCallbacks != null) {
                mFilePathCallbacks.onReceiveValue(result != null ? new Uri[]{result} : null);
            }
        }
        mFilePathCallback = null;
        mFilePathCallbacks = null;
    }

    /**
     * Lists the items of R.array.options. Index 0 opens the gallery and any other index opens the
     * camera. Cancelling the list answers the pending callback with null.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnCancelListener(this::onFilePickerCancel);
        builder.setTitle("Image Chooser");
        builder.setItems(R.array.options, this::onFilePickerOptionSelected);
        builder.show();
    }

    /**
     * Answers whichever callback is waiting with null and clears it, so the page's file request
     * still gets a reply when the user picks nothing.
     */
    private void onFilePickerCancel(DialogInterface dialogInterface) {
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
            mFilePathCallbacks = null;
        }

        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    private void onFilePickerOptionSelected(DialogInterface dialogInterface, int selection) {
        Tracker.onClick(dialogInterface, selection);
        if (selection == 0) {
            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileIntent.setType("*/*");
            // 指定要限制的类型都有哪些MIME
            String[] mimeTypesLimit = {"image/*", "video/*"};
            fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypesLimit);
            Intent chooserIntent = Intent.createChooser(fileIntent, "Image Chooser");
            startActivityForResult(chooserIntent, REQUEST_FILE_PICKER);
        } else {
            try {
                // Any exception in this branch, for example when no app can handle the capture
                // Intent, answers the page with null and then shows the permission dialog.
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                String path = FileStoragePathConfig.getPackageRootFilePath() + "WebView";
                // Every capture writes to the same file, so only one camera request can be pending
                // at a time.
                String filePath = path + "/temp1.jpg";

                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                tempFile = new File(filePath);
                LogUtils.dToFile("BaseWebViewActivity", "showOptions--->path=" + filePath);

                // An earlier photo is deleted so that onActivityResult only finds a file if this
                // capture wrote one.
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                // A FileProvider Uri with read and write grants lets the camera app write into
                // this app's storage.
                Uri outputFileUri = FileUtils.getFileProviderUri(getActivity(), tempFile);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(openCameraIntent, REQUEST_FILE_PICKER_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
                onFilePickerCancel(dialogInterface);
                showCameraPermissionDialog();
            }
        }
    }

    /**
     * Reads the a-drawerbg query parameter and adds a leading '#' when it is missing, so
     * a-drawerbg=1A1A1A parses as #1A1A1A. A missing URL, a missing parameter or a value
     * Color.parseColor rejects all give null, which leaves the default background.
     */
    @Nullable
    private Integer parseDrawerBgColor(){
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String bgColor = uri.getQueryParameter("a-drawerbg");
            if (TextUtils.isEmpty(bgColor)) {
                return null;
            }
            // 支持 #FFFFFF 或 FFFFFF 两种格式
            if (!bgColor.startsWith("#")) {
                bgColor = "#" + bgColor;
            }
            return Color.parseColor(bgColor);
        } catch (Throwable t) {
            LogUtils.eToFile(TAG, "parseBgColorFromUrl error: " + t.getMessage());
            return null;
        }
    }

    /**
     * Reads the a-drawerheight query parameter. A missing URL, an empty value, an unparsable value
     * such as "abc", or a value of 0 or below all give 1.2, so getDialogHeight always gets a
     * positive ratio.
     */
    private float parseDrawerHeightRatio(){
        if (TextUtils.isEmpty(url)) {
            return 1.2F;
        }
        try {
            Uri uri = Uri.parse(url);
            String ratioStr = uri.getQueryParameter("a-drawerheight");
            if (TextUtils.isEmpty(ratioStr)) {
                return 1.2F;
            }
            float ratio = Float.parseFloat(ratioStr);
            return ratio > 0 ? ratio : 1.2F;
        } catch (Throwable t) {
            LogUtils.eToFile(TAG, "parseHeightRatioFromUrl error: " + t.getMessage());
            return 1.2F;
        }
    }

    /**
     * Refresh resets the retry count and both load flags before reloading, and restarts the
     * timeout, so the new attempt gets a full retry and time budget; the back button simply
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int viewId = v.getId();
        if (viewId == cn.v6.garnetro.R.id.btn_refresh_url) {
            retryCount = 0;
            loadFinished = false;
            loadingError = false;
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.forceRefreshUrl();
            startLoadTimeout();
        } else if (viewId == cn.v6.garnetro.R.id.btn_back) {
            dismiss();
        }
    }

    /**
     * Without arguments the fields keep their defaults, so url stays null and the page loads with
     * a null URL.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(KEY_URL);
            resultKey = args.getString(KEY_RESULT, "");
            height = args.getInt(KEY_HEIGHT, 0);
            handleAdsConfig = args.getBoolean(KEY_HANDLE_ADS_CONFIG, true);
            banScreenShot = args.getBoolean(KEY_BAN_SCREEN_SHOT, false);
        }
    }

    /**
     * Allows ads again, balancing the AdsConfigEvent(false) posted in onStart; onDestroy posts the
     * same event a second time.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handleAdsConfig) {
            V6RxBus.INSTANCE.postEvent(new AdsConfigEvent(true));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Applies the drawer enter and exit animation to the dialog window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(cn.v6.garnetro.R.style.StyleH5BottomDrawerAnim);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(cn.v6.garnetro.R.layout.dialog_fragment_v6_h5_bottom, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The proxy is given the dialog and URL; the instance itself is not kept by this
            // fragment.
            new CloseActivitiesProxy(dialog, url);
        }
        return view;
    }

    @Override
    public void onStart() {
        // The sheet style is applied on every start because the bottom sheet container only exists
        // once the dialog is shown. Dimming is removed, the secure flag is set when requested,
        // keyboard height changes are sent to the page, and ads are suppressed.
        super.onStart();
        applyBottomSheetStyle(); // 统一交给自定义方法处理（背景/圆角/高度）
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setDimAmount(0f);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (banScreenShot) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            KeyboardUtils.registerKeyboardHeightListener(window, this::updateSoftKeyboardHeight);
        }
        if (handleAdsConfig) {
            V6RxBus.INSTANCE.postEvent(new AdsConfigEvent(false));
        }
    }

    @Override
    public void onStop() {
        // Clears the secure flag while the dialog is stopped; onStart sets it again when it is
        // shown.
        super.onStop();
        if (banScreenShot && getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
    }

    /**
     * r is in dp, and 0 or less removes clipping altogether. For r=12 at a density of 3, rad is 36
     * px, so a sheet 1296 px tall gets an outline 1332 px tall and only its top corners show as
     * rounded.
     */
    private static void setViewRoundCorners(View view, int r) {
        if (r <= 0) {
            view.setClipToOutline(false);
            view.setOutlineProvider(null);
            return;
        }
        final int rad = DensityUtil.dip2px(r);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline o) {
                // 高度多加 rad，让底部圆角落在视图之外，只保留顶部圆角
                o.setRoundRect(0, 0, v.getWidth(), v.getHeight() + rad, rad);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Returns quietly while the dialog, its window or the Material bottom sheet container is
     * missing. The sheet gets the computed height, and its peek height equals that height, so it
     * opens at full size. skipCollapsed makes a downward drag hide the sheet instead of stopping
     * at a collapsed state.
     */
    private void applyBottomSheetStyle() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;

        android.view.Window window = dialog.getWindow();
        FrameLayout sheet = window.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet == null) return;

        // 背景设为透明，由内容容器负责圆角+色值
        sheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
        sheet.setElevation(0);

        // 圆角：让系统裁剪，避免四角透色
        setViewRoundCorners(sheet, 12);

        int h = getDialogHeight();
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        lp.height = h;
        sheet.setLayoutParams(lp);

        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(h);
        behavior.setSkipCollapsed(true);
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When a-drawerbg is absent or invalid, the container shows the default background.
        containerView = view.findViewById(cn.v6.garnetro.R.id.container);
        Integer bgColorInt = parseDrawerBgColor();
        if (bgColorInt != null) {
            containerView.setBackgroundColor(bgColorInt);
        } else {
            // 默认半透明黑色背景
            containerView.setBackgroundColor(0x80000000);
        }

        errorLayout = view.findViewById(cn.v6.garnetro.R.id.layout_error);
        V6ImageView iv = view.findViewById(cn.v6.garnetro.R.id.iv_h5_error);
        V6ImageLoader.getInstance().displayFromRes(iv, cn.v6.garnetro.R.drawable.icon_h5_error);
        // The file chooser callback is set before the page loads, so any upload request from the
        // page can reach it.
        webView = view.findViewById(cn.v6.garnetro.R.id.common_web_view);
        webView.getSixWebView().setOpenFileChooserCallBack(new OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(IValueCallback uploadMsg, String acceptType) {
                mFilePathCallback = uploadMsg;
                showOptions();
            }

            @Override
            public void openFileChooserCallBackOfAndroid5(IValueCallback filePathCallback, String fileChooserParams) {
                mFilePathCallbacks = filePathCallback;
                showOptions();
            }
        });
        // Listeners are registered before showUrl so the first load already reports errors and
        // completion to them.
        webView.getSixWebView().setOnSixRoomWebViewListener(new OnSixRoomWebViewListener() {
            @Override
            public void onLoadingError(IWebView iWebView, String url) {
                LogUtils.e(TAG, "onLoadingError");
                loadingError = true;
                if (retryCount < WebViewConfig.getMaxRetryCount()) {
                    // 加载失败不要显示webView, 一直显示配置的背景色落地页即可
                    webView.setVisibility(View.INVISIBLE);
                    retryDisposable = Observable.timer(WebViewConfig.getRetryInterval(retryCount), TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::retryLoad, Throwable::printStackTrace);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    retryCount = 0;
                    if (loadTimeoutDisposable != null) {
                        loadTimeoutDisposable.dispose();
                    }
                }
            }

            @Override
            public void onLoadingFinishUrl(IWebView iWebView, String liveurl) {
                LogUtils.e(TAG, "onLoadingFinishUrl");
                loadFinished = true;
                if (loadTimeoutDisposable != null) {
                    loadTimeoutDisposable.dispose();
                }
            }

            @Override
            public void onRenderProcessGone(IWebView iWebView, String liveurl, boolean loadFinish) {
                LogUtils.eToFile(TAG, "onRenderProcessGone");
                webView.post(V6H5DrawerDialogFragment.this::dismissAllowingStateLoss);
            }

            // Counts the attempt before reloading, which is how onLoadingError reaches the
            // maximum.
            private void retryLoad(Long l) {
                retryCount ++;
                webView.refreshUrl();
            }
        });

        // Lets the page close the dialog through finish, and reports this container as a drawer.
        SixRoomJsCallbackImpl sixRoomJsCallback = new SixRoomJsCallbackImpl(getActivity()) {

            @Override
            public void finish() {
                V6H5DrawerDialogFragment.this.dismiss();
                LogUtils.wToFile("V6RechargeTag", "V6H5DrawerDialogFragment SixRoomJsCallbackImpl 调用了finish()  dismiss()");
            }

            @Override
            public String getWebViewType() {
                return "drawer";
            }
        };


        // The create provider receives the fragment lifecycle along with the same JS callback that
        // is set on the next line.
        webView.setWebViewCreateProvider(new SixWebViewCreateProvider(getLifecycle(), false, sixRoomJsCallback));
        webView.setSixRoomJsCallback(sixRoomJsCallback);
        webView.showUrl(url);
        // Starts the timeout only after the load has begun, so the whole budget covers this page.
        startLoadTimeout();

        View refreshBtn = view.findViewById(cn.v6.garnetro.R.id.btn_refresh_url);
        refreshBtn.setOnClickListener(this);
        View backBtn = view.findViewById(cn.v6.garnetro.R.id.btn_back);
        backBtn.setOnClickListener(this);
        // Observers are attached last, once the web view exists, because their results are
        // reported back to the page.
        initObserver();
    }

    /**
     * Passes the keyboard height to the page as a string argument of its softKeyboardHeightUpdate
     * function.
     */
    private void updateSoftKeyboardHeight(int foldHeight) {
        if (webView != null) {
            webView.hfCallJs("softKeyboardHeightUpdate", "" + foldHeight);
        }
    }

    /**
     * Does nothing if the page already finished loading. A timeout is reported only when no load
     * error was seen. Any pending retry is cancelled, the error layout is shown and the retry
     * count is reset, so refresh starts from zero.
     */
    private void onLoadTimeout(Long l) {
        LogUtils.dToFile(TAG, "load timeout, hasLoadFinished=" + loadFinished + ", onLoadingError=" + loadingError);
        if (loadFinished) {
            return;
        }
        if (!loadingError) {
            WebViewLoadErrorStrategy.uploadWebViewLoadError(url, url,
                    "loadWebPageTimeout", "error");
        }
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        retryCount = 0;
    }

    /**
     * After the base dismiss, a non-empty resultKey makes this post the page URL to the parent
     * fragment manager; dismissAllowingStateLoss does not do this.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!TextUtils.isEmpty(resultKey)) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_URL, url);
            getParentFragmentManager().setFragmentResult(resultKey, bundle);
        }
        LogUtils.wToFile("V6RechargeTag", "V6H5DrawerDialogFragment 调用了dismiss() == ");
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Exceptions from the base call are caught and printed, so this method never throws.
        try {
            super.dismissAllowingStateLoss();
            LogUtils.wToFile("V6RechargeTag", "V6H5DrawerDialogFragment 调用了dismissAllowingStateLoss() == ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the keyboard listener, allows ads again, destroys the web view and cancels both
     * timers. A URL containing muteRoomVoice=0 also posts MuteRoomVoiceEvent("0") as the dialog
     * goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getDialog() != null && getDialog().getWindow() != null) {
            KeyboardUtils.unregisterKeyboardHeightListener(getDialog().getWindow());
        }
        if (handleAdsConfig) {
            V6RxBus.INSTANCE.postEvent(new AdsConfigEvent(true));
        }
        if (webView != null) {
            webView.onDestroy();
            LogUtils.d(TAG, "===onDestroy");
        }
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
        if (loadTimeoutDisposable != null) {
            loadTimeoutDisposable.dispose();
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("muteRoomVoice=0")) {
                V6RxBus.INSTANCE.postEvent(new MuteRoomVoiceEvent("0"));
            }
        }
    }

    /**
     * Any Throwable from show is logged and swallowed, so a failed show leaves no dialog on screen
     * and raises no error to the caller.
     */
    public void showSafe(@NotNull FragmentManager fm, @NotNull String tag) {
        try {
            LogUtils.dToFile("SafeDialogFragment", "super.show---->");
            super.show(fm,tag);
        } catch (Throwable throwable) {
            LogUtils.dToFile("SafeDialogFragment", "showSafe---->throwable==" + throwable);
        }
    }

}
