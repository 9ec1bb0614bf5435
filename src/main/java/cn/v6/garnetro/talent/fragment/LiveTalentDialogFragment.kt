/*
 * A dialog fragment that hosts a TalentFragment and lets an activity-scoped TalentListViewModel
 * hide or re-show the dialog. newInstance puts the room flag and uid into arguments. onCreate
 * reads them into base-class fields, and onViewCreated adds the child fragment and starts
 * observing talentDialogHide. onStart also applies the flag's current value, so the dialog matches
 * it again when the fragment restarts.
 */
package cn.v6.garnetro.talent.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.ViewTalentMainBinding
import cn.v6.garnetro.dialogfragment.BaseTalentDialogFragment
import cn.v6.garnetro.talent.viewmodel.TalentListViewModel

open class LiveTalentDialogFragment : BaseTalentDialogFragment<ViewTalentMainBinding>() {

    /**
     * Scoped to the activity, so every fragment in that activity shares the same talentDialogHide
     * flag.
     */
    val talentListViewModel by lazy {
        ViewModelProvider(requireActivity())[TalentListViewModel::class.java]
    }

    companion object {

        fun newInstance(isInRoom: Boolean, roomUid: String?): LiveTalentDialogFragment {
            val fragment = LiveTalentDialogFragment()
            Bundle().apply {
                putBoolean("isInRoom", isInRoom)
                putString("uid", roomUid)
            }.also {
                fragment.arguments = it
            }
            return fragment
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.view_talent_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRoomUid = arguments?.getString("uid")
        // The !! throws only when arguments is null, so create this fragment through newInstance.
        mIsInLiveRoom = arguments?.getBoolean("isInRoom")!!
    }

    override fun onStart() {
        super.onStart()
        // When no value has been set yet, the dialog is left as it is.
        talentListViewModel.talentDialogHide.value?.let {
            if (it) {
                dialog?.hide()
            } else {
                dialog?.show()
            }
        }

    }

    fun initView() {
        var mTalentFragment = TalentFragment.newInstance(
            mIsInLiveRoom,
            mRoomUid,
            null
        )
        // commitAllowingStateLoss lets the add run even after state has been saved, at the cost of
        // it possibly not being restored.
        childFragmentManager.beginTransaction()
            .add(
                R.id.fl_talent_fragment,
                mTalentFragment
            ).commitAllowingStateLoss()
    }

    /**
     * 根据talentDialogHide的值隐藏或显示弹窗
     */
    private fun observeTalentDialogHide() {
        // observe(this) ties the observer to the fragment's lifecycle, so changes are delivered
        // only while the fragment is at least started.
        talentListViewModel.talentDialogHide.observe(this) {
            if (it) {
                dialog?.hide()
            } else {
                dialog?.show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeTalentDialogHide()
    }

}
