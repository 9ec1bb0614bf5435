/*
 * Data-class bus event carrying a nullable win string and a nullable FightMvpBean.
 */
package cn.v6.multivideo.event

import cn.v6.multivideo.bean.FightMvpBean

import com.common.bus.BaseEvent

data class VideoTeamFightMvpEvent(val win: String?, val mvp: FightMvpBean?): BaseEvent()
