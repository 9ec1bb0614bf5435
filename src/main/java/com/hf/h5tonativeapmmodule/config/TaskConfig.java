/*
 * Holds the three limits TaskInterval checks: the window in seconds between add checks, the
 * pending count that triggers a report, and the count at which all pending entries are dropped.
 * Values come from Builder, and any value of zero or below falls back to its default.
 */
package com.hf.h5tonativeapmmodule.config;

public class TaskConfig {
    /**
     * 时间间隔（秒）
     */
    public int intervalTime;

    /**
     * 方法阈值
     */
    public int methodThreshold;

    /**
     * 方法最大阈值
     */
    public int maxMethodNum;


    public final int defaultIntervalTime = 5;
    public final int defaultMethodThreshold = 10;
    public final int defaultMaxMethodNum = 50;

    /**
     * 获取时间间隔（秒）
     * @return
     */
    public int getIntervalTime() {
        return intervalTime;
    }

    /**
     * 获取方法的最大数量
     * @return
     */
    public int getMaxMethodNum() {
        return maxMethodNum;
    }

    /**
     * 获取方法阈值
     * @return
     */
    public int getMethodThreshold() {
        return methodThreshold;
    }

    public TaskConfig(Builder builder) {
        // Example: setIntervalTime(8) keeps 8, while 0 or -3 both give 5.
        this.intervalTime = builder.intervalTime > 0 ? builder.intervalTime : defaultIntervalTime;
        this.methodThreshold = builder.methodThreshold > 0 ? builder.methodThreshold : defaultMethodThreshold;
        this.maxMethodNum = builder.maxMethodNum > 0 ? builder.maxMethodNum : defaultMaxMethodNum;

    }

    /**
     * The fields start at 0, so any setter left uncalled yields the default in the TaskConfig
     * constructor.
     */
    public static final class Builder {
        public int intervalTime;
        public int methodThreshold;
        public int maxMethodNum;


        public Builder() {
        }

        public Builder setIntervalTime(int val) {
            intervalTime = val;
            return this;
        }


        public Builder setMaxMethodNum(int val) {
            maxMethodNum = val;
            return this;
        }

        public Builder setMethodThreshold(int val) {
            methodThreshold = val;
            return this;
        }

        public TaskConfig build() {
            return new TaskConfig(this);
        }
    }
}
