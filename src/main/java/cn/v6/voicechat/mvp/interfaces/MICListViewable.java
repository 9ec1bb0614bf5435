/*
 * Callbacks a presenter uses to push MICListBean data to the view: the full list, the caller's own
 * entry, and reception updates and display. They also carry error messages and integer state codes
 * for native messages and publish errors.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.MICListBean;

import java.util.List;

/**
 * @Description:麦序参与展现接口
 */
public interface MICListViewable {
    void showErrorMsg(String type, String msg);
    void showMICListView(List<MICListBean> mBeans);
    void showSelfMICList(MICListBean bean);
    void showNativeMsg(int state);
    void showNativeMsgWithExit(int state);
    void updatePublishError(int state);
    void updateReceptionData(MICListBean bean);
    void showReceptionView(MICListBean bean);
}
