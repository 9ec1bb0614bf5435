package com.v6.room.bean

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 进场特效挂到房间上要的东西
 *
 * @param container 特效画在它里面
 * @param filterGodList 这些用户(rid)进房时不播特效
 */
class EntranceParams(
    val container: ViewGroup,
    val lifecycleOwner: LifecycleOwner,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val filterGodList: List<String> = emptyList()
)
