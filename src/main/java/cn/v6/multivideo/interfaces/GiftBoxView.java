/*
 * Gift box view callbacks; T is the online anchor bean type.
 */
package cn.v6.multivideo.interfaces;

import cn.v6.garnetro.bean.UpdateCoinWealthBean;

public interface GiftBoxView<T> {

    void updateCoin(UpdateCoinWealthBean updateCoinWealthBean);

    void updateOnlineAnchor(T userAnchorInfoBean);

    void selectGift(String uid);

}
