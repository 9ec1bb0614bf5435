/*
 * Shows a prize-won dialog for a group welfare draw. The prize name, with a fixed one-count
 * suffix, goes into the title. The gift picture is looked up by the prize item id in the gift data
 * from GiftJsonParser. The single button records a click with Tracker and dismisses the dialog.
 */
package cn.v6.im6moudle.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.v6.im6moudle.bean.GroupWelfarePrizeBean
import cn.v6.garnetro.v6library.utils.GiftJsonParser
import com.bytedance.applog.tracker.Tracker
import com.common.base.image.V6ImageView
import com.example.im6moudle.R

class IM6WelfareWinDialog(context: Context, private val prizeBean: GroupWelfarePrizeBean) :
    Dialog(context, R.style.Theme_dialog) {

    init {
        // Makes the window background transparent so only the layout's own drawable shows around
        // the content.
        window?.setBackgroundDrawableResource(R.drawable.bg_transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_welfare_win)
        val prizeName = prizeBean.awardName + "1个"
        findViewById<TextView>(R.id.tv_group_welfare_win_title).text = prizeName

        // This returns null when the item id is unknown, and then the image view keeps whatever
        // its layout sets.
        val giveBean = GiftJsonParser.getInstance().getGiftBeanById(prizeBean.itemId)
        val previewUrl = giveBean?.spic?.img
        // The image is only loaded when the gift exists and its small picture URL is non-empty.
        if (!TextUtils.isEmpty(previewUrl)) {
            val iconIv = findViewById<V6ImageView>(R.id.sdv_group_welfare_win_gift)
            iconIv.setImageURI(giveBean?.spic?.img)
        }

        findViewById<Button>(R.id.btn_group_message_cancel).setOnClickListener { v -> onCancelClick(v) }
    }

    private fun onCancelClick(v: View?) {
        Tracker.onClick(v)
        dismiss()
    }
}
