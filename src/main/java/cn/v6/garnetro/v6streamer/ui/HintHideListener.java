package cn.v6.garnetro.v6streamer.ui;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 美颜滑条的数值提示: 松手后的隐藏动画结束时提示变为透明, 直到下次按住滑条
 */
abstract class HintHideListener implements Animation.AnimationListener {

    final BeautyDialogFragment fragment;

    HintHideListener(BeautyDialogFragment fragment) {
        this.fragment = fragment;
    }

    abstract TextView hintView();

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画开始时提示仍然显示
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hintView().setAlpha(0f);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 隐藏动画不重复
    }
}
