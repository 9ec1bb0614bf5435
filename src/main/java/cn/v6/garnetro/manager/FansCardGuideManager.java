/*
 * Three minutes after construction, offers a one-time tip under an anchor inviting the user to
 * join the room's fan group. The tip is shown only if the user is logged in, the room info has a
 * non-empty fb field, no tip was recorded for this user today, and the anchor is attached. A shown
 * tip closes after four seconds. When the fragment's view lifecycle is destroyed, both timers are
 * cancelled and the tip is closed.
 */
package cn.v6.garnetro.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.R;
import cn.v6.garnetro.popupwindow.ChartletTipsPopup;
import cn.v6.garnetro.ui.fragment.BaseRoomBusinessFragment;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 粉丝团引导：登录用户在开通了粉丝团的房间里看满一段时间，在标题栏下提示加入粉丝团，每天最多一次；
 * 离开房间时取消
 */
public class FansCardGuideManager implements DefaultLifecycleObserver {

    /**
     * Three minutes (180000 ms) in the room before the tip is tried.
     */
    private static final long GUIDE_DELAY = 3 * 60 * 1000L;
    private static final long SHOW_DURATION = 4000L;
    /**
     * The logged-in uid is appended to this key, so each account gets its own once-a-day mark.
     */
    private static final String KEY_SHOWN_DAY = "fans_card_guide_show";

    private final Context context;
    private final BaseRoomBusinessFragment fragment;
    private final View anchorView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ChartletTipsPopup popup;

    public FansCardGuideManager(Context context, BaseRoomBusinessFragment fragment, View anchorView, FragmentManager fragmentManager) {
        this.context = context;
        this.fragment = fragment;
        this.anchorView = anchorView;
        // Observing the view lifecycle, not the fragment's own lifecycle, ties cleanup to the
        // fragment's view being destroyed.
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(this);
        handler.postDelayed(this::showGuide, GUIDE_DELAY);
    }

    private void showGuide() {
        WrapRoomInfo wrapRoomInfo = fragment.getWrapRoomInfo();
        // Built before the login check, so a logged-out user yields a key that is never used.
        String dayKey = KEY_SHOWN_DAY + UserInfoUtils.getLoginUID();
        // Any failed condition skips the tip with no retry, because the delayed task is posted
        // only once.
        if (!UserInfoUtils.isLogin() || wrapRoomInfo == null || wrapRoomInfo.getRoomParamInfoBean() == null
                || TextUtils.isEmpty(wrapRoomInfo.getRoomParamInfoBean().getFb())
                || TimeUtils.checkIsSameDay(dayKey) || anchorView == null || anchorView.getWindowToken() == null) {
            return;
        }
        // The day is marked before showing, so even if the tip fails to appear it will not be
        // tried again today.
        TimeUtils.setDataMark(dayKey);
        popup = new ChartletTipsPopup(context, context.getString(R.string.room_fans_card_guide));
        popup.showAsDropDown(anchorView);
        handler.postDelayed(this::dismiss, SHOW_DURATION);
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Removes both the pending show and the pending dismiss, so neither runs after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        dismiss();
        owner.getLifecycle().removeObserver(this);
    }
}
