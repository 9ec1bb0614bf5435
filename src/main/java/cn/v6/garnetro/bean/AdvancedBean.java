package cn.v6.garnetro.bean;

/**
 * 进阶信息
 */
public class AdvancedBean {
}
