/*
 * Opens a recharge screen using the settings inherited from OpenRechargeHandle. openRecharge picks
 * the dialog, the multi-recharge page or the routed six-coin page. When recoverInputMode is set,
 * it restores the caller window's soft input mode once the user is back: on the dialog's destroy,
 * or on the activity's first resume after a pause.
 */
package cn.v6.garnetro.v6recharge.impl;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.api.recharge.OpenRechargeHandle;
import cn.v6.api.recharge.RechargeParams;
import cn.v6.frameworks.recharge.ui.activity.BaseRechargeActivity;
import cn.v6.frameworks.recharge.ui.activity.MultiRechargeActivity;
import cn.v6.frameworks.recharge.ui.fragment.MultiRechargeDialogFragment;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 打开充值：类型 1 为视频相亲（钻6）的充值，以弹窗（MultiRechargeDialogFragment）或充值页（MultiRechargeActivity）打开；
 * 类型 0 为六币充值，打开应用的充值页（Routers 的 ACTION_RECHARGE_ACTIVITY，同"发现"页的充值），它没有弹窗形式
 */
public class OpenRechargeHandleImpl extends OpenRechargeHandle {

    public static final int TYPE_SIX_COIN = 0;
    public static final int TYPE_MULTI_LOVE = 1;

    /**
     * 设置在 openRecharge 时才取用，所以 commit 之后的设置同样有效
     */
    @Override
    public OpenRechargeHandle commit() {
        return this;
    }

    @Override
    public void openRecharge(FragmentActivity activity) {
        // Missing params become an empty RechargeParams, so every path gets a non-null value.
        RechargeParams params = rechargeParams == null ? new RechargeParams() : rechargeParams;
        // showDialog matters only for TYPE_MULTI_LOVE; any other type, not just TYPE_SIX_COIN,
        // ends in the else branch below.
        if (rechargeType == TYPE_MULTI_LOVE && showDialog) {
            MultiRechargeDialogFragment dialog = MultiRechargeDialogFragment.newInstance(params);
            dialog.show(activity.getSupportFragmentManager(), "MultiRechargeDialogFragment");
            recoverInputModeAfter(activity, dialog.getLifecycle(), Lifecycle.Event.ON_DESTROY);
            return;
        }
        if (rechargeType == TYPE_MULTI_LOVE) {
            MultiRechargeActivity.startSelf(activity, params);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSixCoin", true);
            // coinNum carries the current coin6 balance as text.
            bundle.putString("coinNum", String.valueOf(UserInfoUtils.getLoginUserCoin6()));
            bundle.putParcelable(BaseRechargeActivity.KEY_RECHARGE_PARAMS, params);
            Routers.routeActivity(activity, Routers.Action.ACTION_RECHARGE_ACTIVITY, bundle);
        }
        recoverInputModeAfter(activity, activity.getLifecycle(), Lifecycle.Event.ON_RESUME);
    }

    /**
     * 充值弹窗关闭、或离开页面去充值后回到页面时，恢复页面打开充值前的输入法模式
     */
    private void recoverInputModeAfter(FragmentActivity activity, Lifecycle lifecycle, Lifecycle.Event event) {
        if (!recoverInputMode) {
            return;
        }
        Window window = activity.getWindow();
        // The mode is read now, before the recharge screen can change it.
        int inputMode = window.getAttributes().softInputMode;
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            // Adding an observer to a resumed lifecycle replays the events up to onResume at once;
            // this flag makes that first onResume do nothing until a real onPause has happened.
            private boolean left;

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                left = true;
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                if (event == Lifecycle.Event.ON_RESUME && left) {
                    recover(owner);
                }
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // Destruction restores the mode in either case, so it comes back even when the
                // dialog is closed or the activity finishes before returning.
                recover(owner);
            }

            private void recover(LifecycleOwner owner) {
                // The observer removes itself first, so the restore runs once.
                owner.getLifecycle().removeObserver(this);
                window.setSoftInputMode(inputMode);
            }
        });
    }
}
