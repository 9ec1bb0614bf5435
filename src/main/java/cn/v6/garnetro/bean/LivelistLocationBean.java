/*
 * Pairs a WrapperBean list with a ProvinceNumBean list; both are read-only and null unless filled,
 * so check them before iterating.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.WrapperBean;

import java.util.List;

/**
 * 附近直播列表
 */
public class LivelistLocationBean {

    private List<WrapperBean> wrapperBeanList;
    private List<ProvinceNumBean> provinceNumAry;

    public List<WrapperBean> getWrapperBeanList() {
        return wrapperBeanList;
    }

    public List<ProvinceNumBean> getProvinceNumAry() {
        return provinceNumAry;
    }
}
