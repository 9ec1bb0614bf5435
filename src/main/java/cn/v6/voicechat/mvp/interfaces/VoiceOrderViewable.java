/*
 * View callbacks for the order list: the loaded VoiceOrderBean list and a ResponseBean after an
 * order operation. They also cover loading, network-error, empty and last-item views, and errors
 * by index or by code and message.
 */
package cn.v6.voicechat.mvp.interfaces;

import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceOrderBean;

import java.util.List;

public interface VoiceOrderViewable {

    //网络请求成功返回数据
    void voiceOrderList(List<VoiceOrderBean> list);

    //订单操作完成后处理提示信息
    void orderOperateHandleInfo(ResponseBean bean);
    void showLoding();
    void dismissLoding();
    void error(int index);
    void handleErrorInfo(String code, String msg);
    void showNetErrorView();
    void hideNetErrorView();
    void showEmptyView();
    void dismissEmptyView();
    void showLastView();

}
