/*
 * Mutable bus event that is filled through setters before posting. It describes which targets,
 * gift and count the gift box should preselect.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 打开礼物盒: userInfoBean 为送礼对象, userInfoBeans 为多个送礼对象, giftId 为选中的礼物,
 * sendNum 为选中的数量(不大于 0 时不指定)
 */
public class GiftBoxEvent extends BaseEvent {

    private UserInfoBean userInfoBean;
    /**
     * Created empty and never replaced, and there is no setter. Callers add targets to the list
     * that getUserInfoBeans returns.
     */
    private final List<UserInfoBean> userInfoBeans = new ArrayList<>();
    private String giftId;
    /**
     * Defaults to 0, which by the class rule means no count is preselected.
     */
    private int sendNum;

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public List<UserInfoBean> getUserInfoBeans() {
        return userInfoBeans;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }
}
