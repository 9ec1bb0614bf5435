package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
<<<<<<< HEAD
 * 更多面板中点击了粉丝榜
=======
 * 更多面板里点了粉丝团
>>>>>>> main
 */
public class ClickMoreDialogFansEvent extends BaseEvent {
}
