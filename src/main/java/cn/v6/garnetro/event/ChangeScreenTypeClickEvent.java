package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
<<<<<<< HEAD
 * 点击切换横竖屏
=======
 * 点了切换横竖屏
>>>>>>> main
 */
public class ChangeScreenTypeClickEvent extends BaseEvent {
}
