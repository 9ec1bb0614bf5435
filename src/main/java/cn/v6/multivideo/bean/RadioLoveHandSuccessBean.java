/*
 * A flat one-level message, unlike the grab-hat ones: getContent() holds the round id, total and
 * both user lists directly. Each may be null.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

import com.common.bus.BaseMsg;

import cn.v6.garnetro.v6library.bean.RadioMICListBean;

/**
 * 语音房相亲玩法牵手成功的 socket 消息: handList 为牵手成功的一对对麦上用户, total 为这一局牵手的总数,
 * userList 为玩法里的麦上用户, roundId 为这一局
 */
public class RadioLoveHandSuccessBean extends BaseMsg {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private String roundId;
        /**
         * total is a separate string field and is not computed from handList here.
         */
        private String total;
        /**
         * Each inner list is one matched pair, e.g. [[A,B],[C,D]] for two pairs. The outer list
         * may be null or empty.
         */
        private List<List<RadioMICListBean.RadioMICContentBean>> handList;
        private List<RadioMICListBean.RadioMICContentBean> userList;

        public String getRoundId() {
            return roundId;
        }

        public String getTotal() {
            return total;
        }

        public List<List<RadioMICListBean.RadioMICContentBean>> getHandList() {
            return handList;
        }

        public List<RadioMICListBean.RadioMICContentBean> getUserList() {
            return userList;
        }
    }
}
