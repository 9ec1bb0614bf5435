package cn.v6.garnetro.engine;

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
}
