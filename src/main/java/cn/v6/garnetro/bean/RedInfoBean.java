package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 房间红包信息, 交给 RedViewable 展示
 */
public class RedInfoBean implements Serializable {
}
