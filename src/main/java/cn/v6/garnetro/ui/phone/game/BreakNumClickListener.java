/*
 * Handles the multiplier controls of the egg-breaking page by writing into the view's fields: the
 * select button toggles numPopupView, and each option sets breakMultiplier to 1, 5 or 10 and then
 * hides the popup.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;

import cn.v6.garnetro.R;

/**
 * 砸蛋倍数: "选倍数"打开或收起倍数框, x1/x5/x10 选定倍数并收起
 */
final class BreakNumClickListener implements View.OnClickListener {
    private final GameBreakingEggView view;

    BreakNumClickListener(GameBreakingEggView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggling returns early so that the popup is not hidden again just below.
        if (id == R.id.select_num) {
            view.numPopupView.setVisibility(view.numPopupView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        if (id == R.id.num_x1) {
            view.breakMultiplier = 1;
        } else if (id == R.id.num_x5) {
            view.breakMultiplier = 5;
        } else if (id == R.id.num_x10) {
            view.breakMultiplier = 10;
        }
        // Also runs for any other id, which leaves breakMultiplier unchanged but still hides the
        // popup.
        GameBreakingEggView.hideNumPopup(view);
    }
}
