/*
 * Abstract factory for seat fragments: subclasses decide how a fragment class becomes an instance,
 * with or without a seat count.
 */
package cn.v6.multivideo.util;

import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;

/**
 * 语音房的麦位页面工厂: 房间页按玩法和麦位数要哪一种, 就新建哪一种
 */
public abstract class RadioSeatFactory {

    public abstract <T extends RadioSeatBaseFragment> T createProduct(Class<T> clz);

    /**
     * siteNumber: 麦位数
     */
    public abstract <T extends RadioSeatBaseFragment> T createProduct(Class<T> clz, int siteNumber);
}
