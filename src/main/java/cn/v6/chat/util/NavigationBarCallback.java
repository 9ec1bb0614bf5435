package cn.v6.chat.util;

/**
 * 导航栏的高度 (像素) 和它是否显示
 */
public interface NavigationBarCallback {

    void onHeight(int height, boolean visible);
}
