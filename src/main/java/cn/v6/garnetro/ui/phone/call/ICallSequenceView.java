/*
 * Callbacks through which RadioCallSequence and VideoCallSequence push sequence changes to the UI.
 */
package cn.v6.garnetro.ui.phone.call;

import java.util.List;

import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;

/**
 * 麦序的界面: 麦序有变化时由 ICallSequence 的实现交给它
 */
public interface ICallSequenceView {

    void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> list);

    void updateCallList(List<CallSequenceBean> list);

    /**
     * Receives null when the logged-in user is not found among the entries being shown.
     */
    void showTopView(CallSequenceBean bean);

    void clearAnimStatus();

    /**
     * The implementations pass View.VISIBLE or View.GONE.
     */
    void setApplyCallVisibility(int visibility);

    void showCallSequenceDialog();

    void dismissCallSequenceDialog();
}
