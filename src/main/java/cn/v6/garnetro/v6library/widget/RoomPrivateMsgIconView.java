/*
 * Swings an icon back and forth, then repeats the swing every PAUSE_MILLIS until it is stopped.
 * Only the animator held in shakeAnimator counts as live. Its end listener restarts it only while
 * it is still the current one and was not cancelled. A lifecycle observer stops it when the owner
 * is destroyed, unless a newer shake has taken over.
 */
package cn.v6.garnetro.v6library.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Shakes the room's private-message icon to draw the eye to it: a few quick swings, repeated after
 * a pause, until clearAnim or the end of the owner's life.
 */
public class RoomPrivateMsgIconView {

    private static final long SWING_MILLIS = 600;
    private static final long PAUSE_MILLIS = 2000;

    private ObjectAnimator shakeAnimator;

    public void startShake(final View icon, LifecycleOwner owner) {
        clearAnim(icon);
        // The previous shake is cleared first, so only one animator drives the icon. Angles are in
        // degrees and shrink from 15 to 0.
        shakeAnimator = ObjectAnimator.ofFloat(icon, View.ROTATION, 0f, -15f, 15f, -10f, 10f, -5f, 5f, 0f);
        shakeAnimator.setDuration(SWING_MILLIS);
        final ObjectAnimator animator = shakeAnimator;
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() calls onAnimationCancel and then onAnimationEnd, so this flag stops a
            // cancelled run from starting again.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The identity check also stops an older animator after startShake or clearAnim
                // has replaced or cleared it.
                if (!cancelled && animator == shakeAnimator) {
                    // The first swing starts at once; each later one waits the pause first.
                    animator.setStartDelay(PAUSE_MILLIS);
                    animator.start();
                }
            }
        });
        animator.start();
        if (owner != null) {
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
                    lifecycleOwner.getLifecycle().removeObserver(this);
                    // A destroyed owner clears only the shake it started.
                    if (animator == shakeAnimator) {
                        clearAnim(icon);
                    }
                }
            });
        }
    }

    /**
     * Stops the shake and sets the icon straight.
     */
    public void clearAnim(View icon) {
        if (shakeAnimator != null) {
            ObjectAnimator animator = shakeAnimator;
            // The field is cleared before cancel, so the end callback's identity check fails and
            // no restart follows.
            shakeAnimator = null;
            animator.cancel();
        }
        if (icon != null) {
            icon.setRotation(0f);
        }
    }
}
