/*
 * Pre-live screen for multi-video streaming: it shows a camera preview and lets the user edit a
 * live title, switch camera, open a beauty panel, pick a profile picture and start a live.
 * onCreate inflates the layout and runs init, which finds views, builds the camera and view model
 * observers, applies cached user info and restores the last saved title. Pressing start validates
 * the title and voice template, then requests pre-live info, whose result either opens an H5 page,
 * shows the guest-auth tips dialog, or asks the view model to create a live. authLoverRequired,
 * set from the user's video template, picks between the last two branches. A created live leads to
 * the video room, while creation errors are routed by flag to dialogs.
 */
package cn.v6.multivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.dialog.MultiAuthLoverTipsDialog;
import cn.v6.multivideo.bean.MultiCreateLiveBean;
import cn.v6.multivideo.viewmodel.MultiPreviewViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.PreLiveBean;
import cn.v6.garnetro.user.bean.HttpErrorBean;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.effect.BeautyDialogFragment;
import cn.v6.garnetro.viewmodel.LivePreViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.taldevo.display.PreviewCameraDisplayV2;
import com.taldevo.listener.BaseV6CoreListener;
import com.yalantis.ucrop.util.SelectPhotoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the screen with ARouter under this path so other modules can open it by path as well
 * as through startActivity.
 */
@Route(path = "/garnetro/pre_activity")
public class MultiVideoPreviewActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Compared with the user's video_template in applyUserBean and passed as the template to
     * startCreateLive.
     */
    public static final String VIDEO_TEMPLATE_TYPE_0 = "0";
    public static final String VIDEO_TEMPLATE_TYPE_1 = "1";

    /**
     * Used only by restoreSavedTitle to decide whether to move the cursor to the end of the
     * restored title.
     */
    public static final int TITLE_MAX_LENGTH = 10;


    public EditText titleEdit;
    /**
     * Set from the trimmed edit text in validateAndStartLive, then read by handlePreLiveInfo for
     * the create request and by saveTitle.
     */
    public String title = "";
    public SurfaceView previewSurface;
    /**
     * Created in initData and released in finish, so every exit through finish also tears down the
     * preview.
     */
    public PreviewCameraDisplayV2 cameraDisplay;
    public MultiPreviewViewModel previewViewModel;
    /**
     * Assigned in initListener rather than initUI, so showLoading and hideLoading work only after
     * init has reached initListener.
     */
    public LinearLayout progressLayout;
    public V6ImageView uploadImageView;
    public SelectPhotoUtils selectPhotoUtils;
    /**
     * Created lazily by updateUserInfo; requestMultiUserInfo builds its own local request instead
     * of using this field.
     */
    public MultiUserInfoRequest multiUserInfoRequest;
    public DialogUtils mRoomDialogUtils;
    /**
     * Starts as true and changes only in applyUserBean, so a user who is not logged in gets the
     * auth tips dialog instead of a live creation.
     */
    public boolean authLoverRequired = true;
    /**
     * Used to delay finish by 500 ms after a jump page has been opened from a dialog.
     */
    public Handler handler = new Handler();

    /**
     * Plain launch with no extras; everything the screen needs is read from UserInfoUtils and
     * local storage.
     */
    public static void startActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, MultiVideoPreviewActivity.class));
    }

    /**
     * finish here also destroys the camera, so camera and effect failures close the screen
     * cleanly.
     */
    public final void showToastAndFinish(int resId) {
        ToastUtils.showToast(resId);
        finish();
    }

    public final void showErrorJumpDialog(String contents, final String jumpUrl) {
        showJumpConfirmDialog(contents, jumpUrl);
    }

    /**
     * Confirming opens the contract page, then finishes this screen 500 ms later; the dialog is
     * cancelable, so dismissing it leaves the preview open.
     */
    public final void showAuthLoverTipsDialog(String contents, final String jumpUrl) {
        MultiAuthLoverTipsDialog dialog = new MultiAuthLoverTipsDialog(this, "提示消息", contents, "认证嘉宾");
        dialog.setCallback(new MultiAuthLoverTipsDialog.MultiAuthLoverTipsCallback() {
            @Override
            public void onClickSure() {
                openContractEvent(jumpUrl);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MultiVideoPreviewActivity.this.finish();
                    }
                }, 500);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * super.finish runs first and the camera is destroyed after it; the null check covers a finish
     * before initData has built the camera.
     */
    @Override
    public void finish() {
        super.finish();
        if (cameraDisplay != null) {
            cameraDisplay.destroy();
        }
    }

    public final void hideLoading() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Order matters: initUI finds the views that initData and applyUserBean use, and initListener
     * assigns progressLayout.
     */
    public final void init() {
        initUI();
        initData();
        loadUserInfoIfLogin();
        restoreSavedTitle();
        initListener();
    }

    public void initData() {
        // Created only once, even if initData is called again.
        if (mRoomDialogUtils == null) {
            mRoomDialogUtils = new DialogUtils(this);
        }

        //初始化相机
        cameraDisplay = new PreviewCameraDisplayV2(this, this, previewSurface, new BaseV6CoreListener() {
            @Override
            public void onCameraReady(int w, int h) {

            }

            @Override
            public void onCameraError() {
                showToastAndFinish(R.string.live_camera_no_support);
            }

            @Override
            public void onEffectError() {
                showToastAndFinish(R.string.failed_to_load_effect_plugin);
            }

            @Override
            public void onError(int what, String msg) {
            }
        });

        // Scoped to this activity, so the same view model instance survives configuration changes
        // and is shared with requestPreLiveInfo's lifecycle.
        previewViewModel = new ViewModelProvider(this).get(MultiPreviewViewModel.class);

        previewViewModel.getCreateLiveSuccessBean().observe(this, new Observer<MultiCreateLiveBean>() {
            @Override
            public void onChanged(MultiCreateLiveBean multiCreateLiveBean) {
                // A result counts as success only when it carries a non-empty flvtitle; otherwise
                // the loading overlay stays visible.
                if (multiCreateLiveBean != null && !TextUtils.isEmpty(multiCreateLiveBean.getFlvtitle())) {
                    hideLoading();
                    goToVideoLove();
                }
            }
        });

        previewViewModel.getHttpErrorBean().observe(this, new Observer<HttpErrorBean>() {
            @Override
            public void onChanged(HttpErrorBean httpErrorBean) {
                // Loading is hidden for every error, even ones that are not ErrorHttpResult and so
                // get no further handling.
                hideLoading();
                if (httpErrorBean instanceof HttpErrorBean.ErrorHttpResult) {
                    HttpErrorBean.ErrorHttpResult errorHttpResult = (HttpErrorBean.ErrorHttpResult) httpErrorBean;
                    // Flag 415 offers to complete the profile, and flag 410 carries a JSON message
                    // whose url and contents fields feed a jump dialog. A 410 message that fails
                    // to parse is only logged, so no dialog appears.
                    if ("415".equals(errorHttpResult.getFlag())) {
                        showTipDialog(errorHttpResult.getMessage());
                    } else if ("410".equals(errorHttpResult.getFlag())) {
                        try {
                            final JSONObject jsonObject = new JSONObject(errorHttpResult.getMessage());
                            final String jumpUrl = jsonObject.getString("url");
                            final String contents = jsonObject.getString("contents");
                            showErrorJumpDialog(contents, jumpUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        HandleErrorUtils.handleErrorResult(errorHttpResult.getFlag(), errorHttpResult.getMessage(), MultiVideoPreviewActivity.this);
                    }
                }
            }
        });
    }


    public void initListener() {
        findViewById(R.id.multi_camera_btn).setOnClickListener(this);
        findViewById(R.id.multi_iv_beauty_btn).setOnClickListener(this);
        findViewById(R.id.multi_tv_play_live).setOnClickListener(this);
        findViewById(R.id.iv_back_btn).setOnClickListener(this);
        uploadImageView.setOnClickListener(this);
        // Giving the overlay a click listener makes it clickable, so taps on it while loading do
        // not reach the buttons underneath; onClick has no branch for its id.
        progressLayout=(LinearLayout)findViewById(R.id.progress_layout);
        progressLayout.setOnClickListener(this);
        titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are consumed so the title field does not react to them; other
                // editor actions keep their default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    public void initUI() {
        previewSurface = (SurfaceView) findViewById(R.id.multi_gl_mutivideo_preview);
        titleEdit = findViewById(R.id.et_title);
        uploadImageView = findViewById(R.id.iv_upload_image);

    }

    /**
     * The cached bean is applied at once so the UI is filled immediately, then a network refresh
     * re-applies fresher data.
     */
    public final void loadUserInfoIfLogin() {
        if (UserInfoUtils.isLogin()) {
            applyUserBean(UserInfoUtils.getMultiUserBean());
            requestMultiUserInfo();
        }
    }

    public final void validateAndStartLive() {
        // Trimming means a title of only spaces, such as "   ", becomes empty and triggers the
        // prompt.
        title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请设置直播标题");
        } else if (UserInfoUtils.getMultiUserBean()!=null && ("10".equals(UserInfoUtils.getMultiUserBean().getVoiceTemplate())
            ||"11".equals(UserInfoUtils.getMultiUserBean().getVoiceTemplate())
            ||"12".equals(UserInfoUtils.getMultiUserBean().getVoiceTemplate()))){
            ToastUtils.showToast("您的身份不能开播~");
        }
        else{
            requestPreLiveInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the debounce, so even suppressed double clicks are recorded.
        Tracker.onClick(v);
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.multi_camera_btn) {
            if (cameraDisplay != null) {
                cameraDisplay.changeCamera();
            }
        } else if (id == R.id.multi_iv_beauty_btn) {
            showBeautyDialog();
        } else if (id == R.id.multi_tv_play_live) {
            validateAndStartLive();
        } else if (id == R.id.iv_back_btn) {
            finish();
        } else if (id == R.id.iv_upload_image) {
            selectUploadImage();
        }
    }

    public final void requestMultiUserInfo() {
        MultiUserInfoRequest multiUserInfoRequest = new MultiUserInfoRequest();
        // On success a non-null bean replaces the global cached bean and updates this screen;
        // failures are ignored, so cached values stay in effect.
        multiUserInfoRequest.getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<MultiUserBean>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean bean) {
                if (bean != null) {
                    UserInfoUtils.setMultiUserBean(bean);
                    applyUserBean(bean);
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }));

    }

    public final void applyUserBean(MultiUserBean bean) {
        // The isFinishing guard matters because the network callback can arrive after the screen
        // has been closed.
        if (bean != null && !isFinishing()) {
            String videoTemplate = bean.getVideo_template();
            // Only template "2" requires guest auth; "0", any other value and null all clear the
            // flag.
            if (VIDEO_TEMPLATE_TYPE_0.equals(videoTemplate)) {
                authLoverRequired = false;
            } else if ("2".equals(videoTemplate)) {
                authLoverRequired = true;
            } else {
                authLoverRequired = false;
            }

            String userPic = bean.getPicuser();
            // An empty picture URL falls back to the default upload icon.
            if (TextUtils.isEmpty(userPic)) {
                uploadImageView.setImageResource(R.drawable.icon_upload_image_btn);
            } else {
                uploadImageView.setImageURI(bean.getPicuser());
            }
        }
    }

    /**
     * 请求预开播信息
     */
    public final void requestPreLiveInfo() {
        // The pre-live result is observed with this activity's lifecycle and handled in
        // handlePreLiveInfo.
        new ViewModelProvider(this).get(LivePreViewModel.class)
                .getPreLiveInfo(this, "room").observe(this, this::handlePreLiveInfo);
    }

    private void handlePreLiveInfo(PreLiveBean preLiveBean) {
        LogUtils.e("PreLiveDebug", preLiveBean.isShow() + " " + preLiveBean.getOpenType() + " " + preLiveBean.getH5url());
        // When isShow is 1, openType 1 shows the H5 page as a dialog over this screen, while any
        // other openType opens it as a page and closes this screen. Otherwise the flow goes to the
        // auth tips or to creating the live.
        if (preLiveBean.isShow() == 1) {
            if (preLiveBean.getOpenType() == 1) {
                IntentUtils.showH5DialogFragment(mActivity, preLiveBean.getH5url());

            } else {
                IntentUtils.startEventActivity(preLiveBean.getH5url());
                finish();
            }
        } else {
            if (authLoverRequired) {
                showAuthLoverTipsDialog(getResources().getString(R.string.multi_auth_lover_tips), UrlStrs.MULTI_AUTH_LOVE_WOMEN);
            } else {
                showLoading();
                // Uses the title captured by validateAndStartLive, the login uid and template "0";
                // the result arrives through the observers set up in initData.
                previewViewModel.startCreateLive(title, UserInfoUtils.getLoginUID(), VIDEO_TEMPLATE_TYPE_0);
            }
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style is applied before inflation, and init runs after it because it
        // looks up views in the inflated layout.
        setDarkFullScreen();
        setContentView();
        init();
    }

    /**
     * A no-argument overload so the layout choice can be overridden on its own.
     */
    public void setContentView() {
        setContentView(R.layout.multi_activity_mutivideo_preview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public final String getSavedTitle() {
        // Reads the same key that saveTitle writes, and returns an empty string when nothing has
        // been stored.
        return (String) LocalKVDataStore.get("multi_startlive_title", "");
    }

    public final void openContractEvent(String jumpUrl) {
        IntentUtils.gotoEvent(this, jumpUrl, "contract");
    }

    public final void restoreSavedTitle() {
        String savedTitle = getSavedTitle();
        if (!TextUtils.isEmpty(savedTitle)) {
            titleEdit.setText(savedTitle);
            int length = savedTitle.length();
            // For example, a saved title of 12 characters is shown but the cursor is not moved to
            // its end.
            if (length <= TITLE_MAX_LENGTH) {
                titleEdit.setSelection(length);
            }

        }
    }


    public final void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    public final void showTipDialog(String contents) {
        // Skipped while finishing so no dialog is attached to a closing window.
        if (isFinishing()) {
            return;
        }
        new DialogUtils(this).createConfirmDialog(1120, "提示", contents, "取消", "去完善",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        // The positive button opens the profile editor so the user can complete
                        // the missing information; the negative button only closes the dialog.
                        IntentUtils.gotoMultiEditUserInfoActivity();
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }

    public final void goToVideoLove() {
        // The title is persisted only after a live has been created, so the next visit restores
        // the last title that was actually used.
        saveTitle();
        IntentUtils.startVideoLoveActivity(UserInfoUtils.getLoginRid(), UserInfoUtils.getLoginUID(), false, false);
        finish();
    }

    public final void selectUploadImage() {
        if (null == selectPhotoUtils) {
            selectPhotoUtils = new SelectPhotoUtils();
        }
        // The picker is started with 480, the same minimum size that updateUserInfo later checks.
        // An empty result prompts again, while a picked file is previewed locally and then
        // uploaded.
        selectPhotoUtils.startSelectPhoto(this, 480, new SelectPhotoUtils.SelectPhotoListener() {
            @Override
            public void resultFilePath(String resultPath) {
                if (TextUtils.isEmpty(resultPath)) {
                    ToastUtils.showToast("请选择图片");
                } else {
                    setPreviewImage(resultPath);
                    updateUserInfo(resultPath);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the picker so its resultFilePath callback can fire; results arriving
        // before any pick are ignored.
        if (null != selectPhotoUtils) {
            selectPhotoUtils.onActicityResult(requestCode, resultCode, data);
        }
    }

    public final void setPreviewImage(String resultPath) {
        if (!isFinishing() && !TextUtils.isEmpty(resultPath)) {
            String uri = "file://" + resultPath;
            uploadImageView.setImageURI(uri);
        }
    }

    public void updateUserInfo(String resultPath) {
        if (null == multiUserInfoRequest) {
            multiUserInfoRequest = new MultiUserInfoRequest();
        }

        // Needed here for getImageWidthHeight when this method is reached without
        // selectUploadImage having run first.
        if (null == selectPhotoUtils) {
            selectPhotoUtils = new SelectPhotoUtils();
        }

        // Nothing is sent without a cached user bean. All profile fields are copied so the update carries
        // the full profile along with the new picture.
        final MultiUserBean uBean = UserInfoUtils.getMultiUserBean();
        if (uBean == null) {
            return;
        }
        MultiUploadUserInfoBean userInfoBean = new MultiUploadUserInfoBean();
        userInfoBean.setAlias(uBean.getAlias());
        userInfoBean.setBirthday(uBean.getBirthday());
        userInfoBean.setArea(uBean.getArea());
        userInfoBean.setCity(uBean.getCity());
        userInfoBean.setDeclaration(uBean.getDeclaration());
        userInfoBean.setEducation(uBean.getEducation());
        userInfoBean.setHeight(uBean.getHeight());
        userInfoBean.setIncome(uBean.getIncome());
        userInfoBean.setLogiuid(uBean.getUid());
        userInfoBean.setMarriage(uBean.getMarriage());
        userInfoBean.setWork(uBean.getWork());
        userInfoBean.setSex(uBean.getSex());
        userInfoBean.setBirthday(uBean.getBirthday());

        if (!TextUtils.isEmpty(resultPath)) {
            int[] imageWidthAndHeight = selectPhotoUtils.getImageWidthHeight(resultPath);
            // Both sides must be at least 480 pixels; for example, 600x400 is rejected with a
            // toast, although the preview already shows the new picture.
            if (imageWidthAndHeight[0] >= 480 && imageWidthAndHeight[1] >= 480) {
                userInfoBean.setPostData(resultPath);
                // Upload results are ignored, so a failed upload leaves the local preview on
                // screen without a message.
                multiUserInfoRequest.updateMutilInfo(userInfoBean, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String bean) {
                    }

                    @Override
                    public void error(Throwable e) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {

                    }
                }));
            } else {
                ToastUtils.showToast("上传头像尺寸太小,请裁剪的图片宽高大于480像素");
            }
        } else {
            ToastUtils.showToast("请选择图片");
        }
    }

    public final void saveTitle() {
        // Stored under the key that getSavedTitle reads, so restoreSavedTitle refills the field on
        // the next visit.
        LocalKVDataStore.put("multi_startlive_title", title);
    }

    public final void showBeautyDialog() {
        // showSafe is given a fixed tag, under which the beauty panel is shown through this
        // activity's fragment manager.
        new BeautyDialogFragment().showSafe(getSupportFragmentManager(), "BeautyDialogFragment");
    }


    /**
     * 跳转外链的提示弹窗
     */
    public final void showJumpConfirmDialog(String content, final String jumpUrl) {
        new DialogUtils(this).createConfirmDialogs(1001,
                getString(R.string.InfoAbout), content,
                getString(R.string.shop_dialog_ok), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        // The id check matches the 1001 this dialog was created with; with an
                        // empty URL, confirming only closes the dialog and the screen stays open.
                        if (1001 == id) {
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                openContractEvent(jumpUrl);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MultiVideoPreviewActivity.this.finish();
                                    }
                                }, 500);
                            }
                        }
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }
}
