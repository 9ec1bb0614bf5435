/*
 * Defines four bubble kinds, each carrying a reassignable integer code from 1 to 4.
 */
package cn.v6.garnetro.user.event

enum class MineBubbleType(var type:Int) {

    /**
     * 任务
     */
    Task(1),

    /**
     * 权限
     */
    Privilege(2),

    /**
     * 活动
     */
    Active(3),

    /**
     * 足迹
     */
    Track(4),
    ;

}
