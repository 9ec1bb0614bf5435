/*
 * Holds room settings on top of BaseAuthKeyBean: the int values eventDefend and roomChouJiang, the
 * string acenum, and nested beans for the mini game, top gift, index top, gift counter, gift count
 * update, flower sea and shortcut-gift tip. Each field has a plain getter and setter, except
 * shortCutSendGiftTip, which has only a getter.
 */
package com.v6.room.bean;

import cn.v6.garnetro.bean.FlowerSeaInitBean;
import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.bean.IndexrectopInitBean;
import cn.v6.garnetro.bean.InitTopGiftBean;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.bean.ShortCutSendGiftTip;

public class AuthKeyBean extends BaseAuthKeyBean {

    private static final long serialVersionUID = 1L;
    private int eventDefend;
    private int roomChouJiang;// 房间是否抽奖
    private MiniGameBean miniGameBean;
    private InitTopGiftBean initTopGift;
    private IndexrectopInitBean indexrectopInit;
    /**
     * The accessors are named GiftCounterBean without the m prefix, so the property name and this
     * field name differ.
     */
    private GiftCounterBean mGiftCounterBean;
    /**
     * This private field has no setter, so only this class or reflection can assign it; otherwise
     * it stays null.
     */
    private ShortCutSendGiftTip shortCutSendGiftTip;// 快捷送礼

    public IndexrectopInitBean getIndexrectopInit() {
        return indexrectopInit;
    }

    public void setIndexrectopInit(IndexrectopInitBean indexrectopInit) {
        this.indexrectopInit = indexrectopInit;
    }

    public int getRoomChouJiang() {
        return roomChouJiang;
    }

    public void setRoomChouJiang(int roomChouJiang) {
        this.roomChouJiang = roomChouJiang;
    }

    public MiniGameBean getMiniGameBean() {
        return miniGameBean;
    }

    public void setMiniGameBean(MiniGameBean miniGameBean) {
        this.miniGameBean = miniGameBean;
    }

    public InitTopGiftBean getInitTopGift() {
        return initTopGift;
    }

    public void setInitTopGift(InitTopGiftBean initTopGift) {
        this.initTopGift = initTopGift;
    }

    public int getEventDefend() {
        return eventDefend;
    }

    public void setEventDefend(int eventDefend) {
        this.eventDefend = eventDefend;
    }

    public String getAcenum() {
        return acenum;
    }

    public void setAcenum(String acenum) {
        this.acenum = acenum;
    }

    public UpdateGiftNumBean getGiftNumBean() {
        return giftNumBean;
    }

    public void setGiftNumBean(UpdateGiftNumBean giftNumBean) {
        this.giftNumBean = giftNumBean;
    }

    public FlowerSeaInitBean getFlowsea() {
        return flowsea;
    }

    public void setFlowsea(FlowerSeaInitBean flowsea) {
        this.flowsea = flowsea;
    }

    public GiftCounterBean getGiftCounterBean() {
        return mGiftCounterBean;
    }

    public void setGiftCounterBean(GiftCounterBean mGiftCounterBean) {
        this.mGiftCounterBean = mGiftCounterBean;
    }

    /**
     * These three fields are declared after the accessors that use them, which Java allows, since
     * field order in the class body does not limit access from methods.
     */
    private String acenum;
    private UpdateGiftNumBean giftNumBean;
    private FlowerSeaInitBean flowsea;
    /**
     * Lists nine fields for logging, and nested beans print through their own toString.
     * shortCutSendGiftTip is not among them.
     */
    @Override
    public String toString() {
        return "AuthKeyBean{" +
                "eventDefend=" + eventDefend +
                ", roomChouJiang=" + roomChouJiang +
                ", miniGameBean=" + miniGameBean +
                ", initTopGift=" + initTopGift +
                ", acenum='" + acenum + '\'' +
                ", giftNumBean=" + giftNumBean +
                ", flowsea=" + flowsea +
                ", indexrectopInit=" + indexrectopInit +
                ", mGiftCounterBean=" + mGiftCounterBean +
                '}';
    }

    public ShortCutSendGiftTip getShortCutSendGiftTip() {
        return shortCutSendGiftTip;
    }
}
