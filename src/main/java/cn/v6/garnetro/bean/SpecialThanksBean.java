package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 主播的特别感谢
 */
public class SpecialThanksBean implements Serializable {
}
