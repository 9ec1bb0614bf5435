/*
 * Shows an entrance overlay inside a host container whenever the entrance view model publishes a
 * WelcomeBean. attach gets the view model from the caller's ViewModelStoreOwner, starts loading
 * with the filter list, and observes mData; each bean goes to onBeanLoaded. The offsets and the
 * enabled flag are plain fields the caller may set at any time: offsets are read each time a bean
 * is shown, and enabled is forwarded at once and again at attach.
 */
package cn.v6.garnetro.entrance

import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.v6library.bean.WelcomeBean
import cn.v6.garnetro.v6library.utils.LogUtils
import com.v6.room.api.EntranceHandle
import com.v6.room.bean.EntranceParams

class EntranceHandleImp : EntranceHandle {
    var viewModel: EntranceViewModel? = null
    private var overlay: EntranceOverlay? = null
    private var bottomOffset: Int = 0
    private var extraOffset: Int = 0
    /**
     * Kept so that a value set before attach still reaches the view model once it exists.
     */
    private var enabled: Boolean = true

    companion object {
        private fun onBeanLoaded(self: EntranceHandleImp, params: EntranceParams, bean: WelcomeBean) {
            LogUtils.i("EntranceViewModel", "EntranceHandleImp bottom: ${self.bottomOffset} ${bean.alias}")
            if (self.overlay == null) {
                // The container must be a FrameLayout or this cast throws; the overlay is built
                // once and reused for later beans.
                self.overlay = EntranceOverlay(params.container as FrameLayout, params.lifecycleOwner)
            }
            if ("1" == bean.sf) {
                // The offsets are summed at show time, e.g. bottom 120 and extra 30 place it at
                // 150.
                self.overlay?.show(self.bottomOffset + self.extraOffset, bean)
            } else {
                LogUtils.w("EntranceViewModel", "sf不等于1被拦截了 ")
            }
        }
    }

    override fun attach(params: EntranceParams) {
        viewModel = ViewModelProvider(params.viewModelStoreOwner).get(EntranceViewModel::class.java)
        viewModel!!.loadData(params.filterGodList)
        viewModel!!.mData.observe(params.lifecycleOwner) {
            onBeanLoaded(this, params, it)
        }
        viewModel?.enable(enabled)
    }

    override fun setOffset(bottom: Int) {
        bottomOffset = bottom
    }

    override fun setExtraOffset(offset: Int) {
        extraOffset = offset
    }

    override fun enable(enable: Boolean) {
        this.enabled = enable
        viewModel?.enable(enable)
    }

    override fun removeEffects() {
        // Does nothing if no bean has created the overlay yet.
        overlay?.clear()
    }

}
