/*
 * A FrameLayout that plays queued fly-screen lines one at a time. addFlyScreen queues a bean and
 * calls flyNext only when nothing is flying. flyNext polls the queue, adds a single-line TextView,
 * animates it from the right edge to past the left edge, and posts flyEnd after FLY_TIME; flyEnd
 * removes the line and chains to the next one. Taps go through AnimCallback, and detaching from
 * the window clears both the queue and the current line.
 */
package cn.v6.garnetro.wind;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedList;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FlyTextBean;

/**
 * 飞屏: 收到的飞屏排队, 一条一条从右边飞到左边; 点正在飞的一条, 有链接时去它的网页, 否则去它的房间
 */
public class FloatScreenFragment extends FrameLayout {

    /**
     * 点飞屏: rtype 为飞屏所在房间的类型, module 为统计的来源
     */
    public interface AnimCallback {
        void goRoom(String rid, String uid, String rtype, boolean isReplay, String module);

        void goWeb(String url, String rtype, String module);
    }

    /**
     * 一条飞过的时间
     */
    static final long FLY_TIME = 8000L;

    /**
     * A FIFO queue; whenever flying is non-null, a line is on screen and a flyEnd is pending.
     */
    private final LinkedList<FlyTextBean> waiting = new LinkedList<>();
    private TextView flying;
    private AnimCallback animCallback;
    /**
     * 飞完: 拿掉这一条, 飞下一条 (按时间, 不等动画, 关掉动画的机器上也停留 FLY_TIME)
     */
    private final Runnable flyEnd = () -> {
        removeView(flying);
        flying = null;
        flyNext();
    };

    public FloatScreenFragment(Context context) {
        super(context);
    }

    public FloatScreenFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAnimCallback(AnimCallback animCallback) {
        this.animCallback = animCallback;
    }

    /**
     * 排进一条飞屏, 没有正在飞的就马上飞
     */
    public void addFlyScreen(FlyTextBean bean) {
        waiting.add(bean);
        // Only the idle case starts a flight here; otherwise the pending flyEnd picks this bean up
        // later.
        if (flying == null) {
            flyNext();
        }
    }

    private void flyNext() {
        FlyTextBean bean = waiting.poll();
        // An empty queue ends the chain and leaves flying null, so the next add starts it again.
        if (bean == null) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(getContext().getString(R.string.float_screen_line, bean.getFrom(), bean.getContent()));
        line.setTextColor(ContextCompat.getColor(getContext(), R.color.float_screen_text));
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.float_screen_bg));
        line.setSingleLine();
        // The padding is 8 dp horizontally and 4 dp vertically, converted with the screen density;
        // at density 3 this gives 24 px and 12 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding / 2, padding, padding / 2);
        line.setOnClickListener(v -> onLineClick(bean));
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        flying = line;
        // The line starts one full width to the right and ends one width to the left; with a width
        // of 1080 it moves from 1080 to -1080.
        line.setTranslationX(getWidth());
        line.animate().translationX(-getWidth()).setDuration(FLY_TIME);
        // The timer and the animation share FLY_TIME but run independently, and the timer alone
        // moves the queue forward.
        postDelayed(flyEnd, FLY_TIME);
    }

    private void onLineClick(FlyTextBean bean) {
        if (animCallback == null) {
            return;
        }
        // A non-empty link takes priority over the room fields.
        if (!TextUtils.isEmpty(bean.getLink())) {
            animCallback.goWeb(bean.getLink(), bean.getRtype(), bean.getModule());
        } else {
            animCallback.goRoom(bean.getRid(), bean.getUid(), bean.getRtype(), bean.isReplay(), bean.getModule());
        }
    }

    /**
     * 离开窗口时停掉正在飞的, 排队的不再飞
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        waiting.clear();
        // Removing the pending flyEnd stops it from restarting the chain after the view is
        // detached.
        removeCallbacks(flyEnd);
        if (flying != null) {
            flying.animate().cancel();
            removeView(flying);
            flying = null;
        }
    }
}
