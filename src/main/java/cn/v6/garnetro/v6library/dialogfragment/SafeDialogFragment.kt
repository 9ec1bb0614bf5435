package cn.v6.garnetro.v6library.dialogfragment

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.common.base.ui.BaseDialogBindingFragment

/**
 * Dialog fragment with a data-bound layout (onCreateView returns bindingContentView(layoutId),
 * then [binding] holds the views) that is shown and dismissed without crashing when the host's
 * state is already saved: the change is then committed allowing state loss.
 */
open class SafeDialogFragment<T : ViewDataBinding> : BaseDialogBindingFragment<T>() {

    lateinit var binding: T

    fun bindingContentView(layoutId: Int): View {
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Shows the dialog; does nothing when it is already added or the manager is destroyed.
     */
    open fun showSafe(manager: FragmentManager, tag: String?) {
        if (isAdded || manager.isDestroyed) {
            return
        }
        if (manager.isStateSaved) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            super.show(manager, tag)
        }
    }

    /**
     * Dismisses the dialog if it is shown, also after the host's state is saved.
     */
    fun dismissSafe() {
        if (!isAdded) {
            return
        }
        if (parentFragmentManager.isStateSaved) {
            dismissAllowingStateLoss()
        } else {
            dismiss()
        }
    }
}
