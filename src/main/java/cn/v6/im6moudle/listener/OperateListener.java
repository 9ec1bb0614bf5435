package cn.v6.im6moudle.listener;

/**
 * 一次操作的结果与提示语
 */
public interface OperateListener {

    void result(boolean result, String msg);
}
