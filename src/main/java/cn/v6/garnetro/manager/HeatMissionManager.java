/*
 * Positions a heat mission entry that is inflated from a ViewStub the first time updateLocation()
 * runs. Its bottom margin is set from the fragment's gift-box state. With the box open, the margin
 * is the gift box's height plus 10 dp. With the box closed, it is 60 dp. After onDestroy() both
 * view references are dropped and updateLocation() does nothing.
 */
package cn.v6.garnetro.manager;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import cn.v6.garnetro.ui.fragment.BaseRoomBusinessFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 房间右下角的热度任务入口：礼物盒打开时移到礼物盒上方，关上时回到公聊上方
 */
public class HeatMissionManager {

    private final BaseRoomBusinessFragment fragment;
    private ViewStub missionStub;
    private View missionView;

    public HeatMissionManager(BaseRoomBusinessFragment fragment, ViewStub missionStub) {
        this.fragment = fragment;
        this.missionStub = missionStub;
    }

    /**
     * 入口第一次用到时才展开
     */
    private View missionView() {
        // A stub with no parent has already been inflated or removed, and inflating it again would
        // fail.
        if (missionView == null && missionStub != null && missionStub.getParent() != null) {
            missionView = missionStub.inflate();
            // The stub is dropped after inflating, so later calls return the stored view.
            missionStub = null;
        }
        return missionView;
    }

    /**
     * 按礼物盒是否打开摆放入口
     */
    public void updateLocation() {
        View view = missionView();
        // Only layout params that carry margins can be moved this way.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // For example, with the box open and a gift height of 600 px, the margin is 600 +
        // dip2px(10). Closed, it is dip2px(60) whatever the height.
        params.bottomMargin = fragment.isGiftBoxShow() ? fragment.getGiftHeight() + DensityUtil.dip2px(10)
                : DensityUtil.dip2px(60);
        view.setLayoutParams(params);
    }

    public void onDestroy() {
        missionStub = null;
        missionView = null;
    }
}
