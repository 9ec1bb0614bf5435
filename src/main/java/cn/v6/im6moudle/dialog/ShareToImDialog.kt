/*
 * Shows a confirm dialog for sharing a live room, a user home page or a mini video into an IM chat
 * with either a contact or a group. The caller picks the target through one of the showDialog
 * overloads. That call stores the contact or group and its id as tuid before show(), and onCreate
 * then binds the target header from it. onCreate also inflates a type-specific preview into a
 * container. Pressing share builds a ShareToImBean from the share type and tuid, adds the uid or
 * video id, sends it with ShareToImRequest, and dismisses.
 */
package cn.v6.im6moudle.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.v6.im6moudle.bean.ContactBean.ContactUserBean
import cn.v6.im6moudle.bean.ShareToImBean
import cn.v6.im6moudle.bean.ShareType
import cn.v6.im6moudle.bean.ShareTypeHomePage
import cn.v6.im6moudle.bean.ShareTypeLiveRoom
import cn.v6.im6moudle.bean.ShareTypeMiniVideo
import cn.v6.im6moudle.request.ShareToImRequest
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.bean.GroupInfoBean
import cn.v6.garnetro.v6library.bean.UserLevelWrapBean
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserLevelDisplay
import com.bytedance.applog.tracker.Tracker
import com.common.base.image.V6ImageView
import com.example.im6moudle.R

class ShareToImDialog(context: Context, private val shareType: ShareType) : AutoDisposeDialog(context,
    R.style.Theme_dialog) {

    private val requestLazy = lazy { ShareToImRequest() }
    private val request by requestLazy

    /**
     * The contact target. When it is set, it wins over groupBean in onCreate.
     */
    var userBean: ContactUserBean? = null
    var groupBean: GroupInfoBean? = null
    /**
     * The target id sent with the share. Only the showDialog overloads set it, so pressing share
     * after a bare show() fails on this uninitialized property.
     */
    lateinit var tuid: String

    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_transparent)
        // The dialog cannot be dismissed by back or outside taps, only by the cancel and share
        // buttons.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share_to_im)
        userBean?.let {
            findViewById<RelativeLayout>(R.id.layout_im_share_part1).visibility = View.VISIBLE
            findViewById<V6ImageView>(R.id.iv_im_share_user_head).setImageURI(it.picuser)
            findViewById<TextView>(R.id.tv_im_share_user_name).text = it.alias
            // Full-width parentheses wrap the room number, for example rid 123 becomes "（123）".
            findViewById<TextView>(R.id.tv_im_share_user_room_num).text =
                String.format("（%s）", it.rid)
            it.wealthrank?.let { wealthrank ->
                if (wealthrank.isNotEmpty()) {
                    val imageResource =
                        StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(wealthrank))
                    findViewById<ImageView>(R.id.iv_im_share_anchor_level).setImageResource(
                        imageResource)
                }
            }
            it.coin6rank?.let { coin6rank ->
                if (coin6rank.isNotEmpty()) {
                    // The old and new coin6 rank fields are wrapped so UserLevelDisplay can draw
                    // the wealth badge.
                    val wrapBean =
                        UserLevelWrapBean(it.uid, it.coin6rank, it.coin6pic, it.newCoin6rank,
                            it.newCoin6pic, false)
                    val wealthImg = findViewById<V6ImageView>(R.id.iv_im_share_wealth_level)
                    UserLevelDisplay.displayWealthRankAutoSize(wealthImg, wrapBean)
                }
            }
        }

        // The group header is shown only when no contact was given, so the two header sections
        // never show at the same time.
        if (userBean == null) {
            groupBean?.let {
                findViewById<RelativeLayout>(R.id.layout_im_share_part2).visibility = View.VISIBLE
                findViewById<V6ImageView>(R.id.iv_im_share_group_head).setImageURI(it.gPic)
                findViewById<TextView>(R.id.tv_im_share_group_name).text = it.gName
                findViewById<TextView>(R.id.tv_im_share_group_num).text =
                    String.format("（%s）", it.gid)
            }
        }

        when (shareType) {
            is ShareTypeLiveRoom -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_share_to_im_item_liveroom, null)
                findViewById<FrameLayout>(R.id.view_stub_im_share).addView(view)

                // The lookups are scoped to the container because the preview layout reuses the
                // same view ids as the contact header above. A dialog-wide findViewById could
                // return the header's views instead of the preview's.
                val ivHead = findViewById<FrameLayout>(R.id.view_stub_im_share)
                    .findViewById<V6ImageView>(R.id.iv_im_share_user_head)
                val tvName = findViewById<FrameLayout>(R.id.view_stub_im_share)
                    .findViewById<TextView>(R.id.tv_im_share_user_name)
                val tvNum = findViewById<FrameLayout>(R.id.view_stub_im_share)
                    .findViewById<TextView>(R.id.tv_im_share_user_room_num)
                if (!shareType.picture.isNullOrEmpty()) {
                    ivHead.setImageURI(shareType.picture)
                }
                tvName.text = shareType.alias
                tvNum.text = String.format("（%s）", shareType.rid)
            }

            is ShareTypeHomePage -> {
                val view = LayoutInflater.from(context).inflate(R.layout.view_user_info, null)
                findViewById<FrameLayout>(R.id.view_stub_im_share).addView(view)

                // Only the home-page preview gets a 15dp left padding on the container.
                findViewById<FrameLayout>(R.id.view_stub_im_share).setPadding(
                    DensityUtil.dip2px(15f),
                    0, 0, 0)

                val layout = findViewById<FrameLayout>(R.id.view_stub_im_share)
                // The container is passed in, so bindUserInfo searches only inside the inflated
                // user-info view.
                bindUserInfo(layout, shareType.bean)
            }

            is ShareTypeMiniVideo -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_share_to_im_item_minivideo, null)
                findViewById<FrameLayout>(R.id.view_stub_im_share).addView(view)

                val ivHead = findViewById<FrameLayout>(R.id.view_stub_im_share)
                    .findViewById<V6ImageView>(R.id.iv_im_share_user_head)
                val tvName = findViewById<FrameLayout>(R.id.view_stub_im_share)
                    .findViewById<TextView>(R.id.tv_im_share_user_name)
                if (!shareType.picture.isNullOrEmpty()) {
                    ivHead.setImageURI(shareType.picture)
                }
                tvName.text = shareType.videoName
            }
        }

        findViewById<TextView>(R.id.btn_im_share_cancel).setOnClickListener { v ->
            onCancelClick(v)
        }
        findViewById<TextView>(R.id.btn_im_share_share).setOnClickListener { v ->
            onShareClick(v)
        }
    }

    private fun onCancelClick(v: View?) {
        Tracker.onClick(v)
        dismiss()
    }

    private fun onShareClick(v: View?) {
        Tracker.onClick(v)
        // tuid is the chat target, and the type-specific field set below identifies what is
        // shared: shareUid for room and home page, vid for a mini video.
        val shareToImBean = ShareToImBean(shareType, tuid)
        when (shareType) {
            is ShareTypeLiveRoom -> {
                shareToImBean.shareUid = shareType.uid
            }

            is ShareTypeHomePage -> {
                shareToImBean.shareUid = shareType.bean.uid
            }

            is ShareTypeMiniVideo -> {
                shareToImBean.vid = shareType.videoId
            }
        }
        // Server error messages and success text are both shown as toasts. Throwables are ignored.
        request.shareToIm(shareToImBean, ObserverCancelableImpl(object :
            RetrofitCallBack<String> {
            override fun handleErrorInfo(errorCode: String?, errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
            }

            override fun onSucceed(t: String?) {
                ToastUtils.showToast(t)
            }

            override fun error(throwable: Throwable?) {}
        }))

        // The dialog is dismissed at once, without waiting for the request's reply.
        dismiss()
    }

    /**
     * Fills the home-page preview with the same rules as the contact header in onCreate. The head
     * image is set only for a non-empty URL, wealthrank must be numeric, and the coin6 badge is
     * drawn only when coin6rank is non-empty.
     */
    private fun bindUserInfo(view: View, typeHomepage: ContactUserBean) {
        val ivHead = view.findViewById<V6ImageView>(R.id.siv_user_head)
        val tvName = view.findViewById<TextView>(R.id.tv_user_name)
        val tvNum = view.findViewById<TextView>(R.id.tv_user_room_num)
        val ivAnchorLevel = view.findViewById<ImageView>(R.id.iv_anchor_level)
        val ivWealthLevel = view.findViewById<V6ImageView>(R.id.iv_wealth_level)

        if (!typeHomepage.picuser.isNullOrEmpty()) {
            ivHead.setImageURI(typeHomepage.picuser)
        }
        tvName.text = typeHomepage.alias
        tvNum.text = String.format("（%s）", typeHomepage.rid)
        typeHomepage.wealthrank?.let {
            if (it.isNotEmpty()) {
                val starLevel = StarLevelImageUtils.getStarLevelImageResource(it.toInt())
                ivAnchorLevel.setImageResource(starLevel)
            }
        }

        typeHomepage.coin6rank?.let {
            if (it.isNotEmpty()) {
                val wrapBean =
                    UserLevelWrapBean(typeHomepage.uid, typeHomepage.coin6rank,
                        typeHomepage.coin6pic, typeHomepage.newCoin6rank,
                        typeHomepage.newCoin6pic, false)
                UserLevelDisplay.displayWealthRankAutoSize(ivWealthLevel, wrapBean)
            }
        }
    }

    /**
     * The fields must be set before show(), because onCreate reads them when the dialog is first
     * created. A null user throws here. onCreate runs only on the first show, so reusing one
     * instance for another target does not rebind the views.
     */
    fun showDialog(user: ContactUserBean?) {
        this.userBean = user
        tuid = user!!.uid
        show()
    }

    /**
     * This is the group variant. tuid becomes the group id, userBean stays unset, and a null group
     * throws.
     */
    fun showDialog(group: GroupInfoBean?) {
        this.groupBean = group
        tuid = group!!.gid
        show()
    }
}
