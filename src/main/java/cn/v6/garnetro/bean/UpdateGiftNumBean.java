/*
 * Read-only, Serializable carrier of an empty flag and a RepertoryBean list. The flag is stored
 * separately and is not derived from the list.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

import java.util.List;

import cn.v6.garnetro.v6library.bean.RepertoryBean;

/**
 * 更新礼物数量
 */
public class UpdateGiftNumBean implements Serializable {

    private boolean empty;
    private List<RepertoryBean> giftNumBeans;

    public boolean isEmpty() {
        return empty;
    }

    public List<RepertoryBean> getGiftNumBeans() {
        return giftNumBeans;
    }
}
