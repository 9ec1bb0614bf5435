package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 连麦排队中的一个用户
 */
public class CallUserInfoExtendBean implements Serializable {
}
