package cn.v6.dynamic.bean;

/**
 * 动态列表需要刷新（发布动态后）
 */
public class DynamicOnRefreshEvent {
}
