package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
<<<<<<< HEAD
 * 更多面板中点击了关注
=======
 * 更多面板里点了关注
>>>>>>> main
 */
public class ClickMoreDialogFollowEvent extends BaseEvent {
}
