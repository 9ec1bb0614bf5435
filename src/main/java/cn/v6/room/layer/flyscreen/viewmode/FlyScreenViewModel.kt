package cn.v6.room.layer.flyscreen.viewmode

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.bean.FlyTextBean
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 飞屏层的数据: 房间聊天 socket 收到的飞屏 (typeID [TYPEID_FLY_SCREEN]) 交给 [flyScreen] 的观察者
 */
class FlyScreenViewModel : BaseViewModel() {

    val flyScreen = MutableLiveData<FlyTextBean>()

    /**
     * 开始接收飞屏, 到 ViewModel 结束为止
     */
    fun registerReceive() {
        TcpPipeBus.getInstance().toObservable(TYPEID_FLY_SCREEN, FlyTextBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle<FlyTextBean>())
            .subscribe { flyScreen.value = it }
    }

    companion object {
        /**
         * 飞屏的 typeID: 代码里没有写出它, 这里选定
         */
        const val TYPEID_FLY_SCREEN = 1402
    }
}
