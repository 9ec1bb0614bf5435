/*
 * Each callback receives the seat's RadioMICContentBean; only onAliasClick's may be null, and only
 * onOpenClick adds an int result.
 */
package cn.v6.garnetro.listener

import cn.v6.garnetro.v6library.bean.RadioMICListBean

/**
 * 语音房麦位上的点击: 看资料(送礼)、开麦、关麦、调音、点昵称
 */
interface MICPositionListener {

    fun onViewProfilesClick(micBean: RadioMICListBean.RadioMICContentBean)

    /**
     * result: 开麦的结果(权限)
     */
    fun onOpenClick(micBean: RadioMICListBean.RadioMICContentBean, result: Int)

    fun onCloseClick(micBean: RadioMICListBean.RadioMICContentBean)

    fun onSetSound(micBean: RadioMICListBean.RadioMICContentBean)

    fun onAliasClick(contentBean: RadioMICListBean.RadioMICContentBean?)
}
