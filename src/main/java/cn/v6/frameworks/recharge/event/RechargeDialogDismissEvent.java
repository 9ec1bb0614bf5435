package cn.v6.frameworks.recharge.event;

import com.common.bus.BaseEvent;

/**
 * 充值弹窗已关闭
 */
public class RechargeDialogDismissEvent extends BaseEvent {
}
