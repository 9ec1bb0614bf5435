package cn.v6.garnetro.v6library.utils;

import android.app.Activity;

/**
 * 发送验证码前的滑块验证。滑块验证由第三方验证服务（数美）提供，本程序内没有该服务：
 * 这里是替代件，不要求滑块（getType 直接 next），主动调起时回报验证通过并带上本机设备标识。
 * 极验图形验证码（第三方服务，房间活动投票前用）同样是替代件：调起时回报通过，challenge 原样交回。
 */
public class SlideTypeManager {

    /**
     * 验证结果
     */
    public interface SlideTypeCallback {
        /** 不需要滑块，直接继续 */
        void next();

        /** 滑块验证结束：是否通过、验证结果、设备标识 */
        void smResult(boolean isSuc, String result, String deviceId);

        /** 要极验图形验证码：先取验证参数（没有极验验证的调用方照不要滑块继续） */
        default void getGtParas() {
            next();
        }

        /** 极验验证通过，二次校验要带上的三个值（没有极验验证的调用方照不要滑块继续） */
        default void gtResult(String geetestSeccode, String geetestValidate, String geetestChallenge) {
            next();
        }
    }

    private final Activity activity;
    private final SlideTypeCallback callback;

    public SlideTypeManager(Activity activity, SlideTypeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 查询是否需要滑块
     */
    public void getType(Activity activity) {
        if (callback != null && activity != null && !activity.isFinishing()) {
            callback.next();
        }
    }

    /**
     * 调起滑块验证
     */
    public void showShumei() {
        if (callback != null && activity != null && !activity.isFinishing()) {
            callback.smResult(true, "", AppInfoUtils.getDeviceId());
        }
    }

    /**
     * 用取到的参数调起极验验证
     */
    public void showGeetest(String gt, String challenge) {
        if (callback != null && activity != null && !activity.isFinishing()) {
            String validate = AppInfoUtils.getDeviceId();
            callback.gtResult(validate, validate, challenge);
        }
    }
}
