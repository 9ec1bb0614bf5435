package cn.v6.garnetro.v6library.dialogfragment

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.common.base.image.V6ImageLoader
import com.common.base.model.usecase.UseCase
import com.common.base.model.usecase.UseCaseFlyweightFactory
import com.common.base.model.usecase.UseCaseHolder
import com.common.base.ui.BaseDialogBindingFragment
import com.common.bus.V6RxBus
import java.util.UUID

/**
 * Dialog fragment with a data-bound layout (onCreateView returns bindingContentView(layoutId),
 * then [binding] holds the views) that is shown and dismissed without crashing when the host's
 * state is already saved: the change is then committed allowing state loss. Like the pages it has
 * a holder id (kept across recreation) for its use cases and bus events, released when it is
 * destroyed.
 */
open class SafeDialogFragment<T : ViewDataBinding> : BaseDialogBindingFragment<T>(), UseCaseHolder {

    lateinit var binding: T

    private var dialogId = UUID.randomUUID().toString()

    override fun getHolderId(): String = dialogId

    fun <U : UseCase> obtainUseCase(useCaseClass: Class<U>): U {
        return UseCaseFlyweightFactory.obtainUseCase(this, useCaseClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString(KEY_DIALOG_ID)?.let { dialogId = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_DIALOG_ID, dialogId)
    }

    override fun onDestroy() {
        UseCaseFlyweightFactory.cleanUseCase(dialogId)
        V6ImageLoader.getInstance().clearOnDestroyByHoldId(dialogId)
        V6RxBus.clearObservableByHolderId(dialogId)
        super.onDestroy()
    }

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

    companion object {
        private const val KEY_DIALOG_ID = "dialogId"
    }
}
