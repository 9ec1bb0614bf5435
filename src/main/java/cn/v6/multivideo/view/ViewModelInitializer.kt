/*
 * A function object used as a lazy initializer. When invoked, it returns the owner's
 * MultiVideoListViewModel from ViewModelProvider.
 */
package cn.v6.multivideo.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel

class ViewModelInitializer(private val owner: ViewModelStoreOwner) :
    () -> MultiVideoListViewModel {
    override fun invoke(): MultiVideoListViewModel {
        return ViewModelProvider(owner).get(MultiVideoListViewModel::class.java)
    }
}
