package com.common.base.ui

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.common.base.image.V6ImageLoader
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.bus.V6RxBus
import java.util.UUID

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
