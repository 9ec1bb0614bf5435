/*
 * A share dialog for a room: its buttons send the room to Weibo, WeChat friends or moments, QQ or
 * Qzone, or the in-app feed, and two entries are handed to a caller callback. onCreate runs setup
 * in a fixed order: ARouter injection supplies shareProvider, the window layout is set, the room's
 * share URL is read, views are found, the share manager is built from the provider, and click
 * listeners are attached. Every click dismisses the dialog before acting. The activity is held
 * through a weak reference, so each use checks it first, and the share manager is released in
 * onDestroy.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.share.IShareManager;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomDialogLayoutParamsUtils;

import java.lang.ref.WeakReference;

public class MultiShareDialog extends AutoDismissDialog implements View.OnClickListener {

    public static final String TAG = MultiShareDialog.class.getSimpleName();

    /**
     * Weak so the dialog does not keep the activity alive; every use checks get() for null first.
     */
    public WeakReference<Activity> activityRef;

    public RelativeLayout topLayout;
    // 微博
    public TextView weiboView;
    // 微信好友
    public TextView friendsView;
    // 微信朋友圈
    public TextView friendCircleView;
    // QQ好友
    public TextView qqView;
    // QQ空间
    public TextView qzoneView;
    // 分享六间房
    public TextView dynamicView;
    // 我的好友
    public TextView   myFriendsView;
    // 在线用户
    public TextView   onlineUserView;
    /**
     * Must be non-null by onCreate, which reads its share URL.
     */
    public WrapRoomInfo roomInfo;
    /**
     * Filled in onCreate from roomInfo and opened when the top banner is clicked.
     */
    public String                    shareUrl;
    /**
     * Passed as the first argument to both QQ share calls.
     */
    public boolean                   sharePrivate;
    /**
     * Stays null if the activity is gone or no provider was injected when initData runs; in that
     * case the share buttons only dismiss the dialog.
     */
    public IShareManager shareManager;
    public String        shareSource;
    /**
     * Receives the my-friends and online-user clicks; if unset, those buttons only dismiss the
     * dialog.
     */
    public MultiShareCallback callback;

    /**
     * Filled by ARouter.inject in onCreate, so it is null before then.
     */
    @Autowired
    public IShareManagerProvider shareProvider;

    /**
     * The fragment's activity is both the dialog context and the weak reference target;
     * requireActivity throws if the fragment is not attached.
     */
    public MultiShareDialog(Fragment parent, WrapRoomInfo roomInfo, boolean sharePrivate, String shareSource) {
        super(parent.requireActivity(), R.style.Transparent_OutClose_NoTitle, parent);
        this.activityRef = new WeakReference<>(parent.requireActivity());
        this.roomInfo = roomInfo;
        this.sharePrivate = sharePrivate;
        this.shareSource = shareSource;
    }

    /**
     * Starts the event page through an implicit action, passing the URL and its source under the
     * keys eventurl and eventUrlFrom; does nothing if the activity is gone.
     */
    public final void openEventActivity(String eventUrl, String eventUrlFrom) {
        if (activityRef.get() != null) {
            Intent intent = new Intent();
            intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
            Bundle bundle = new Bundle();
            bundle.putString("eventurl",eventUrl);
            bundle.putString("eventUrlFrom",eventUrlFrom);
            intent.putExtras(bundle);
            activityRef.get().startActivity(intent);
        }
    }

    /**
     * Needs the injected shareProvider, so it must run after injection; roomInfo and shareSource
     * from the constructor are passed to the created handle.
     */
    public final void initData() {
        if (activityRef.get() != null && shareProvider != null) {
            shareManager = shareProvider.createHandle(activityRef.get(), roomInfo, shareSource);
        }
    }

    /**
     * Must follow initView, since every field used here is null until findViewById fills it.
     */
    public final void initListener() {
        topLayout.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        friendCircleView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qzoneView.setOnClickListener(this);
        dynamicView.setOnClickListener(this);
        myFriendsView.setOnClickListener(this);
        onlineUserView.setOnClickListener(this);
    }

    public final void initView() {
        topLayout = findViewById(R.id.rl_share_top);
        weiboView = findViewById(R.id.tv_weibo);
        friendsView = findViewById(R.id.tv_friends);
        friendCircleView = findViewById(R.id.tv_friend_circle);
        qqView = findViewById(R.id.tv_qq);
        qzoneView = findViewById(R.id.tv_qzone);
        dynamicView = findViewById(R.id.tv_dynamic);
        myFriendsView = findViewById(R.id.tv_my_friends);
        onlineUserView = findViewById(R.id.tv_online_user);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Closing first means every click, including one that only shows a toast, leaves the
        // dialog dismissed.
        dismiss();
        int i = v.getId();
        if (i == R.id.rl_share_top) {
            openEventActivity(shareUrl, "");
        } else if (i == R.id.tv_weibo) {
            // The install check uses the application context from ContextHolder; the else branch
            // shows the toast both when the app is missing and when the activity reference is
            // cleared.
            boolean isInstall = WBAPIFactory.createWBAPI(ContextHolder.getContext()).isWBAppInstalled();
            if (activityRef.get() != null && isInstall) {
                if (shareManager != null) {
                    shareManager.shareWeibo();
                }
            } else {
                ToastUtils.showToast("您未安装微博");
            }
        } else if (i == R.id.tv_friends) {
            // Friends and moments use the same WeChat install check and differ only in the
            // argument to shareWeixin: 0 here, 1 for moments.
            if (activityRef.get() != null
                    && WXAPIFactory.createWXAPI(activityRef.get(), CommonStrs.WEI_XIN_APP_ID, false).isWXAppInstalled()) {
                if (shareManager != null) {
                    shareManager.shareWeixin(0);
                }
            } else {
                ToastUtils.showToast("您未安装微信");
            }
        } else if (i == R.id.tv_friend_circle) {
            if (activityRef.get() != null
                    && WXAPIFactory.createWXAPI(activityRef.get(), CommonStrs.WEI_XIN_APP_ID, false).isWXAppInstalled()) {
                if (shareManager != null) {
                    shareManager.shareWeixin(1);
                }
            } else {
                ToastUtils.showToast("您未安装微信");
            }
        } else if (i == R.id.tv_qq) {
            // QQ and Qzone both check for the QQ package and pass the same first argument to
            // shareQQ; the second argument is false for QQ and true for Qzone.
            boolean isInstall = PackageInfoUtils.isAppInstalled(ContextHolder.getContext(), "com.tencent.mobileqq");
            if (isInstall) {
                if (shareManager != null) {
                    shareManager.shareQQ(sharePrivate, false);
                }
            } else {
                ToastUtils.showToast("您未安装QQ");
            }
        } else if (i == R.id.tv_qzone) {
            boolean isInstall = PackageInfoUtils.isAppInstalled(ContextHolder.getContext(), "com.tencent.mobileqq");
            if (isInstall) {
                if (shareManager != null) {
                    shareManager.shareQQ(sharePrivate, true);
                }
            } else {
                ToastUtils.showToast("您未安装QQ");
            }
        } else if (i == R.id.tv_dynamic) {
            // In-app sharing needs no install check, only a share manager.
            if (shareManager != null) {
                shareManager.shareGarneTro();
            }
        } else if (i == R.id.tv_my_friends) {
            // These two entries are left entirely to the caller.
            if (callback != null) {
                callback.onClickMyFriend();
            }
        } else if (i == R.id.tv_online_user) {
            if (callback != null) {
                callback.onClickOnlineUser();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initData, which reads the injected shareProvider.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.multi_dialog_share);
        setLayout();
        // Throws if roomInfo is null.
        shareUrl = roomInfo.getShareRoomUrl();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share handle created in initData.
        if (shareManager != null) {
            shareManager.destroy();
        }
    }

    public void setCallback(MultiShareCallback callback) {
        this.callback = callback;
    }

    public void setLayout() {
        Window win = getWindow();
        // Layout parameters come from the room dialog helper and are applied after the background
        // is chosen.
        WindowManager.LayoutParams params = RoomDialogLayoutParamsUtils.getDialogLayoutParams(win);
        //设置横屏下背景色
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gets a plain white window; portrait uses the rounded-corner drawable.
            win.setBackgroundDrawableResource(R.color.common_white);
        } else {
            win.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        }
        win.setAttributes(params);
    }

    /**
     * Implemented by the caller to handle the two entries the dialog does not share itself.
     */
    public interface MultiShareCallback {

        void onClickMyFriend();

        void onClickOnlineUser();
    }
}
