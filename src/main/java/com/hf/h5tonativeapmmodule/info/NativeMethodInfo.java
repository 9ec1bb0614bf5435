/*
 * Holds one native call's identifying values, page URL, parameters and start and end times, with
 * -1 meaning a time is unset. Instances are reused through a static singly linked free list headed
 * by sPool and chained by nextPooled, guarded by sPoolSync. obtain pops the head or allocates a
 * new object, and recycle clears the fields and pushes the object back while fewer than 30 are
 * pooled.
 */
package com.hf.h5tonativeapmmodule.info;

import java.io.Serializable;

public class NativeMethodInfo implements Serializable {
    /**
     * 记录方法类的ID
     */
    public String methodClassId;
    /**
     * 记录方法类的名称
     */
    public String methodClassName;
    /**
     * 记录方法的名称
     */
    public String methodName;
    /**
     * 记录方法的开始时间
     */
    public long methodStartTime = -1L;
    /**
     * 记录方法的结束时间
     */
    public long methodEndTime = -1L;
    /**
     * 记录接口调用的时候的H5 当前页面的地址
     */
    public String currentUrl;

    /**
     * 记录接口调用的时候的入参
     */
    public String methodParams;

    public static final Object sPoolSync = new Object();
    public static NativeMethodInfo sPool;
    public NativeMethodInfo nextPooled = null;
    public static int sPoolSize;
    /**
     * Bit 1 marks the object as recycled; obtain resets it to 0 when reusing a pooled object.
     */
    public int flags;

    /**
     * 获取 NativeMethodInfo
     */
    public static NativeMethodInfo obtain() {
        // Pops the list head and unlinks it, so the caller gets an object with no link into the
        // pool.
        synchronized (sPoolSync) {
            if (sPool != null) {
                NativeMethodInfo pooled = sPool;
                sPool = sPool.nextPooled;
                pooled.nextPooled = null;
                pooled.flags = 0;
                sPoolSize--;
                return pooled;
            }
        }
        // Reached only when the pool is empty; the allocation happens outside the lock.
        return new NativeMethodInfo();
    }

    private static final int FLAG_RECYCLED = 1;

    public boolean isRecycled() {
        return (flags & FLAG_RECYCLED) == FLAG_RECYCLED;
    }

    /**
     * 标记该对象为已回收状态
     */
    public void clearAndPool() {

        // Setting the flag first makes a second recycle return early, so the same object cannot be
        // pushed twice and loop the list.
        flags = FLAG_RECYCLED;
        //清空字段，方便垃圾回收GC
        methodName = null;
        methodStartTime = -1;
        methodEndTime = -1;
        currentUrl = null;
        methodParams = null;
        methodClassId = null;
        methodClassName = null;

        synchronized(sPoolSync) {
            // Once 30 objects are pooled the object is not linked and is left to garbage
            // collection, though it stays flagged as recycled.
            if (sPoolSize < MAX_POOL_SIZE) {
                nextPooled = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }


    /**
     * 定义回收对象
     */
    public void recycle() {
        if (isRecycled()) {
            return;
        }
        clearAndPool();

    }

    private static final int MAX_POOL_SIZE = 30;
    @Override
    public String toString() {
        return "NativeMethodInfo{" +
                "methodClassId='" + methodClassId + '\'' +
                ", methodClassName='" + methodClassName + '\'' +
                ", methodName='" + methodName + '\'' +
                ", methodStartTime=" + methodStartTime +
                ", methodEndTime=" + methodEndTime +
                ", currentUrl='" + currentUrl + '\'' +
                ", methodParams='" + methodParams + '\'' +
                '}';
    }
}
