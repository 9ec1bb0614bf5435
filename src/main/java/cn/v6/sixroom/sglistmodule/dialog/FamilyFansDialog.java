/*
 * Configures the shared fans dialog with the room background and a fixed default layout in which
 * only the contribute and red tabs are visible. It makes no presenter call when data is requested,
 * and it ignores ranking settings, so that tab set does not change.
 */
package cn.v6.sixroom.sglistmodule.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.sixroom.sglistmodule.R;

public class FamilyFansDialog extends BaseFansDialog {

    public FamilyFansDialog(@NonNull Activity context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_fans_dialog_room;
    }

    @Override
    public void onFansDataRequested() {
        // Only selects the contribute tab, and no list is fetched here, unlike the other dialogs.
        updateTabSelection(contributeTextView.getId());
    }

    @Override
    public boolean isRadioRoomStyle() {
        return true;
    }

    @Override
    public boolean isRankCompact() {
        return false;
    }

    @Override
    public void restoreDefaultState() {
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecyclerView.setVisibility(View.VISIBLE);
        nowTextView.setVisibility(View.GONE);
        sevenDaysTextView.setVisibility(View.GONE);
        thirtyDaysTextView.setVisibility(View.GONE);
        superTextView.setVisibility(View.GONE);
        contributeTextView.setVisibility(View.VISIBLE);
        redTextView.setVisibility(View.VISIBLE);
        radioCharmNowTextView.setVisibility(View.GONE);
        radioCharmWeekTextView.setVisibility(View.GONE);
        giftListLayout.setVisibility(View.GONE);
    }

    /**
     * Left empty so that a ranking value forwarded by the manager cannot change the tabs set in
     * restoreDefaultState.
     */
    @Override
    public void setRankingShow(int rankingType) {
    }
}
