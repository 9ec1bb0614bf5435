/*
 * Sets up the fly-screen layer in a fixed order. onCreate runs initViewModel, which gets the
 * activity's RoomBusinessViewModel and the parent fragment's FlyCommunicationViewModel.
 * onViewCreated then runs initListener and starts observing: each fly screen is passed to the
 * view, and the view is moved with the keyboard state.
 */
package cn.v6.room.layer.flyscreen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FlyingScreenLayerBinding
import cn.v6.room.layer.flyscreen.viewmode.FlyCommunicationViewModel
import cn.v6.room.layer.flyscreen.viewmode.FlyScreenViewModel
import com.v6.room.control.BaseRoomLayerFragment
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 房间的飞屏层: 放在房间页里, 把 [flyScreenViewModel] 收到的飞屏交给飞屏视图 (binding.newFloatScreen);
 * 房间页的软键盘弹出时 (FlyCommunicationViewModel.mKeyboardBounceState 为 false) 飞屏移到层的顶上, 收起时回到原来的位置.
 * 子类在 [initViewModel] (每个实例一次) 里给出 [flyScreenViewModel], 在 [initListener] 里处理点击
 */
abstract class BaseFlyingScreenLayerFragment : BaseRoomLayerFragment<FlyingScreenLayerBinding>() {

    protected lateinit var mRoomBusinessViewModel: RoomBusinessViewModel
    protected lateinit var flyScreenViewModel: FlyScreenViewModel
    private lateinit var flyCommunicationViewModel: FlyCommunicationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindingContentView(R.layout.flying_screen_layer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        flyScreenViewModel.flyScreen.observe(viewLifecycleOwner) { binding.newFloatScreen.addFlyScreen(it) }
        flyCommunicationViewModel.mKeyboardBounceState.observe(viewLifecycleOwner) { onKeyboardBounce(it) }
    }

    /**
     * Overrides must call super, or the two lateinit fields set here stay unset and onViewCreated
     * fails on flyCommunicationViewModel.
     */
    open fun initViewModel() {
        mRoomBusinessViewModel = ViewModelProvider(requireActivity()).get(RoomBusinessViewModel::class.java)
        flyCommunicationViewModel = ViewModelProvider(requireParentFragment()).get(FlyCommunicationViewModel::class.java)
    }

    abstract fun initListener()

    private fun onKeyboardBounce(down: Boolean) {
        val floatScreen = binding.newFloatScreen
        // The layout params must be MarginLayoutParams, or this cast throws.
        val top = (floatScreen.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        // Shifting up by the top margin puts the view at the layer's top: with topMargin 200 px,
        // false gives translationY -200, and true returns it to 0.
        floatScreen.translationY = if (down) 0f else -top.toFloat()
    }
}
