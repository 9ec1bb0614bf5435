/*
 * A month of income totals plus a list of single entries, with every amount and count held as a
 * string. The totals are separate fields, and nothing here recomputes them from voiceIncomes.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个月的收入明细：打赏收入、订单收入（流币消耗）、订单总数与每笔收入。
 */
public class VoiceIncomeBean implements Serializable {
    /**
     * 一笔收入：时间（毫秒）、金额、类型与对方昵称
     */
    public static class VoiceIncomes implements Serializable {
        /**
         * Read-only, with no setters, so entries are filled only reflectively, as JSON parsing
         * does. tm is milliseconds as text, so divide by 1000 for seconds: "1500" gives 1.
         */
        private String tm;
        private String price;
        private String type;
        private String name;

        public String getTm() {
            return tm;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }

    private String rewardMoney;
    private String orderMoney;
    private String orderCount;
    private List<VoiceIncomes> voiceIncomes;

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public List<VoiceIncomes> getVoiceIncomes() {
        return voiceIncomes;
    }

    public void setVoiceIncomes(List<VoiceIncomes> voiceIncomes) {
        this.voiceIncomes = voiceIncomes;
    }
}
