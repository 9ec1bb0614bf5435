/*
 * First step of creating a fans group: the user picks a head photo and types a group name, then
 * moves on to the settings screen. A picked photo goes through OpenPhotoService, is uploaded by
 * IMUploadPicViewModel, and the returned URL is stored in headUrl. The next button is enabled only
 * when that URL and the trimmed name are both non-empty. The activity also listens on V6RxBus for
 * IM6CreateFansGroupSuccessEvent and finishes itself when a group has been created further along
 * the flow. Activity results and destroy are forwarded to the photo service.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.viewmodel.IMUploadPicViewModel;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.widget.LoadingDialogFragment;

import java.io.File;

@Route(path = "/im6/im_create_fans_group_activity")
public class IM6CreateFansGroupActivity extends IMNewMessageDialogBaseActivity {

    public IMUploadPicViewModel uploadPicViewModel;

    // header data
    public V6ImageView headImageView;
    /**
     * Starts empty, so the next button stays disabled until an upload returns a non-empty URL in
     * onHeadPicUploaded.
     */
    public String headUrl = "";
    public LoadingDialogFragment loadingDialog;
    /**
     * Local path of the last picked photo; it blocks a second upload of the same path and is shown
     * as the preview once the upload succeeds.
     */
    public String headPicPath;
    /**
     * Set by ARouter injection and possibly null, so every use below checks for null first.
     */
    @Autowired
    public OpenPhotoService openPhotoService;

    public EditText groupNameEdit;
    public TextView nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_create_fans_group);
        initTitleBar();
        initView();
        initViewModel();
        subscribeSuccessEvent();
    }

    public final void initView() {
        headImageView = findViewById(R.id.iv_create_fans_group_head);
        groupNameEdit = findViewById(R.id.et_create_fans_group_name);
        nextButton = findViewById(R.id.btn_create_fans_group_next);
        headImageView.setOnClickListener(this::onHeadClick);
        groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so clearing the name disables the next button at once.
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nextButton.setOnClickListener(this::onNextClick);
    }

    public final void initViewModel() {
        uploadPicViewModel = new ViewModelProvider(this).get(IMUploadPicViewModel.class);
        // LiveData delivers upload results only while this activity is at least started, and stops
        // delivering once it is destroyed.
        uploadPicViewModel.liveData.observe(this, this::onHeadPicUploaded);
        uploadPicViewModel.uploadCancelLiveData.observe(this, this::onHeadPicUploadFailed);
    }

    public final void refreshNextButton() {
        // Example: headUrl "" with name "abc" gives false; after an upload sets a URL, name "  "
        // still gives false because getGroupName trims it, while "abc" gives true.
        boolean enabled = !TextUtils.isEmpty(headUrl) && getGroupName().length() > 0;
        nextButton.setEnabled(enabled);
        nextButton.setSelected(enabled);
    }

    public final String getGroupName() {
        return groupNameEdit.getText().toString().trim();
    }

    public final void initTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "",
                null,
                getResources().getString(R.string.create_anchor_fans_group_title_text),
                this::onBackClick,
                null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo service gets every result, so it can finish a selection it started through
        // this activity.
        if (openPhotoService != null) {
            openPhotoService.onActicityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (openPhotoService != null) {
            openPhotoService.onDestory();
        }
    }

    public void refreshGroupHeadPic(String groupHeadPicPath) {
        V6ImageLoader.getInstance().displayFromLocalPath(headImageView, groupHeadPicPath);
    }

    public final void subscribeSuccessEvent() {
        // Bound to this activity's lifecycle, so the subscription ends with it; both create
        // screens post this event after a successful create.
        V6RxBus.INSTANCE.toObservable(getHolderId(), IM6CreateFansGroupSuccessEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onGroupCreatedEvent);
    }

    private void onHeadClick(View view) {
        Tracker.onClick(view);
        selectHeadPhoto();
    }

    private void onNextClick(View view) {
        Tracker.onClick(view);
        // Type 1 puts the settings screen into create mode; the URL and trimmed name sent here are
        // what it later sends as picurl and alias.
        ARouter.getInstance().build("/im6/im_create_fans_group_setting_activity")
                .withInt("key_fans_group_setting_type", 1)
                .withString("groupHeadUrl", headUrl)
                .withString("groupName", getGroupName())
                .navigation(this);
    }

    public final void selectHeadPhoto() {
        if (openPhotoService == null) {
            return;
        }
        // The callback receives the local path of the chosen photo.
        openPhotoService.startSelectPhoto(mActivity, 480, this::onPhotoSelected);
    }

    private void onPhotoSelected(String path) {
        // An empty path changes nothing, so the current photo and URL stay as they are.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Picking the same path again starts no new upload.
        if (!TextUtils.equals(path, headPicPath)) {
            headPicPath = path;
            uploadHeadPic(new File(headPicPath));
        }
    }

    public final void uploadHeadPic(File headPicFile) {
        // The dialog is created once and reused for later uploads.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFragment.newInstance(
                    "",
                    "群头像正在上传中，请稍等");
        }
        loadingDialog.show(getSupportFragmentManager());
        // The outcome arrives on liveData (onHeadPicUploaded) or uploadCancelLiveData
        // (onHeadPicUploadFailed).
        uploadPicViewModel.uploadPic(this, headPicFile);
    }

    private void onHeadPicUploaded(String headUrl) {
        if (loadingDialog != null) {
            // dismissAllowingStateLoss avoids an exception if the activity state was already saved
            // while the upload ran.
            loadingDialog.dismissAllowingStateLoss();
        }
        // An empty URL only closes the dialog; headUrl, preview and button keep their previous
        // state.
        if (!TextUtils.isEmpty(headUrl)) {
            this.headUrl = headUrl;
            if (!TextUtils.isEmpty(headPicPath)) {
                // The preview shows the local file, not the uploaded URL.
                refreshGroupHeadPic(headPicPath);
            }
            ToastUtils.showToast("群头像上传成功");
            refreshNextButton();
        }
    }

    private void onHeadPicUploadFailed(Boolean uploadCancel) {
        // Only true closes the dialog and shows the failure toast; false is ignored.
        if (uploadCancel) {
            // 取消上传
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
            ToastUtils.showToast("群头像上传失败");
        }
    }

    private void onGroupCreatedEvent(IM6CreateFansGroupSuccessEvent event) throws Exception {
        finish();
    }


}
