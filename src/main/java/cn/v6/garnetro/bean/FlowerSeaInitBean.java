package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 进房认证带的花海活动初始状态(AuthKeyBean.flowsea); 房间只转存
 */
public class FlowerSeaInitBean implements Serializable {
}
