/*
 * A recharge screen for the multi-love variant: it shows the coin balance, a three-column grid of
 * options from mAdapter, the pay method choice, a protocol link, an event banner and, for
 * love-anchor users, a row for choosing whose account is recharged. onCreate takes the target rid
 * from the launch params, binds the layout and runs initView. A non-empty rid goes to
 * queryUserUid. Its observer stores the rid and service uid and calls loadProxyUserInfo, and the
 * proxy-user observer then fills the target row. The fields mPayType, mRechargeProxyRid and
 * mRechargeServiceUid are shared with BaseRechargeActivity, and both observers write to mBinding.
 */
package cn.v6.frameworks.recharge.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.v6.api.recharge.RechargeParams
import cn.v6.frameworks.recharge.R
import cn.v6.frameworks.recharge.bean.PayInfoBean
import cn.v6.frameworks.recharge.bean.RechargeProxyUserBean
import cn.v6.frameworks.recharge.databinding.V6RechargeMultiActivityBinding
import cn.v6.frameworks.recharge.dialog.RechargeInputRidDialog
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.common.base.image.V6ImageLoader

import kotlin.jvm.JvmStatic

class MultiRechargeActivity : BaseRechargeActivity() {

    companion object {
        @JvmStatic
        fun startSelf(context: Context, params: RechargeParams) {
            val intent = Intent(context, MultiRechargeActivity::class.java)
            // The params travel as a Serializable or Parcelable extra under the key
            // RECHARGE_PARAMS.
            intent.putExtra("RECHARGE_PARAMS", params)
            context.startActivity(intent)
        }
    }

    private lateinit var mBinding: V6RechargeMultiActivityBinding
    private var inputRidDialog: RechargeInputRidDialog? = null

    override fun initViewModel() {
        super.initViewModel()

        // 获取用户信息
        mPayInfoViewModel.proxyUserInfoLiveData.observe(this, Observer {
            // Status 0 means no result yet, so nothing is updated or reported.
            if (it.status == 0) {
                return@Observer
            }

            if (it.status == mPayInfoViewModel.VIEW_STATUS_NOMAL) {
                // On success the delete button appears, so the user can switch back to their own
                // account. userBean is forced non-null on this path.
                mBinding.deleteIv.visibility = View.VISIBLE
                showProxyUser(it.userBean!!)
            } else {
                HandleErrorUtils.handleErrorResult(it.flag, it.errorMsg, this@MultiRechargeActivity)
            }
        })

        // 查询用户uid
        mPayInfoViewModel.queryUserUidLiveData.observe(this, Observer {
            if (it.status == 0) {
                return@Observer
            }

            if (it.status == mPayInfoViewModel.VIEW_STATUS_NOMAL) {
                // This is the second step of the chain: keep the resolved rid, use the logged-in
                // user as the service uid, then fetch the target's profile by uid.
                mRechargeProxyRid = it.rid
                mRechargeServiceUid = UserInfoUtils.getLoginUID()
                loadProxyUserInfo(it.uid)
            } else {
                HandleErrorUtils.handleErrorResult(it.flag, it.errorMsg, this@MultiRechargeActivity)
            }
        })
    }

    fun loadProxyUserInfo(otherUid: String?) {
        // A null or empty uid ends the chain silently, and the target row keeps what it already
        // showed.
        if (otherUid.isNullOrEmpty()) {
            return
        }
        mPayInfoViewModel.getRechargeProxyUserInfo(otherUid)
    }

    fun initView() {
        V6ImageLoader.getInstance().displayFromRes(mBinding.banlanceIv, R.drawable.recharge_bg_balance_multilove)
        setCoinBalance()

        // On this channel the pay-type row is hidden and mPayType is not set here. Otherwise
        // WeChat (1) is preselected, matching the values used in onClick.
        if (isLianyunChannel()) {
            mBinding.rechargeTypeRl.visibility = View.GONE
        } else {
            mPayType = 1
            mBinding.wxPayIv.isSelected = true
            mBinding.wxPayIv.setOnClickListener(this)
            mBinding.aliPayIv.setOnClickListener(this)
        }

        mBinding.backIv.setOnClickListener(this)
        mBinding.customServiceIv.setOnClickListener(this)
        mBinding.rechargeBtn.setOnClickListener(this)
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        mBinding.recyclerView.adapter = mAdapter

        val placeholder = "充值即代表同意《充值协议》"
        val spannableString = SpannableString(placeholder)
        // The characters are counted from 0, so 《 is at 7 and the text is 13 long. The span 7..13
        // covers 《充值协议》, including the closing bracket. LinkMovementMethod is what lets the span
        // receive taps.
        spannableString.setSpan(BaseRechargeActivity.RechargeProtocalClickableSpan(), 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        mBinding.protocalTv.movementMethod = LinkMovementMethod.getInstance()
        mBinding.protocalTv.text = spannableString

        mBinding.warnInfoTv.text = String.format(resources.getString(R.string.multi_str_recharge_warn_info), resources.getString(R.string.app_name))

        // The logged-in user, copied into a proxy bean, is both the default target and what the
        // delete button restores.
        val loginUserBean = UserInfoUtils.getLoginUserBean()
        val proxyUserBean = RechargeProxyUserBean()
        val uid = loginUserBean.id
        proxyUserBean.uid = uid
        proxyUserBean.rid = loginUserBean.rid
        proxyUserBean.alias = loginUserBean.alias
        proxyUserBean.userpic = loginUserBean.picuser
        // The target row, its selection state and the delete listener exist only when isLoveAnchor
        // is exactly "1".
        if ("1" == loginUserBean.isLoveAnchor) {
            mBinding.rechargeObjRl.visibility = View.VISIBLE
            mBinding.rechargeObjInfoRl.isSelected = true
            mBinding.rechargeObjRl.setOnClickListener(this)

            // With no rid from the params, the user's own account is shown at once. Otherwise the
            // rid is resolved asynchronously and the row is filled by the observers.
            if (mRechargeProxyRid.isNullOrEmpty()) {
                showProxyUser(proxyUserBean)
                mBinding.deleteIv.visibility = View.GONE
            } else {
                mPayInfoViewModel.queryUserUid(mRechargeProxyRid!!)
            }
            mBinding.deleteIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    showProxyUser(proxyUserBean)
                    mBinding.deleteIv.visibility = View.GONE
                    // Resetting clears both ids to empty strings, not null, which returns the
                    // recharge to the user's own account.
                    this@MultiRechargeActivity.mRechargeProxyRid = ""
                    this@MultiRechargeActivity.mRechargeServiceUid = ""
                }
            })
        }
    }

    fun showProxyUser(bean: RechargeProxyUserBean) {
        mBinding.nickTv.text = bean.alias
        mBinding.ridTv.text = bean.rid

        // A missing picture URL leaves whatever image the view already held.
        if (!bean.userpic.isNullOrEmpty()) {
            V6ImageLoader.getInstance().disPlayFromUrl(mBinding.portraitVl, bean.userpic!!)
        }
    }

    override fun initEvent(payInfoBean: PayInfoBean?) {
        // A null bean leaves the event row as it is. Only the first event is shown, and its H5 url
        // is kept in the view tag for the click handling.
        if (payInfoBean == null) return
        val eventList = payInfoBean.payEventList
        if (eventList.isNullOrEmpty()) {
            mBinding.eventRl.visibility = View.GONE
            return
        }
        val eventBean = eventList[0]
        mBinding.eventNameTv.text = eventBean.text
        mBinding.eventRl.tag = eventBean.urlh5
        mBinding.eventRl.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.parseColor("#FFFF4D77"))
        isMultiLove = true
        // These values are set before initView, because initView reads mRechargeProxyRid to decide
        // between showing the user directly and querying the rid.
        mRechargeProxyRid = rechargeParams.otherUid

        val view = LayoutInflater.from(this).inflate(R.layout.v6_recharge_multi_activity, null, false)
        // The inflated view is bound first and then used as the content view, so mBinding and the
        // screen share the same view tree.
        mBinding = DataBindingUtil.bind<ViewDataBinding>(view)!! as V6RechargeMultiActivityBinding
        setContentView(view)
        initView()
    }

    override fun onClick(v: View) {
        // The base handler sees every click first. This when only adds the ids specific to this
        // screen.
        super.onClick(v)
        when (v.id) {
            R.id.rechargeObjRl -> showInputRidDialog()
            R.id.wxPayIv -> {
                mBinding.wxPayIv.isSelected = true
                mBinding.aliPayIv.isSelected = false
                mPayType = 1
            }
            R.id.aliPayIv -> {
                mBinding.wxPayIv.isSelected = false
                mBinding.aliPayIv.isSelected = true
                // The pay type values are 1 for WeChat and 2 for Alipay, and the two icons'
                // selected states are kept mutually exclusive.
                mPayType = 2
            }
            R.id.customServiceIv-> jump2CustomerServiceActivity()
        }
    }

    fun showInputRidDialog() {
        // The dialog is created once and reused. A rid entered there enters the same queryUserUid
        // chain used at startup.
        if (inputRidDialog == null) {
            inputRidDialog = RechargeInputRidDialog(this, object : RechargeInputRidDialog.OnClickInputRidListener {
                override fun onClickRid(rid: String) {
                    mPayInfoViewModel.queryUserUid(rid)
                }
            })
        }
        // This check keeps a second tap from showing an already open dialog again.
        if (inputRidDialog!!.isShowing) {
            return
        }
        inputRidDialog!!.show()
    }

    override fun setPayType(payType: String?) {
        // 多人恋爱什么也不干
    }

    override fun setCoinBalance() {
        // The balance goes through toLong, toString and convertToLong before formatting. If
        // decimalFormat is null, the safe call yields null text.
        mBinding.banlanceTv.text = decimalFormat?.format(CharacterUtils.convertToLong(UserInfoUtils.getLoginUserZuan6().toLong().toString()))
    }

    override fun setContainerVisibility(showContainer: Boolean) {
        if (showContainer) {
            // Only GONE and VISIBLE are switched. An INVISIBLE container is left unchanged by both
            // branches.
            if (mBinding.container.visibility == View.GONE) {
                mBinding.container.visibility = View.VISIBLE
            }
        } else {
            if (mBinding.container.visibility == View.VISIBLE) {
                mBinding.container.visibility = View.GONE
            }
        }
    }

}
