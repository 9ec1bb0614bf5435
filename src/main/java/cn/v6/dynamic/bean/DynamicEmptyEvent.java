package cn.v6.dynamic.bean;

/**
 * 用户的动态列表为空
 */
public class DynamicEmptyEvent {
}
