/*
 * Reads gifts from the local gift configuration held by the GiftJsonParser singleton, without any
 * network call. The two getters delegate straight to it. filterStockAndGetPropGiftList compares
 * gift ids to keep only the configured prop gifts that are not already in the stock list.
 */
package cn.v6.garnetro.engine;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;

/**
 * 从本地的礼物配置中读取礼物
 */
public class ReadGiftEngine {

    /**
     * 礼物 id 对应的礼物, 配置中没有时为 null
     */
    public Gift getGiftBeanById(String id) {
        return GiftJsonParser.getInstance().getGiftBeanById(id);
    }

    /**
     * 库存里可能有的礼物: 配置中的全部礼物
     */
    public List<Gift> getStockGiftList() {
        return GiftJsonParser.getInstance().getGifts();
    }

    /**
     * 配置中的道具礼物里不在 stockGifts 中的那些(背包页排在库存之后)
     */
    public List<Gift> filterStockAndGetPropGiftList(List<Gift> stockGifts) {
        // Each prop gift is checked by a linear scan of stockGifts, so stockGifts must be
        // non-null. Example: if the props are A and B and stock holds B, the result is [A].
        // TextUtils.equals also counts two null ids as equal.
        List<Gift> props = new ArrayList<>();
        for (Gift gift : GiftJsonParser.getInstance().getGifts()) {
            if (!gift.isProp()) {
                continue;
            }
            boolean inStock = false;
            for (Gift stock : stockGifts) {
                if (TextUtils.equals(stock.getId(), gift.getId())) {
                    inStock = true;
                    break;
                }
            }
            if (!inStock) {
                props.add(gift);
            }
        }
        return props;
    }
}
