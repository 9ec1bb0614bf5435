/*
 * A filter entry set in a single constructor call; its fields are public and mutable, so selection
 * can change in place without a setter.
 */
package cn.v6.voicechat.bean;

/**
 * 订单筛选类型：类型 id（全部、待处理、未完成、已完成）、是否选中与显示文字。
 */
public class OrderType {
    public String typeId;
    public boolean selector;
    public String content;

    public OrderType(String typeId, boolean selector, String content) {
        this.typeId = typeId;
        this.selector = selector;
        this.content = content;
    }
}
