package cn.v6.garnetro.pk.event

import cn.v6.garnetro.pk.bean.TeamPkParamBean
import com.common.bus.BaseEvent

/**
 * 一场组队 PK 开始时的参数, "再来一次" 时照它再开一场
 */
data class TeamPkEventBean(val teamPkParamBean: TeamPkParamBean?) : BaseEvent()
