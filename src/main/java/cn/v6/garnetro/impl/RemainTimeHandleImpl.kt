/*
 * Counts down the time left in an official room's program now on air. The four setters fill
 * lateinit fields, so all of them must run before commit. commit adds a hidden view, reads the
 * room type once, observes the program list and requests it. Each list delivered restarts the
 * count in onPrograms. At zero, the main-thread tick requests the list again, so the next program
 * takes over.
 */
package cn.v6.garnetro.impl

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.RemainTimeViewBinding
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.program.bean.ProgramListBean
import cn.v6.program.viewmodel.ProgramViewModel
import com.v6.room.api.RemainTimeHandle
import com.v6.room.viewmodel.RoomBusinessViewModel
import java.util.Calendar

/**
 * 官方房间的节目剩余时间: 取频道的节目单 (ProgramViewModel), 在根视图里显示正在播出的节目 (isNow "1") 离它的
 * 结束时间 (range "HH:mm-HH:mm") 还有多久, 页面在时每秒减一; 节目播完再取节目单换到下一个节目
 */
class RemainTimeHandleImpl : RemainTimeHandle {
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var viewModelStoreOwner: ViewModelStoreOwner
    private lateinit var activity: BaseFragmentActivity
    private lateinit var rootView: ViewGroup
    private lateinit var binding: RemainTimeViewBinding
    private lateinit var programViewModel: ProgramViewModel
    private var officialRoomType: String? = null
    /**
     * Seconds left in the live program; 0 or less means there is none, and the view stays hidden.
     */
    private var remainSeconds = 0
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // The count drops before the check. A count of 3 shows 00:00:02, then 00:00:01, and
            // the third tick reloads instead of showing 00:00:00.
            remainSeconds--
            if (remainSeconds > 0) {
                showRemainTime()
                handler.postDelayed(this, 1000)
            } else {
                loadPrograms()
            }
        }
    }

    override fun setLifeCycleOwner(owner: LifecycleOwner): RemainTimeHandle {
        lifecycleOwner = owner
        return this
    }

    override fun setViewModelStoreOwner(owner: ViewModelStoreOwner): RemainTimeHandle {
        viewModelStoreOwner = owner
        return this
    }

    override fun setActivity(activity: BaseFragmentActivity): RemainTimeHandle {
        this.activity = activity
        return this
    }

    override fun setRootView(rootView: ViewGroup): RemainTimeHandle {
        this.rootView = rootView
        return this
    }

    override fun commit() {
        binding = RemainTimeViewBinding.inflate(LayoutInflater.from(rootView.context), rootView, true)
        binding.root.visibility = View.GONE
        // 房间信息在房间各层共用的 ViewModel 里, 按 Activity 取
        officialRoomType = ViewModelProvider(activity)[RoomBusinessViewModel::class.java].wrapRoomInfo.value?.officialRoomType
        programViewModel = ViewModelProvider(viewModelStoreOwner)[ProgramViewModel::class.java]
        programViewModel.getProgramLiveData().observe(lifecycleOwner) { onPrograms(it) }
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Without this, a pending tick would still run on the main looper against the
                // destroyed view.
                handler.removeCallbacks(tick)
            }
        })
        loadPrograms()
    }

    private fun loadPrograms() {
        handler.removeCallbacks(tick)
        officialRoomType?.let { programViewModel.getProgramList(it) }
    }

    private fun onPrograms(programs: ProgramListBean?) {
        // Each delivery starts a fresh count, so repeated lists never leave two ticks posted.
        handler.removeCallbacks(tick)
        // Takes the first program whose isNow is "1". A range such as "20:00-22:30" splits into
        // two parts; any other shape gives a count of 0.
        val range = programs?.list?.firstOrNull { "1" == it.isNow }?.range?.split("-")
        remainSeconds = if (range?.size == 2) secondsUntil(range[0], range[1]) else 0
        if (remainSeconds <= 0) {
            binding.root.visibility = View.GONE
            return
        }
        showRemainTime()
        binding.root.visibility = View.VISIBLE
        handler.postDelayed(tick, 1000)
    }

    private fun showRemainTime() {
        // Example: 5025 seconds gives 01:23:45 (5025 / 3600 = 1, 5025 / 60 % 60 = 23, 5025 % 60 =
        // 45).
        val time = String.format("%02d:%02d:%02d", remainSeconds / 3600, remainSeconds / 60 % 60, remainSeconds % 60)
        binding.tvRemainTime.text = rootView.context.getString(R.string.remain_time_text, time)
    }

    /**
     * 从现在到节目结束的秒数; 结束早于开始的节目跨过零点
     */
    private fun secondsUntil(start: String, end: String): Int {
        val calendar = Calendar.getInstance()
        val now = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)
        val endSeconds = secondsOfDay(end)
        // For "23:00-01:00" at 23:30 (84600), the end 3600 lies before the start and now is past
        // it, so 3600 + 86400 - 84600 = 5400. At 00:30 (1800) it is 3600 - 1800 = 1800. A program
        // that ended earlier today gives a negative count.
        return if (endSeconds < secondsOfDay(start) && now >= endSeconds) endSeconds + DAY - now else endSeconds - now
    }

    private fun secondsOfDay(hhmm: String): Int {
        val parts = hhmm.trim().split(":")
        return parts[0].toInt() * 3600 + parts[1].toInt() * 60
    }

    companion object {
        private const val DAY = 24 * 3600
    }
}
