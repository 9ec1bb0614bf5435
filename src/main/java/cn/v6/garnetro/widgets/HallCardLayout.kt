/*
 * A frame view that shows a tappable animated task card with a count badge, fed by a task bean
 * held in a shared view model. It starts hidden, and nothing updates until init is called with a
 * view model owner and a lifecycle owner. init observes the view model's live data and two bus
 * events tagged with this class's constant: one redraws from the cached bean, the other refetches
 * it. It then requests the bean once. toMainPageSelectEvent records the page type, may open the
 * task page automatically once, and redraws. updateCard alone decides what is visible.
 */
package cn.v6.garnetro.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.im6moudle.bean.IMBottomTaskBean
import cn.v6.im6moudle.viewmodel.IMTaskViewModel
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.LayoutCardBinding
import cn.v6.garnetro.event.RefreshViewEvent
import cn.v6.garnetro.manager.HotBannerManager
import cn.v6.garnetro.v6library.event.IndicateEvent
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LocalKVDataStore
import cn.v6.garnetro.v6library.utils.YoungerModeHelp
import com.bytedance.applog.tracker.Tracker
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import io.reactivex.android.schedulers.AndroidSchedulers

class HallCardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private lateinit var binding: LayoutCardBinding
    private var viewModelOwner: ViewModelStoreOwner? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var taskViewModel: IMTaskViewModel? = null
    private var lastPicUrl: String? = null
    /**
     * Set by toMainPageSelectEvent; true only for page types 1001 and 1003.
     */
    private var shouldShow = true
    /**
     * Page type 1003 makes updateCard skip the switch, banner and younger-mode checks; it still
     * needs a non-null bean with both URLs.
     */
    private var pageType = 1001

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_card,
            this,
            true
        )

        initView()

    }


    @SuppressLint("ObjectAnimatorBinding")
    fun initView() {
        // Stays hidden until updateCard gets a bean that passes its checks.
        binding.root.visibility =View.GONE
    }

    /**
     * Must run before toMainPageSelectEvent can do anything, because taskViewModel is null until
     * here. Calling it twice adds a second observer and second bus subscriptions.
     */
    fun init(viewModelOwner: ViewModelStoreOwner, lifeOwner: LifecycleOwner) {
        lifecycleOwner = lifeOwner
        this.viewModelOwner = viewModelOwner

        binding.imBottomTask.setOnClickListener { view ->
            Tracker.onClick(view)
            openTaskH5()
        }

        // Scoped to the given owner, so other views using the same owner see the same bean.
        taskViewModel = ViewModelProvider(viewModelOwner).get(IMTaskViewModel::class.java)
        taskViewModel?.mIMBottomTaskBean?.observe(lifeOwner) { taskBean ->
            updateCard(taskBean)
        }

        // Redraws from the already cached bean without a network call. If nothing has loaded yet,
        // the value is null and the card hides.
        V6RxBus.toObservable(HALL_AUTO_IN_ROOM_SHOW, RefreshViewEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(AutoDisposeViewProvider(this)))
            .subscribe { event ->
                val taskInfo = taskViewModel?.mIMBottomTaskBean?.value
                updateCard(taskInfo)
            }
        // Only triggers a refetch; the new bean reaches updateCard through the live-data observer
        // above.
        V6RxBus.toObservable(HALL_AUTO_IN_ROOM_SHOW, IndicateEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(AutoDisposeViewProvider(this)))
            .subscribe {
                taskViewModel?.getIMBottomTask()
            }

        taskViewModel?.getIMBottomTask()
    }

    private fun updateCard(imBottomTaskBean: IMBottomTaskBean?) {
        // && binds tighter than ||, so either a non-null bean on page 1003 passes, or a non-null
        // bean passes when shouldShow is true, the banner is not visible, switch is "1" and
        // younger mode is off. For example, page 1001 with switch "0" hides the card.
        if (imBottomTaskBean != null && pageType == 1003 ||
            imBottomTaskBean != null && shouldShow && HotBannerManager.getInstance()
                .visibility != View.VISIBLE && TextUtils.equals(
                "1",
                imBottomTaskBean.switch
            )&& !YoungerModeHelp.getInstance().isOpen
        ) {
            // parseInt throws on a non-numeric num. The catch then leaves visibility as it was
            // before this call.
            try {
                if (!TextUtils.isEmpty(imBottomTaskBean.h5Url) && !TextUtils.isEmpty(imBottomTaskBean.picUrl)) {
                    val num = imBottomTaskBean.num
                    // For example, "150" shows "99+", "5" shows "5", and "0" or an empty value
                    // hides the badge.
                    if (!TextUtils.isEmpty(num) && Integer.parseInt(num!!) != 0) {
                        num.let {
                            binding.imBottomTaskRedPot.text = if (num.toInt() > 99) "99+" else num
                            binding.imBottomTaskRedPot.visibility = View.VISIBLE
                        }
                    } else {
                        binding.imBottomTaskRedPot.visibility = View.GONE
                    }

                    // Reloads the animation only when the image URL changes, so repeated updates
                    // with the same bean don't reset it.
                    if (!TextUtils.equals(lastPicUrl, imBottomTaskBean.picUrl)) {
                        binding.imBottomTask.setGifURI(Uri.parse(imBottomTaskBean.picUrl))
                        lastPicUrl = imBottomTaskBean.picUrl
                    }
                    binding.root.visibility = View.VISIBLE
                } else {
                    binding.root.visibility = View.GONE
                    binding.imBottomTaskRedPot.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        } else {
            binding.root.visibility = View.GONE
            binding.imBottomTaskRedPot.visibility = View.GONE
        }
    }

    private fun openTaskH5() {
        // Uses whatever bean is cached now; does nothing if there is none or its page URL is
        // empty.
        val taskBean = taskViewModel?.mIMBottomTaskBean?.value
        taskBean?.h5Url?.let {
            if (!TextUtils.isEmpty(it)) {
                IntentUtils.gotoEvent(binding.root.context, it, false, 1)
            }
        }
    }

    fun toMainPageSelectEvent(type: Int) {
        pageType = type
        shouldShow = type == 1001 || type == 1003

        if (type == 1003) {
            //新用户自动弹框判断逻辑，完成第一次进入首页自动弹出H5，之后仅够点击弹出
            val show = LocalKVDataStore.get("im_task_frist_show", "1") as String
            val taskBean = taskViewModel?.mIMBottomTaskBean?.value
            if (TextUtils.equals("1", show) && taskBean != null && TextUtils.equals(
                    "1",
                    taskBean.isNewUser
                )
            ) {
                LocalKVDataStore.put("im_task_frist_show", "0")
                openTaskH5()
            }
        }

        // Redraws so the new pageType and shouldShow take effect at once.
        updateCard(taskViewModel?.mIMBottomTaskBean?.value)
    }

    companion object {
        /**
         * Serves as the bus tag for both subscriptions in init.
         */
        const val HALL_AUTO_IN_ROOM_SHOW = "HallCardLayout"
    }
}
