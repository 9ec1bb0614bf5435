package cn.v6.api.hall;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter 服务: 刷新热门任务的完成状态
 */
public interface HotTaskHandlerProvider extends IProvider {

    /**
     * @param taskId 只刷新这个任务, 为空时刷新全部
     */
    void refreshHotTaskState(Activity activity, String taskId);
}
