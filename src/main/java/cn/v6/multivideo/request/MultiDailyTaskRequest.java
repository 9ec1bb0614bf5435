/*
 * Loads the daily task list and claims a task's award, keeping each observer so that onDestory can
 * cancel both. Each call replaces the stored observer of its kind, so only the latest list request
 * and the latest award request are cancelled; earlier ones are left running. onDestory clears the
 * fields, so calling it twice does nothing more.
 */
package cn.v6.multivideo.request;

import cn.v6.multivideo.bean.MultiDailyTaskBean;
import cn.v6.multivideo.request.api.MultiTaskApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: MultiDailyTaskRequest</p>
 */
public class MultiDailyTaskRequest {

    public ObserverCancelableImpl<MultiDailyTaskBean> listObserver;
    public ObserverCancelableImpl<String> taskObserver;

    /**
     * 获取每日任务列表
     */
    public void getMultiTaskList(ObserverCancelableImpl<MultiDailyTaskBean> observer) {
        // Stored before subscribing so that onDestory can reach it while the request is still in
        // flight.
        listObserver = observer;
        Map<String, String> querymap = new HashMap<>();
        querymap.put("encpass", Provider.readEncpass());
        querymap.put("yiban", "2.5");
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).
                create(MultiTaskApi.class).getMultiTaskList("videoLove-tasks-list.php", querymap)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);

    }

    public void getTask(String taskID, ObserverCancelableImpl<String> observer) {
        taskObserver = observer;
        Map<String, String> querymap = new HashMap<>();
        querymap.put("encpass", Provider.readEncpass());
        querymap.put("taskId", taskID);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MultiTaskApi.class).
                getMultiTask("videoLove-tasks-getAward.php", querymap)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain()).subscribe(observer);

    }

    /**
     * Calls cancel() on each stored observer and then clears the field; a null field is skipped.
     */
    public void onDestory() {
        if (listObserver != null) {
            listObserver.cancel();
            listObserver = null;
        }
        if (taskObserver != null) {
            taskObserver.cancel();
            taskObserver = null;
        }
    }


}
