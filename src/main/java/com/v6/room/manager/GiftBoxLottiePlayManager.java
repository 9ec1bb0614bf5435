/*
 * playAnimation stores the view and registers a lifecycle observer that calls onDestroy when the
 * owner is destroyed, then plays the asset once. onDestroy cancels the animation and drops the
 * view.
 */
package com.v6.room.manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 房间礼物盒子的动画 (assets room/gift_box.json): 播一遍; 页面销毁时停下
 */
public class GiftBoxLottiePlayManager {

    private static final String ANIMATION = "room/gift_box.json";

    /**
     * Only the view from the latest playAnimation call is held, so onDestroy cancels that one and
     * no earlier view.
     */
    private LottieAnimationView animationView;

    public void playAnimation(LottieAnimationView view, LifecycleOwner owner) {
        animationView = view;
        // A new observer is added on each call and none is removed. Several plays with one owner
        // therefore lead to several onDestroy calls, which the null check makes harmless.
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                GiftBoxLottiePlayManager.this.onDestroy();
            }
        });
        view.setAnimation(ANIMATION);
        // A repeat count of 0 plays the animation exactly once.
        view.setRepeatCount(0);
        view.playAnimation();
    }

    /**
     * 相亲视频房底部栏的礼物盒子用的入口, 动画相同
     */
    public void playAnimationOld(LottieAnimationView view, LifecycleOwner owner) {
        playAnimation(view, owner);
    }

    /**
     * Can also be called directly. Once the view is cleared, later calls do nothing until
     * playAnimation runs again.
     */
    public void onDestroy() {
        if (animationView != null) {
            animationView.cancelAnimation();
            animationView = null;
        }
    }
}
