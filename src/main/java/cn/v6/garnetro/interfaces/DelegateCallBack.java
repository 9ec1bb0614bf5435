package cn.v6.garnetro.interfaces;

import java.util.List;

/**
 * 列表条目里的子项被点击：pos 是子项在 list 中的位置
 */
public interface DelegateCallBack {

    void clickItem(int pos, List list);
}
