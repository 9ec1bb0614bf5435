/*
 * Holds one int page code: INDEX_RECHARGE, with value 1.
 */
package cn.v6.garnetro.v6library.constants;

/**
 * 页面返回时告诉上一页要打开的页面
 */
public class PageIndex {

    /** 充值页 */
    public static final int INDEX_RECHARGE = 1;

    private PageIndex() {
    }
}
