/*
 * Binds a ProxyUser to the item_used_recharge_proxy layout. isForViewType returns true for any
 * item and position, and convert fills the avatar, the alias and a formatted room id from the
 * item.
 */
package cn.v6.im6moudle.delegate

import android.view.View
import android.widget.TextView

import cn.v6.garnetro.v6library.bean.ProxyUser

import com.common.base.image.V6ImageView
import com.example.im6moudle.R
import com.recyclerview.base.ItemViewDelegate
import com.recyclerview.base.ViewHolder

/**
 *
 * @Description 用过的上级流水Delegate
 */
class IMUsedProxyDelegate : ItemViewDelegate<ProxyUser> {

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_used_recharge_proxy
    }

    override fun isForViewType(item: ProxyUser?, position: Int): Boolean {
        return true
    }

    override fun onViewHolderCreate(holder: ViewHolder?, itemView: View?) {
    }

    override fun convert(holder: ViewHolder?, t: ProxyUser?, position: Int) {
        // The nullable casts let a missing view or a null holder become null, so the safe calls
        // after it skip rather than throw.
        val mHeadIv = holder?.getView(R.id.iv_head) as V6ImageView?
        mHeadIv?.setImageURI(t?.picUrl)
        val mAliasTv = holder?.getView(R.id.tv_alias) as TextView?
        mAliasTv?.text = t?.alias
        // The room-id text borrows the avatar view's context. If iv_head is absent, the rid text
        // is set to null instead of being formatted.
        val mRidTv = holder?.getView(R.id.tv_rid) as TextView?
        mRidTv?.text = mHeadIv?.context?.getString(R.string.recharger_proxy_room_id, t?.rid)
    }
}
