/*
 * Shows a recharge dialog where the user picks WeChat or Alipay, chooses an item from a grid, and
 * can recharge on behalf of another user found by rid. onCreateView binds the layout and calls
 * setMultiLove(true), then onActivityCreated takes the target rid from the params and runs
 * initView. initView sets up the listeners and either shows the logged-in user or starts a rid
 * lookup. The rid lookup result stores the target ids and requests that user's details, and a
 * second observer shows them. mPayType, mRechargeProxyRid and mRechargeServiceUid are shared with
 * the base class.
 */
package cn.v6.frameworks.recharge.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import cn.v6.api.recharge.RechargeParams
import cn.v6.frameworks.recharge.R
import cn.v6.frameworks.recharge.bean.RechargeProxyUserBean
import cn.v6.frameworks.recharge.databinding.V6RechargeMultiDialogFragmentBinding
import cn.v6.frameworks.recharge.dialog.RechargeInputRidDialog
import cn.v6.garnetro.v6library.bean.UserBean
import cn.v6.garnetro.v6library.utils.CharacterUtils
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration
import com.common.base.image.V6ImageLoader

class MultiRechargeDialogFragment : BaseRechargeDialogFragment() {

    /**
     * Assigned in onCreateView, so initView and every observer depend on that having run first;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: V6RechargeMultiDialogFragmentBinding

    // 输入rid弹窗
    private var inputRidDialog: RechargeInputRidDialog? = null

    companion object {
        @JvmStatic
        fun newInstance(params: RechargeParams): MultiRechargeDialogFragment {
            return MultiRechargeDialogFragment().apply {
                // The params travel in the arguments under this key, so any code reading them must
                // use the same key.
                arguments = Bundle().apply { putParcelable("RECHARGE_PARAMS", params) }
            }
        }
    }

    fun initView(){
        // In this channel the pay-type row is hidden and mPayType is left as it was; otherwise it
        // defaults to 1 with WeChat selected, matching onClick, where 1 is wxPayIv and 2 is
        // aliPayIv.
        if (isLianyunChannel) {
            binding.rechargeTypeRl.visibility = View.GONE
        } else {
            mPayType = 1
            binding.wxPayIv.isSelected = true
            binding.wxPayIv.setOnClickListener(this)
            binding.aliPayIv.setOnClickListener(this)
        }
        binding.customServiceIv.setOnClickListener(this)
        binding.rechargeBtn.setOnClickListener(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(GridDecoration(DensityUtil.dip2px(8.0f), DensityUtil.dip2px(8.0f)))
        binding.recyclerView.adapter = mAdapter

        // 当前用户信息
        val localUserBean: UserBean = UserInfoUtils.getLoginUserBean()
        // Built from the login user's fields so the delete button can switch the display back to
        // the user themselves.
        val defaultUserBean = RechargeProxyUserBean().apply {
            uid = localUserBean.id
            rid = localUserBean.rid
            alias = localUserBean.alias
            userpic = localUserBean.picuser
        }

        // The target section only appears when isLoveAnchor is exactly "1"; otherwise any rid
        // taken from the params is not looked up here.
        if ("1" == localUserBean.isLoveAnchor) {
            binding.rechargeObjRl.visibility = View.VISIBLE
            binding.rechargeObjInfoRl.isSelected = true
            binding.rechargeObjRl.setOnClickListener(this)
            if (TextUtils.isEmpty(mRechargeProxyRid)) {
                // 未指定代充对象时显示本地用户信息
                showProxyUser(defaultUserBean)
                binding.deleteIv.visibility = View.GONE
            } else {
                // The result comes back through queryUserUidLiveData, which fetches the full user
                // and then shows the delete icon.
                mPayInfoViewModel.queryUserUid(mRechargeProxyRid!!)
            }
            binding.deleteIv.setOnClickListener { // 此时显示自己
                showProxyUser(defaultUserBean)
                binding.deleteIv.visibility = View.GONE
                // 清空代充对象信息
                mRechargeProxyRid = ""
                mRechargeServiceUid = ""
            }
        }
        setCoinBalance()
    }

    override fun initViewModel() {
        super.initViewModel()
        mPayInfoViewModel.proxyUserInfoLiveData.observe(this, Observer {
            // Status 0 is the initial state, so the first emission is ignored.
            if (it.status == 0) {
                // 初始状态
                return@Observer
            }

            if (it.status == mPayInfoViewModel.VIEW_STATUS_NOMAL) {
                // 获取代充对象成功
                binding.deleteIv.visibility = View.VISIBLE
                // A success result must carry a userBean; a null one throws here.
                showProxyUser(it.userBean!!)
            } else {
                // 代充对象获取失败
                HandleErrorUtils.handleErrorResult(it.flag, it.errorMsg, activity)
            }
        })

        mPayInfoViewModel.queryUserUidLiveData.observe(this, Observer {
            if (it.status == 0) {
                // 初始状态
                return@Observer
            }

            if (it.status == mPayInfoViewModel.VIEW_STATUS_NOMAL) {
                // 根据rid查询用户信息成功
                mRechargeProxyRid = it.rid
                mRechargeServiceUid = UserInfoUtils.getLoginUID()
                // 被充值ID
                queryProxyUserInfo(it.uid)
            } else {
                // 根据rid查询用户信息失败
                HandleErrorUtils.handleErrorResult(it.flag, it.errorMsg, activity)
            }
        })
    }

    /**
     * 查询代充userinfo
     */
    fun queryProxyUserInfo(rechargeUid: String?) {
        // A null or empty uid is silently ignored, so no request is made.
        if (!rechargeUid.isNullOrEmpty()) {
            mPayInfoViewModel.getRechargeProxyUserInfo(rechargeUid)
        }
    }

    /**
     * 显示输入rid
     */
    fun showInputRidDialog() {
        if (inputRidDialog == null) {
            inputRidDialog = RechargeInputRidDialog(requireContext(), object : RechargeInputRidDialog.OnClickInputRidListener {
                override fun onClickRid(rid: String) {
                    mPayInfoViewModel.queryUserUid(rid)
                }
            })
        }
        // This check stops the same dialog from being shown twice while it is already open.
        if (inputRidDialog!!.isShowing) {
            return
        }
        inputRidDialog!!.show()
    }

    /**
     * Left empty: here the pay type is only changed by the two icon clicks.
     */
    override fun setPayType(payType: String?) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Example: if otherUid is empty, initView shows the user themselves; if it is non-empty
        // and the user is an anchor, it looks up that rid.
        mRechargeProxyRid = rechargeParams.otherUid
        initView()
    }

    override fun onClick(v: View) {
        // rechargeBtn has no branch below, so any action on it comes from super.onClick.
        super.onClick(v)
        when (v.id) {
            R.id.rechargeObjRl -> {
                showInputRidDialog()
            }
            R.id.wxPayIv -> {
                binding.wxPayIv.isSelected = true
                binding.aliPayIv.isSelected = false
                mPayType = 1
            }
            R.id.aliPayIv -> {
                binding.wxPayIv.isSelected = false
                binding.aliPayIv.isSelected = true
                mPayType = 2
            }
            R.id.customServiceIv -> {
                // 跳转联系客服界面
                jump2CustomerServiceActivity()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.v6_recharge_multi_dialog_fragment, container, false)
        // bind returns a nullable value, and the !! throws if the inflated view is not a
        // data-binding layout.
        binding = DataBindingUtil.bind(view)!!
        setMultiLove(true)
        return view
    }

    override fun setCoinBalance() {
        // The balance is turned into a Long, then into a string, then back into a Long by
        // convertToLong, and formatted with decimalFormat.
        val formatLong = decimalFormat?.format(CharacterUtils.convertToLong(UserInfoUtils.getLoginUserZuan6().toLong().toString()))
        binding.balanceTv.text = String.format("余额 %s", formatLong)
    }

    override fun setContainerVisibility(showContainer: Boolean) {
        if (showContainer) {
            // Visibility only flips from the opposite state; an INVISIBLE container is left as it
            // is in both branches.
            if (binding.container.visibility == View.GONE) {
                binding.container.visibility = View.VISIBLE
            }
        } else {
            if (binding.container.visibility == View.VISIBLE) {
                binding.container.visibility = View.GONE
            }
        }
    }

    /**
     * 展示代充userInfo
     */
    fun showProxyUser(userBean: RechargeProxyUserBean) {
        binding.nickTv.text = userBean.alias
        binding.ridTv.text = userBean.rid
        // With no portrait URL the view keeps whatever image it showed before.
        if (!userBean.userpic.isNullOrEmpty()) {
            V6ImageLoader.getInstance().disPlayFromUrl(binding.portraitVl, userBean.userpic!!)
        }
    }
}
