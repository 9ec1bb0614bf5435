/*
 * Configures the shared fans dialog to show the gift list instead of ranked fans: the default
 * state hides the fans list, indicator and back view and shows the gift list layout.
 * onFansDataRequested still selects the now tab, logs to file and requests the super-sort list for
 * the room. Ranking settings are ignored.
 */
package cn.v6.sixroom.sglistmodule.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.sixroom.sglistmodule.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class ShowFansDialog extends BaseFansDialog {

    public ShowFansDialog(@NonNull Activity context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_fans_dialog_room;
    }

    @Override
    public void onFansDataRequested() {
        updateTabSelection(nowTextView.getId());
        LogUtils.wToFile("节目房榜单获取榜单数据");
        presenter.getSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId());
    }

    @Override
    public boolean isRadioRoomStyle() {
        return true;
    }

    @Override
    public boolean isRankCompact() {
        return true;
    }

    @Override
    public void restoreDefaultState() {
        fansRecyclerView.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        giftListLayout.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);
    }

    @Override
    public void setRankingShow(int rankingType) {

    }
}
