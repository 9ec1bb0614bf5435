package com.common.base.ui

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 数据绑定的 Fragment: onCreateView 中 return bindingContentView(layoutId), 之后用 [binding] 访问视图
 */
open class BaseBindingFragment<B : ViewDataBinding> : BaseEventFragment() {

    lateinit var binding: B

    fun bindingContentView(layoutId: Int): View {
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
