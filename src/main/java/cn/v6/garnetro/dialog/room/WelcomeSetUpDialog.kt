/*
 * DialogFragment for editing up to MAX_COUNT welcome messages, one EditText row per message inside
 * listLayout. On view creation it fetches the saved messages with act=get, rebuilds the rows, and
 * keeps at least one blank row. Rows can be added up to the limit or deleted one by one. save
 * collects the trimmed, non-empty texts and posts them joined by newlines with act=set, then
 * dismisses on success.
 */
package cn.v6.garnetro.dialog.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import cn.v6.garnetro.R
import cn.v6.garnetro.databinding.FragmentWelcomeSetUpBinding
import cn.v6.garnetro.databinding.WelcomeSetUpEditItemBinding
import cn.v6.garnetro.user.request.UserCenterRequest
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment
import cn.v6.garnetro.v6library.utils.ToastUtils

/**
 * 主播设置进房欢迎语 (room-welcomeSetting.php): 最多 MAX_COUNT 条, 打开时读出现在的, 空的不存
 */
class WelcomeSetUpDialog : SafeDialogFragment<FragmentWelcomeSetUpBinding>() {

    /**
     * Holds one inflated row per message; its child count is the row count checked against
     * MAX_COUNT.
     */
    private lateinit var listLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindingContentView(R.layout.fragment_welcome_set_up)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listLayout = view.findViewById(R.id.ll_welcome_list)
        view.findViewById<View>(R.id.tv_welcome_add).setOnClickListener {
            // Blank rows count too, so three empty rows already block adding another.
            if (listLayout.childCount >= MAX_COUNT) {
                ToastUtils.showToast(getString(R.string.radiodlg_welcome_max, MAX_COUNT))
            } else {
                addItem("")
            }
        }
        view.findViewById<View>(R.id.tv_welcome_save).setOnClickListener { save() }
        UserCenterRequest.send(UserCenterRequest.api().list(PADAPI, UserCenterRequest.params("act", "get")),
            object : UserCenterRequest.Result<List<Map<String, String>>>() {
                override fun onSucceed(result: List<Map<String, String>>?) {
                    // Clears any rows the user added before the reply arrived, so the fetched list
                    // replaces them rather than appending.
                    listLayout.removeAllViews()
                    // Entries without a "msg" key are skipped, and a null result acts like an
                    // empty list.
                    result.orEmpty().mapNotNull { it["msg"] }.forEach { addItem(it) }
                    // Keeps one editable row when nothing usable came back, for example when no
                    // messages are saved yet.
                    if (listLayout.childCount == 0) {
                        addItem("")
                    }
                }
            })
    }

    private fun addItem(text: String) {
        // Inflated with attachToRoot false so it can be added explicitly below. The delete handler
        // removes this same root view.
        val item = DataBindingUtil.inflate<WelcomeSetUpEditItemBinding>(layoutInflater, R.layout.welcome_set_up_edit_item,
            listLayout, false)
        val root = item.root
        root.findViewById<EditText>(R.id.et_welcome).setText(text)
        root.findViewById<View>(R.id.tv_welcome_delete).setOnClickListener { listLayout.removeView(root) }
        listLayout.addView(root)
    }

    private fun save() {
        // Rows are read in display order and blanks are dropped. For example, rows "Hi", "", " Hey
        // " send "Hi\nHey".
        val msgs = (0 until listLayout.childCount)
            .map { listLayout.getChildAt(it).findViewById<EditText>(R.id.et_welcome).text.toString().trim() }
            .filter { it.isNotEmpty() }
        // When every row is blank this still posts, sending an empty msgs value.
        UserCenterRequest.send(UserCenterRequest.api().map(PADAPI,
            UserCenterRequest.params("act", "set", "msgs", msgs.joinToString("\n"))),
            object : UserCenterRequest.Result<Map<String, String>>() {
                override fun onSucceed(result: Map<String, String>?) {
                    ToastUtils.showToast(getString(R.string.radiodlg_saved))
                    dismissSafe()
                }
            })
    }

    companion object {
        /** 欢迎语设置 (选定的名字, 代码里没有给出) */
        const val PADAPI = "room-welcomeSetting.php"
        const val MAX_COUNT = 3

        @JvmStatic
        fun newInstance(): WelcomeSetUpDialog = WelcomeSetUpDialog()
    }
}
