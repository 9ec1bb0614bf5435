/*
 * Requests player .so info from the use case with a fixed key and the device UUID, then on the
 * main thread, under the view model's lifecycle binding, hands each result back to the use case to
 * download.
 */
package cn.v6.garnetro.v6player

import cn.v6.garnetro.v6library.utils.AppInfoUtils
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

class V6PlayerViewModel : BaseViewModel() {

    val useCase: V6PlayerUseCase = obtainUseCase(V6PlayerUseCase::class.java)

    fun downloadV6PlayerSo() {
        val key = "anV6playerso"
        val uuid = AppInfoUtils.getUUID()
        useCase.requestV6PlayerSo(key, uuid)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(this@V6PlayerViewModel.bindLifecycle())
            .subscribe { v6PlayerSoBean ->
                useCase.downLoadV6PlayerResource(v6PlayerSoBean)
            }
    }
}
