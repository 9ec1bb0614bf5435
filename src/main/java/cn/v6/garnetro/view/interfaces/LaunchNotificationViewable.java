/*
 * Callbacks a presenter reports to its view through: showMessage takes a single byte code, and
 * refreshNotificationUI the current switch state.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 开播提醒的展示方: 提示消息、失败、服务端错误, 提醒开关状态
 */
public interface LaunchNotificationViewable {

    void showMessage(byte b);

    void error(int failedType);

    void handleErrorInfo(String code, String msg);

    void refreshNotificationUI(boolean isLaunched);
}
