/*
 * Holds three LiveData streams that a use case fills. doOperate sends its outcome to
 * applyResultBean when act is "agree" and to resultBean otherwise. doSign sends the sign list to
 * signResultBean. Each subscription is observed on the main thread and bound through the caller's
 * AutoDispose converter, so the caller decides how long it lives. The caller's tm value is copied
 * into each emitted content, so observers can tell which request a result belongs to.
 */
package cn.v6.im6moudle.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.im6moudle.bean.CPObserveBean
import cn.v6.im6moudle.bean.SignResultBean
import cn.v6.im6moudle.bean.SignResultBeanProxy
import cn.v6.im6moudle.usecase.IMRadioCPUsecase
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.utils.ToastUtils
import com.common.base.viewmodel.BaseViewModel
import com.uber.autodispose.AutoDisposeConverter
import io.reactivex.android.schedulers.AndroidSchedulers

class IMRadioCPViewModel : BaseViewModel() {

    /**
     * Built on first access through the useCase delegate below.
     */
    private val useCaseLazy = lazy {
        obtainUseCase(IMRadioCPUsecase::class.java)
    }

    private val resultBeanLazy = lazy {
        MutableLiveData<HttpContentBean<CPObserveBean>>()
    }
    private val applyResultBeanLazy = lazy {
        MutableLiveData<HttpContentBean<CPObserveBean>>()
    }

    private val signResultBeanLazy = lazy {
        MutableLiveData<HttpContentBean<SignResultBeanProxy>>()
    }


    /**
     * Delegating to the Lazy means the first read of this property creates the LiveData.
     */
    val resultBean by resultBeanLazy

    val applyResultBean by applyResultBeanLazy

    val signResultBean by signResultBeanLazy
    val useCase by useCaseLazy

    /**
     * Reading the delegated properties here forces each Lazy, so all three LiveData exist when
     * construction ends. Their first value has placeholder content rather than null content.
     */
    init {
        resultBean.value = HttpContentBean<CPObserveBean>().apply {
            this.content = CPObserveBean("", "")
        }
        applyResultBean.value = HttpContentBean<CPObserveBean>().apply {
            this.content = CPObserveBean("", "")
        }
        signResultBean.value = HttpContentBean<SignResultBeanProxy>().apply {
            this.content = SignResultBeanProxy(ArrayList(), "")
        }
    }


    companion object {

        /**
         * Copies the server flag and treats the response content as a String message, stored in
         * msg together with the caller's tm.
         */
        private fun onOperateSuccess(
            result: HttpContentBean<CPObserveBean>,
            observeBean: CPObserveBean,
            tm: String,
            act: String,
            viewModel: IMRadioCPViewModel,
            bean: HttpContentBean<*>
        ) {
            result.flag = (bean.flag)
            observeBean.msg = (bean.content) as String
            observeBean.tm = tm
            result.content = observeBean
            // Only the exact act "agree" goes to applyResultBean; every other act, including an
            // empty string, goes to resultBean.
            if ("agree" == act) {
                viewModel.applyResultBean.value = result
            } else {
                viewModel.resultBean.value = result
            }
        }

        private fun onOperateError(
            result: HttpContentBean<CPObserveBean>,
            observeBean: CPObserveBean,
            tm: String,
            act: String,
            viewModel: IMRadioCPViewModel,
            e: Throwable
        ) {
            // A fixed "-1" flag lets observers tell a local failure apart from a server response.
            result.flag = "-1"
            // A null or empty exception message becomes an empty msg, so msg is never null on this
            // path.
            if (e.message.isNullOrEmpty()) {
                observeBean.msg = ("")
            } else {
                observeBean.msg = e.message.toString()
            }
            observeBean.tm = tm
            result.content = observeBean
            if ("agree" == act) {
                viewModel.applyResultBean.value = result
            } else {
                viewModel.resultBean.value = result
            }
        }

        /**
         * Treats the response content as a List<SignResultBean>, wraps it with tm, and publishes
         * it on signResultBean.
         */
        private fun onSignSuccess(
            result: HttpContentBean<SignResultBeanProxy>,
            contentBean: SignResultBeanProxy,
            tm: String,
            viewModel: IMRadioCPViewModel,
            bean: HttpContentBean<*>
        ) {
            result.flag = (bean.flag)
            contentBean.list = (bean.content) as List<SignResultBean>
            contentBean.tm = tm
            result.content = contentBean
            viewModel.signResultBean.value = result
        }

        /**
         * Errors only show a toast; signResultBean keeps its previous value.
         */
        private fun onSignError(e: Throwable?) {
            ToastUtils.showToast(e?.message)
        }
    }

    /**
     * 执行操作，act 为 "agree" 时结果发到 applyResultBean，否则发到 resultBean
     */
    fun doOperate(
        act: String,
        tuid: String,
        tm: String,
        converter: AutoDisposeConverter<HttpContentBean<String>>
    ) {
        // A fresh result and bean are made per call, so concurrent requests never share or
        // overwrite each other's objects.
        val result: HttpContentBean<CPObserveBean> = HttpContentBean()
        val observeBean = CPObserveBean("", "")
        useCase.doOperate(act, tuid).observeOn(AndroidSchedulers.mainThread()).`as`(converter)
            .subscribe({ bean ->
                onOperateSuccess(result, observeBean, tm, act, this, bean)
            }, { e ->
                onOperateError(result, observeBean, tm, act, this, e)
            })

    }

    /**
     * 请求 doSign 接口，成功结果发到 signResultBean，失败时提示错误信息
     */
    fun doSign(tm: String, converter: AutoDisposeConverter<HttpContentBean<List<SignResultBean>>>) {
        // Fresh objects per call, as in doOperate.
        val result: HttpContentBean<SignResultBeanProxy> = HttpContentBean()
        val contentBean = SignResultBeanProxy(ArrayList(), "")
        useCase.doSign().observeOn(AndroidSchedulers.mainThread()).`as`(converter)
            .subscribe({ bean ->
                onSignSuccess(result, contentBean, tm, this, bean)
            }, { e ->
                onSignError(e)
            })
    }

}
