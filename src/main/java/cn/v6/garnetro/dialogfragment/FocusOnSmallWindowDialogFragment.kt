/*
 * DialogFragment that hosts an AddSmallWindowFragment in fl_small_window_container, passing along
 * the window type from its arguments. It closes itself when the activity-scoped
 * SmallWindowInteractiveViewModel's gotoWindowListLiveData turns true.
 */
package cn.v6.garnetro.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.R
import cn.v6.garnetro.fragment.AddSmallWindowFragment
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.viewmodel.SmallWindowInteractiveViewModel

/**
 * 房间里主播添加小窗口 (type 2 给关注者看, 1 给粉丝团看): 放添加小窗口的页面, 添加成功后关上
 */
class FocusOnSmallWindowDialogFragment : SafeDialogFragment<ViewDataBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_focus_on_small_window, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is added only on first creation, since a recreated child manager restores it.
        // commitNow attaches it before this method continues.
        if (savedInstanceState == null) {
            // getInt returns 0 for a missing key when arguments exist, so the TYPE_FOCUS_ON
            // fallback applies only when arguments is null.
            val type = arguments?.getInt(KEY_TYPE) ?: AddSmallWindowFragment.TYPE_FOCUS_ON
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_small_window_container, AddSmallWindowFragment.newInstance(type))
                .commitNow()
        }
        val interactiveViewModel = ViewModelProvider(requireActivity())[SmallWindowInteractiveViewModel::class.java]
        // Reset before observing, because the activity-scoped value may still be true from an
        // earlier dialog and would otherwise close this one at once.
        interactiveViewModel.gotoWindowListLiveData.value = false
        interactiveViewModel.gotoWindowListLiveData.observe(viewLifecycleOwner) { added ->
            if (added == true) {
                dismissSafe()
            }
        }
    }

    companion object {
        private const val KEY_TYPE = "type"

        fun newInstance(type: Int): FocusOnSmallWindowDialogFragment =
            FocusOnSmallWindowDialogFragment().apply {
                arguments = Bundle().apply { putInt(KEY_TYPE, type) }
            }
    }
}
