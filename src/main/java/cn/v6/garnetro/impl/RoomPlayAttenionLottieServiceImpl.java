/*
 * Plays a Lottie attention animation on a view supplied by the caller, loading the composition
 * from a URL and starting playback only once it has loaded. playAnimation rebinds the service to
 * the latest view and moves its listeners off any earlier view. It then attaches one shared
 * animator listener that shows the view on start and hides it on end, and begins the load;
 * playOnLoaded starts playback when the composition arrives. onDestroy cancels playback and drops
 * both the view and the listener, so the next playAnimation starts from scratch.
 */
package cn.v6.garnetro.impl;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.v6lottie.LottieUtlis;

@Route(path = "/garnetro/room_play_attention_lottie ")
public class RoomPlayAttenionLottieServiceImpl implements RoomPlayAttentionLottieSerivce {
    /**
     * The currently bound view, replaced on each playAnimation call and cleared by onDestroy; both
     * listener callbacks and playOnLoaded read this field rather than the view that fired.
     */
    private LottieAnimationView lottieView;
    /**
     * Kept as a single instance so it can be removed from a view by identity before being added
     * again.
     */
    private Animator.AnimatorListener animatorListener;

    @Override
    public void init(Context context) {

    }

    @Override
    public void onDestroy() {
        // A second onDestroy, or one made before any playAnimation, does nothing because of this
        // guard.
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.removeAllLottieOnCompositionLoadedListener();
            lottieView.removeAllAnimatorListeners();
            animatorListener = null;
            lottieView = null;
        }
    }


    @Override
    public void playAnimation(Object lottieAnimView) {
        // When the caller switches to a different view, the old view's listeners are detached so
        // its pending load cannot call playOnLoaded and start the new view.
        if (lottieView != null && lottieView != lottieAnimView) {
            lottieView.removeAllLottieOnCompositionLoadedListener();
            lottieView.removeAnimatorListener(animatorListener);
        }
        // A non-LottieAnimationView argument throws ClassCastException here.
        lottieView = (LottieAnimationView) lottieAnimView;
        LottieUtlis.setLottieFailListener(lottieView, e -> logFailure(e));
        // The animator listener is created only once until onDestroy resets it, and attached once per view.
        if (animatorListener == null) {
            animatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // After a rebind this acts on the latest view, since it reads the field.
                    if (lottieView.getVisibility() == View.GONE) {
                        lottieView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (lottieView.getVisibility() == View.VISIBLE) {
                        lottieView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            };
        }
        // Removing before adding means repeated calls on the same view leave one copy attached
        // instead of stacking duplicates.
        lottieView.removeAnimatorListener(animatorListener);
        lottieView.addAnimatorListener(animatorListener);
        // Clears every composition-loaded listener on the view, so only this call's playOnLoaded
        // remains registered.
        lottieView.removeAllLottieOnCompositionLoadedListener();
        lottieView.addLottieOnCompositionLoadedListener(composition -> playOnLoaded(composition));
        // Playback does not start here; it begins in playOnLoaded after loading, and load failures
        // go to logFailure instead.
        LottieUtlis.loadUrl(lottieView, UrlUtils.getAttentionLottiePath());
    }

    private static void logFailure(Throwable e) {
        LogUtils.d("RoomPlayAttenionLottieServiceImpl", e.getMessage());
    }

    private void playOnLoaded(LottieComposition composition) {
        // Covers a load that completes after onDestroy has cleared the view.
        if (lottieView != null) {
            lottieView.playAnimation();
        }
    }
}
