/*
 * Draws mic-list presenter updates on the room page. The seat list is refilled in place, the
 * user's own seat's sound flag sets the mic button's selected state, and reception data is either
 * just stored or stored and redrawn. Engine and publish errors toast their state code, and one
 * kind of engine error also closes the room.
 */
package cn.v6.voicechat.activity;

import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.MICListBean;
import cn.v6.voicechat.mvp.interfaces.MICListViewable;

import java.util.List;

/**
 * 麦序的变化画到房间页面上：八个麦位、接待位、自己的麦（开麦按钮），以及麦序和语音引擎的错误。
 */
final class SessionMICListCallback implements MICListViewable {

    private final SessionActivity activity;

    SessionMICListCallback(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showErrorMsg(String type, String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showMICListView(List<MICListBean> beans) {
        // The list is refilled instead of replaced, so anything holding this same instance, such
        // as the adapter, sees the new seats.
        activity.micList.clear();
        activity.micList.addAll(beans);
        activity.micListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelfMICList(MICListBean bean) {
        activity.micBean = bean;
        // The button is selected only when sound is exactly "1"; any other value, including null,
        // leaves it unselected.
        activity.micButton.setSelected("1".equals(bean.getSound()));
    }

    @Override
    public void showNativeMsg(int state) {
        ToastUtils.showToast(activity.getString(R.string.voice_room_engine_error, state));
    }

    @Override
    public void showNativeMsgWithExit(int state) {
        ToastUtils.showToast(activity.getString(R.string.voice_room_engine_error, state));
        activity.finish();
    }

    @Override
    public void updatePublishError(int state) {
        ToastUtils.showToast(activity.getString(R.string.voice_room_publish_error, state));
    }

    @Override
    public void updateReceptionData(MICListBean bean) {
        activity.receptionBean = bean;
    }

    @Override
    public void showReceptionView(MICListBean bean) {
        activity.receptionBean = bean;
        activity.updateReceptionView();
    }
}
