/*
 * Configures the shared fans dialog that the manager uses for any unlisted or empty template. Tab
 * visibility comes from the room's setranking value through setRankingShow, which
 * restoreDefaultState applies and the manager can also call. As in the radio dialog, the
 * constructor flags new radio from voice template "10", "11" or "12". show() uses that flag to
 * choose the list and now-fans calls each time the dialog opens.
 */
package cn.v6.sixroom.sglistmodule.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.sixroom.sglistmodule.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.bean.WrapRoomInfo;

/**
 * @Description: 视频房box列表弹窗
 */
public class RoomFansDialog extends BaseFansDialog {

    public RoomFansDialog(@NonNull Activity context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);

        // This is the same voice-template check as the radio dialog. Without matching room info,
        // the flag is not set here.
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
        return R.drawable.bg_fans_dialog_room;
    }

    @Override
    public void onFansDataRequested() {
        updateTabSelection(nowTextView.getId());
        // Always uses the plain super-sort list, even for a new radio room. The new-radio calls
        // are made only in show().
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
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecyclerView.setVisibility(View.VISIBLE);
        giftListLayout.setVisibility(View.GONE);
        // Without room info or param info, the tab views keep their current visibility, and only
        // the indicator, list and gift layout are reset.
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoomParamInfoBean() != null) {
            int setranking = mWrapRoomInfo.getRoomParamInfoBean().getSetranking();
            setRankingShow(setranking);
        }
    }

    @Override
    public void setRankingShow(int rankingType){
        // Maps setranking to tabs: -1 hides all of them, 0 shows only seven days, and 1 shows
        // seven and thirty days. Any other value, such as 2, also shows the super tab. The
        // contribute, red and both charm tabs are hidden in every case, and the now tab is never
        // touched here.
        switch (rankingType){
            case -1://全部隐藏
                superTextView.setVisibility(View.GONE);
                thirtyDaysTextView.setVisibility(View.GONE);
                sevenDaysTextView.setVisibility(View.GONE);
                contributeTextView.setVisibility(View.GONE);
                redTextView.setVisibility(View.GONE);
                radioCharmNowTextView.setVisibility(View.GONE);
                radioCharmWeekTextView.setVisibility(View.GONE);
                break;
            case 0://隐藏超级周榜和月榜
                thirtyDaysTextView.setVisibility(View.GONE);
                superTextView.setVisibility(View.GONE);
                sevenDaysTextView.setVisibility(View.VISIBLE);
                contributeTextView.setVisibility(View.GONE);
                redTextView.setVisibility(View.GONE);
                radioCharmNowTextView.setVisibility(View.GONE);
                radioCharmWeekTextView.setVisibility(View.GONE);
                break;
            case 1://隐藏超级周榜
                superTextView.setVisibility(View.GONE);
                thirtyDaysTextView.setVisibility(View.VISIBLE);
                sevenDaysTextView.setVisibility(View.VISIBLE);
                contributeTextView.setVisibility(View.GONE);
                redTextView.setVisibility(View.GONE);
                radioCharmNowTextView.setVisibility(View.GONE);
                radioCharmWeekTextView.setVisibility(View.GONE);
                break;
            default://全显示
                superTextView.setVisibility(View.VISIBLE);
                thirtyDaysTextView.setVisibility(View.VISIBLE);
                sevenDaysTextView.setVisibility(View.VISIBLE);
                contributeTextView.setVisibility(View.GONE);
                redTextView.setVisibility(View.GONE);
                radioCharmNowTextView.setVisibility(View.GONE);
                radioCharmWeekTextView.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public void show() {
        super.show();

        // Without room info no room id can be read, so nothing is fetched, but super.show() has
        // already displayed the dialog.
        if (mWrapRoomInfo == null) {
            return;
        }

        if (isNewRadio) {//新电台
            presenter.getRadioSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId(), false, true);
            // The now-fans update is stamped with Unix time in seconds: the millisecond clock
            // divided by 1000, sent as a string.
            presenter.updateRadioNowFans(mWrapRoomInfo.getRoominfoBean().getId(), String.valueOf(System.currentTimeMillis() / 1000), true);
        }else {
            LogUtils.wToFile("视频房榜单获取榜单数据");
            presenter.getSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId());
            presenter.updateNowFans(mWrapRoomInfo.getRoominfoBean().getId(), String.valueOf(System.currentTimeMillis() / 1000));
        }
    }
}
