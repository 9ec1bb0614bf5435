/*
 * Keeps the voice room's latest mic lists and the logged-in user's own entry, each pushed in by
 * its own update method, and rebuilds the view from them on every change. Only applyingList feeds
 * the shown waiting list, while allMicList decides who can be dropped and whether the apply button
 * shows. Agree, seat-close and refuse commands go through RadioMsgUseCase, and destroy detaches
 * the view and clears all state.
 */
package cn.v6.garnetro.ui.phone.call;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.common.base.model.usecase.UseCaseFlyweightFactory;
import com.common.base.ui.BaseEventFragment;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 语音房的麦序 (房间推来的麦序, typeID 905): 麦序有变化时把排麦的用户, 麦上的用户和自己的状态交给麦序的界面;
 * 主播让排麦的用户上麦, 主播或本人把用户抱下麦 / 取消排麦 (RadioMsgUseCase 的命令)
 */
public class RadioCallSequence implements ICallSequence {

    private final RoomBusinessViewModel roomViewModel;
    private final RadioMsgUseCase radioMsgUseCase;
    private ICallSequenceView callSequenceView;
    /**
     * Null inputs are replaced with empty lists, so find and updateView can loop without null
     * checks.
     */
    private List<RadioMICListBean.RadioMICContentBean> allMicList = new ArrayList<>();
    private List<RadioMICListBean.RadioMICContentBean> applyingList = new ArrayList<>();
    private List<RadioMICListBean.RadioMICContentBean> onLineList = new ArrayList<>();
    /**
     * Null when the user is not in the sequence; flag "2" on this entry makes isLoginUserOnline
     * true.
     */
    private RadioMICListBean.RadioMICContentBean loginUserMic;

    public RadioCallSequence(BaseEventFragment fragment) {
        roomViewModel = new ViewModelProvider(fragment.requireActivity()).get(RoomBusinessViewModel.class);
        radioMsgUseCase = UseCaseFlyweightFactory.obtainUseCase(fragment, RadioMsgUseCase.class);
    }

    public void setCallSequenceView(ICallSequenceView callSequenceView) {
        this.callSequenceView = callSequenceView;
        // Pushes the current state at once, so a view attached late still shows the latest lists.
        updateView();
    }

    /**
     * 打开麦序的界面 (主播看排麦的用户)
     */
    public void showCallSequenceView() {
        if (callSequenceView != null) {
            callSequenceView.showCallSequenceDialog();
        }
    }

    /**
     * 麦上与排麦中的全部用户
     */
    public void updateCallStatus(List<RadioMICListBean.RadioMICContentBean> list) {
        allMicList = list == null ? new ArrayList<>() : list;
        updateView();
    }

    /**
     * 自己在麦序里的状态, 不在麦序里时为空
     */
    public void updateLoginUserOnline(RadioMICListBean.RadioMICContentBean bean) {
        loginUserMic = bean;
        updateView();
    }

    /**
     * 排麦中的用户
     */
    public void updateRadioCallSequence(List<RadioMICListBean.RadioMICContentBean> list) {
        applyingList = list == null ? new ArrayList<>() : list;
        updateView();
    }

    /**
     * 麦上的用户
     */
    public void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> list) {
        onLineList = list == null ? new ArrayList<>() : list;
        // Only the online list is forwarded here; updateView is not rerun because it does not read
        // onLineList.
        if (callSequenceView != null) {
            callSequenceView.updateRadioOnLineMicList(onLineList);
        }
    }

    /**
     * 房间页结束: 关掉麦序的对话框, 不再更新界面
     */
    public void destroy() {
        if (callSequenceView != null) {
            callSequenceView.dismissCallSequenceDialog();
            callSequenceView.clearAnimStatus();
        }
        // Later update calls still store their lists, but updateView returns early until a view is
        // set again.
        callSequenceView = null;
        allMicList = new ArrayList<>();
        applyingList = new ArrayList<>();
        onLineList = new ArrayList<>();
        loginUserMic = null;
    }

    @Override
    public int getCallIdentity() {
        // Returns 1 when the login uid matches the room's anchor uid, else 0; a null login uid
        // matches only a null anchor uid.
        return TextUtils.equals(UserInfoUtils.getLoginUID(), roomViewModel.getAnchorUid()) ? 1 : 0;
    }

    @Override
    public boolean isLoginUserOnline() {
        return loginUserMic != null && "2".equals(loginUserMic.getFlag());
    }

    /**
     * 麦上的 uid 下麦, 排麦中的 uid 取消排麦
     */
    @Override
    public void cancelCall(String uid) {
        // The uid is looked up in allMicList, so a uid that is neither seated nor waiting is
        // ignored.
        RadioMICListBean.RadioMICContentBean mic = find(allMicList, uid);
        if (mic == null) {
            return;
        }
        // Flag "2" sends a seat close using the seat from the entry; any other flag sends a
        // refuse.
        if ("2".equals(mic.getFlag())) {
            radioMsgUseCase.sendVoiceClose(uid, mic.getSeat());
        } else {
            radioMsgUseCase.sendVoiceRefuseCommand(uid);
        }
    }

    /**
     * 主播让排麦中的 uid 上他排的麦位 (没排麦位时由服务端给第一个空麦位)
     */
    @Override
    public void agreeCall(String uid) {
        // Only users in applyingList can be agreed; an unknown uid sends nothing.
        RadioMICListBean.RadioMICContentBean mic = find(applyingList, uid);
        if (mic != null) {
            radioMsgUseCase.sendVoiceAgree(uid, mic.getSeat());
        }
    }

    /**
     * Linear scan that returns the first match; TextUtils.equals lets a null uid match an entry
     * whose uid is null.
     */
    private static RadioMICListBean.RadioMICContentBean find(List<RadioMICListBean.RadioMICContentBean> list, String uid) {
        for (RadioMICListBean.RadioMICContentBean bean : list) {
            if (TextUtils.equals(bean.getUid(), uid)) {
                return bean;
            }
        }
        return null;
    }

    private void updateView() {
        if (callSequenceView == null) {
            return;
        }
        List<CallSequenceBean> waiting = new ArrayList<>();
        CallSequenceBean self = null;
        // Waiting entries keep the order of applyingList, and self reuses the same bean, so
        // showTopView gets the user's own row.
        for (RadioMICListBean.RadioMICContentBean user : applyingList) {
            CallSequenceBean bean = new CallSequenceBean(user.getUid(), user.getPicuser(), user.getAlias());
            waiting.add(bean);
            if (TextUtils.equals(user.getUid(), UserInfoUtils.getLoginUID())) {
                self = bean;
            }
        }
        callSequenceView.updateCallList(waiting);
        callSequenceView.showTopView(self);
        // 主播随时可以让人上麦; 观众已在麦上或排麦中时不能再申请
        boolean inSequence = loginUserMic != null || find(allMicList, UserInfoUtils.getLoginUID()) != null;
        // For example, a viewer with no own entry who is still listed in allMicList counts as in
        // sequence, so the button hides; the anchor sees it either way.
        callSequenceView.setApplyCallVisibility(getCallIdentity() == 1 || !inSequence ? View.VISIBLE : View.GONE);
    }
}
