/*
 * Drives the program guide strip of an official room. register keeps the fragment and the guide
 * container and observes ProgramViewModel. setRoomStreamStatus either clears the strip or requests
 * the channel's program list. Each list that arrives is searched for a program on now in another
 * room, and the strip is rebuilt with one ProgramGuideView for it or left empty. Room info is read
 * fresh from the activity's RoomBusinessViewModel on each use.
 */
package cn.v6.program.impl

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.v6.program.R
import cn.v6.program.bean.ProgramGuideBean
import cn.v6.program.bean.ProgramListBean
import cn.v6.program.dialogfragment.ProgramListDialogFragment
import cn.v6.program.view.ProgramGuideView
import cn.v6.program.viewmodel.ProgramViewModel
import com.v6.room.api.ProgramHandle
import com.v6.room.bean.WrapRoomInfo
import com.v6.room.viewmodel.RoomBusinessViewModel

/**
 * 官方房间的节目单: 房间的流在播时取频道的节目单, 正在播出的节目在别的房间时, 引导条带人去那个房间;
 * 标题栏的节目单按钮打开节目列表弹窗. 户外节目竞拍由 PaiMaiHandle 放在它自己的容器里
 */
class ProgramHandleImpl : ProgramHandle {

    private var fragment: Fragment? = null
    private var guideLayout: ViewGroup? = null
    private var isLiveRoom = false
    private var programViewModel: ProgramViewModel? = null

    override fun register(fragment: Fragment, guideLayout: View?, isLiveRoom: Boolean, paiMaiContainer: FrameLayout?) {
        this.fragment = fragment
        // A guide view that is not a ViewGroup becomes null here, and showGuide then never draws.
        this.guideLayout = guideLayout as? ViewGroup
        this.isLiveRoom = isLiveRoom
        val viewModel = ViewModelProvider(fragment)[ProgramViewModel::class.java]
        viewModel.getProgramLiveData().observe(fragment.viewLifecycleOwner) { showGuide(it) }
        programViewModel = viewModel
    }

    override fun setRoomStreamStatus(isStreaming: Boolean) {
        val officialRoomType = wrapRoomInfo()?.officialRoomType
        // If the room is not streaming, or the official room type is empty or "0", the strip is
        // cleared and no request is made; before register, the missing room info also takes this
        // path.
        if (!isStreaming || TextUtils.isEmpty(officialRoomType) || "0" == officialRoomType) {
            guideLayout?.removeAllViews()
            return
        }
        // The result comes back through the observer set in register, not here.
        programViewModel?.getProgramList(officialRoomType!!)
    }

    override fun showProgramListDialog() {
        // Before register there is no fragment, so the dialog is not shown.
        val fragment = fragment ?: return
        ProgramListDialogFragment.newInstance(false)
            .show(fragment.childFragmentManager, ProgramListDialogFragment.TAG)
    }

    private fun wrapRoomInfo(): WrapRoomInfo? {
        val activity = fragment?.activity ?: return null
        return ViewModelProvider(activity)[RoomBusinessViewModel::class.java].wrapRoomInfo.value
    }

    /**
     * 一次失败的请求 (null) 不动引导条
     */
    private fun showGuide(programListBean: ProgramListBean?) {
        val fragment = fragment ?: return
        val layout = guideLayout ?: return
        programListBean ?: return
        val wrapRoomInfo = wrapRoomInfo()
        val roomRid = wrapRoomInfo?.roominfoBean?.rid
        // A program on now in this very room is skipped: in room "100", an entry with rid "100"
        // and isNow "1" is passed over for the next on-now entry with another rid.
        val program = programListBean.list?.firstOrNull { "1" == it.isNow && !TextUtils.equals(roomRid, it.rid) }
        // The strip is cleared only after a non-null list arrives, so a list with no match leaves
        // it empty.
        layout.removeAllViews()
        program ?: return
        val guide = ProgramGuideBean().apply {
            rid = program.rid
            uid = program.uid
            // 与节目列表同一主题: "3" 的频道用第二种背景
            type = if ("3" == wrapRoomInfo?.officialRoomType) "2" else "1"
            anchorDesc = fragment.getString(R.string.program_guide_anchor_desc, program.programme)
            userDesc = fragment.getString(R.string.program_guide_user_desc, program.alias, program.programme)
        }
        val guideView = ProgramGuideView(fragment.requireContext())
        layout.addView(guideView)
        guideView.setProgramGuideBean(fragment, guide, isLiveRoom)
    }
}
