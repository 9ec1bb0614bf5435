/*
 * Handles the emotion privilege prompt. Only the positive button acts: it opens the bean's router
 * from the input dialog's activity. Negative does nothing, and back defers to the default.
 */
package cn.v6.chat.dialog

import cn.v6.garnetro.router.RouterDispatcher
import cn.v6.garnetro.v6library.utils.DialogUtils

import com.selnoro.bean.EmotionPrivilegeBean

/**
 * 表情特权弹窗监听
 */
class PrivilegeDialogListener(
    private val bean: EmotionPrivilegeBean,
    private val dialog: PublicChatInputDialog
) :
    DialogUtils.DialogListener {
    override fun positive(id: Int) {
        // Null or empty routers are skipped, so pressing positive then only closes the prompt.
        bean.router?.takeIf { it.isNotEmpty() }?.let {
            RouterDispatcher.getInstance().executeRouter(dialog.activity, it)
        }
    }

    override fun negative(id: Int) {
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
