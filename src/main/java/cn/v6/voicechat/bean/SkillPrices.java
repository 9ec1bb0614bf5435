/*
 * Holds price choices as text, exactly as they were set; the list is null until set.
 */
package cn.v6.voicechat.bean;

import java.util.List;

/**
 * 可选的技能价格档。
 */
public class SkillPrices {
    private List<String> prices;

    public List<String> getPrices() {
        return prices;
    }

    public void setPrices(List<String> prices) {
        this.prices = prices;
    }
}
