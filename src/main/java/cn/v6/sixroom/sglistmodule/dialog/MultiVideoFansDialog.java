/*
 * Configures the shared fans dialog to show a single weekly list. restoreDefaultState leaves the
 * seven-days view as the only visible tab and relabels it. onFansDataRequested selects that tab,
 * logs to file and asks the presenter for the weekly list of the current room. Ranking settings
 * are ignored, so the single tab stays.
 */
package cn.v6.sixroom.sglistmodule.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.sixroom.sglistmodule.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class MultiVideoFansDialog extends BaseFansDialog {

    public MultiVideoFansDialog(@NonNull Activity context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_fans_dialog_room;
    }

    @Override
    public void onFansDataRequested() {
        updateTabSelection(sevenDaysTextView.getId());
        LogUtils.wToFile("相亲房榜单获取榜单数据");
        // The room id is read from mWrapRoomInfo, so room info must already be set when data is
        // requested.
        presenter.getVideoLoveWeekList(mWrapRoomInfo.getRoominfoBean().getId());
    }

    @Override
    public boolean isRadioRoomStyle() {
        return false;
    }

    @Override
    public boolean isRankCompact() {
        return false;
    }

    @Override
    public void restoreDefaultState() {
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecyclerView.setVisibility(View.VISIBLE);
        giftListLayout.setVisibility(View.GONE);
        superTextView.setVisibility(View.GONE);
        thirtyDaysTextView.setVisibility(View.GONE);
        sevenDaysTextView.setVisibility(View.VISIBLE);
        contributeTextView.setVisibility(View.GONE);
        redTextView.setVisibility(View.GONE);
        radioCharmNowTextView.setVisibility(View.GONE);
        radioCharmWeekTextView.setVisibility(View.GONE);
        // The seven-days view is reused for the weekly list, so its label is replaced after it is
        // made the only visible tab.
        sevenDaysTextView.setText("本周榜");
    }

    @Override
    public void setRankingShow(int rankingType) {
    }
}
