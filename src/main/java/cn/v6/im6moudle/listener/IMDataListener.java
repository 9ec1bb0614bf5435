package cn.v6.im6moudle.listener;

/**
 * 会话页提供当前会话的对方(或群) id, 礼物盒送礼时使用
 */
public interface IMDataListener {

    String getTargetId();
}
