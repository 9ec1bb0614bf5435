/*
 * Adds one ImageView per ballPosition entry to a FrameLayout. Each view is sized and placed by
 * margins converted from dp, and refresh sets its image from the given ids.
 */
package cn.v6.garnetro.adapter;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;

/**
 * 游戏房的蓝宝石球: 九个球按 ballPosition(dp: 宽, 高, x, y)摆在格子里, refresh 换各球的图
 */
public class GameBallAdapter {

    /**
     * A 3 by 3 grid of 60 dp balls, 80 dp apart; for example, the fifth ball sits at x 100, y 100.
     */
    public static final int[][] ballPosition = {
            {60, 60, 20, 20}, {60, 60, 100, 20}, {60, 60, 180, 20},
            {60, 60, 20, 100}, {60, 60, 100, 100}, {60, 60, 180, 100},
            {60, 60, 20, 180}, {60, 60, 100, 180}, {60, 60, 180, 180}};

    /**
     * One view per position, in the same order as ballPosition.
     */
    private final ImageView[] balls = new ImageView[ballPosition.length];

    public GameBallAdapter(Activity activity, FrameLayout grid, int[] drawableIds) {
        for (int i = 0; i < balls.length; i++) {
            balls[i] = new ImageView(activity);
            // Width, height and margins are converted from dp to pixels for this activity.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisPlayUtil.getPix(activity, ballPosition[i][0]),
                    DisPlayUtil.getPix(activity, ballPosition[i][1]));
            lp.leftMargin = DisPlayUtil.getPix(activity, ballPosition[i][2]);
            lp.topMargin = DisPlayUtil.getPix(activity, ballPosition[i][3]);
            grid.addView(balls[i], lp);
        }
        refresh(drawableIds);
    }

    public void refresh(int[] drawableIds) {
        // Stops at the shorter array; balls past the end of drawableIds keep their current image.
        for (int i = 0; i < balls.length && i < drawableIds.length; i++) {
            balls[i].setImageResource(drawableIds[i]);
        }
    }
}
