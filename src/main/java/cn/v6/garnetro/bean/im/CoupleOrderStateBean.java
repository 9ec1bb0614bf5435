package cn.v6.garnetro.bean.im;

/**
 * CP 订单状态
 */
public class CoupleOrderStateBean {
}
