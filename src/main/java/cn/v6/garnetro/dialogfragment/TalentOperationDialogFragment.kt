/*
 * Dialog for adding or editing a talent, or for requesting one. newInstance packs the arguments,
 * and onCreate reads them back. onViewCreated then fills the form, wires the clicks, observes the
 * price list and result LiveData of the activity-scoped TalentViewModel, and asks for prices for
 * mRoomUid. On submit, inside a live room it calls editTalent or addTalent; outside one it sends
 * onDemand. While the view exists it sets talentDialogHide to true, and on dismiss it sets it back
 * to false.
 */
package cn.v6.garnetro.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.SubLiveListBean
import cn.v6.garnetro.bean.TalentSetSongSocketConvertBean
import cn.v6.garnetro.databinding.ViewTalentOperationBinding
import cn.v6.garnetro.talent.viewmodel.TalentListViewModel
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.viewmodel.TalentViewModel
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bytedance.applog.tracker.Tracker

open class TalentOperationDialogFragment:
    BaseTalentDialogFragment<ViewTalentOperationBinding>() {

    /**
     * onCreate reads back these same keys, including the literal "isInRoom" and "uid".
     */
    companion object {
        const val TYPE_ADD = 1
        const val TYPE_EDIT = 2
        const val TYPE = "Type"
        const val TALENT_BEAN = "SubLiveListBean"

        fun newInstance(isInRoom: Boolean, roomUid: String?, type: Int, talentBean: SubLiveListBean?) =
            TalentOperationDialogFragment().apply {
                this.arguments = Bundle().apply {
                    putBoolean("isInRoom", isInRoom)
                    putString("uid", roomUid)
                    putSerializable(TALENT_BEAN, talentBean)
                    putInt(TYPE, type)
                }
            }
    }

    /**
     * Unlike the base class, portrait here fills the whole screen with the fullscreen flag added,
     * and the soft input mode is reset to unspecified.
     */
    override fun fixRoomDialogWindows() {
        dialog?.window?.let {
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
            val lp = it.attributes
            when (context?.resources?.configuration?.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {//横屏
                    it.setGravity(Gravity.END)
                    it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    lp.width = DensityUtil.dip2px(375F)
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT
                }
                Configuration.ORIENTATION_PORTRAIT -> {//竖屏
                    it.setGravity(Gravity.BOTTOM)
                    it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT
                }
            }
            it.attributes = lp
        }
    }

    override fun getLayoutId() = R.layout.view_talent_operation

    /**
     * Both are scoped to the activity, so other fragments of that activity share them. The lazy
     * delegate defers requireActivity until first use.
     */
    val talentViewModel by lazy { ViewModelProvider(requireActivity()).get(TalentViewModel::class.java) }
    val talentListViewModel by lazy { ViewModelProvider(requireActivity()).get(TalentListViewModel::class.java) }

    /**
     * Set from TYPE in onCreate. A missing key gives 0, which matches neither TYPE_ADD nor
     * TYPE_EDIT, so initView sets no title.
     */
    private var operationType = 0

    /**
     * Filled from the edited bean's coin6 or from a picker choice. Submit refuses while it is null
     * or empty.
     */
    private var selectedPrice: String? = null //当前选中的价格

    /**
     * Assigned only in initView. The tvPrice click handler and the price-list observer use it, so
     * initView must run first, as onViewCreated ensures.
     */
    private lateinit var pricePicker: OptionsPickerView<String>

    private var talentBean: SubLiveListBean? = null
    private var dialogUtils: DialogUtils? = null
    private var errorDialog: Dialog? = null
    /**
     * Filled by observePriceList. The picker's options1 index selects from it.
     */
    private val priceList = mutableListOf<String>()

    fun initView() {
        // A negative type closes the dialog before any form or picker is built.
        if(operationType < 0) {
            dismissSafe()
            return
        }
        //是否是编辑模式
        if (operationType == TYPE_ADD) {
            binding.tvTitle.text = if (mIsInLiveRoom) {
                requireActivity().getString(R.string.talent_add_title_live)
            } else {
                requireActivity().getString(R.string.talent_add_title)
            }
        } else if (operationType == TYPE_EDIT) { //编辑
            binding.tvTitle.text = requireActivity().getString(R.string.talent_edit)

            talentBean?.let { bean ->
                binding.etName.setText(bean.mscName)

                // Preselecting the stored price lets an edit pass the price check without opening
                // the picker. It is shown as raw coin6, while a picker choice is formatted through
                // talent_price_1.
                selectedPrice = bean.coin6
                binding.tvPrice.text = bean.coin6
                binding.tvPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        }

        pricePicker = OptionsPickerBuilder(requireContext()) { options1, options2, options3, v ->
            if(priceList.isNotEmpty()) {
                selectedPrice = priceList[options1]
                binding.tvPrice.text = requireActivity().getString(R.string.talent_price_1, selectedPrice)
                binding.tvPrice.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        }.setTitleText("设置才艺价格")
            .setTitleSize(14)
            .setDecorView(binding.root as ViewGroup?)
            .build()
    }

    fun initListener() {
        binding.ivBack.setOnClickListener {
            Tracker.onClick(it)
            dismissSafe()
        }

        binding.tvSubmit.setOnClickListener {
            Tracker.onClick(it)
            var name = binding.etName.text.toString()
            // The predicate strips spaces and control characters at both ends, so "  \tSong\n"
            // becomes "Song".
            name = name.trim { c -> c <= ' ' }
            if(TextUtils.isEmpty(name)) { //才艺名为空
                ToastUtils.showToast("才艺名不能为空，请输入")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(selectedPrice)) {//没有选择价格
                ToastUtils.showToast("请选择价格")
                return@setOnClickListener
            }

            // The field is cleared only after both checks pass, so text that fails a check stays
            // in the box.
            binding.etName.setText("")     //清空输入框内容

            if(mIsInLiveRoom) {
                // With no bean, for example in add mode, mid is empty; only editTalent uses it.
                val mid = if (talentBean == null) "" else talentBean!!.mid
                // Validation has already ensured the price is non-empty, so this block always runs
                // here.
                selectedPrice?.let { price ->
                    if (operationType == TYPE_EDIT) { //编辑模式
                        talentViewModel.editTalent(
                            mid,
                            name,
                            "",
                            price
                        )
                    } else {
                        talentViewModel.addTalent(
                            name,
                            "",
                            price
                        )
                    }
                }
            } else {
                // The arguments are positional: name, then the room uid, the selected price, and
                // "0" for the last two.
                val bean = TalentSetSongSocketConvertBean(name, "", "", mRoomUid, "", selectedPrice, "0", "0")

                //点歌
                talentViewModel.onDemand(bean)
            }

            // The dialog closes as soon as the request is sent, without waiting for a result.
            dismissSafe()
        }

        binding.tvPrice.setOnClickListener {
            Tracker.onClick(it)
            pricePicker.show()
        }

    }

    fun observePriceList() {
        // The observer is tied to the fragment's own lifecycle. Each emission replaces the whole
        // list, converts each price to a string and pushes the list into the picker.
        talentViewModel.priceListLiveData.observe(this) {
            priceList.clear()
            for (bean in it) {
                priceList.add(bean.price.toString())
            }
            pricePicker.setPicker(priceList)
        }
    }

    //操作结果回调，弹窗提示
    fun observeAgreeOrRefuse() {
        // Each result's content is shown through showErrorDialog.
        talentViewModel.agreeOrRefuseLiveData.observe(this) {
            showErrorDialog(it.content)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRoomUid = arguments?.getString("uid")
        // The !! operators throw if arguments were never set; newInstance always sets them.
        // Missing keys yield false and 0.
        mIsInLiveRoom = arguments?.getBoolean("isInRoom")!!
        operationType = arguments?.getInt(TYPE, 0)!!

        // The cast yields null when no bean was passed, as for adding.
        talentBean = arguments?.getSerializable(TALENT_BEAN) as SubLiveListBean?
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This undoes the true set in onViewCreated.
        talentListViewModel.talentDialogHide.value = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after the base onCreateView, so this replaces the base class's
        // setting of true.
        dialog?.setCanceledOnTouchOutside(false)
        initView()
        initListener()
        observePriceList()
        observeAgreeOrRefuse()
        // Prices are requested only when a room uid was given; otherwise the picker stays empty.
        mRoomUid?.let {
            talentViewModel.getPriceList(it)
        }
        talentListViewModel.talentDialogHide.value = true
    }

    open fun showErrorDialog(content: String?) {
        // DialogUtils is created on first use and then reused.
        if (dialogUtils == null) {
            dialogUtils = DialogUtils(activity, this)
        }
        // A dialog that is still showing is dismissed first, so only the newest stays visible.
        if (errorDialog != null) {
            if (errorDialog!!.isShowing) {
                errorDialog!!.dismiss()
                errorDialog = null
            }
        }

        errorDialog = dialogUtils!!.createDiaglog(content)
        errorDialog?.show()
    }
}
