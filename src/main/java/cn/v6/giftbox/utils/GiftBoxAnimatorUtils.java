/*
 * Pulses the selected gift cell: startAnimation finds the cell named by the shared selection and
 * loops a scale animation on it, and stopAnimation cancels it and restores the scale. The animator
 * and its view are kept as a pair.
 */
package cn.v6.giftbox.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 礼物盒中选中礼物的呼吸动效: 选中的格子(MultiGiftSecnCheckUtils.giftAtomicReference)缩放循环,
 * 同一时间只有一个格子在动
 */
public class GiftBoxAnimatorUtils {

    /**
     * Non-null only while a pulse runs, and cleared together with animatedView.
     */
    private ObjectAnimator animator;
    private View animatedView;

    /**
     * 在 recyclerView(分区 typePos 的礼物列表)中让选中礼物的格子动起来
     */
    public void startAnimation(RecyclerView recyclerView, int typePos) {
        // Ends any earlier pulse before checking, so a page without the selection is left with no
        // cell animating.
        stopAnimation();
        if (MultiGiftSecnCheckUtils.giftAtomicReference == null
                || MultiGiftSecnCheckUtils.giftAtomicReference.typePos != typePos) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(
                MultiGiftSecnCheckUtils.giftAtomicReference.giftPos);
        // Null when the cell is not laid out, for example when it is scrolled off screen; nothing
        // animates then.
        if (holder == null) {
            return;
        }
        animatedView = holder.itemView;
        // One cycle goes from 1 to 1.1 and back to 1 over 800 ms, and repeats until cancelled.
        animator = ObjectAnimator.ofPropertyValuesHolder(animatedView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animatedView != null) {
            // Cancel leaves the view at whatever scale it had reached, so both axes are set back
            // to 1 here.
            animatedView.setScaleX(1f);
            animatedView.setScaleY(1f);
            animatedView = null;
        }
    }

    public void release() {
        stopAnimation();
    }
}
