package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 进房认证带的置顶礼物(AuthKeyBean.initTopGift); 房间只转存
 */
public class InitTopGiftBean implements Serializable {
}
