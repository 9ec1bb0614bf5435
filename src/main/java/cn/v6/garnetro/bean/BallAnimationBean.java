/*
 * Drives a frame-by-frame animation of nine ball images. setAnimationInfo must run first: it
 * builds a 9×9 table in which each row is a frame and each column is a ball slot, filled from
 * drawableAnimationBallId frames and drawableBallId still images. Each setPercent call then picks
 * one row and hands it to the adapter to redraw all nine balls. On reaching the last row, it asks
 * the activity once to show the stored text.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.adapter.GameBallAdapter;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.xiuchang.R;

public class BallAnimationBean {
    GameBallAdapter mGameBallAdapter;
    int percent;
    GameRoomActivity mGameRoomActivity;
    String content;
    /**
     * Laid out as [frame][slot] by setAnimationInfo and null until then, so calling setPercent
     * before setup fails on it.
     */
    int[][] animationDrawableId = null;
    int[] animationIndex;
    /**
     * Makes the prompt show at most once per setAnimationInfo call, which resets it to false.
     */
    boolean isShowDialog = false;

    public void setAnimationInfo(GameRoomActivity mGameRoomActivity, GameBallAdapter mGameBallAdapter, int[] animationIndex, String content) {
        this.mGameRoomActivity = mGameRoomActivity;
        this.content = content;
        this.mGameBallAdapter = mGameBallAdapter;
        this.animationIndex = animationIndex;
        isShowDialog = false;
        // The source table is [slot][frame], so both branches read drawableAnimationBallId[j][i]
        // to turn it into [frame][slot].
        animationDrawableId = new int[9][9];
        // A single index animates only that slot. Any other length, including empty, takes the
        // else branch and animates all nine slots. A null array throws here.
        if (animationIndex.length == 1) {
            for (int i = 0; i < animationDrawableId.length; i++) {
                for (int j = 0; j < animationDrawableId[i].length; j++) {
                    // Example: with animationIndex {4}, frame 2 holds game_ball1_2 in slot 4 and
                    // the drawableBallId still image in the other eight slots. An index outside 0
                    // to 8 matches no slot, so every slot stays still.
                    if (j == animationIndex[0]) {
                        animationDrawableId[i][j] = drawableAnimationBallId[j][i];
                    } else {
                        animationDrawableId[i][j] = drawableBallId[j];
                    }
                }
            }
        } else {
            for (int i = 0; i < animationDrawableId.length; i++) {
                for (int j = 0; j < animationDrawableId[i].length; j++) {
                    animationDrawableId[i][j] = drawableAnimationBallId[j][i];
                }
            }
        }
    }

    public int getPercent() {
        return percent;
    }

    /**
     * percent is a row index, not a 0 to 100 value: only 0 to 8 are valid, and anything else
     * throws ArrayIndexOutOfBoundsException on the lookup.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        mGameBallAdapter.refresh(animationDrawableId[percent]);
        // The last row is 8, and a repeat of frame 8 does not show the prompt again.
        if (!isShowDialog && percent == animationDrawableId.length - 1) {
            isShowDialog = true;
            mGameRoomActivity.showPromt(content);
        }
    }

    public final static int[] drawableBallId = new int[]
            {
                    R.drawable.game_ball3, R.drawable.game_ball2, R.drawable.game_ball1,
                    R.drawable.game_ball4, R.drawable.game_ball1, R.drawable.game_ball0,
                    R.drawable.game_ball2, R.drawable.game_ball3, R.drawable.game_ball4,
            };


    /**
     * Holds one row per slot with nine frames each. Every row's last frame equals that slot's
     * drawableBallId entry, so frame 8 matches the still state.
     */
    public final static int[][] drawableAnimationBallId = new int[][]{
            {R.drawable.game_ball3_0, R.drawable.game_ball3_1, R.drawable.game_ball3_2, R.drawable.game_ball3_3, R.drawable.game_ball3_4,
                    R.drawable.game_ball3_5, R.drawable.game_ball3_6, R.drawable.game_ball3_7, R.drawable.game_ball3,},

            {R.drawable.game_ball2_0, R.drawable.game_ball2_1, R.drawable.game_ball2_2, R.drawable.game_ball2_3, R.drawable.game_ball2_4,
                    R.drawable.game_ball2_5, R.drawable.game_ball2_6, R.drawable.game_ball2_7, R.drawable.game_ball2,},

            {R.drawable.game_ball1_0, R.drawable.game_ball1_1, R.drawable.game_ball1_2, R.drawable.game_ball1_3, R.drawable.game_ball1_4,
                    R.drawable.game_ball1_5, R.drawable.game_ball1_6, R.drawable.game_ball1_7, R.drawable.game_ball1,},

            {R.drawable.game_ball4_0, R.drawable.game_ball4_1, R.drawable.game_ball4_2, R.drawable.game_ball4_3, R.drawable.game_ball4_4,
                    R.drawable.game_ball4_5, R.drawable.game_ball4_6, R.drawable.game_ball4_7, R.drawable.game_ball4,},

            {R.drawable.game_ball1_0, R.drawable.game_ball1_1, R.drawable.game_ball1_2, R.drawable.game_ball1_3, R.drawable.game_ball1_4,
                    R.drawable.game_ball1_5, R.drawable.game_ball1_6, R.drawable.game_ball1_7, R.drawable.game_ball1,},

            {R.drawable.game_ball0_0, R.drawable.game_ball0_1, R.drawable.game_ball0_2, R.drawable.game_ball0_3, R.drawable.game_ball0_4,
                    R.drawable.game_ball0_5, R.drawable.game_ball0_6, R.drawable.game_ball0_7, R.drawable.game_ball0,},

            {R.drawable.game_ball2_0, R.drawable.game_ball2_1, R.drawable.game_ball2_2, R.drawable.game_ball2_3, R.drawable.game_ball2_4,
                    R.drawable.game_ball2_5, R.drawable.game_ball2_6, R.drawable.game_ball2_7, R.drawable.game_ball2,},

            {R.drawable.game_ball3_0, R.drawable.game_ball3_1, R.drawable.game_ball3_2, R.drawable.game_ball3_3, R.drawable.game_ball3_4,
                    R.drawable.game_ball3_5, R.drawable.game_ball3_6, R.drawable.game_ball3_7, R.drawable.game_ball3,},

            {R.drawable.game_ball4_0, R.drawable.game_ball4_1, R.drawable.game_ball4_2, R.drawable.game_ball4_3, R.drawable.game_ball4_4,
                    R.drawable.game_ball4_5, R.drawable.game_ball4_6, R.drawable.game_ball4_7, R.drawable.game_ball4,},

    };
}
