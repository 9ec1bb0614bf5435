/*
 * Process-wide queue of post-login tasks. LoginSuccessHandleServiceImpl adds to it, and
 * LoginManager empties it when a login completes.
 */
package cn.v6.garnetro.login.manager

import cn.v6.garnetro.v6library.bean.OnLoginSuccessTask

/**
 * 登录成功后要执行的任务（如 H5 要求登录后打开的页面）：登录完成时按加入的顺序执行一次
 */
class OnLoginSuccessHandle private constructor() {

    private val tasks = mutableListOf<OnLoginSuccessTask>()

    @Synchronized
    fun addTask(task: OnLoginSuccessTask) {
        tasks.add(task)
    }

    /**
     * 执行并清空所有任务
     */
    fun executeAllTask() {
        val pending: List<OnLoginSuccessTask>
        // Copies and clears under the lock, then runs the tasks outside it. A task that calls
        // addTask therefore does not change the list being run, and its new task waits for the
        // next login.
        synchronized(this) {
            pending = ArrayList(tasks)
            tasks.clear()
        }
        pending.forEach { it.run() }
    }

    companion object {
        private val INSTANCE = OnLoginSuccessHandle()

        fun getInstance(): OnLoginSuccessHandle = INSTANCE
    }
}
