package io.rong.callkit;

/**
 * 通话界面参数
 */

public class CallExtras {

    /**
     * 是否计费
     */
    public static final String SHOWPAY = "showPay";
    /**
     * 价格
     */
    public static final String PRICE = "price";
    /**
     * 可用鹊币
     */
    public static final String COIN = "coin";
    /**
     * 守护列表
     */
    public static final String GUARD = "guard";


    /**
     * 是否来电
     */
    public static final String INCOMING_CALL = "incoming_call";
}
