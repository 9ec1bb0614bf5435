package cn.v6.room.layer.effects

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 多人硬视
 */
@Route(path = "/effects/multi")
class MultiVideoEffectsFragment : BaseEffectsFragment()
