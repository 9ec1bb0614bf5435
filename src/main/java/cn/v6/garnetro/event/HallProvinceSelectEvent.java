/*
 * Hands the chosen province's ProvinceNumBean to receivers as one final reference set in the
 * constructor.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.bean.ProvinceNumBean;

/**
 * 大厅选择了省份
 */
public class HallProvinceSelectEvent extends BaseEvent {

    private final ProvinceNumBean provinceNumBean;

    public HallProvinceSelectEvent(ProvinceNumBean provinceNumBean) {
        this.provinceNumBean = provinceNumBean;
    }

    public ProvinceNumBean getProvinceNumBean() {
        return provinceNumBean;
    }
}
