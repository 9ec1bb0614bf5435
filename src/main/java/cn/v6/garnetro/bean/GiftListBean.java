package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 房间的礼物列表更新
 */
public class GiftListBean implements Serializable {
}
