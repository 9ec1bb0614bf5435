/*
 * Wraps a list of VoiceOrderBean together with three notice strings held once for the whole list,
 * each with plain accessors. It is Serializable, so each order in the list must serialize as well,
 * which VoiceOrderBean declares.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

public class VoiceOrderListBean implements Serializable {
    /**
     * Stays null until set. getList returns this same list object, so changes made through it
     * reach this bean.
     */
    private List<VoiceOrderBean> list;
    private String order_cancel_confirm_notice;
    private String order_refuse_confirm_notice;
    private String pay_confirm_notice;

    public List<VoiceOrderBean> getList() {
        return list;
    }

    public void setList(List<VoiceOrderBean> list) {
        this.list = list;
    }


    public String getOrder_cancel_confirm_notice() {
        return order_cancel_confirm_notice;
    }

    public void setOrder_cancel_confirm_notice(String order_cancel_confirm_notice) {
        this.order_cancel_confirm_notice = order_cancel_confirm_notice;
    }

    public String getOrder_refuse_confirm_notice() {
        return order_refuse_confirm_notice;
    }

    public void setOrder_refuse_confirm_notice(String order_refuse_confirm_notice) {
        this.order_refuse_confirm_notice = order_refuse_confirm_notice;
    }

    public String getPay_confirm_notice() {
        return pay_confirm_notice;
    }

    public void setPay_confirm_notice(String pay_confirm_notice) {
        this.pay_confirm_notice = pay_confirm_notice;
    }

    @Override
    public String toString() {
        // Prints list through List.toString, which calls VoiceOrderBean.toString for each order.
        return "VoiceOrderListBean{" +
                "list=" + list +
                ", order_cancel_confirm_notice='" + order_cancel_confirm_notice + '\'' +
                ", order_refuse_confirm_notice='" + order_refuse_confirm_notice + '\'' +
                ", pay_confirm_notice='" + pay_confirm_notice + '\'' +
                '}';
    }
}
