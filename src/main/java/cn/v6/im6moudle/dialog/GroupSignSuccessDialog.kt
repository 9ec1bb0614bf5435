/*
 * Shows a themed dialog with a group's avatar and name, plus two optional tip lines formatted from
 * num1 and num2. It closes from its centre button.
 */
package cn.v6.im6moudle.dialog

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.v6.garnetro.v6library.utils.AutoDismissDialog

import com.common.base.image.V6ImageView
import com.example.im6moudle.R

class GroupSignSuccessDialog(
    private val activity: Activity,
    private val groupName: String,
    private val groupIcon: String,
    private val num1: String,
    private val num2: String
) : AutoDismissDialog(activity, R.style.Theme_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_sign_success)
        // initView must run after setContentView, because every findViewById in it looks up views
        // in that layout.
        initView()
    }

    fun initView() {
        findViewById<V6ImageView>(R.id.sdv_group_avatar).setImageURI(groupIcon)
        findViewById<TextView>(R.id.tv_group_sign_name).text = groupName
        // An empty num1 hides the first tip with GONE, so it takes no layout space. A value such
        // as "3" is placed into the group_sign_success_tip format instead.
        if (!TextUtils.isEmpty(num1)) {
            findViewById<TextView>(R.id.tv_group_sign_tips_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_group_sign_tips_content).text =
                activity.getString(R.string.group_sign_success_tip, num1)
        } else {
            findViewById<TextView>(R.id.tv_group_sign_tips_content).visibility = View.GONE
        }
        // The second tip follows the same rule with num2 and the group_sign_success_tip1 format,
        // independently of the first.
        if (!TextUtils.isEmpty(num2)) {
            findViewById<TextView>(R.id.tv_group_sign_tips1_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_group_sign_tips1_content).text =
                activity.getString(R.string.group_sign_success_tip1, num2)
        } else {
            findViewById<TextView>(R.id.tv_group_sign_tips1_content).visibility = View.GONE
        }
        // The centre button only dismisses. No result is reported back to the caller.
        findViewById<Button>(R.id.btn_group_sign_tips_center).setOnClickListener(View.OnClickListener {
            dismiss()
        })
    }

}
