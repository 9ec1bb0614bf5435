/*
 * Contract the manager drives: register a started call, mark one ended by key, drop all pending
 * calls, and take the limits and the report callback.
 */
package com.hf.h5tonativeapmmodule.interfaces;

import com.hf.h5tonativeapmmodule.config.TaskConfig;
import com.hf.h5tonativeapmmodule.info.NativeMethodInfo;

public interface TaskInterface {


    /**
     * 添加
     *
     * @param methodInfo
     */
    public void addMethodToTask(NativeMethodInfo methodInfo);

    /**
     * 销毁任务
     */
    public void destoryTask();

    /**
     * 结束任务
     */
    public void finishNativeTask(String key);

    /**
     * 初始化任务配置
     *
     * @param taskConfig
     */
    public void initTaskConfig(TaskConfig taskConfig);

    /**
     * 上报异常
     *
     * @param exceptionReport
     */
    public void reportException(MethodNativeExceptionReport exceptionReport);
}
