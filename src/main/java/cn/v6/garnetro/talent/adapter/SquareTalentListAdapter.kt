/*
 * Shows talent entries as rows of one data-binding layout, with an empty-state row and a footer
 * banner row configured in `init`. Each item row shows avatar, names, heat value and a performing
 * marker, and its watch button forwards the item to `OnWatchClickListener`. Banner data comes
 * later through `updateBannerData` and is read by the footer listener when the footer holder is
 * created. `tab` picks the tag icon and `isInRoom` hides the watch button.
 */
package cn.v6.garnetro.talent.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.databinding.ViewDataBinding
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.ItemTalentHotFootBinding
import cn.v6.garnetro.databinding.ItemTalentHotLayoutBinding
import cn.v6.garnetro.talent.bean.SquareListDataBean
import cn.v6.garnetro.talent.bean.TalentSquareInitData
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import com.jakewharton.rxbinding3.view.clicks
import com.lib.adapter.holder.RecyclerViewBindingHolder
import com.lib.adapter.interfaces.ViewHolderBindListener
import java.util.concurrent.TimeUnit

class SquareTalentListAdapter(
        private val isInRoom: Boolean,
        private val tab: Int,
        private val mContext: Context,
        dataBean: List<SquareListDataBean>
) : BaseTalentBindingAdapter<SquareListDataBean>(mContext, dataBean) {
    private var onWatchClickListener: OnWatchClickListener? = null
    /**
     * Null until `updateBannerData` is called; the footer listener leaves the footer untouched
     * while it is null.
     */
    private var bannerData: TalentSquareInitData? = null
    fun setOnWatchClickListener(onWatchClickListener: OnWatchClickListener) {
        this.onWatchClickListener = onWatchClickListener
    }

    fun updateBannerData(bannerData: TalentSquareInitData) {
        this.bannerData = bannerData
        // The last position is the footer when there are items and the empty row when there are
        // none.
        notifyItemChanged(itemCount-1)
    }

    private fun bindItemView(binding: ItemTalentHotLayoutBinding, bean: SquareListDataBean) {
        binding.ivAnchorAvatar.setImageURI(bean.picuser)
        binding.tvAnchorName.text = bean.alias
        binding.tvTalentName.text = bean.mscName
        binding.tvHotNum.text = bean.value.toString()
        // Builds a URI to the bundled drawable so the GIF loader can play it.
        binding.ivPerforming.setGifURI(Uri.parse("res://" + mContext.packageName + "/" + R.drawable.icon_performing))
        // Only the value 1 shows the performing group; any other value hides it.
        if (bean.isPlaying == 1) {
            binding.groupPerform.visibility = View.VISIBLE
        } else {
            binding.groupPerform.visibility = View.GONE
        }
        // Tab 0 uses the hot icon; every other tab uses the heart icon.
        if (tab == 0) {
            binding.ivHotTag.setImageResource(R.drawable.item_talent_hot)
        } else {
            binding.ivHotTag.setImageResource(R.drawable.item_talent_heart)
        }
        // Hidden inside a room.
        binding.tvGoWatch.visibility = if (isInRoom) View.GONE else View.VISIBLE
        // `throttleFirst` passes the first click and drops the rest within one second, so repeated
        // taps open the item once.
        binding.tvGoWatch.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    onWatchClickListener?.onWatchClick(bean)
                }
    }

    interface OnWatchClickListener {
        fun onWatchClick(data: SquareListDataBean)
    }

    companion object {
        const val TAG = "SquareTalentListAdapter"
    }

    /**
     * Configures item layout, empty row and footer before any rows are created, since the base
     * adapter reads these when counting and inflating.
     */
    init {
        // every list item uses the talent item layout
        setLayoutFactory { R.layout.item_talent_hot_layout }
        setHolderBindListener(object : ViewHolderBindListener<RecyclerViewBindingHolder<out ViewDataBinding?>> {
            override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding?>, position: Int, payloads: MutableList<Any?>?) {
                try {
                    // Any exception from the item lookup, the binding cast or binding is caught
                    // and logged, so one bad row does not stop the list.
                    val bean = getItem(position)
                    bindItemView(holder.binding as ItemTalentHotLayoutBinding, bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e(TAG, e.message)
                }
            }
        })
        setEmptyLayoutId(R.layout.view_talent_empty)
        // The empty row is shown as inflated; the listener adds nothing.
        bindEmptyRecyclerViewBindingHolder(object : EmptyViewBindingHolderListener {
            override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding?>) {

            }
        })
        setFootLayoutId(R.layout.item_talent_hot_foot)
        bindFootViewBindingHolder(object : FootViewBindingHolderListener {
            @SuppressLint("CheckResult")
            override fun onBindViewHolder(holder: RecyclerViewBindingHolder<out ViewDataBinding?>) {
                try {

                    val binding = holder.binding as ItemTalentHotFootBinding
                    // Returns without touching the footer when no banner data has arrived yet.
                    val bannerData= bannerData?:return
                    // The banner image is hidden when the URL is empty.
                    binding.ivBanner.visibility = if (bannerData.talentBannerUrl!!.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // URLs ending in ".gif" go to the animated loader; others load as still
                    // images.
                    if (bannerData.talentBannerUrl!!.endsWith(".gif")) {
                        binding.ivBanner.setGifURI(Uri.parse(bannerData.talentBannerUrl))
                    } else {
                        binding.ivBanner.setImageURI(bannerData.talentBannerUrl)
                    }
                    // Click handling is attached only when a redirect URL is present.
                    if (bannerData.talentBannerRedirectUrl!!.isNotEmpty()) {
                        binding.let {
                            it.ivBanner.clicks()
                                    .throttleFirst(1, TimeUnit.SECONDS)
                                    .subscribe {
                                        // Reads `bannerData` at click time, so a newer value set
                                        // via `updateBannerData` is used.
                                        IntentUtils.startEventActivity(this@SquareTalentListAdapter.bannerData!!.talentBannerRedirectUrl)
                                    }


                        }

                    }
                } catch (e: Exception) {

                }
            }
        })
    }

}
