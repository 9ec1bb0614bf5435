/*
 * Lets the user type text and submit it as a new small window entry of a given type. The type
 * comes from the arguments set by newInstance and chooses the hint wording and the request sent by
 * addSmallWindow. When the fragment-scoped view model reports a result, the input is cleared and
 * the activity-scoped interactive view model is told to switch to the list, so sibling screens
 * sharing the activity can react.
 */
package cn.v6.garnetro.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentAddWindowBinding
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.viewmodel.SmallWindowInteractiveViewModel
import cn.v6.garnetro.viewmodel.SmallWindowViewModel
import com.common.base.ui.BaseBindingFragment
import com.common.base.util.bindLifecycle
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

class AddSmallWindowFragment : BaseBindingFragment<FragmentAddWindowBinding>() {

    /**
     * Starts equal to TYPE_FOCUS_ON until onCreate reads the arguments.
     */
    private var fragmentType = 2

    val windowViewModel: SmallWindowViewModel by lazy {
        ViewModelProvider(this).get(SmallWindowViewModel::class.java)
    }

    private val interactiveViewModel: SmallWindowInteractiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SmallWindowInteractiveViewModel::class.java)
    }

    private fun initObserver() {
        // Tied to the view lifecycle so the observer stops when the view is destroyed, even if the
        // fragment survives.
        windowViewModel.addLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showToast(it)
            binding.etAddContent.setText("")
            interactiveViewModel.gotoWindowListLiveData.value = true
        }
    }

    fun commitWindow() {
        val content = binding.etAddContent.text.toString()
        // Only zero-length text is rejected; whitespace-only text still gets submitted.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("内容不能为空")
            return
        }
        windowViewModel.addSmallWindow(fragmentType, content)
    }

    fun initView() {
        // TYPE_FOCUS_ON picks one wording, and every other type, including TYPE_FAN_GROUP, picks
        // the other.
        val hint = String.format(
                getString(R.string.live_room_fans_hint),
                if (fragmentType == TYPE_FOCUS_ON) "两" else "一"
        )
        binding.etAddContent.hint = hint
        // Taps within 500 ms of an accepted tap are dropped, e.g. taps at 0, 200 and 600 ms commit
        // twice; the subscription ends with the bound lifecycle.
        binding.tvCommit.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .`as`(bindLifecycle())
                .subscribe { commitWindow() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fallback applies only when arguments are null; present arguments without "type"
        // yield 0.
        fragmentType = arguments?.getInt("type") ?: TYPE_FOCUS_ON
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return bindingContentView(R.layout.fragment_add_window)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView so that binding is already inflated.
        initView()
        initObserver()
    }

    companion object {
        const val TYPE_FAN_GROUP = 1
        const val TYPE_FOCUS_ON = 2

        fun newInstance(type: Int): AddSmallWindowFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = AddSmallWindowFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
