/*
 * The card stays hidden until init has inflated its content and subscribed to HallAutoInRoomEvent
 * for the owner's lifetime. Page-change events then show or cancel it. A CountDownTimer drives the
 * visible seconds, and both its finish and the enter button go through enterRoom, which cancels
 * first and then opens the room taken from IsNeedLoginManager. The static shown flag is set only
 * when the card really appears.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.HallAutoInRoomEvent;
import cn.v6.garnetro.v6library.bean.IsNeedLoginBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 热门页的自动进房提示：服务端给新用户推荐了首个房间时，在热门页显示倒计时卡片，倒计时结束进入该房间
 * （发出 HallAutoInRoomEvent 1002）；点 "进入" 立即进入，点关闭或切到别的页面取消。每个进程只出现一次
 */
public class HallAutoInRoomLayout extends FrameLayout {

    public static final int EVENT_PAGE_CHANGED = 1001;
    public static final int EVENT_ENTERED = 1002;
    private static final int PAGE_HOT = 1001;
    private static final int COUNT_DOWN_SECONDS = 5;

    /**
     * Static, so it outlives this view: once set, no instance shows the card again in this
     * process.
     */
    private static boolean shown;

    private Activity activity;
    private TextView countDownView;
    private CountDownTimer timer;

    public HallAutoInRoomLayout(Context context) {
        this(context, null);
    }

    public HallAutoInRoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void init(Activity activity, LifecycleOwner lifecycleOwner) {
        this.activity = activity;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hall_auto_in_room, this, true);
        countDownView = findViewById(R.id.tv_auto_in_room_count_down);
        findViewById(R.id.tv_auto_in_room_enter).setOnClickListener(v -> enterRoom());
        findViewById(R.id.iv_auto_in_room_close).setOnClickListener(v -> cancel());
        V6RxBus.INSTANCE.toObservable("HallAutoInRoomLayout", HallAutoInRoomEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner, Lifecycle.Event.ON_DESTROY))
                .subscribe(this::onAutoInRoomEvent);
    }

    private void onAutoInRoomEvent(HallAutoInRoomEvent event) {
        // Only page-change events count; the EVENT_ENTERED event this view posts itself is ignored
        // here.
        if (event.getEventType() != EVENT_PAGE_CHANGED) {
            return;
        }
        if (event.getButtonBarIndex() == PAGE_HOT) {
            show();
        } else {
            cancel();
        }
    }

    private void show() {
        // These checks return before shown is set, so a later visit to the hot page can still show
        // the card.
        if (shown || YoungerModeHelp.getInstance().isOpen() || !IsNeedLoginManager.getInstance().canEnterRoom()) {
            return;
        }
        shown = true;
        setVisibility(VISIBLE);
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A millisUntilFinished just under 5000 gives 4 + 1 = 5, so the text counts from 5
                // down to 1 rather than from 4 to 0.
                countDownView.setText(getContext().getString(R.string.hall_auto_in_room_count_down, millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                enterRoom();
            }
        }.start();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setVisibility(GONE);
    }

    private void enterRoom() {
        // Cancelling first stops the timer and hides the card on both the button path and the
        // timer path. When there is no room data or the activity is gone, nothing more happens.
        cancel();
        IsNeedLoginBean.FirstEnterRoom room = IsNeedLoginManager.getInstance().getEnterRoom();
        if (room == null || activity == null || activity.isFinishing()) {
            return;
        }
        V6RxBus.INSTANCE.postEvent(new HallAutoInRoomEvent(EVENT_ENTERED, PAGE_HOT));
        IntentUtils.gotoRoomForOutsideRoom(activity, IntentUtils.generateSimpleRoomBean(room.uid, room.rid));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending timer so that onFinish cannot open a room after the view has left the
        // window.
        if (timer != null) {
            timer.cancel();
        }
    }
}
