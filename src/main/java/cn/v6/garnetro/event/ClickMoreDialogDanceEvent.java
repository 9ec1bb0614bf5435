package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
<<<<<<< HEAD
 * 更多面板中点击了舞蹈
=======
 * 更多面板里点了热舞
>>>>>>> main
 */
public class ClickMoreDialogDanceEvent extends BaseEvent {
}
