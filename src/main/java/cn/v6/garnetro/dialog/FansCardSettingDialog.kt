package cn.v6.garnetro.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import cn.v6.garnetro.R
import cn.v6.garnetro.user.bean.FansCard
import cn.v6.garnetro.user.request.UserCenterRequest

/**
 * 粉丝牌佩戴设置: 我的粉丝牌 (fansCard-getMyFansCards.php), 选一个佩戴或摘下 (fansCard-wearFansCard.php);
 * 点主播名交给 listener (进他的房间)
 */
class FansCardSettingDialog(activity: Activity, private val listener: OnFansCardClickListener) : Dialog(activity) {

    fun interface OnFansCardClickListener {
        fun onClick(card: FansCard)
    }

    private lateinit var listLayout: LinearLayout
    private lateinit var emptyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_fans_card_setting)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        listLayout = findViewById(R.id.ll_fans_cards)
        emptyView = findViewById(R.id.tv_fans_cards_empty)
    }

    override fun show() {
        super.show()
        load()
    }

    private fun load() {
        UserCenterRequest.send(UserCenterRequest.api().list(PADAPI_LIST, UserCenterRequest.params()),
            object : UserCenterRequest.Result<List<Map<String, String>>>() {
                override fun onSucceed(result: List<Map<String, String>>?) {
                    showCards(result.orEmpty())
                }
            })
    }

    private fun showCards(cards: List<Map<String, String>>) {
        listLayout.removeAllViews()
        emptyView.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
        val inflater = LayoutInflater.from(context)
        for (row in cards) {
            val card = FansCard(row["uid"], row["rid"], row["alias"], row["isLive"] ?: "0")
            val wearing = row["wear"] == "1"
            val item = inflater.inflate(R.layout.item_fans_card_setting, listLayout, false)
            item.findViewById<TextView>(R.id.tv_fans_card_alias).apply {
                text = card.alias
                setOnClickListener {
                    dismiss()
                    listener.onClick(card)
                }
            }
            item.findViewById<View>(R.id.tv_fans_card_live).visibility = if (card.isLive == "1") View.VISIBLE else View.GONE
            item.findViewById<TextView>(R.id.tv_fans_card_wear).apply {
                setText(if (wearing) R.string.radiodlg_fans_card_take_off else R.string.radiodlg_fans_card_wear)
                setOnClickListener { wear(if (wearing) "" else card.uid.orEmpty()) }
            }
            listLayout.addView(item)
        }
    }

    /** @param tuid 佩戴谁的粉丝牌, 空为摘下 */
    private fun wear(tuid: String) {
        UserCenterRequest.send(UserCenterRequest.api().map(PADAPI_WEAR, UserCenterRequest.params("tuid", tuid)),
            object : UserCenterRequest.Result<Map<String, String>>() {
                override fun onSucceed(result: Map<String, String>?) {
                    load()
                }
            })
    }

    companion object {
        /** 粉丝牌列表和佩戴 (选定的名字, 代码里没有给出) */
        const val PADAPI_LIST = "fansCard-getMyFansCards.php"
        const val PADAPI_WEAR = "fansCard-wearFansCard.php"
    }
}
