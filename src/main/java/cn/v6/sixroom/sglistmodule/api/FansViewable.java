/*
 * The presenter pushes rank lists, gift lists, errors and the selected rank type to the dialog,
 * and asks it to send the gift-list socket command.
 */
package cn.v6.sixroom.sglistmodule.api;

import java.util.List;

import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.v6library.bean.FansBean;

/**
 * 房间粉丝榜弹窗: FansPresenter 把榜单、礼物榜和错误交给它
 */
public interface FansViewable {

    void showErrorToast(Throwable throwable);

    void showErrorDialog(String code, String msg);

    void updateFansView(List<FansBean> list, int selectedType);

    void updateGiftsView(List<GiftListItemBean> giftsBeans);

    void sendGiftListSocket();

    void updateSelectedType(int selectedType);
}
