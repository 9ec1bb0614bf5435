/*
 * Plays the hand-holding SVGA drawable once per queued pair, one pair at a time, using a Handler
 * on the main looper. showHoldHandAnim queues a pair and tries playNext. playNext starts only when
 * nothing is playing, the helper is not paused and the queue is non-empty, and it schedules
 * finishCurrent 3000 ms later. finishCurrent hides the view and tries the next pair. onPause cuts
 * the current play short and holds the rest until onResume.
 */
package cn.v6.garnetro.gift;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayDeque;
import java.util.List;

import cn.v6.garnetro.R;

/**
 * 语音房心动牵手成功的动画: 每对牵手的用户放一遍, 一对放完再放下一对; 页面暂停时停在队里, 回来接着放
 */
public class HoldHandAnimHelp {

    /** 一对牵手动画的时长 */
    private static final long ANIM_DURATION = 3000L;

    private final SVGAImageView svgaImageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<List> pending = new ArrayDeque<>();
    /**
     * One shared Runnable instance, so removeCallbacks in onPause cancels exactly the pending
     * finish.
     */
    private final Runnable finishCurrent = this::finishCurrent;
    private boolean playing;
    private boolean paused;

    public HoldHandAnimHelp(SVGAImageView svgaImageView) {
        this.svgaImageView = svgaImageView;
    }

    /**
     * @param pair 牵手的两个人
     */
    public void showHoldHandAnim(List pair) {
        if (pair == null || pair.isEmpty()) {
            return;
        }
        pending.add(pair);
        playNext();
    }

    public void onPause() {
        paused = true;
        if (playing) {
            handler.removeCallbacks(finishCurrent);
            // Because paused is already true, the playNext inside finishCurrent returns at once
            // and the queue stays put.
            finishCurrent();
        }
    }

    public void onResume() {
        paused = false;
        playNext();
    }

    private void playNext() {
        if (playing || paused || pending.isEmpty() || svgaImageView == null) {
            return;
        }
        pending.poll();
        playing = true;
        svgaImageView.setImageResource(R.drawable.radiodlg_hold_hand);
        svgaImageView.setVisibility(View.VISIBLE);
        handler.postDelayed(finishCurrent, ANIM_DURATION);
    }

    private void finishCurrent() {
        playing = false;
        svgaImageView.setImageDrawable(null);
        svgaImageView.setVisibility(View.GONE);
        playNext();
    }
}
