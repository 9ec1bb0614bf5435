package cn.v6.garnetro.v6library.bean;

/**
 * 网络任务的返回参数
 */
public class TaskParam {
}
