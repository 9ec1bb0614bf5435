/*
 * Lets the user pick which radio users receive a gift from a list passed in the arguments.
 * getInstance stores the list in the arguments bundle, and onViewCreated copies its RadioUser
 * entries into selectedUsers and shows them with a single row layout. Row taps and the select-all
 * controls flip each user's isSelect flag and request a payload refresh that redraws only check
 * icons; each then calls updateAllCheckStatus to keep the select-all icon in step. Confirming
 * publishes the chosen users to a GiftBoxReceiveViewModel scoped to the parent fragment and
 * dismisses, so the dialog must be shown as a child fragment.
 */
package cn.v6.giftbox.v3

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.v6.giftbox.R
import cn.v6.giftbox.databinding.DialogGiftBoxSelectReceiveBinding
import cn.v6.giftbox.databinding.ItemReceiveUserBinding
import cn.v6.giftbox.viewmodel.GiftBoxReceiveViewModel
import cn.v6.garnetro.v6library.bean.RadioUser
import cn.v6.garnetro.v6library.dialogfragment.RoomCommonStyleDialogFragment
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.lib.adapter.RecyclerViewBindingAdapter
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.ClickListener
import com.lib.adapter.interfaces.LayoutFactory
import com.lib.adapter.interfaces.ViewHolderBindListener
import me.jessyan.autosize.utils.AutoSizeUtils

class RadioGiftBoxSelectUserDialogFragment :
    RoomCommonStyleDialogFragment<DialogGiftBoxSelectReceiveBinding>() {

    companion object {
        /**
         * A null list is stored as is; onViewCreated then finds nothing and shows an empty list.
         */
        fun getInstance(list: java.util.ArrayList<RadioUser>?): RadioGiftBoxSelectUserDialogFragment {
            return RadioGiftBoxSelectUserDialogFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("DataList", list)
                this.arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_gift_box_select_receive
    }

    /**
     * A wide screen takes precedence over orientation: a 375 by 294 dp panel at bottom-end, moved
     * 12 dp in from the end edge. Otherwise, landscape gives a full-height 375 dp panel at the end
     * and portrait gives a full-width 294 dp sheet at the bottom. With no known orientation, only
     * the unchanged attributes are written back.
     */
    override fun fixRoomDialogWindows() {
        val window = dialog?.window ?: return
        val attr = window.attributes
        val orientation = context?.resources?.configuration?.orientation
        if (AutoSizeUtils.isWideScreen()) {
            window.setGravity(Gravity.BOTTOM or Gravity.END)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            attr.height = DensityUtil.dip2px(294f)
            attr.width = DensityUtil.dip2px(375f)
            attr.x = DensityUtil.dip2px(12f)
        } else {
            if (orientation != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                window.setGravity(Gravity.END)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                attr.width = DensityUtil.dip2px(375f)
                attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (orientation != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.setGravity(Gravity.BOTTOM)
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                attr.height = DensityUtil.dip2px(294f)
            }
        }
        window.attributes = attr
    }

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val mAdapter: RecyclerViewBindingAdapter<Any> by lazy {
        RecyclerViewBindingAdapter<Any>(requireContext())
    }

    private val viewModel: GiftBoxReceiveViewModel by lazy {
        // requireParentFragment throws if this dialog has no parent fragment; it is first
        // evaluated on the OK tap.
        ViewModelProvider(requireParentFragment()).get(GiftBoxReceiveViewModel::class.java)
    }

    /**
     * Holds every user from the arguments, not only the chosen ones; the selection itself lives in
     * each user's isSelect flag.
     */
    private val selectedUsers = mutableListOf<RadioUser>()

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first so a recreated view does not add the users a second time.
        selectedUsers.clear()
        // Elements that are not RadioUser are skipped without error.
        arguments?.getSerializable("DataList")?.let { bundle ->
            if (bundle is java.util.ArrayList<*>) {
                bundle.forEach {
                    if (it is RadioUser) {
                        selectedUsers.add(it)
                    }
                }
            }
        }

        mAdapter.setLayoutFactory(object : LayoutFactory {
            override fun getLayoutId(position: Int): Int {
                return R.layout.item_receive_user
            }
        })
            .setHolderBindListener(object :
                ViewHolderBindListener<RecyclerViewBindingHolder<out ViewDataBinding>> {

                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(
                    holder: RecyclerViewBindingHolder<out ViewDataBinding>,
                    position: Int,
                    payloads: MutableList<Any>?
                ) {
                    val binding = holder.binding as ItemReceiveUserBinding
                    val user = mAdapter.getItem(position) as RadioUser

                    // Partial updates only refresh the check mark
                    if (payloads != null && payloads.isNotEmpty()) {
                        binding.ivAllCheck.setImageResource(
                            if (user.isSelect) R.drawable.icon_gift_receive_checked else R.drawable.icon_gift_receive_check
                        )
                    } else {
                        // Full bind for a new or fully refreshed row.
                        binding.ivUserAvatar.setImageURI(user.userpic)
                        binding.tvUserName.text = user.uname
                        binding.tvUserRid.text = "房号：${user.rid}"
                        binding.groupCheck.isVisible = true
                        binding.ivAllCheck.setImageResource(
                            if (user.isSelect) R.drawable.icon_gift_receive_checked else R.drawable.icon_gift_receive_check
                        )
                        binding.tvCheckStr.text = user.micSeat
                    }

                    // Re-attached on every bind, including payload-only binds; an avatar tap asks
                    // for the user's profile dialog by uid.
                    binding.ivUserAvatar.setOnClickListener {
                        V6RxBus.postEvent(ShowUserDialogEvent(false, user.uid))
                    }
                }
            })
            .setOnClickListener(object :
                ClickListener<RecyclerViewBindingHolder<out ViewDataBinding>> {
                override fun onClick(
                    holder: RecyclerViewBindingHolder<out ViewDataBinding>,
                    position: Int
                ) {
                    (mAdapter.getItem(position) as RadioUser).isSelect =
                        !(mAdapter.getItem(position) as RadioUser).isSelect
                    // Passing a payload makes the payload list non-empty, so the bind takes the
                    // check-icon-only branch.
                    mAdapter.notifyItemChanged(position, position)
                    updateAllCheckStatus()
                }
            })

        binding.rvReceive.adapter = mAdapter

        mAdapter.updateItems(selectedUsers)

        binding.groupBottom.isVisible = true

        updateAllCheckStatus()


        binding.tvOk.singleClick {
            // For example, with three users of which two are checked, result holds those two.
            val result = selectedUsers.filter { return@filter it.isSelect }

            // With nothing selected, nothing is published and the dialog stays open.
            if (result.isNullOrEmpty()){
                return@singleClick
            }

            viewModel.changeRadioReceiveUserLiveData.value = result
            dismissSafe()
        }

        binding.tvCheckStr.singleClick {
            // True only when no user is unselected. If all are selected, every flag is cleared;
            // otherwise all are set, so two of three checked becomes three of three.
            val allSelected = selectedUsers.none { it.isSelect.not()}
            selectedUsers.forEach {
                it.isSelect = !allSelected
            }
            // The payload 1 limits each row's rebind to its check icon.
            mAdapter.notifyItemRangeChanged(0, selectedUsers.size, 1)
            updateAllCheckStatus()
        }
        // Same toggle as the label above, for taps on the icon.
        binding.ivAllCheck.singleClick {
            val allSelected = selectedUsers.none { it.isSelect.not()}
            selectedUsers.forEach {
                it.isSelect = !allSelected
            }
            mAdapter.notifyItemRangeChanged(0, selectedUsers.size, 1)
            updateAllCheckStatus()
        }
    }

    fun updateAllCheckStatus() {

        // On an empty list none returns true, so the select-all icon shows as checked.
        val allSelected = selectedUsers.none { it.isSelect.not()}
        binding.ivAllCheck.setImageResource(
            if (allSelected) R.drawable.icon_gift_receive_checked else R.drawable.icon_gift_receive_check
        )

    }
}
