/*
 * Shows the talent-square explanation as a dialog that touching outside does not close. On
 * creation it wires the back button and makes the text scrollable, observes talentSquareInitData,
 * then asks TalentSquareViewModel to load, and puts talentExplain into the text view when the data
 * arrives.
 */
package cn.v6.garnetro.talent.fragment

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View

import androidx.lifecycle.ViewModelProvider

import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentTalentSquareDescBinding
import cn.v6.garnetro.dialogfragment.BaseTalentDialogFragment
import cn.v6.garnetro.talent.bean.TalentSquareInitData
import cn.v6.garnetro.talent.viewmodel.TalentSquareViewModel

import com.bytedance.applog.tracker.Tracker

/**
 * 达人广场说明dialog
 */
class TalentSquareDescDialogFragment : BaseTalentDialogFragment<FragmentTalentSquareDescBinding>() {

    /**
     * The view model is scoped to this dialog fragment and created on first access through the
     * viewModel delegate below.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this).get(TalentSquareViewModel::class.java) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_talent_square_desc
    }

    private fun onBackClicked(view: View) {
        Tracker.onClick(view)
        dismissSafe()
    }

    fun initData() {
        viewModel.getSquareTalentInitData()
    }

    private fun observeViewModel() {
        viewModel.talentSquareInitData.observe(this) {
            showDesc(it)
        }
    }

    private fun showDesc(data: TalentSquareInitData) {
        binding.tvTalentSquareDesc.text = data.talentExplain
    }

    fun initView() {
        binding.apply {
            ivBack.setOnClickListener {
                onBackClicked(it)
            }
            // 可滚动
            tvTalentSquareDesc.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        initView()
        // The observer is registered before initData sends the request.
        observeViewModel()
        initData()
    }

    /**
     * The lazy delegate is only read in onViewCreated and later, after the fragment is attached.
     */
    private val viewModel: TalentSquareViewModel by viewModelLazy
}
