/*
 * Holds one tips string; it is Serializable so it can travel in a Bundle or an Intent.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 操作后的提示语
 */
public class CommonTipBean implements Serializable {
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
