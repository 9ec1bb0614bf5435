/*
 * Multi-video version of the flying-screen layer: it sets up a FlyScreenViewModel and handles the
 * float screen's room and web jumps. It acts only on entries whose rtype is "u9". initViewModel
 * creates the view model and starts its receiving, while initListener wires the jump callbacks
 * onto the float-screen view.
 */
package cn.v6.room.layer.flyscreen.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider

import cn.v6.room.layer.flyscreen.viewmode.FlyScreenViewModel
import cn.v6.garnetro.v6library.statistic.StatiscProxy
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.wind.FloatScreenFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.bean.ShowEnterRoom

@Route(path = "/flyscreen/multi")
class MultiVideoFlyScreenFragment : BaseFlyingScreenLayerFragment() {

    override fun initListener() {
        binding.newFloatScreen.setOnAnimCallback(object : FloatScreenFragment.AnimCallback {
            override fun goRoom(rid: String?, uid: String?, rtype: String?, isReplay: Boolean, module: String?) {
                // Entries of any other room type are ignored here.
                if ("u9" != rtype) {
                    return
                }

                // Nothing happens until the room info and its roominfoBean have loaded.
                mRoomBusinessViewModel.wrapRoomInfo.value?.takeIf { it.roominfoBean != null }?.apply {
                    // A jump happens only when both rid and uid differ from the current room's, so
                    // matching either one counts as already being there. The module is tracked
                    // before the enter-room request is posted.
                    if (roominfoBean.rid != rid && roominfoBean.id != uid) {
                        if (!TextUtils.isEmpty(module)) {
                            StatiscProxy.setEventTrackOfRoomModule(module)
                        }
                        mRoomBusinessViewModel.showEnterRoom.postValue(ShowEnterRoom(rid, uid))
                    }
                }
            }

            override fun goWeb(url: String?, rtype: String?, module: String?) {
                if ("u9" != rtype) {
                    return
                }

                // An empty url does nothing, and the module is tracked only when a jump actually
                // happens.
                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtils.isEmpty(module)) {
                        StatiscProxy.setEventTrackOfRoomModule(module)
                    }
                    IntentUtils.gotoEvent(context, url, "")
                }

            }
        })
    }

    override fun initViewModel() {
        super.initViewModel()
        // The view model is scoped to this fragment and starts receiving right after it is
        // created.
        flyScreenViewModel = ViewModelProvider(this).get(FlyScreenViewModel::class.java)
        flyScreenViewModel.registerReceive()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
