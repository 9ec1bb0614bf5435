/*
 * Maps order status codes, the strings "0" to "13", to display data. getButtonShow looks up an
 * OrderButtonShowBean in one of two prebuilt maps, and getOrderStatusText returns a fixed Chinese
 * label. Both maps are built once in the static initializer, from ButtonShowTypeMap and
 * PlayerButtonShowMap.
 */
package cn.v6.voicechat.utils;

import cn.v6.voicechat.bean.OrderButtonShowBean;

import java.util.HashMap;

public class OrderStatusUtil {
    /**
     * Codes are compared as exact strings, so "01" or " 1" do not match STATUS_1.
     */
    public static final String STATUS_0 = "0";
    public static final String STATUS_1 = "1";
    public static final String STATUS_2 = "2";
    public static final String STATUS_3 = "3";
    public static final String STATUS_4 = "4";
    public static final String STATUS_5 = "5";
    public static final String STATUS_6 = "6";
    public static final String STATUS_7 = "7";
    public static final String STATUS_8 = "8";
    public static final String STATUS_9 = "9";
    public static final String STATUS_10 = "10";
    public static final String STATUS_11 = "11";
    public static final String STATUS_12 = "12";
    public static final String STATUS_13 = "13";


    private static HashMap<String, OrderButtonShowBean> anchorButtonShows;
    private static HashMap<String, OrderButtonShowBean> guestButtonShows;

    static {
        anchorButtonShows = new ButtonShowTypeMap();
        guestButtonShows = new PlayerButtonShowMap();
    }

    public static OrderButtonShowBean getButtonShow(boolean isPlayer, String status) {
        // isPlayer true selects anchorButtonShows, which is built from ButtonShowTypeMap, and
        // false selects guestButtonShows, which is built from PlayerButtonShowMap. An unknown or
        // null status makes HashMap.get return null.
        HashMap<String, OrderButtonShowBean> bucket = isPlayer ? anchorButtonShows : guestButtonShows;
        return bucket.get(status);
    }

    /**
     * A code outside "0" to "13" returns the empty string. A null status throws
     * NullPointerException, because a switch on a String calls its hashCode. For example, "7"
     * returns the label under STATUS_7.
     */
    public static String getOrderStatusText(String status) {
        String statusText = "";
        switch (status) {
            case STATUS_0:
                statusText = "待确认";
                break;
            case STATUS_1:
                statusText = "待服务";
                break;
            case STATUS_2:
                statusText = "声优拒绝";
                break;
            case STATUS_3:
                statusText = "玩家撤销";
                break;
            case STATUS_4:
                statusText = "声优撤销";
                break;
            case STATUS_5:
                statusText = "订单超时";
                break;
            case STATUS_6:
                statusText = "服务中";
                break;
            case STATUS_7:
                statusText = "服务完成";
                break;
            case STATUS_8:
                statusText = "申请退款";
                break;
            case STATUS_9:
                statusText = "退款成功";
                break;
            case STATUS_10:
                statusText = "退款失败";
                break;
            case STATUS_11:
                statusText = "申诉处理中";
                break;
            case STATUS_12:
                statusText = "申诉成功";
                break;
            case STATUS_13:
                statusText = "申诉失败";
                break;
            default:
                break;
        }
        return statusText;
    }

}
