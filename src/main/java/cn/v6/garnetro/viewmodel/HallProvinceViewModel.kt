/*
 * Holds plain in-memory state through getters and setters, with no LiveData, so readers see a
 * change only when they read again.
 */
package cn.v6.garnetro.viewmodel

import androidx.lifecycle.ViewModel
import cn.v6.garnetro.bean.ProvinceNumBean

/**
 * 大厅同城页的省份筛选状态，挂在 Activity 上，同城页与省份弹窗（HallProvinceDialogFragment）共用：
 * 省份列表、是否已开启定位、当前选定的省份 pid。
 */
class HallProvinceViewModel : ViewModel() {

    private val provinceList = mutableListOf<ProvinceNumBean>()

    /**
     * Starts false until a caller sets it.
     */
    private var locEnable = false

    private var mLocationPid: String? = null

    fun getProvinceList(): List<ProvinceNumBean> = provinceList

    /**
     * Copies the given list into its own, replacing the old contents; getProvinceList returns that
     * same list, typed read-only.
     */
    fun setProvinceList(list: List<ProvinceNumBean>) {
        provinceList.clear()
        provinceList.addAll(list)
    }

    fun getLocEnable(): Boolean = locEnable

    fun setLocEnable(enable: Boolean) {
        locEnable = enable
    }

    fun getMLocationPid(): String? = mLocationPid

    fun setMLocationPid(pid: String?) {
        mLocationPid = pid
    }
}
