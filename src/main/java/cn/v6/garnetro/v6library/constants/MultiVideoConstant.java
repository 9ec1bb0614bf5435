/*
 * Holds one mutable static flag, false at start, that any code in the process may read or set.
 */
package cn.v6.garnetro.v6library.constants;

/**
 * 相亲与语音房的进程内状态
 */
public class MultiVideoConstant {

    /** 语音房小窗正在显示 */
    public static boolean isRadioSmallViewShow = false;

    private MultiVideoConstant() {
    }
}
