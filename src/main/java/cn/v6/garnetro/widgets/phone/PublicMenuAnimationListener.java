/*
 * Listens to the public menu's collapse animation; when it ends, the menu wrapper is hidden and
 * the menu's animating flag is cleared.
 */
package cn.v6.garnetro.widgets.phone;

import android.view.View;
import android.view.animation.Animation;

/**
 * 公共菜单的收起动画: 播完后隐藏菜单, 再接受触摸
 */
final class PublicMenuAnimationListener implements Animation.AnimationListener {

    private final PublicMenuWidgets menuWidgets;

    PublicMenuAnimationListener(PublicMenuWidgets menuWidgets) {
        this.menuWidgets = menuWidgets;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuWidgets.menuWrapper.setVisibility(View.GONE);
        // The flag is cleared only here, not at start, so it stays set for the whole animation.
        menuWidgets.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
