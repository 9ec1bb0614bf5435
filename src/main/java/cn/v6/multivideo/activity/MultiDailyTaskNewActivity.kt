/*
 * Shows daily tasks and newcomer tasks in two lists, both driven by the same adapter class, and
 * lets the user perform or claim each task. onCreate builds the title bar, layout managers,
 * loading state and adapters. onResume fetches the task list every time the screen returns, so
 * statuses refresh after the user comes back from doing a task. A row tap is routed by status: "0"
 * goes to handleTaskAction for navigation, and "1" goes to claimReward, which posts the task id
 * and redraws only that row. showLoading and hideLoading swap the progress bar with the scrolling
 * content.
 */
package cn.v6.multivideo.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.api.recharge.OpenRechargeService
import cn.v6.multivideo.adapter.MultiDailyTaskAdapter
import cn.v6.multivideo.bean.MultiDailyTaskBean
import cn.v6.multivideo.request.MultiDailyTaskRequest
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Path under which ARouter can open this screen.
 */
@Route(path = "/garnetro/daily_task")
class MultiDailyTaskNewActivity : BaseFragmentActivity() {

    /**
     * Created in initData; a list response that arrives earlier would be dropped by the ?. calls.
     */
    private var normalTaskAdapter: MultiDailyTaskAdapter? = null
    private var newerTaskAdapter: MultiDailyTaskAdapter? = null

    /**
     * Built on first use, which is the onResume fetch.
     */
    private val request: MultiDailyTaskRequest by lazy {
        MultiDailyTaskRequest()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before the setup calls, because they all look up views by id.
        setDarkFullScreen()
        setContentView(R.layout.multi_activity_daily_task)
        setupTitleBar()
        setupRecyclerViews()
        initData()
    }

    fun setupTitleBar() {
        initDefaultTitleBar(
            null,
            resources.getDrawable(R.drawable.default_titlebar_back_selector),
            null,
            null,
            "日常任务",
            { onBackClick(this, it) },
            null
        )
    }

    fun setupRecyclerViews() {
        findViewById<RecyclerView>(R.id.rv_newer_task).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_normal_task).layoutManager = LinearLayoutManager(this)
        // Content stays hidden until the first list response or error calls hideLoading.
        showLoading()
    }

    fun initData() {
        // Status "0" means act and "1" means claim; other statuses are ignored. The "1" passed to
        // claimReward tells it to refresh this adapter's row.
        normalTaskAdapter = MultiDailyTaskAdapter(this, object : MultiDailyTaskAdapter.MultiDailyCallback {
            override fun onClickCommit(position: Int, bean: MultiDailyTaskBean.TasksBean) {
                if ("0" == bean.status) {
                    handleTaskAction(bean)
                } else if ("1" == bean.status) {
                    claimReward(position, bean.id, "1")
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_normal_task).adapter = normalTaskAdapter

        // Same routing as the daily list, but the "2" tag makes claimReward refresh the newcomer
        // adapter.
        newerTaskAdapter = MultiDailyTaskAdapter(this, object : MultiDailyTaskAdapter.MultiDailyCallback {
            override fun onClickCommit(position: Int, bean: MultiDailyTaskBean.TasksBean) {
                if ("0" == bean.status) {
                    handleTaskAction(bean)
                } else if ("1" == bean.status) {
                    claimReward(position, bean.id, "2")
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_newer_task).adapter = newerTaskAdapter
    }

    /**
     * A null response leaves both lists and the newcomer section untouched.
     */
    fun updateTaskLists(bean: MultiDailyTaskBean?) {
        if (bean != null) {
            normalTaskAdapter?.setListData(bean.dailyTasks)
            newerTaskAdapter?.setListData(bean.newTasks)

            // True only if every newcomer task has status "2". For example, statuses ["2","1"]
            // give false and the section stays shown, while ["2","2"] hide it.
            var allCompleted = true
            for (task in bean.newTasks) {
                if ("2" != task.status) {
                    allCompleted = false
                }
            }

            if (bean.newTasks.size == 0 || allCompleted) {
                hideNewTaskSection()
            } else {
                showNewTaskSection()
            }
        }
    }

    fun claimReward(position: Int, taskId: String?, taskType: String) {
        // Only the progress bar is shown here, without hiding the content. Each callback's
        // hideLoading then hides the bar and makes sure the content is visible.
        findViewById<MyLoadingProrgessBar>(R.id.pb_loading).visibility = View.VISIBLE
        request.getTask(taskId, ObserverCancelableImpl(object : RetrofitCallBack<String?> {
            override fun error(throwable: Throwable?) {
                hideLoading()
                if (throwable != null) {
                    HandleErrorUtils.showSystemErrorByRetrofit(
                        throwable,
                        this@MultiDailyTaskNewActivity,
                        "MultiDailyTaskNewActivity"
                    )
                }
            }

            override fun handleErrorInfo(code: String?, message: String?) {
                hideLoading()
                HandleErrorUtils.handleErrorResult(code, message, this@MultiDailyTaskNewActivity)
            }

            // The row is redrawn at the position captured when it was tapped, instead of reloading
            // the whole list.
            override fun onSucceed(message: String?) {
                hideLoading()
                ToastUtils.showToast(message)
                when (taskType) {
                    "1" -> normalTaskAdapter?.notifyItemButtonUI(position)
                    "2" -> newerTaskAdapter?.notifyItemButtonUI(position)
                }
            }
        }))
    }

    /**
     * Runs after onCreate, so the adapters already exist. The loading overlay is shown only in
     * onCreate, so later refreshes happen without it.
     */
    override fun onResume() {
        super.onResume()
        request.getMultiTaskList(ObserverCancelableImpl(object : RetrofitCallBack<MultiDailyTaskBean?> {
            override fun error(throwable: Throwable?) {
                hideLoading()
                if (throwable != null) {
                    HandleErrorUtils.showSystemErrorByRetrofit(
                        throwable,
                        this@MultiDailyTaskNewActivity,
                        "MultiDailyTaskNewActivity"
                    )
                }
            }

            override fun handleErrorInfo(code: String?, message: String?) {
                hideLoading()
                HandleErrorUtils.handleErrorResult(code, message, this@MultiDailyTaskNewActivity)
            }

            override fun onSucceed(bean: MultiDailyTaskBean?) {
                // The lists are filled before the content is revealed.
                updateTaskLists(bean)
                hideLoading()
            }
        }))
    }

    /**
     * Type "2" needs a url that is neither empty nor "0", and passes it as both of the first two
     * arguments. Type "3" opens the url with the task title. Type "4" treats the url as the name
     * of an in-app destination. Unknown types and names do nothing.
     */
    fun handleTaskAction(task: MultiDailyTaskBean.TasksBean) {
        when (task.type) {
            "2" -> {
                if (!task.url.isNullOrEmpty() && "0" != task.url) {
                    IntentUtils.startVideoLoveActivity(task.url, task.url, false, false)
                } else {
                    ToastUtils.showToast("获取数据失败，请稍后再试")
                }
            }

            "3" -> {
                IntentUtils.gotoEventWithTitle(this, task.url, task.title)
            }

            "4" -> {
                when (task.url) {
                    "recommendList" -> {
                        IntentUtils.gotoMultiVideoListActivity("dc_daily_task")
                    }

                    "profileEdit" -> {
                        IntentUtils.gotoMultiEditUserInfoActivity()
                    }

                    "toCharge" -> {
                        // If no recharge service is registered, the ?. chain skips opening
                        // recharge without any feedback.
                        val openRechargeService = ARouter.getInstance().navigation(OpenRechargeService::class.java)
                        openRechargeService?.createOpenRechargeHandle()?.commit()?.setRechargeType(1)?.openRecharge(this)
                    }
                }
            }
        }
    }

    fun showNewTaskSection() {
        findViewById<CardView>(R.id.cv_new_task).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_new_task).visibility = View.VISIBLE
    }

    fun hideNewTaskSection() {
        findViewById<CardView>(R.id.cv_new_task).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_new_task).visibility = View.GONE
    }

    fun showLoading() {
        findViewById<MyLoadingProrgessBar>(R.id.pb_loading).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.sv_daily_task).visibility = View.GONE
    }

    fun hideLoading() {
        findViewById<MyLoadingProrgessBar>(R.id.pb_loading).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.sv_daily_task).visibility = View.VISIBLE
    }

    /**
     * The view argument is unused; the activity is closed directly.
     */
    private fun onBackClick(context: MultiDailyTaskNewActivity, view: View?) {
        context.finish()
    }
}
