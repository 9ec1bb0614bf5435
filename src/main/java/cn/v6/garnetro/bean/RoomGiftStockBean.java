package cn.v6.garnetro.bean;

/**
 * 房间礼物库存
 */
public class RoomGiftStockBean {
}
