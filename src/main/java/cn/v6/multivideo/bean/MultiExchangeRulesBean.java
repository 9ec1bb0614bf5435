package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The answer of videoLove-bill-exchangeOptions.php: the user's 6-tickets (six_wealth) and
 * 6-diamonds (six_coin), and the exchange options, each {"w": tickets paid, "c": diamonds got}.
 */
public class MultiExchangeRulesBean implements Serializable {

    private String six_wealth;
    private String six_coin;
    private List<Map<String, String>> list;

    public String getSix_wealth() {
        return six_wealth;
    }

    public String getSix_coin() {
        return six_coin;
    }

    public List<Map<String, String>> getList() {
        return list;
    }
}
