/*
 * Builds an overlay with a header showing a host's portrait, nickname and background image, a
 * close button, and a two-column grid of recommended hosts. The grid is fed by observing
 * mRecommedData on a view model that is fetched lazily from viewModelStoreOwner, and pages are
 * requested with getRecommendAnchor. The view owns pageIndex and scrollListener:
 * RecommendLoadMoreListener reads and changes both when the grid scrolls, so later pages are
 * requested through this same view model. Tapping the close button posts a CloseRoomEvent on the
 * bus.
 */
package cn.v6.multivideo.view

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.v6.multivideo.adapter.MultiVideoList1Adapter
import cn.v6.multivideo.event.CloseRoomEvent
import cn.v6.garnetro.R
import cn.v6.garnetro.adapter.decoration.MultiVideoGridDecoration
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.bytedance.applog.tracker.Tracker
import com.common.base.image.V6ImageLoader
import com.common.base.image.V6ImageView
import com.common.bus.V6RxBus
import com.v6.room.bean.WrapRoomInfo

class MultiOverLiveView(context: Activity, lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner, wrapRoomInfo: WrapRoomInfo?) : FrameLayout(context) {

    var scrollListener: RecyclerOnScrollListener? = null
    /**
     * Starts at 1, so the request made in init asks for page 1. RecommendLoadMoreListener
     * increments this before each further request, so the next page asked for is 2.
     */
    var  pageIndex = 1 //推荐主播列表页码

    /**
     * ViewModelInitializer runs on the first read of viewModel, which is the observe call in init.
     * The lazy then keeps that instance for later reads, including those made by
     * RecommendLoadMoreListener.
     */
    private val viewModelLazy = lazy(ViewModelInitializer(viewModelStoreOwner))
    internal val viewModel by viewModelLazy
    init {
        inflate(context, R.layout.multi_view_recommend_anchor, this)
        var imageView = findViewById<V6ImageView>(R.id.image_view)
        // When wrapRoomInfo or its roominfoBean is null, the portrait and nickname keep their
        // layout defaults and only the bundled background is shown.
        if (wrapRoomInfo?.roominfoBean != null) {
            val roominfoBean = wrapRoomInfo.roominfoBean
            val portrait = findViewById<V6ImageView>(R.id.portrait)
            if (roominfoBean.uoption != null) {
                portrait.setImageURI(roominfoBean.uoption.picuser)
            }
            val nickName = findViewById<TextView>(R.id.nicknameTv)
            nickName.text = roominfoBean.alias
            val voiceBackground = wrapRoomInfo.voiceBackground
            // The remote background is used only when appimg is non-null and non-empty; otherwise
            // the bundled drawable is loaded, as in the else branch below.
            if (voiceBackground != null && !voiceBackground.appimg.isNullOrEmpty()) {
                imageView.setImageURI(voiceBackground.appimg)
            } else {
                V6ImageLoader.getInstance().displayFromRes(imageView, R.drawable.multi_video_love_bg)
            }
        } else {
            V6ImageLoader.getInstance().displayFromRes(imageView, R.drawable.multi_video_love_bg)
        }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener { v ->
            Tracker.onClick(v)
            V6RxBus.postEvent(CloseRoomEvent())
        }
        val rvVideoList = findViewById<RecyclerView>(R.id.rv_video_list)

        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvVideoList.layoutManager = layoutManager
        // With GAP_HANDLING_NONE, the layout manager does not move items between the two columns
        // to fill gaps.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

        // 推荐
        val mAdapter = MultiVideoList1Adapter(context, true)
        mAdapter.setClickListener(RecommendClickListener())
        // Status 0 is ignored, VIEW_STATUS_NOMAL replaces the whole adapter content with
        // multiVideoItems, and any other status only shows errorMsg as a toast. The observer is
        // tied to lifecycleOwner rather than to this view.
        viewModel.mRecommedData.observe(lifecycleOwner) {value ->
            value?.also {
                when (value.viewStatus) {
                    // 状态为0时不处理
                    0 -> {
                    }
                    viewModel.VIEW_STATUS_NOMAL -> {
                        mAdapter.clearAll()
                        mAdapter.setData(value.multiVideoItems)
                    }
                    else -> {
                        ToastUtils.showToast(value.errorMsg)
                    }

                }

            }

        }

        rvVideoList.setAdapter(mAdapter)
        //动态Item的边框大小是固定的使用如下方法优化RecyclerView
        rvVideoList.setHasFixedSize(true)
        rvVideoList.addItemDecoration(
            MultiVideoGridDecoration(
                DensityUtil.dip2px(9f)
            )
        )
        // This assigns the same instance that RecommendLoadMoreListener later queries through
        // multiOverLiveView.scrollListener to check and start loading.
        if (scrollListener == null) {
            scrollListener = RecommendLoadMoreListener(layoutManager, this)
        }
        rvVideoList.addOnScrollListener(scrollListener!!)
        // The first page is requested after the observer is attached, so its result reaches the
        // adapter.
        viewModel.getRecommendAnchor(pageIndex)

    }

}
