/*
 * Game surface for a betting round: the director draws onto this SurfaceView's holder once the
 * surface exists, and taps on one of eight destination zones ask the game control for a bet. Two
 * parallel eight-slot arrays record, per destination, whether a bet was placed and with which
 * ticket, with -1 meaning none. The surface callbacks drive setup and redraws, reset() starts a
 * fresh round, and release() stops and then tears down the director.
 */
package cn.v6.garnetro.ui.phone.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.v6.garnetro.game.takeyoufly.TYFGameDirector;
import cn.v6.garnetro.game.takeyoufly.TYFGameValues;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.Arrays;

/**
 * "带你飞"的游戏区: TYFGameDirector 在这个 SurfaceView 上画背景、目的地和热气球; 点一个目的地下注,
 * 下注成功的目的地连同所用的门票画在上面
 */
public class SurfaceViewTakeYouFly extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "SurfaceViewTakeYouFly";
    private final TYFGameDirector director = new TYFGameDirector();
    private GameControlView gameInterface;
    private String[] assets;
    /**
     * 下注的目的地和各自的门票, -1 为没有
     */
    private final int[] select = new int[8];
    /**
     * Ticket of each bet, indexed like select. It is read from gameInterface at the moment the bet
     * succeeds.
     */
    private final int[] selectTicket = new int[8];

    public SurfaceViewTakeYouFly(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        // Filling with -1 here means isBet() returns false until the first successful tap.
        clearSelect();
    }

    public void setGameInterface(GameControlView gameInterface) {
        this.gameInterface = gameInterface;
    }

    public void setBitmapAssertPath(String[] assets) {
        this.assets = assets;
    }

    public TYFGameDirector getGameDirector() {
        return director;
    }

    public int[] getSelect() {
        return select;
    }

    /**
     * 这一局已经下过注
     */
    public boolean isBet() {
        for (int destination : select) {
            if (destination != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 新的一局: 清掉下注, 重画
     */
    public void reset() {
        clearSelect();
        draw();
    }

    public void release() {
        director.stop();
        director.destory();
    }

    private void clearSelect() {
        Arrays.fill(select, -1);
        Arrays.fill(selectTicket, -1);
        // The freshly filled arrays are handed to the director after every clear, both in the
        // constructor and in reset().
        director.setSelect(select);
        director.setSelectTicket(selectTicket);
    }

    private void draw() {
        // Any exception from the director while drawing is logged and swallowed, so a tap or reset
        // never throws out of this view.
        try {
            director.drawInitBg();
        } catch (Exception e) {
            LogUtils.e(TAG, "draw: " + e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release of a touch is handled. Returning true for every other action, including
        // ACTION_DOWN, is what makes the system deliver the later ACTION_UP to this view. Without
        // a gameInterface, taps are consumed but ignored.
        if (event.getAction() != MotionEvent.ACTION_UP || gameInterface == null) {
            return true;
        }
        float[][] positions = TYFGameValues.getDnfGameBgPosition(getContext());
        for (int i = 0; i < select.length; i++) {
            // Destination i uses entry 2 + i of the position table, laid out as {width, height,
            // left, top}. The first two entries are not hit-tested here.
            float[] p = positions[2 + i];
            // Inclusive box test: with p = {100, 80, 40, 300}, a tap at (90, 350) hits, since 40 ≤
            // 90 ≤ 140 and 300 ≤ 350 ≤ 380.
            if (event.getX() >= p[2] && event.getX() <= p[2] + p[0] && event.getY() >= p[3] && event.getY() <= p[3] + p[1]) {
                // An already-bet destination is not asked again. A refused requestBet leaves both
                // arrays unchanged and skips the redraw.
                if (select[i] == -1 && gameInterface.requestBet(i)) {
                    select[i] = i;
                    selectTicket[i] = gameInterface.getSelectTicket();
                    draw();
                }
                // Stops at the first zone containing the tap, so overlapping zones resolve to the
                // lowest index, even when that zone was already bet.
                break;
            }
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // initInfo runs outside the try, so only failures in the background and sprite setup are
        // caught.
        director.initInfo(getContext(), holder, assets);
        try {
            director.setInitBg(getContext());
            // The sprite is a centred square one eighth of the width: on 800 x 600 the size is 100
            // and it sits at (350, 250). The array uses the same {width, height, left, top} order
            // as the hit table.
            int size = getWidth() / 8;
            director.setSpriteInfo(TYFGameValues.SPRITE_BITMAP, new int[]{size, size, (getWidth() - size) / 2, (getHeight() - size) / 2});
        } catch (Exception e) {
            LogUtils.e(TAG, "init: " + e.getMessage());
        }
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Any size or format change just redraws with the current bets.
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the director; destroying it is left to release().
        director.stop();
    }
}
