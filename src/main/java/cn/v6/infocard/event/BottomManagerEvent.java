package cn.v6.infocard.event;

/**
 * 关闭资料卡的管理面板 (BottomManagerDialog 以自己的 busTag 收听)
 */
public class BottomManagerEvent {
}
