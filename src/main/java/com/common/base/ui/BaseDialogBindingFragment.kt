package com.common.base.ui

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * 弹窗 Fragment 的基类, 类型参数为它布局的绑定类
 */
open class BaseDialogBindingFragment<B : ViewDataBinding> : DialogFragment()
