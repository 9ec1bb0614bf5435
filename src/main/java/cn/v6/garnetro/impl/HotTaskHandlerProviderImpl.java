/*
 * ARouter-registered HotTaskHandlerProvider that answers every refresh request by asking the
 * PopEventMananger singleton to reload its bottom float.
 */
package cn.v6.garnetro.impl;

import android.app.Activity;
import android.content.Context;

import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.garnetro.utils.PopEventMananger;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 登录、切换账号后刷新大厅的悬浮任务：热门页的底部浮窗按当前账号重新加载
 */
@Route(path = "/garnetro/hot_task_handler")
public class HotTaskHandlerProviderImpl implements HotTaskHandlerProvider {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void refreshHotTaskState(Activity activity, String taskId) {
        // The same refresh runs whatever activity and taskId are passed.
        PopEventMananger.getInstance().refreshBottomFloat();
    }
}
