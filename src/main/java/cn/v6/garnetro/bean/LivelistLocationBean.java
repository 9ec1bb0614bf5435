package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 附近直播列表
 */
public class LivelistLocationBean {

    private String wrapperBeanList;
    private List<ProvinceNumBean> provinceNumAry;

    public String getWrapperBeanList() {
        return wrapperBeanList;
    }

    public List<ProvinceNumBean> getProvinceNumAry() {
        return provinceNumAry;
    }
}
