package cn.v6.multivideo.event;

/**
 * 关掉语音房小窗（进了别的房间、退出登录时）
 */
public class CloseRadioSmallEvent {
}
