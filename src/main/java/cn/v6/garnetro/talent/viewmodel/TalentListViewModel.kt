/*
 * Holds three observable values for a talent list screen: a count string, a dialog-hide flag and a
 * sort-type string. Each one is created lazily on the first read of its getter. The view model
 * never writes them; callers set and observe them, and every later read of a getter returns the
 * same instance.
 */
package cn.v6.garnetro.talent.viewmodel

import androidx.lifecycle.MutableLiveData

import com.common.base.viewmodel.BaseViewModel

import kotlin.Lazy

class TalentListViewModel :BaseViewModel(){
    /**
     * lazy() with a factory object creates the LiveData on the first read of talentNumLiveData,
     * synchronized by default, and caches it for later reads.
     */
    private val talentNumLazy: Lazy<MutableLiveData<String>> = lazy(TalentNumLiveDataFactory.instance)

    private val talentDialogHideLazy: Lazy<MutableLiveData<Boolean>> = lazy(DialogHideLiveDataFactory.instance)

    private val talentListSortLazy:Lazy<MutableLiveData<String>> =lazy(TalentListSortLiveDataFactory.instance)
    /**
     * 达人数量LiveData
     */
    val talentNumLiveData: MutableLiveData<String>
        get() = talentNumLazy.value
    /**
     * 达人列表是否隐藏弹窗
     */
    val talentDialogHide: MutableLiveData<Boolean>
    get() = talentDialogHideLazy.value

    /**
     *  达人排序类型
     */
    val talentListSort:MutableLiveData<String>
        get() = talentListSortLazy.value
    /**
     * One companion instance serves every view model, but each invoke builds a new LiveData, so
     * the LiveData instances are never shared between view models.
     */
    private class TalentNumLiveDataFactory : () -> MutableLiveData<String> {
        override fun invoke(): MutableLiveData<String> = MutableLiveData()

        companion object {
            val instance = TalentNumLiveDataFactory()
        }
    }

    private class DialogHideLiveDataFactory : () -> MutableLiveData<Boolean> {
        override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()

        companion object {
            val instance = DialogHideLiveDataFactory()
        }
    }

    private class TalentListSortLiveDataFactory : () -> MutableLiveData<String> {
        override fun invoke(): MutableLiveData<String> = MutableLiveData()

        companion object {
            val instance = TalentListSortLiveDataFactory()
        }
    }
}
