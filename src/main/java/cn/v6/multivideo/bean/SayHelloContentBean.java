/*
 * A plain holder for one string flag; the getter returns whatever the setter or a parser stored
 * last, and null if neither has run.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * 打招呼（videoLove-user-hello.php）的回答：useMoneyNext 为 "1" 时下一次打招呼要付费
 */
public class SayHelloContentBean implements Serializable {
    private String useMoneyNext;

    public String getUseMoneyNext() {
        return useMoneyNext;
    }

    public void setUseMoneyNext(String useMoneyNext) {
        this.useMoneyNext = useMoneyNext;
    }
}
