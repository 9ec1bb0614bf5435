/*
 * When its view is created, the entrance-effects layer makes a new EntranceHandle through the
 * ARouter provider and attaches it to the layer's root. It then follows the parent fragment's
 * EffectsCommunicationViewModel, whose three values show or hide the layer, move the effects, or
 * clear them.
 */
package cn.v6.room.layer.effects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.EffectsLayerBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.v6.room.api.EntranceHandle
import com.v6.room.api.EntranceHandleProvider
import com.v6.room.bean.EntranceParams
import com.v6.room.control.BaseRoomLayerFragment

/**
 * 房间的特效层: 放在房间页里, 在层上播进场特效 (ARouter 给的 [EntranceHandle]); 房间页经
 * [EffectsCommunicationViewModel] 让它显示/隐藏进场特效 (entranceVisible), 调整离底部的距离 (setOffset),
 * 清掉正在播的 (removeEffects)
 */
abstract class BaseEffectsFragment : BaseRoomLayerFragment<EffectsLayerBinding>() {

    protected var entranceHandle: EntranceHandle? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindingContentView(R.layout.effects_layer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handle = ARouter.getInstance().navigation(EntranceHandleProvider::class.java).createEntranceHandle()
        entranceHandle = handle
        handle.attach(EntranceParams(binding.root as ViewGroup, viewLifecycleOwner, this))
        // Scoped to the parent fragment, so this layer must be a child fragment, and it shares the
        // instance the room page writes to.
        val communication = ViewModelProvider(requireParentFragment()).get(EffectsCommunicationViewModel::class.java)
        communication.entranceVisible.observe(viewLifecycleOwner) {
            binding.root.visibility = it
            // Only VISIBLE enables playback; GONE or INVISIBLE hides the root and disables the
            // handle.
            handle.enable(it == View.VISIBLE)
        }
        communication.setOffset.observe(viewLifecycleOwner) { handle.setOffset(it) }
        // Any value, null included, triggers a clear; LiveData hands its last value to a new
        // observer, so a recreated view clears again at once.
        communication.removeEffects.observe(viewLifecycleOwner) { handle.removeEffects() }
    }
}
