/*
 * Holds one shared LiveData flag that the pages of an Activity observe so they can switch to the
 * small-window list.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.base.viewmodel.BaseViewModel

/**
 * 小窗口各页之间的联动(页面所在 Activity 范围): 添加成功后切到小窗口列表
 */
class SmallWindowInteractiveViewModel : BaseViewModel() {
    val gotoWindowListLiveData = MutableLiveData<Boolean>()
}
