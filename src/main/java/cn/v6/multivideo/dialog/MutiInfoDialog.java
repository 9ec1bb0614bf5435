/*
 * Shows the logged-in user's profile in an editing dialog. onCreate inflates the layout, sizes the
 * window, looks up the info view and both buttons, wires the listeners, calls setMode(false) on
 * the view and then fetches the profile so the view can fill itself. The OK button asks the view
 * to send its request, and the view's upload-success callback closes the dialog. Every dismiss
 * also tears the view down through onDestroy.
 */
package cn.v6.multivideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.view.MutiInfoView;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;

/**
 * des 个人信息编辑对话框
 */
public class MutiInfoDialog extends Dialog {
    /**
     * Null until onCreate looks it up; requestInfo's callback, dismiss and onActivityResult check
     * it before use.
     */
    public MutiInfoView infoView;
    public TextView okButton;
    public TextView cancelButton;
    /**
     * Kept so error handlers and the info view receive an Activity rather than the dialog's own
     * context.
     */
    public Activity activity;

    public MutiInfoDialog(@NonNull Activity context) {
        super(context, R.style.multi_Theme_Dialog);
        this.activity = context;
    }

    public final void requestInfo() {
        // Fetches by the current login UID, and the result arrives asynchronously through the
        // callback; onSucceed only pushes data into the view once it has been looked up.
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean multiUserBean) {
                if (infoView != null) {
                    infoView.notifyView(multiUserBean);
                }

            }

            @Override
            public void error(Throwable e) {
                // Throwable failures of the request land here, while server-reported errors
                // carrying a message and code go to handleErrorInfo below.
                HandleErrorUtils.showSystemErrorByRetrofit(e, activity, "MutiInfoDialog");
            }

            @Override
            public void handleErrorInfo(String error, String code) {
                HandleErrorUtils.handleErrorResult(error, code, activity);
            }
        }));
    }

    @Override
    public void dismiss() {
        // The view is torn down after the window closes; cancel and upload success both end here.
        super.dismiss();
        if (infoView != null) {
            infoView.onDestroy();
        }
    }

    /**
     * Must run after onCreate's lookups, because cancelButton, okButton and infoView are used here
     * without null checks.
     */
    public final void bindListeners() {
        cancelButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        okButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (infoView != null) {
                infoView.requestNet();
            }
        });
        infoView.setListener(new MutiInfoView.OnMutiInfoViewListener() {
            @Override
            public void infoChannged() {
                // The view reports an edit, and the selected state highlights OK.
                okButton.setSelected(true);
            }

            @Override
            public void infoUploadSuccess() {
                dismiss();
            }
        });
    }

    public final void setupWindow() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width minus a 40dp margin; if dip2px(40) gives 120 px, a 1080 px wide screen
        // yields a 960 px dialog.
        params.width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(40.f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.drawable.multi_round_corner_10);
        window.setAttributes(params);

    }

    /**
     * A Dialog receives no activity results of its own, so the hosting activity must forward them
     * here for the info view to handle.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (infoView != null) {
            infoView.onActicityResutl(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before setupWindow and the findViewById lookups below.
        setContentView(R.layout.multi_dialog_info);
        setupWindow();
        infoView = findViewById(R.id.muti_dialog_info_view);
        infoView.setActivity(activity);
        okButton = findViewById(R.id.muti_info_set_ok);
        cancelButton = findViewById(R.id.muti_info_set_cancle);

        bindListeners();
        infoView.setMode(false);
        // Called last, so the listeners are bound and the mode is set before any data arrives.
        requestInfo();
    }
}
