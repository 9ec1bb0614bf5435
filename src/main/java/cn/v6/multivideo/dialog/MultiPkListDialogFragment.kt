/*
 * Shows a bottom-sheet dialog that searches multi-person PK candidates by room number for the room
 * `ruid` and lists them. Submitting the search field, either by tapping the title text or with the
 * keyboard's search action, calls searchGame. searchGame requests the list and passes the result
 * to showGameList. showGameList refills `pkList`, the list the adapter was built over in
 * onViewCreated, and switches between the list and the empty view. The delegate's buttons post bus
 * events and close the dialog. Closing a PK goes through a confirmation dialog first.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.v6.im6moudle.dialog.GroupAskDialog
import cn.v6.multivideo.bean.MultiPkGameInfo
import cn.v6.multivideo.bean.MultiPkItemType
import cn.v6.multivideo.bean.MultiPkListInfo
import cn.v6.multivideo.delegate.MultiLovePkDelegate
import cn.v6.multivideo.request.MultiPkGameRequest
import cn.v6.sixroom.sglistmodule.event.AgreeMultiTeamPkEvent
import cn.v6.sixroom.sglistmodule.event.ApplyMultiTeamPkEvent
import cn.v6.sixroom.sglistmodule.event.CloseMultiTeamPkEvent
import cn.v6.garnetro.R
import cn.v6.garnetro.interfaces.RoomActivityBusinessable
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.common.base.ui.BaseDialogBindingFragment
import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.recyclerview.MultiItemTypeAdapter

/**
 * Des:多人PK列表弹窗，支持按房间号搜索
 */
class MultiPkListDialogFragment(ruid: String, businessable: RoomActivityBusinessable?) : BaseDialogBindingFragment<ViewDataBinding>() {
    /**
     * Room id sent with every search as the second request argument; if it is empty, searchGame
     * refuses to send a request.
     */
    var ruid: String
    /**
     * Null until onViewCreated builds it over `pkList`; showGameList changes `pkList` and then
     * notifies this adapter.
     */
    var adapter: MultiItemTypeAdapter<MultiPkListInfo>? = null
    val pkList: MutableList<MultiPkListInfo> = mutableListOf()
    /**
     * Built on the first search, so a dialog that never searches never creates it.
     */
    private val gameRequest: MultiPkGameRequest by lazy { MultiPkGameRequest() }
    val businessable: RoomActivityBusinessable? = businessable
    init {
        this.ruid = ruid
    }

    /**
     * Clears old results first, so a null response leaves the list empty, tells the adapter and
     * returns without touching the other views. Call only after onViewCreated, because requireView and adapter!! need
     * the view and adapter to exist.
     */
    fun showGameList(gameInfo: MultiPkGameInfo?) {
        pkList.clear()
        if (gameInfo == null) {
            adapter?.notifyDataSetChanged()
            return
        }
        val recommendList = gameInfo.recommendList

        // A null list and an empty list both take the else branch, which shows the empty view and
        // a "no result" toast.
        if (recommendList?.isNotEmpty() == true) {
            gameInfo.recommendList?.forEach {
                // Every recommended entry is wrapped with the ITEM_WAIT type before it reaches the
                // adapter.
                pkList.add(MultiPkListInfo(MultiPkItemType.ITEM_WAIT, it))
            }
            if (requireView().findViewById<RecyclerView>(R.id.multi_sequence_recycle).visibility != View.VISIBLE) {
                requireView().findViewById<RecyclerView>(R.id.multi_sequence_recycle).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.multi_empty).visibility = View.GONE
            adapter!!.notifyDataSetChanged()
        } else {
            requireView().findViewById<TextView>(R.id.multi_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.multi_sequence_recycle).visibility = View.GONE
            ToastUtils.showToast("无结果")
        }

    }

    /**
     * Uses the search field's context and window token, so it needs the view to exist.
     */
    private fun hideKeyboard() {
        val imm: InputMethodManager =
            requireView().findViewById<EditText>(R.id.et_pk_search_rid).context.
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.et_pk_search_rid).windowToken, 0)
    }

    fun searchGame(rid: String?) {
        // Callers pass trimmed text, so input of only spaces becomes "" and is rejected here with
        // a "room number can't be empty" toast.
        if (rid.isNullOrEmpty() || ruid.isEmpty()) {
            ToastUtils.showToast("房间号不能为空")
            return
        }
        // The room typed in, this dialog's `ruid` and the literal "search" are the three request
        // arguments.
        gameRequest.requestPkGameList(rid, ruid, "search", ObserverCancelableImpl(object : RetrofitCallBack<MultiPkGameInfo> {
            // 处理异常错误数据
            override fun handleErrorInfo(flag: String, content: String) {
                // Server-reported errors only show their content as a toast; the list keeps what
                // it had.
                ToastUtils.showToast(content)
            }

            override fun onSucceed(multiPkGameInfo: MultiPkGameInfo?) {
                // The reply can arrive after the view is destroyed; showGameList calls
                // requireView, which would throw then.
                if (view != null) {
                    showGameList(multiPkGameInfo)
                }
            }

            // Transport failures are ignored: no toast and no change to the list.
            override fun error(throwable: Throwable) {
            }
        }))

    }

    /**
     * The title is taken off when the dialog is made: the window rejects feature requests once the
     * dialog has its content, which it gets as soon as the view is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The window is read before super runs, and its attributes are set after super runs.
        val window = dialog?.window
        super.onActivityCreated(savedInstanceState)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = DensityUtil.getScreenWidth()
            // Three quarters of the screen height, e.g. 1920 px gives 1440 px, anchored to the
            // bottom at full screen width.
            attributes.height = DensityUtil.getScreenHeight() * 3 / 4
            attributes.gravity = Gravity.BOTTOM
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.multi_dialog_pk_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here, before the search listeners are attached below, so the adapter!! in
        // showGameList always finds an adapter.
        adapter = MultiItemTypeAdapter<MultiPkListInfo>(context, pkList)

        adapter!!.addItemViewDelegate(
            MultiLovePkDelegate(object : MultiLovePkDelegate.OnClickButtonListener {
                override fun closeTeamPk(roundId: String, msg: String) {
                    // Ending a PK is not immediate: a confirmation dialog posts the close event
                    // only if the user confirms.
                    openCloseGroupAskDialog(roundId, msg)
                }

                override fun applyTeamPk(uid: String) {
                    // Posts the chosen uid with the fixed "1" and "0" arguments, then closes the
                    // list.
                    V6RxBus.postEvent(ApplyMultiTeamPkEvent("1", uid, "0"))
                    dismiss()
                }

                override fun agreeTeamPk(inviteId: String) {
                    // Accepting an invite posts its inviteId and closes the list.
                    V6RxBus.postEvent(AgreeMultiTeamPkEvent(inviteId))
                    dismiss()
                }
            })
        )

        requireView().findViewById<RecyclerView>(R.id.multi_sequence_recycle).setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<RecyclerView>(R.id.multi_sequence_recycle).setAdapter(adapter)
        // Starts with the empty view shown and the list hidden; only a non-empty result swaps
        // them.
        requireView().findViewById<TextView>(R.id.multi_empty).setVisibility(View.VISIBLE)
        requireView().findViewById<RecyclerView>(R.id.multi_sequence_recycle).setVisibility(View.GONE)

        // The title text doubles as the search button; singleClick wraps the handler.
        requireView().findViewById<TextView>(R.id.tv_pk_title_desc).singleClick {
            hideKeyboard()
            val etSearch = requireView().findViewById<EditText>(R.id.et_pk_search_rid)
            searchGame(etSearch.text.trim().toString())
        }

        requireView().findViewById<EditText>(R.id.et_pk_search_rid).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                val etSearch = requireView().findViewById<EditText>(R.id.et_pk_search_rid)
                searchGame(etSearch.text.trim().toString())
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun openCloseGroupAskDialog(roundId: String, msg: String) {
        // Shows nothing when the fragment has no context. The prompt is `msg` plus a line asking
        // whether to end the match; confirming posts the close event for `roundId` and dismisses
        // this list too.
        this.context?.let {
            GroupAskDialog(it, "$msg\n是否终止比赛", "确定") {
                V6RxBus.postEvent(CloseMultiTeamPkEvent(roundId))
                dismiss()
            }.show()
        }
    }


}
