package com.common.base.autodispose;

import androidx.fragment.app.DialogFragment;

/**
 * 订阅以 RxLifecycleUtilsKt.bindLifecycle(this, event) 绑定到自身生命周期的 DialogFragment
 */
public class AutoDisposeDialogFragment extends DialogFragment {
}
