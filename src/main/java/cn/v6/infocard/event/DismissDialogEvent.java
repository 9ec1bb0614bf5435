package cn.v6.infocard.event;

/**
 * 管理面板做完一项操作后发出: 资料卡随之关闭
 */
public class DismissDialogEvent {
}
