/*
 * Records the start and end of native method calls made from H5 pages and hands the tracking to a
 * TaskInterface, which is a TaskInterval unless the field is replaced. initTaskConfig sets the
 * volatile enabled flag, the limits and the report callback, and addMethod drops every call until
 * it has enabled monitoring. addMethod takes a pooled NativeMethodInfo, fills it, stamps its start
 * time and passes it to the task. endMethod builds a key from the same three identifying values
 * and asks the task to finish the matching entry.
 */
package com.hf.h5tonativeapmmodule;

import com.hf.h5tonativeapmmodule.config.TaskConfig;
import com.hf.h5tonativeapmmodule.info.NativeMethodInfo;
import com.hf.h5tonativeapmmodule.interfaces.MethodNativeExceptionReport;
import com.hf.h5tonativeapmmodule.interfaces.TaskInterface;
import com.hf.h5tonativeapmmodule.task.TaskInterval;
import com.hf.h5tonativeapmmodule.utils.UniqueKeyGenerateUtils;

public class MethodTaskManager {
    /**
     * 是否启用监控
     */
    public volatile boolean enabled = false;
    /**
     * 单例
     */
    public MethodTaskManager() {
    }

    /**
     * Returns the one instance held by SingletonHolder, which is created when that nested class is
     * first loaded.
     */
    public static MethodTaskManager getInstance() {
        return SingletonHolder.get();
    }

    public static class SingletonHolder {
        public static final MethodTaskManager INSTANCE = new MethodTaskManager();

        public static MethodTaskManager get() {
            return INSTANCE;
        }

    }


    /**
     * 定义一个任务接口
     */
    public TaskInterface taskInterface = new TaskInterval();

    /**
     * 把方法添加到任务中
     *
     * @param methodClassId
     * @param currentUrl
     * @param methodClassName
     * @param methodName
     * @param methodParams
     */
    public void addMethod(String methodClassId,String currentUrl, String methodClassName, String methodName, String methodParams) {
        // While disabled the call returns before taking an object from the pool, so nothing is
        // queued.
        if (!enabled) {
            return;
        }

        //构建NativeMethodInfo对象
        NativeMethodInfo nativeMethodInfo = NativeMethodInfo.obtain();
        nativeMethodInfo.methodClassId = methodClassId;
        nativeMethodInfo.currentUrl = currentUrl;
        nativeMethodInfo.methodClassName = methodClassName;
        nativeMethodInfo.methodName = methodName;
        nativeMethodInfo.methodParams = methodParams;
        // Start time is in epoch milliseconds, so any real call gives a positive value, which
        // removeFinishedMethods needs to treat the entry as finished.
        nativeMethodInfo.methodStartTime = System.currentTimeMillis();

        //调用接口实现方法的任务操作
        if (taskInterface != null) {
            taskInterface.addMethodToTask(nativeMethodInfo);
        }


    }

    /**
     * 销毁任务
     */
    public void destoryTask() {
        if (taskInterface != null) {
            taskInterface.destoryTask();
        }
    }

    /**
     * 结束任务
     *
     * @param methodClassId
     * @param currentUrl
     * @param methodClassName
     */
    public void endMethod(String methodClassId,String currentUrl, String methodClassName) {
        // When disabled, every pending entry is recycled and cleared first, so the finish lookup
        // below finds an empty map and returns.
        if (!enabled) {
            destoryTask();
        }
        if (taskInterface != null) {
            // The lookup only hits if this key equals the one TaskInterval stored for the entry,
            // which it derives from the NativeMethodInfo.
            String key = UniqueKeyGenerateUtils.generateKeyByParams(methodClassId,currentUrl, methodClassName);
            taskInterface.finishNativeTask(key);
        }
    }

    /**
     * 初始化监控方法APM优化项
     *
     * @param config
     */
    public void initTaskConfig(boolean enabled, TaskConfig config, MethodNativeExceptionReport exceptionReport) {
        // The flag is set even when a later step leaves the task unconfigured.
        this.enabled = enabled;
        //设置任务配置对象
        if (config == null) {
            // A null config becomes one built with no setters, so all three limits take their
            // defaults of 5, 10 and 50.
            config = new TaskConfig.Builder().build();
        }

        if (taskInterface != null) {
            taskInterface.initTaskConfig(config);
        }
        if (taskInterface != null && exceptionReport != null) {
            taskInterface.reportException(exceptionReport);
        }
    }
}
