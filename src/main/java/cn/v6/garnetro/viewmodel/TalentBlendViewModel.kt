/*
 * Loads the blended talent-dialog configuration for a user through TalentUseCase and publishes
 * each successful result to talentBlendLiveData on the main thread.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.v6.garnetro.talent.bean.TalentBlendData
import cn.v6.garnetro.usecase.TalentUseCase
import cn.v6.garnetro.v6library.network.CommonObserverV3
import com.common.base.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 主播才艺弹窗的配置 (标签页, 任务栏, 更多菜单)
 */
class TalentBlendViewModel : BaseViewModel() {

    private val talentUseCase: TalentUseCase = obtainUseCase(TalentUseCase::class.java)

    val talentBlendLiveData = MutableLiveData<TalentBlendData>()

    fun getTalentBlendData(uid: String?) {
        // A null uid is sent as an empty string rather than skipping the request.
        talentUseCase.getTalentBlend(uid ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle())
            .subscribe(object : CommonObserverV3<TalentBlendData>() {
                override fun onSucceed(content: TalentBlendData) {
                    talentBlendLiveData.value = content
                }
            })
    }
}
