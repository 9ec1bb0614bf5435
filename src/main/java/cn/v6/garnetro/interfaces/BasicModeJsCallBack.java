package cn.v6.garnetro.interfaces;

/**
 * 基础模式页面的 JS 调用，由 BasicModeBridge 原样转来
 */
public interface BasicModeJsCallBack {

    void finish();

    String appGetContext();

    void getAppName();

    void enableBasicMode();

    void openBasicModePop();
}
