/*
 * Configures the shared fans dialog for radio rooms, with contribution tabs (now and week) and
 * charm tabs (now and week). The constructor flags the room as new radio when its voice template
 * is "10", "11" or "12". That flag picks the presenter calls both when data is requested and each
 * time the dialog is shown. A reset view appears only while charm-now is selected for a compere.
 */
package cn.v6.sixroom.sglistmodule.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.sixroom.sglistmodule.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomTypeHelper;

/**
 * @Description: 电台房榜单
 */
public class RadioFansDialog extends BaseFansDialog {

    public RadioFansDialog(@NonNull Activity context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);

        // Reads the current value of the shared room info. If it or its param info is null,
        // isNewRadio is not set here.
        WrapRoomInfo wrapRoomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
        if(wrapRoomInfo != null
                && wrapRoomInfo.getRoomParamInfoBean() != null
                && ("10".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate())
                || "11".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate())
                || "12".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate()))){//新电台
            isNewRadio = true;
        }
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_fans_dialog_radio;
    }

    @Override
    public void onFansDataRequested() {
        updateTabSelection(nowTextView.getId());
        // New radio rooms use the radio list call with the flag passed through. Other rooms use
        // the plain super-sort list after a file log.
        if(isNewRadio){//新电台
            presenter.getRadioSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId(), false, isNewRadio);
        }else {//现有电台
            LogUtils.wToFile("电台房榜单获取榜单数据");
            presenter.getSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId());
        }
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
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecyclerView.setVisibility(View.VISIBLE);
        nowTextView.setVisibility(View.VISIBLE);
        sevenDaysTextView.setVisibility(View.VISIBLE);
        thirtyDaysTextView.setVisibility(View.GONE);
        superTextView.setVisibility(View.GONE);
        contributeTextView.setVisibility(View.GONE);
        redTextView.setVisibility(View.GONE);
        radioCharmNowTextView.setVisibility(View.VISIBLE);
        radioCharmWeekTextView.setVisibility(View.VISIBLE);
        giftListLayout.setVisibility(View.GONE);
        // The contribution tabs reuse the now and seven-days views, so their labels are replaced
        // with radio strings.
        nowTextView.setText(mActivity.getString(R.string.radio_contribute_now));
        sevenDaysTextView.setText(mActivity.getString(R.string.radio_contribute_week));
    }

    @Override
    public void updateTabSelection(int textViewId) {
        super.updateTabSelection(textViewId);

        // The base selection runs first. The reset view is then shown only for charm-now with a
        // compere auth key, and it is hidden in every other case, including before any auth key
        // has arrived.
        if (roomBusinessViewModel != null && roomBusinessViewModel.getAuthKeyBean().getValue() != null) {
            int visible = textViewId == R.id.tv_fans_radio_charm_now && roomBusinessViewModel.getAuthKeyBean().getValue().isRadioCompere() ? View.VISIBLE : View.GONE;
            resetTextView.setVisibility(visible);
        } else {
            resetTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isMakeFriendRadioRoom() {
        return mWrapRoomInfo != null && RoomTypeHelper.isMakeFriendRadioRoom(mWrapRoomInfo);
    }

    @Override
    public void show() {
        super.show();
        if (isNewRadio) {//新电台
            // New radio rooms refetch on every show. The list call uses the same arguments as
            // onFansDataRequested, and the now-fans update is stamped with Unix seconds:
            // 1700000000123 ms becomes "1700000000".
            presenter.getRadioSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId(), false, isNewRadio);
            presenter.updateRadioNowFans(mWrapRoomInfo.getRoominfoBean().getId(), String.valueOf(System.currentTimeMillis() / 1000), isNewRadio);
        }
    }

    /**
     * 电台榜单不显示
     */
    @Override
    public void setRankingShow(int rankingType) {
    }
}
