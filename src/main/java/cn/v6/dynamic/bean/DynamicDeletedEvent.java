package cn.v6.dynamic.bean;

/**
 * 一条动态被删除
 */
public class DynamicDeletedEvent {
}
