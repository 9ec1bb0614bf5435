/*
 * Builder-style contract for showing room PK. Each set call returns a PkHandle, so the host can
 * chain owners, ids, views and a listener, and create takes the PK layout and returns nothing. The
 * remaining methods return Unit or Boolean, so they cannot be chained.
 */
package com.v6.room.api

import android.app.Activity
import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.opensource.svgaplayer.SVGAImageView
import com.v6.room.callback.PkListener
import com.v6.room.control.PkLayoutControl

/**
 * 房间 PK(礼物 PK、连麦 PK、多人 PK、团战)的展示
 */
interface PkHandle {
    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): PkHandle
    fun setViewModelStoreOwner(owner: ViewModelStoreOwner): PkHandle
    fun setActivity(activity: Activity): PkHandle
    fun setUid(uid: String): PkHandle
    fun setRid(rid: String): PkHandle
    fun setFragment(fragment: Fragment): PkHandle
    fun setPkListener(pkListener: PkListener): PkHandle
    fun setMultiStub(multiStub: ViewStub): PkHandle
    /**
     * Both this stub and the SVGA view below are nullable, unlike setMultiStub, so a host without
     * those views can pass null.
     */
    fun setLottieGameViewStub(mLottieGameViewStub: ViewStub?): PkHandle
    fun setSvgaView(svgaImageView: SVGAImageView?): PkHandle

    /**
     * @param pkLayout   PK 布局
     * @param isLivePage 开播页为 true
     */
    fun create(pkLayout: PkLayoutControl, isLivePage: Boolean)

    fun isPkLayoutShow(): Boolean

    /**
     * pkType is a plain Int, and this contract defines no names for its values.
     */
    fun onGameOver(pkType: Int)

    fun stopPkAnim()

    fun showPkModeDialog(rid: String)

    fun showPkPage(isInLiveRoom: Boolean, isShowTanglePk: Boolean, url: String?)

    fun toUpdateBuffPopUp()

    fun onDestroy()
}
