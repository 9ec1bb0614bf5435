/*
 * Manages a single process-wide floating label placed over the host activity's content frame. init
 * stores the host weakly along with the close listener, and showFloatView works only after it.
 * showFloatView replaces any existing label and records the room id; closeFloatView removes the
 * label and can also forget the id. A click closes the label and then reports the saved id to the
 * listener. A detach listener keeps isFloatViewVisible and floatView in step when the label leaves
 * the window some other way.
 */
package cn.v6.multivideo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.bytedance.applog.tracker.Tracker;

/**
 * 语音房的悬浮小窗：房间缩小后在大厅上显示主播名，点它关闭小窗（交给大厅的 ClickListener 下麦、释放播放器）。
 * 大厅 init 时传入宿主页面
 */
public class FloatRoomViewManager {

    private static final String TAG = "FloatRoomViewManager";
    private static final FloatRoomViewManager INSTANCE = new FloatRoomViewManager();

    /** 小窗是否正在显示 */
    public boolean isFloatViewVisible;
    /**
     * Held weakly so the singleton does not keep a destroyed host activity alive.
     */
    private WeakReference<Activity> host;
    private ClickListener clickListener;
    private TextView floatView;
    private String curRuid;

    public interface ClickListener {
        void onClickClose(String rid, boolean isClean);
    }

    public static FloatRoomViewManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, ClickListener listener) {
        host = new WeakReference<>(activity);
        clickListener = listener;
    }

    /**
     * 没有宿主页面时不能显示，返回 false
     */
    public boolean showFloatView(String ruid, String pic, String alias, boolean isVideoConvertRadio) {
        Activity activity = host == null ? null : host.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // Removing first keeps at most one float view attached at a time.
        removeView();
        curRuid = ruid;
        floatView = new TextView(activity);
        // The label is the alias followed by a close mark; a null alias prints as "null" through
        // string concatenation.
        floatView.setText(alias + " ×");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.parseColor("#CC333333"));
        int padding = DensityUtil.dip2px(8);
        floatView.setPadding(padding, padding, padding, padding);
        floatView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The identity check ignores views that were already replaced, so detaching an old
                // view cannot clear a newer view's state.
                if (floatView == v) {
                    floatView = null;
                    isFloatViewVisible = false;
                }
            }
        });
        floatView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The id is read before closeFloatView(true) clears curRuid, so the listener still
            // gets the room that was shown.
            String rid = curRuid;
            closeFloatView(true);
            if (clickListener != null) {
                clickListener.onClickClose(rid, true);
            }
        });
        // END | CENTER_VERTICAL pins the view to the trailing edge, halfway down the content
        // frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(floatView, params);
        isFloatViewVisible = true;
        LogUtils.d(TAG, "showFloatView " + ruid);
        return true;
    }

    /**
     * @param isClean 同时忘掉小窗里的房间
     */
    public void closeFloatView(boolean isClean) {
        removeView();
        isFloatViewVisible = false;
        // With false the room id survives, so getCurRuid still reports it after the view is gone.
        if (isClean) {
            curRuid = null;
        }
    }

    private void removeView() {
        // The parent check tolerates a view that is already detached or was never added.
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

    public String getCurRuid() {
        return curRuid;
    }
}
