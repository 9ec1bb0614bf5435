package cn.v6.garnetro.view.interfaces;

import android.view.KeyEvent;

/**
 * 房间页先处理宿主 Activity 的按键, 返回 true 表示已处理
 */
public interface IOnKeyDownListener {

    boolean onKeyDown(int keyCode, KeyEvent event);
}
