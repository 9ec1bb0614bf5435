package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 进房认证带的首页推荐位初始状态(AuthKeyBean.indexrectopInit); 房间只转存
 */
public class IndexrectopInitBean implements Serializable {
}
