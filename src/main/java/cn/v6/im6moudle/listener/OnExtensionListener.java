package cn.v6.im6moudle.listener;

/**
 * 会话页输入栏的展开与收起
 */
public interface OnExtensionListener {

    void onExtensionExpanded(int height);

    void onExtensionCollapsed();
}
