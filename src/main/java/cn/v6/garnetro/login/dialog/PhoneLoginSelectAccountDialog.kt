/*
 * Builds one RadioButton for each user in bean.userList inside rg_accounts, and tags each button
 * with its index in the list. The confirm button stays disabled until a button is checked. On
 * confirm, the user at the checked index is passed to onSelect together with bean.sign, "mlogin"
 * and bean.mobileCode. Confirming does not close the dialog, and onDismiss runs whenever it does
 * close. context must be non-null because of the !!.
 */
package cn.v6.garnetro.login.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.v6.garnetro.login.R
import cn.v6.garnetro.login.beans.SMSLoginBean

/**
 * 一个手机号下有多个账号时选择用哪个登录：选中一个后确认，选择结果连同应答的 sign、mobileCode 交给 onSelect
 *
 * @param onDismiss 弹窗关闭时
 * @param onSelect  (选中的账号, sign, 登录方式, mobileCode)
 */
class PhoneLoginSelectAccountDialog(
    context: Context?,
    private val bean: SMSLoginBean,
    private val onDismiss: () -> Unit,
    private val onSelect: (SMSLoginBean.LoginAccountUserBean?, String?, String?, String?) -> Unit
) : Dialog(context!!, R.style.Translucent_OutClose_NoTitle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_phone_login_select_account)
        val group = findViewById<RadioGroup>(R.id.rg_accounts)
        // A null userList becomes an empty list, so no buttons are added and confirm stays
        // disabled.
        val users = bean.userList.orEmpty()
        users.forEachIndexed { index, user ->
            val item = RadioButton(context)
            // Each button needs its own id for the RadioGroup's single selection and
            // checkedRadioButtonId to work.
            item.id = View.generateViewId()
            // The tag holds the index into users, so the lookup does not depend on generated ids.
            // For example, the third button has tag 2 and selects users[2].
            item.tag = index
            item.text = context.getString(R.string.login_select_account_item, user.alias, user.rid)
            group.addView(item)
        }
        val confirm = findViewById<TextView>(R.id.tv_select_confirm)
        confirm.isEnabled = false
        group.setOnCheckedChangeListener { _, _ -> confirm.isEnabled = true }
        confirm.setOnClickListener {
            // When nothing is checked, checkedRadioButtonId is -1, findViewById returns null, and
            // the click does nothing.
            val checked = group.findViewById<View>(group.checkedRadioButtonId) ?: return@setOnClickListener
            // 一个手机号下的多个账号只在本机号码一键登录时出现，登录方式为 mlogin
            onSelect(users[checked.tag as Int], bean.sign, "mlogin", bean.mobileCode)
        }
        setOnDismissListener { onDismiss() }
    }
}
