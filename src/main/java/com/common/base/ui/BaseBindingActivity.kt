package com.common.base.ui

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import com.common.base.image.V6ImageLoader
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.base.util.DeviceFilterUtils
import com.common.bus.V6RxBus
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * 页面的基类: 数据绑定的内容视图, 页面 id (holderId, 重建时恢复), 页面内的 UseCase;
 * 页面销毁时释放它的 UseCase, 图片请求和 V6RxBus 监听.
 */
open class BaseBindingActivity<B : ViewDataBinding> : AppCompatActivity(), UseCaseHolder {

    lateinit var binding: B

    private var activityId = UUID.randomUUID().toString()

    /**
     * 以数据绑定设置内容视图, 绑定对象存入 [binding]
     */
    fun setBindingContentView(layoutId: Int) {
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
    }

    /**
     * 页面是否支持横屏 (平板); 不支持时固定竖屏
     */
    open fun isCurPageSupportLandScape(): Boolean {
        return true
    }

    /**
     * 内容延伸到透明状态栏下, 状态栏图标为浅色 (深色页面用)
     */
    open fun setLightFullScreen() {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * 折叠屏当前的折叠状态 (FLAT 为展开); 非折叠屏或未收到时为 null
     */
    var mCurFoldState: FoldingFeature.State? = null

    /**
     * 折叠屏的折叠状态变化 (页面可见时收到); 子类覆写时先调用 super
     */
    open fun onFoldingFeatureChanged(foldingFeature: FoldingFeature?) {
        mCurFoldState = foldingFeature?.state
    }

    fun <T : UseCase> obtainUseCase(useCaseClass: Class<T>): T {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    override fun getHolderId(): String {
        return activityId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.getString(KEY_ACTIVITY_ID)?.let { activityId = it }
        super.onCreate(savedInstanceState)
        if (!isCurPageSupportLandScape()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (DeviceFilterUtils.isFoldableDevice) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    WindowInfoTracker.getOrCreate(this@BaseBindingActivity)
                        .windowLayoutInfo(this@BaseBindingActivity)
                        .collect { info ->
                            onFoldingFeatureChanged(
                                info.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
                            )
                        }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        topActivityProxy.setTopActivity(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ACTIVITY_ID, activityId)
    }

    override fun onDestroy() {
        topActivityProxy.clearTopActivity(this)
        UseCaseFlyweightFactory.cleanUseCase(activityId)
        V6ImageLoader.getInstance().clearOnDestroyByHoldId(activityId)
        V6RxBus.clearObservableByHolderId(activityId)
        super.onDestroy()
    }

    companion object {
        private const val KEY_ACTIVITY_ID = "activityId"

        @JvmField
        val topActivityProxy = TopActivityProxy()

        @JvmStatic
        fun getTopActivityProxy(): TopActivityProxy {
            return topActivityProxy
        }
    }
}
