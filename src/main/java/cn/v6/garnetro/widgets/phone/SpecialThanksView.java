/*
 * Plays an anchor's special-thanks entries one at a time in an inflated stub: each shows its text
 * and a horizontal list of thanked users for SHOW_DURATION, then a main-looper timer moves to the
 * next. start feeds a FIFO queue and begins the chain only when nothing is queued or showing;
 * showNext polls, shows and reschedules itself until the queue is empty, then hides the view and
 * runs the finish callback once. stop cancels every pending step.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SpecialThanksSubAdapter;
import cn.v6.garnetro.bean.SpecialThanksBean;

/**
 * 主播的特别感谢：依次显示每条感谢语和被感谢的用户，每条显示一会儿；停播或离开房间时停下
 */
public class SpecialThanksView {

    /**
     * Milliseconds each entry stays up: 5000, so three entries take 15 seconds before the finish
     * callback runs.
     */
    private static final long SHOW_DURATION = 5000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Entries still waiting; the one on screen has already been polled out.
     */
    private final LinkedList<SpecialThanksBean> queue = new LinkedList<>();
    private ViewStub viewStub;
    private View thanksView;
    private TextView contentView;
    private RecyclerView usersView;
    /**
     * The latest start call's callback replaces any earlier one.
     */
    private Runnable onFinish;

    public SpecialThanksView(Activity activity, ViewStub viewStub) {
        this.activity = activity;
        this.viewStub = viewStub;
    }

    /**
     * @param list     要显示的感谢
     * @param replace  true 时丢掉还没显示的，只显示这一批
     * @param onFinish 全部显示完后执行，可为空
     */
    public void start(List<SpecialThanksBean> list, boolean replace, @Nullable Runnable onFinish) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (replace) {
            queue.clear();
        }
        this.onFinish = onFinish;
        // Idle means no chain is running. Example: during the last entry the queue is empty but
        // the view is visible, so new items are only added and the pending timer picks them up.
        // With replace while an entry shows, the queue is emptied and the running timer carries on
        // with the new batch.
        boolean idle = queue.isEmpty() && (thanksView == null || thanksView.getVisibility() != View.VISIBLE);
        queue.addAll(list);
        if (idle) {
            showNext();
        }
    }

    private void showNext() {
        // A finishing activity ends the chain with no hide and no callback.
        if (activity.isFinishing()) {
            return;
        }
        SpecialThanksBean bean = queue.poll();
        if (bean == null) {
            if (thanksView != null) {
                thanksView.setVisibility(View.GONE);
            }
            if (onFinish != null) {
                // Copied and cleared before running, so it fires at most once and a start called
                // from inside it can set a new callback.
                Runnable finish = onFinish;
                onFinish = null;
                finish.run();
            }
            return;
        }
        if (!ensureView()) {
            return;
        }
        contentView.setText(bean.getContent());
        List<SpecialThanksBean.Userlist> users = bean.getUserlist() == null ? new ArrayList<>() : bean.getUserlist();
        usersView.setAdapter(new SpecialThanksSubAdapter(activity, users));
        thanksView.setVisibility(View.VISIBLE);
        handler.postDelayed(this::showNext, SHOW_DURATION);
    }

    private boolean ensureView() {
        // Inflates at most once: the stub reference is dropped after inflate, and a stub already
        // gone from its parent is not inflated.
        if (thanksView == null && viewStub != null && viewStub.getParent() != null) {
            viewStub.setLayoutResource(R.layout.view_special_thanks);
            thanksView = viewStub.inflate();
            viewStub = null;
            contentView = thanksView.findViewById(R.id.tv_special_thanks_content);
            usersView = thanksView.findViewById(R.id.rv_special_thanks_users);
            usersView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
        return thanksView != null;
    }

    /**
     * 停下并收起，丢掉还没显示的
     */
    public void stop() {
        // The handler is private to this object, so removing all its callbacks cancels only this
        // chain.
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        onFinish = null;
        if (thanksView != null) {
            thanksView.setVisibility(View.GONE);
        }
    }
}
