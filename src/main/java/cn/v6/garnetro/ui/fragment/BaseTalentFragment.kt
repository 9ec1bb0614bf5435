/*
 * Base for talent list and order list fragments that binds through a ViewDataBinding. It holds the
 * room uid and whether the page is inside the live room. It exposes two view models scoped to the
 * activity, so sibling fragments share the same instances.
 */
package cn.v6.garnetro.ui.fragment

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

import cn.v6.garnetro.talent.viewmodel.TalentListViewModel
import cn.v6.garnetro.viewmodel.TalentViewModel

import com.common.base.ui.BaseBindingFragment

/**
 * 才艺页 (才艺列表、点单列表) 的基类: 房间主播的 uid, 是否在自己的直播间, 与所在 Activity 共用的 ViewModel
 */
abstract class BaseTalentFragment<B : ViewDataBinding> : BaseBindingFragment<B>() {

    var mIsInLiveRoom: Boolean = false
    var mRoomUid: String? = null

    /**
     * Resolved on first access, which must happen while the fragment is attached because
     * requireActivity throws otherwise. Subclasses may override it.
     */
    open val talentViewModel: TalentViewModel by lazy {
        ViewModelProvider(requireActivity())[TalentViewModel::class.java]
    }

    val talentListViewModel: TalentListViewModel by lazy {
        ViewModelProvider(requireActivity())[TalentListViewModel::class.java]
    }
}
