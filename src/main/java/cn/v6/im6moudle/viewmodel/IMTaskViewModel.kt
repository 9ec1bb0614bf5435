/*
 * Fetches the task bean through the use case and posts it to lazily created live data that views
 * observe.
 */
package cn.v6.im6moudle.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.im6moudle.bean.IMBottomTaskBean
import cn.v6.im6moudle.usecase.IMTaskUseCase
import cn.v6.garnetro.v6library.network.CommonObserverV3
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.schedulers.Schedulers

class IMTaskViewModel : BaseViewModel() {

    private val useCase = obtainUseCase(useCaseClass = IMTaskUseCase::class.java)

    fun getIMBottomTask(){
        // Returns right away once the model is cleared, so no request starts.
        if (cleared) return
        useCase.getIMBottomTask()
            .observeOn(Schedulers.computation())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<IMBottomTaskBean>(){
                override fun onSucceed(content: IMBottomTaskBean?) {
                    // Uses postValue because results are observed on the computation scheduler,
                    // not the main thread.
                    mIMBottomTaskBean.postValue(content)
                }
        })
    }

    /**
     * Created on first access, from either the getter or a fetch.
     */
    private val liveDataLazy = lazy { MutableLiveData<IMBottomTaskBean>() }

    val mIMBottomTaskBean : MutableLiveData<IMBottomTaskBean> get() = liveDataLazy.value

}
