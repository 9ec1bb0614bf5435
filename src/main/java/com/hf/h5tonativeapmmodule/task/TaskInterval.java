/*
 * Keeps pending native calls in a concurrent map keyed by a generated key and reports them when
 * too many pile up. addMethodToTask and finishNativeTask both hold lock while they insert an entry
 * or stamp its end time. They then run checkAddThreshold or checkFinishThreshold, which send every
 * pending entry to the registered callback once the count reaches methodThreshold. Once the count
 * reaches maxMethodNum, destoryTask recycles and clears all entries. When initTaskConfig was not
 * called or got null, the checks build a default config.
 */
package com.hf.h5tonativeapmmodule.task;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.hf.h5tonativeapmmodule.config.TaskConfig;
import com.hf.h5tonativeapmmodule.info.NativeMethodInfo;
import com.hf.h5tonativeapmmodule.interfaces.MethodNativeExceptionReport;
import com.hf.h5tonativeapmmodule.interfaces.TaskInterface;
import com.hf.h5tonativeapmmodule.utils.UniqueKeyGenerateUtils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ 描述：定时器实现的任务
 */
public class TaskInterval implements TaskInterface {

    /**
     * 规则：在单位时间内满足多少个就进行预警感知  X秒内满足Y个方法
     */
    public TaskConfig config;
    public final String tag = TaskInterval.class.getSimpleName();
    public final Object lock = new Object();
    public Gson gson = null;
    /**
     * Epoch seconds, set at construction and moved forward by each add check that finds the map
     * non-empty.
     */
    public long lastCheckTime = System.currentTimeMillis() / 1000;
    public volatile ConcurrentHashMap<String, NativeMethodInfo> pendingMethods = new ConcurrentHashMap<>();

    public TaskInterval() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * 检测时间内的添加方法是否满足判断
     */
    public final void checkAddThreshold() {
        //初始化默认的任务配置
        if (config == null) {
            config = new TaskConfig.Builder().build();
        }
        //判断当前任务队列中是否为空
        if (pendingMethods.isEmpty()) {
            Log.d(tag, "方法集合为空");
            return;
        }

        //获取两个方法间的时间,以秒为单位
        long diffTime = (System.currentTimeMillis() / 1000) - lastCheckTime;
        //更新最后检测的时间
        lastCheckTime = System.currentTimeMillis() / 1000;

        //如果两次添加的间隔大于所设置的时间，则不进行检测
        if (diffTime > config.getIntervalTime()) {
            Log.d(tag, "addMethod时间差大于所设置的阈值");
            return;
        }

        //如果集合中方法的数量小于所设置的阈值，则不进行处理
        if (pendingMethods.size() < config.getMethodThreshold()) {
            Log.d(tag, "集合中的方法密度小于所设置的阈值，集合中的数量为：" + pendingMethods.size());
            return;
        }

        //如果超过所设置的阈值，则进行预警
        JsonArray jsonArray = new JsonArray();
        for (NativeMethodInfo info : pendingMethods.values()) {
            // Each element is the Gson JSON string of one entry, so the array holds strings rather
            // than nested objects.
            jsonArray.add(gson.toJson(info));
        }
        if (!jsonArray.isEmpty()) {
            String errorInfo = jsonArray.toString();
            //进行任务上报
            notifyException(errorInfo);
            Log.d(tag, "addMethod进行预警，集合中的数量为：" + pendingMethods.size() + "，上报内容为：" + errorInfo);
        }
    }

    @Override
    public void addMethodToTask(NativeMethodInfo methodInfo) {
        try {
            // One lock serializes add, finish and destroy; destoryTask called from inside here
            // takes the same monitor again, which Java allows.
            synchronized (lock) {
                Log.d(tag, "addMethod方法开始执行...");
                // A second add with the same key replaces the earlier entry in the map.
                pendingMethods.put(
                        UniqueKeyGenerateUtils.generateKeyByMethodInfo(methodInfo),
                        methodInfo
                );
                //检测添加时的阈值
                checkAddThreshold();
                //集合里面的对象过多，就直接销毁
                if (pendingMethods.size() >= config.getMaxMethodNum()) {
                    destoryTask();
                }
                Log.d(tag, "addMethod方法结束执行...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public final void checkFinishThreshold() {
        //初始化默认的任务配置
        if (config == null) {
            config = new TaskConfig.Builder().build();
        }
        //移除已完成的方法信息
        removeFinishedMethods();
        //如果队列中的方法密度小于所设置的阈值，则不进行处理
        if (pendingMethods.size() < config.getMethodThreshold()) {
            Log.d(tag, "checkNativeMethodFinish方法检测，队列中的方法密度小于所设置的阈值，队列中的数量为：" + pendingMethods.size());
            return;
        }
        //超过所设置的阈值，则进行预警
        JsonArray jsonArray = new JsonArray();
        for (NativeMethodInfo info : pendingMethods.values()) {
            jsonArray.add(gson.toJson(info));
        }
        if (!jsonArray.isEmpty()) {
            String errorInfo = jsonArray.toString();
            //进行任务上报
            notifyException(errorInfo);
            Log.d(tag, "checkNativeMethodFinish方法检测,集合中的数量为：" + pendingMethods.size() + "，预警上报内容为：" + errorInfo);
        }

        //集合里面的对象过多，就直接销毁
        if (pendingMethods.size() >= config.getMaxMethodNum()) {
            destoryTask();
            Log.d(tag, "checkNativeMethodFinish方法检测，集合中的数量大于所设置的最大数量");
        }
    }

    /**
     * 从集合中移除已完成的方法信息
     */
    public final void removeFinishedMethods() {
        if (pendingMethods.isEmpty()) {
            return;
        }
        for (Iterator<NativeMethodInfo> iterator = pendingMethods.values().iterator(); iterator.hasNext(); ) {
            NativeMethodInfo info = iterator.next();
            if (info != null) {
                //当对象的开始时间和结束时间都大于0，标识该方法执行完毕，直接从集合中移除
                if (info.methodStartTime > 0 && info.methodEndTime > 0) {
                    iterator.remove();
                    pendingMethods.remove(UniqueKeyGenerateUtils.generateKeyByMethodInfo(info));
                    // Recycling comes after removal, so the map never holds an object that is back
                    // in the pool.
                    info.recycle();
                }
            }
        }
    }

    /**
     * 通知异常信息
     */
    public final void notifyException(String content) {
        // With no callback registered, reports are silently dropped.
        if (exceptionReport != null) {
            exceptionReport.reportMethodNativeException(content);
        }
    }

    /**
     * 结束任务
     */
    @Override
    public void destoryTask() {
        synchronized (lock) {
            if (pendingMethods.isEmpty()) {
                return;
            }
            //对集合中的数据对象进行回收
            for (NativeMethodInfo info : pendingMethods.values()) {
                // Returns every pending object to the pool before the map is cleared, so none is
                // still reachable through the map once pooled.
                info.recycle();
            }
            //清除集合
            pendingMethods.clear();
        }
    }

    /**
     * 结束method方法执行
     *
     * @param key
     */
    @Override
    public void finishNativeTask(String key) {
        synchronized (lock) {
            Log.d(tag, "开始执行finishNativeTask...");
            if (pendingMethods.isEmpty()) {
                Log.d(tag, "结束执行finishNativeTask，集合中数量为：" + pendingMethods.size());
                return;
            }

            NativeMethodInfo info = pendingMethods.get(key);
            if (info == null) {
                Log.d(tag, "结束执行finishNativeTask，根据key获取到的对象为空，key为：" + key);
                return;
            }

            // Stamps the end in epoch seconds; the check below then removes this entry and
            // compares only what remains.
            info.methodEndTime = System.currentTimeMillis() / 1000;
            //检测结束时的阈值
            checkFinishThreshold();
            Log.d(tag, "结束执行finishNativeTask...");
        }
    }

    /**
     * 初始化默认的任务配置
     *
     * @param defaultConfig
     */
    @Override
    public void initTaskConfig(TaskConfig defaultConfig) {
        // null is accepted; the threshold checks rebuild a default config when they find none.
        this.config = defaultConfig;
    }


    /**
     * 异常报告
     */
    public MethodNativeExceptionReport exceptionReport;

    /**
     * 上报异常
     *
     * @param methodNativeExceptionReport
     */
    @Override
    public void reportException(MethodNativeExceptionReport methodNativeExceptionReport) {
        this.exceptionReport = methodNativeExceptionReport;
    }
}
